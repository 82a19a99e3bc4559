/*
 * Stand-in for the JUnit 4 runner of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit;

import com.rallaza.junit.annotation.DataDrivenTestListener;
import com.rallaza.junit.annotation.ParameterizedTest;
import com.rallaza.junit.annotation.ParameterizedTestField;
import com.rallaza.junit.annotation.PrepareFixture;
import com.rallaza.junit.annotation.XmlDataOption;
import com.rallaza.junit.model.DDTModelExpected;

import java.util.ArrayList;
import java.util.List;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkField;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;

/**
 * Runs plain JUnit 4 tests as usual, and each method annotated with {@link ParameterizedTest} once
 * per test item of its {@link XmlDataOption} data file. Every run gets a new test instance, the
 * context in the {@link ParameterizedTestField} field before the @Before methods, and as arguments
 * the expected result (when the method declares it first), the item's parameters and, with
 * passContext, the context.
 */
public class ParameterizedTestRunner extends BlockJUnit4ClassRunner
{
  /** Filled on first use, which happens while the super constructor validates the class. */
  private List<FrameworkMethod> myMethods;

  public ParameterizedTestRunner(Class<?> testClass) throws InitializationError
  {
    super(testClass);
  }

  @Override
  protected List<FrameworkMethod> computeTestMethods()
  {
    if (myMethods == null)
    {
      List<FrameworkMethod> methods = new ArrayList<FrameworkMethod>(super.computeTestMethods());
      for (FrameworkMethod method : getTestClass().getAnnotatedMethods(ParameterizedTest.class))
      {
        XmlDataOption option = method.getAnnotation(XmlDataOption.class);
        IDataTestProvider provider = newInstance(method.getAnnotation(ParameterizedTest.class)
            .value());
        for (TestData data : provider.loadTestData(getTestClass().getJavaClass(), option.file()))
        {
          methods.add(new DataMethod(method, data, option.passContext()));
        }
      }
      myMethods = methods;
    }
    return myMethods;
  }

  @Override
  protected Statement methodBlock(FrameworkMethod method)
  {
    if (!(method instanceof DataMethod))
    {
      return super.methodBlock(method);
    }
    final DataMethod dataMethod = (DataMethod) method;
    return new Statement()
    {
      @Override
      public void evaluate() throws Throwable
      {
        List<IParameterizedTestListener> listeners = new ArrayList<IParameterizedTestListener>();
        DataDrivenTestListener named = getTestClass().getAnnotation(DataDrivenTestListener.class);
        if (named != null)
        {
          for (Class<? extends IParameterizedTestListener> type : named.value())
          {
            IParameterizedTestListener listener = newInstance(type);
            listener.init(getTestClass().getJavaClass(), dataMethod.getMethod());
            listeners.add(listener);
          }
        }
        Object test = createTest();
        ITestContext context = dataMethod.myData.getProvider().contextFor(dataMethod.myData);
        for (FrameworkField field : getTestClass().getAnnotatedFields(ParameterizedTestField.class))
        {
          field.getField().setAccessible(true);
          field.getField().set(test, context);
        }
        try
        {
          for (IParameterizedTestListener listener : listeners)
          {
            listener.afterCreateTest(test);
          }
          for (FrameworkMethod prepare : getTestClass().getAnnotatedMethods(PrepareFixture.class))
          {
            prepare.invokeExplosively(test);
          }
          Statement statement = dataMethod.invoker(test, context);
          statement = withBefores(dataMethod, test, statement);
          statement = withAfters(dataMethod, test, statement);
          statement.evaluate();
        }
        finally
        {
          for (IParameterizedTestListener listener : listeners)
          {
            listener.afterTestExecution();
          }
        }
      }
    };
  }

  private static <T> T newInstance(Class<T> type)
  {
    try
    {
      return type.getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot create " + type.getName(), e);
    }
  }

  /**
   * A parameterized test method bound to one test item.
   */
  private static class DataMethod extends FrameworkMethod
  {
    private TestData myData;

    private boolean myPassContext;

    DataMethod(FrameworkMethod method, TestData data, boolean passContext)
    {
      super(method.getMethod());
      myData = data;
      myPassContext = passContext;
    }

    @Override
    public String getName()
    {
      return super.getName() + "[" + myData.getTestItem().getName() + "]";
    }

    Statement invoker(final Object test, final ITestContext context)
    {
      return new Statement()
      {
        @Override
        public void evaluate() throws Throwable
        {
          List<Object> parameters = myData.getParameters();
          List<Object> args = new ArrayList<Object>();
          int declared = getMethod().getParameterTypes().length;
          if (declared > parameters.size() + (myPassContext ? 1 : 0))
          {
            DDTModelExpected expected = myData.getTestItem().getExpected();
            args.add(expected == null ? null : expected.getExpectedResult());
          }
          args.addAll(parameters);
          if (myPassContext)
          {
            args.add(context);
          }
          invokeExplosively(test, args.toArray());
        }
      };
    }

    @Override
    public boolean equals(Object obj)
    {
      return this == obj;
    }

    @Override
    public int hashCode()
    {
      return System.identityHashCode(this);
    }
  }
}
