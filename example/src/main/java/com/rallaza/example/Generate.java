/*
 * Loads the recorded method configurations of the recorder XML in args[0], prints how many calls
 * each has, then generates the data-driven test into args[1] and its data files into args[2]. The
 * generator rebuilds the target object from its recorded pre-state, compares return values as XML
 * with exception messages excluded, and prints status. All three arguments are needed; with fewer
 * the array access throws.
 */
package com.rallaza.example;

import com.rallaza.testing.service.RepositoryService;
import com.rallaza.testing.service.TestGenerator;
import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.shared.filters.SimpleTemplateMatchFilterConfiguration;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.testgenerator.datadriven.GeneratorDataDriven;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorPrintoutStatus;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorReturnValueAssertXMLEquals;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorTargetFromPreState;

import java.util.List;

/**
 * Step 3: reads the recordings back and generates the data-driven test with its data files.
 * Arguments: recorder XML, test source folder, test resource folder.
 */
public class Generate
{
  public static void main(String[] args)
  {
    List<RecordedMethodConfiguration> recorded =
        RepositoryService.getRecordedMethodConfigurations(args[0]);
    for (RecordedMethodConfiguration method : recorded)
    {
      // The count sums the tests of every recorded test case; for example two cases with two add
      // calls each give 4.
      int tests = 0;
      for (RecordedTestCase testCase : method.getRecordedTestCases())
      {
        tests += testCase.getRecordedTests().size();
      }
      System.out.println("[generate] found " + tests + " recorded calls of "
          + method.getClassName() + "." + method.getMethodName());
    }

    TestConfiguration config = new TestConfiguration();
    config.setBaseName("Rec");
    config.setTestData(recorded);
    // Exception messages are left out of the comparison.
    SimpleTemplateMatchFilterConfiguration filter = new SimpleTemplateMatchFilterConfiguration();
    // detailMessage is the field of java.lang.Throwable that holds the message, so a recorded
    // ArithmeticException is matched without it.
    filter.addExclude("detailMessage");
    config.addFilter(filter);

    GeneratorDataDriven generator = new GeneratorDataDriven();
    // Rebuilding the target from its pre-state lets add replay with the memory it had: add(3, 4)
    // starts from memory 3 and returns 10.
    generator.addPartGenerator(new PartGeneratorTargetFromPreState());
    generator.addPartGenerator(new PartGeneratorReturnValueAssertXMLEquals());
    generator.addPartGenerator(new PartGeneratorPrintoutStatus());
    TestGenerator.createTestArtifacts(generator, config, args[1], args[2]);
    // These printed paths are fixed text; they match the Rec base name and the Calculator class
    // but are not read from the generator.
    System.out.println("[generate] wrote " + args[1] + "/com/rallaza/example/RecCalculatorTest.java");
    System.out.println("[generate] wrote its data files to " + args[2] + "/com/rallaza/example");
  }
}
