package com.rallaza.testing.shared.helper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection shortcuts for the recorder, its factories and the generated tests.
 */
public final class ReflectionHelper
{
  private ReflectionHelper()
  {
  }

  /**
   * Creates an instance of the named class through its no-argument constructor; null when the name
   * is null or the class cannot be made.
   */
  public static Object createInstanceSilent(String className)
  {
    if (className == null)
    {
      return null;
    }
    try
    {
      return createInstanceSilent(Class.forName(className));
    }
    catch (Throwable t)
    {
      return null;
    }
  }

  /**
   * Null when the class is null or cannot be made.
   */
  public static <TYPE> TYPE createInstanceSilent(Class<TYPE> clazz)
  {
    if (clazz == null)
    {
      return null;
    }
    try
    {
      return clazz.getDeclaredConstructor().newInstance();
    }
    catch (Throwable t)
    {
      return null;
    }
  }

  /**
   * Throws any throwable, checked ones included, from a method that declares none.
   */
  public static void throwException(Throwable throwable)
  {
    ReflectionHelper.<RuntimeException>throwUnchecked(throwable);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T
  {
    throw (T) throwable;
  }

  /**
   * The first method of that name declared by the class or, failing that, by its superclasses;
   * null when there is none.
   */
  public static Method getFirstMatchingMethod(Class<?> clazz, String methodName)
  {
    for (Class<?> c = clazz; c != null; c = c.getSuperclass())
    {
      for (Method method : c.getDeclaredMethods())
      {
        if (method.getName().equals(methodName))
        {
          return method;
        }
      }
    }
    return null;
  }

  /**
   * The method with that name and those parameter types, private ones and those of superclasses
   * included.
   */
  public static Method getMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes)
    throws NoSuchMethodException
  {
    for (Class<?> c = clazz; c != null; c = c.getSuperclass())
    {
      try
      {
        return c.getDeclaredMethod(methodName, parameterTypes);
      }
      catch (NoSuchMethodException e)
      {
        // look in the superclass
      }
    }
    throw new NoSuchMethodException(clazz.getName() + "." + methodName);
  }

  public static boolean isPrimitiveArray(Class<?> clazz)
  {
    return clazz.isArray() && clazz.getComponentType().isPrimitive();
  }

  /**
   * The value of the first field of the object (or of its superclasses) whose declared type is the
   * given type or a subtype of it; null when there is none or the object is null.
   */
  public static <TYPE> TYPE getFieldValueContaining(Object target, Class<TYPE> type)
  {
    if (target == null)
    {
      return null;
    }
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
    {
      for (Field field : c.getDeclaredFields())
      {
        if (type.isAssignableFrom(field.getType()))
        {
          try
          {
            field.setAccessible(true);
            return type.cast(field.get(target));
          }
          catch (Exception e)
          {
            return null;
          }
        }
      }
    }
    return null;
  }
}
