/*
 * Appended strings and buffers go, in call order, into one StringBuffer that getBuffer hands out
 * directly, so later appends show in it. Imports go to a separate ImportCollector and never enter
 * the buffered text.
 */
package com.rallaza.testing.shared.writer;

/**
 * Collects the text that part generators append into one buffer.
 */
public class SimplePartWriter implements IPartWriter
{
  private StringBuffer myBuffer = new StringBuffer();

  private ImportCollector myImports = new ImportCollector();

  /**
   * The platform line separator, for example "\n" on Unix, which appendNewLine writes.
   */
  private static final String NL = System.getProperties().getProperty("line.separator");

  public void append(StringBuffer theBuffer)
  {
    myBuffer.append(theBuffer);
  }

  public void append(String... theParts)
  {
    // A null varargs array appends nothing, while a null element inside it appends the text
    // "null".
    if (theParts == null)
    {
      return;
    }
    for (String part : theParts)
    {
      myBuffer.append(part);
    }
  }

  public void appendNewLine(String... theParts)
  {
    append(theParts);
    appendNewLine();
  }

  public void appendNewLine()
  {
    myBuffer.append(NL);
  }

  public void addImport(String... theImportFQN)
  {
    for (String oneImport : theImportFQN)
    {
      myImports.addImport(oneImport);
    }
  }

  public StringBuffer getBuffer()
  {
    return myBuffer;
  }
}
