package com.rallaza.testing.sample;

/**
 * Class under test of the core tests.
 */
public class Counter
{
  /** Lets a test change what the class returns after its calls were recorded. */
  public static int offset = 0;

  private int total;

  public int add(int value)
  {
    total = total + value;
    return total + offset;
  }

  public int divide(int a, int b)
  {
    return a / b + offset;
  }

  public static int square(int value)
  {
    return value * value + offset;
  }

  private String label(int value)
  {
    return "#" + (value + offset);
  }

  public void reset()
  {
    total = 0;
  }

  private void log(String message)
  {
    total = total + message.length();
  }

  private int size()
  {
    return total + offset;
  }

  public float half(int value)
  {
    return value / 2f + offset;
  }
}
