package com.rallaza.testing.shared.writer;

/**
 * This interface allowes to append parts to generated code templates,
 * where only a part of the result is databased. The parts will be
 * merged together by the class {@link TemplateWriter}.
 * 
 */
public interface IPartWriter extends IWriter
{
  /**
   * Adds an import to the part.
   * @param theImportFQN
   *          import that should be added.
   */
  void addImport(String... theImportFQN);

  /**
   * Returns the current StringBuffer of the writer.
   * 
   * @return {@link StringBuffer}.
   */
  StringBuffer getBuffer();
}
