package com.rallaza.testing.shared.helper;

import com.thoughtworks.xstream.XStream;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes whole text files (UTF-8) and XStream objects. IO failures are rethrown as
 * RuntimeExceptions naming the file.
 */
public final class FileHelper
{
  private FileHelper()
  {
  }

  /**
   * Replaces the file's content with the given text; the folder must exist.
   */
  public static void writeFile(String fileName, String content)
  {
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(fileName),
        StandardCharsets.UTF_8))
    {
      writer.write(content);
    }
    catch (IOException e)
    {
      throw new RuntimeException("Unable to write file " + fileName, e);
    }
  }

  public static String readFile(String fileName)
  {
    try
    {
      return readStream(new FileInputStream(fileName));
    }
    catch (IOException e)
    {
      throw new RuntimeException("Unable to read file " + fileName, e);
    }
  }

  /**
   * Reads the stream to its end and closes it.
   */
  public static String readStream(InputStream stream)
  {
    try (InputStream in = stream)
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int read;
      while ((read = in.read(buffer)) > 0)
      {
        out.write(buffer, 0, read);
      }
      return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new RuntimeException("Unable to read stream", e);
    }
  }

  public static Object readObjectFromFile(XStream xs, String fileName)
  {
    return xs.fromXML(readFile(fileName));
  }

  public static Object readObjectFromStream(XStream xs, InputStream stream)
  {
    return xs.fromXML(readStream(stream));
  }
}
