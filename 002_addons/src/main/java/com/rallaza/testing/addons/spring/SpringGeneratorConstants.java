package com.rallaza.testing.addons.spring;

/**
 * Holder class; the private constructor keeps it from being instantiated.
 */
public final class SpringGeneratorConstants
{

  private SpringGeneratorConstants()
  {
    // Oh no, somebody wants to get a instance :(

  }

}
