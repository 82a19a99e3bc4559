package com.rallaza.testing.shared.writer;

/**
 * This class generates the logging statements for the generated classes.
 * (It reduces the amount of code that must be generated if the method of
 * logging are changed.
 * 
 */
public class LoggerWriter implements IWriter
{
  /** Defines the local buffer for storing the results. */
  StringBuffer myBuffer = new StringBuffer();

  @Override
  public void append(StringBuffer theBuffer)
  {
    myBuffer.append(theBuffer);
  }

  @Override
  public void append(String... theParts)
  {
    if (theParts == null)
    {
      return;
    }

    for (String part : theParts)
    {
      myBuffer.append(part);
    }
  }

  @Override
  public void appendNewLine(String... theContent)
  {
    // append ignores a null array, so appendNewLine(null) still prints the pending line.
    append(theContent);
    appendNewLine();
  }

  @Override
  public synchronized void appendNewLine()
  {
    doPrintout(myBuffer.toString());
    doPrintNL();
    // Replacing the buffer starts the next line empty.
    myBuffer = new StringBuffer();
  }

  /**
   * Print a new line after printOne;.
   */
  protected void doPrintNL()
  {
    // if you need to implement anything here, you are wrong!
  }

  /**
   * Print the current line.
   * 
   * @param theLine
   */
  protected void doPrintout(String theLine)
  {
    // println already ends the line, so doPrintNL must add nothing or lines would be doubled.
    System.out.println(myBuffer.toString());
  }
}
