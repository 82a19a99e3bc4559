package com.rallaza.example;

/**
 * Step 2: calls the woven Calculator with a few inputs; every call of a configured method is
 * recorded into the repository.
 */
public class Record
{
  public static void main(String[] args)
  {
    Calculator calculator = new Calculator();
    System.out.println("[record] add(1, 2) = " + calculator.add(1, 2));
    System.out.println("[record] add(3, 4) = " + calculator.add(3, 4));
    System.out.println("[record] divide(12, 4) = " + calculator.divide(12, 4));
    try
    {
      calculator.divide(1, 0);
    }
    catch (ArithmeticException e)
    {
      System.out.println("[record] divide(1, 0) threw " + e);
    }
    System.out.println("[record] describe(5) = " + calculator.describe(5));
    System.out.println("[record] square(7) = " + Calculator.square(7));
  }
}
