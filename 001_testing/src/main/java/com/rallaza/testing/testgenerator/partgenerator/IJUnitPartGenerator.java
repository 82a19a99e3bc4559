package com.rallaza.testing.testgenerator.partgenerator;

import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.shared.writer.IPartWriter;
import com.rallaza.testing.shared.writer.SimplePartWriter;

import java.util.List;

/**
 * Interface for genertation of parts of an Java Testcase
 */
public interface IJUnitPartGenerator
{

  /**
   * @return List of Strings of not default classes that are used in the template
   */
  public List<String> getImports();

  /**
   * Use the template and fill in all needed information for the class
   * annotation for the new created test-class
   * 
   * @param partWriter
   * @param config
   */
  public void templateAnnotationClass(IPartWriter partWriter, TestConfiguration config);

  /**
   * Use the template and fill in all needed information for the fixture
   * annotation for the new created test-class
   * 
   * @param partWriter
   * @param config
   */
  public void templateAnnotationFixture(IPartWriter partWriter,
      TestConfiguration config);

  /**
   * Use the template and fill in all needed information for the variables in the
   * new created test-class
   * 
   * @param partWriter
   * @param config
   */
  public void templateVariableContent(IPartWriter partWriter,
      TestConfiguration config);

  /**
   * Use the template and fill in all needed information for the content of the
   * JUnit-before()
   * 
   * @param partWriter
   * @param config
   */
  public void templateBeforeContent(IPartWriter partWriter,
      TestConfiguration config);

  /**
   * Use the template and fill in all needed information for the content
   * inside each test
   * 
   * @param partWriter
   * @param config
   */
  public void templateBeforeTestInvocationContent(IPartWriter partWriter,
      TestConfiguration config);

  /**
   * Use the template and fill in all needed information for the content
   * inside each test
   * 
   * @param partWriter
   * @param config
   */
  public void templateAfterTestInvocationContent(IPartWriter partWriter,
      TestConfiguration config);

  /**
   * Use the template and fill in all needed information for the content of the
   * JUnit-after()
   * 
   * @param partWriter
   * @param config
   */
  public void templateAfterContent(IPartWriter partWriter,
      TestConfiguration config);

  /**
   * Replace different parts of the template with other content
   * 
   * @param partWriter
   * @param config
   */
  public void templateOtherContent(IPartWriter partWriter,
      TestConfiguration config);

  /**
   * Use the template and fill in all needed information for the annotaion for
   * each test. If inside this method annotation there are strings for the
   * generator they will also replaced.
   * 
   * @param partWriter Writer to write the test method annotation text.
   * @param config
   */
  public void templateAnnotationTest(SimplePartWriter partWriter,
      TestConfiguration config);
}
