/*
 * Tracers and listeners implementing this get their help printed during recorder generation.
 */
package com.rallaza.testing.instrumentation.generator.impl;

import com.rallaza.testing.shared.writer.IWriter;

public interface IPrintHelpMessage
{
  public void printHelpMessage(IWriter writer);
}
