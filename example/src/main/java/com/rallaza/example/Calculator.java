package com.rallaza.example;

/**
 * The small class under test of the example: its calls are recorded and replayed.
 */
public class Calculator
{
  private int memory;

  /** Recorded with its pre-state: the memory it had before the call. */
  public int add(int a, int b)
  {
    memory = memory + a + b;
    return memory;
  }

  /** Throws ArithmeticException for a divisor of 0. */
  public int divide(int a, int b)
  {
    return a / b;
  }

  /** Recorded with its trace: the sub-calls and the new operator inside. */
  public String describe(int value)
  {
    StringBuilder text = new StringBuilder("value ");
    text.append(value).append(" doubled is ").append(twice(value));
    return text.toString();
  }

  public static int square(int value)
  {
    return value * value;
  }

  private int twice(int value)
  {
    return 2 * value;
  }
}
