package com.rallaza.testing.testgenerator;

/**
 * Variable names used by the test generator.
 */
public abstract class TestNameSettings
{
  /** SUT instance var name. */
  public static final String FIELD_SUT_INSTANCE = "mySUTInstance";
  /** Test context var name. */
  public static final String FIELD_TEST_CONTEXT = "myContext";

  /** expectedReturnValue var name. */
  public static final String TEST_METHOD_RETURN_VALUE_EXPECTED =
      "expectedReturnValue";

  /** expectedReturnValueSnapshot var name. */
  public static final String TEST_METHOD_RETURN_VALUE_EXPECTED_SNAPSHOT =
      "expectedReturnValueSnapshot";

  /** actualReturnValue var name. */
  public static final String TEST_METHOD_RETURN_VALUE_ACTUAL =
      "actualReturnValue";

  /** use a context or not. */
  public static final boolean TEST_METHOD_LOCAL_TEST_CONTEXT_ENABLED = true;

  /** Context var name. */
  public static final String TEST_METHOD_LOCAL_TEST_CONTEXT = "context";

  /**
   * Actual exception var name.
   */
  public static final Object TEST_METHOD_EXCEPTION_ACTUAL = "actualException";

  /**
   * Hide public constructor.
   */
  private TestNameSettings()
  {
    // static name collection holder
  }
}
