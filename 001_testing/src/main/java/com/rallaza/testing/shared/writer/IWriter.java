package com.rallaza.testing.shared.writer;

/**
 * This interface represents an Appendable entity.
 */
public interface IWriter
{
  /**
   * Appends the current buffer to this writer.
   * 
   * @param theBuffer
   *          {@link StringBuffer} to append.
   */
  void append(StringBuffer theBuffer);

  /**
   * Appends the parts to this Writer. If <code>theParts</code>is
   * <code>null</code> the writer should NOT stop!
   * 
   * @param theParts
   *          {@link String}'s to append.
   *          
   * see #appendNewLine(String...)
   */
  void append(String... theParts);

  /**
   * Appends the parts AND a newline to this Writer. If <code>theParts</code>is
   * <code>null</code> the writer also append a newline character! (e.g. just
   * append). E.g.
   * 
   * <pre>
   * appendNewLine("A part 1 and ");
   * appendNewLine(" part 2");
   * </pre>
   * 
   * will generate:
   * 
   * <pre>
   * A part 1 and [newline]
   *  part 2[newline]
   * </pre>
   * 
   * @param theParts
   *          {@link String}'s to append.
   */
  void appendNewLine(String... theParts);

  /**
   * This will append the newline character to this Writer.
   */
  void appendNewLine();
}
