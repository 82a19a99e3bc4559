package com.rallaza.testing.shared.tracer.flow;

import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.shared.config.TracerConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.tracer.ITracerListener;

/**
 * This interface must be implemented by all tracer listener that wants to get control of the flow
 * (since the tracer is implemented with the same Interface). It is used to initlize the listener
 * and installs a {@link ITracerListener} to the test. By default all all listener are added while
 * the initialization of the listener.
 * 
 */
public interface IListenerFlowControl
{
  /**
   * The method initilize the listener and setup the main component for working. (DAO and
   * Configurations must be set, since this is called after that)
   */
  void initListener(TestConfiguration theTestConfiguration,
                    TracerConfiguration theTracerConfiguration);

  /**
   * The method must register a tracer for the LISTENING.
   * 
   * If the {@link } returns a {@link RecordedTest} will be added this to TracerPool.
   * <code>recordedTest.addTracerListener(implementationOfTheITracerClass)</code>
   * 
   * @param theTestClass
   * @return {@link ITracerListener} if records, otherwise <code>null</code>.
   */
  ITracerListener registerTracerListener(RecordedTest theTestClass);

  /**
   * The method will be called before {@link #setup(RecordedTest)} will be executed. So there is the
   * capability to attach the listener to the recored class. E.g. Coverage or something else.
   * 
   * @param theRecordedTest
   */
  void setup(RecordedTest theRecordedTest);

  /**
   * Will be called from invoked listener with parameter RecodedTestClass. This method will be
   * called very late. All listener can visualize and change the tracer and/or the information that
   * was tracer.
   * 
   * @param theRecordedTest
   */
  void invoke(RecordedTest theRecordedTest);

  /**
   * Will be called before a testclass has be tearDown.
   * 
   * @param theRecordedTest
   * @throws ValidationException
   *           if can be a validation failed while the listeners working with
   *           {@link #setup(RecordedTest)} and {@link #invoke(RecordedTest)}
   */
  void validate(RecordedTest theRecordedTest);

  /**
   * Will be called after a testclass has be tearDown. All Listener can now write there information
   * to the DB.
   * 
   * @param theRecordedTest
   */
  void tearDown(RecordedTest theRecordedTest);
}
