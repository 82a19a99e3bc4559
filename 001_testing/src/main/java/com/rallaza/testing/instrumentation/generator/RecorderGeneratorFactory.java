package com.rallaza.testing.instrumentation.generator;

import com.rallaza.testing.instrumentation.IRecorderGenerator;
import com.rallaza.testing.instrumentation.generator.impl.AspectJGenerator;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.helper.ReflectionHelper;

/**
 * Factory which creates an instance of the {@link IRecorderGenerator} interface. If no custom
 * generator class is set inside the given {@link RecorderConfiguration} the default
 * {@link AspectJGenerator} will be instantiated.
 */
public final class RecorderGeneratorFactory
{
  /**
   * Factory has a private access because it has only static methods
   */
  private RecorderGeneratorFactory()
  {
    // empty
  }


  /**
   * Creates an instance of a {@link IRecorderGenerator} which will be used for recorder logic
   * generation.
   * 
   * @param config The {@link RecorderConfiguration} which can contain a name of the generator
   *        class.
   * 
   * @return {@link IRecorderGenerator}
   */
  public static IRecorderGenerator createRecorderGenerator(RecorderConfiguration config)
  {
    // With no configuration, or when the configured class yields no IRecorderGenerator, the
    // default AspectJGenerator is returned.
    if (config != null)
    {
      String clazz = config.getRecorderGenerator();

      Object obj = ReflectionHelper.createInstanceSilent(clazz);

      // A null result, from an unset or unloadable class name, or an object of another type fails
      // this check and falls through to the default.
      if (obj instanceof IRecorderGenerator)
      {
        return (IRecorderGenerator)obj;
      }
    }

    return new AspectJGenerator();
  }
}
