/*
 * Extends the Java-file parameters with one recorded method. The XML template can then run once
 * per method and still see the whole class's method list, path locator and part generators through
 * the base class.
 */
package com.rallaza.testing.testgenerator.datadriven;

import com.rallaza.testing.shared.locator.ITestPathFileBasedLocator;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.testgenerator.partgenerator.IJUnitPartGenerator;

import java.util.List;

/**
 * Parameter Provider für das Erzeugen einer Test-Pro-Daten-Datei im XML-Format.
 */
public class DataDrivenXmlController
  extends GeneratorDataDrivenController
{
  private RecordedMethodConfiguration myCurrentRecordedMethod;

  /**
   * Constructor.
   */
  public DataDrivenXmlController(List<RecordedMethodConfiguration> config,
      ITestPathFileBasedLocator pathLocator,
      List<IJUnitPartGenerator> partGenerators,
      RecordedMethodConfiguration current)
  {
    // The base constructor calls init on every IInitPartGenerator again, so the shared part
    // generators are initialised anew for each method, always with the full method list.
    super(config, pathLocator, partGenerators);
    myCurrentRecordedMethod = current;
  }

  /**
   * @return the currentRecordedMethod
   */
  public RecordedMethodConfiguration getCurrentRecordedMethod()
  {
    return myCurrentRecordedMethod;
  }

  /**
   * @param currentRecordedMethod the currentRecordedMethod to set
   */
  public void setCurrentRecordedMethod(
      RecordedMethodConfiguration currentRecordedMethod)
  {
    this.myCurrentRecordedMethod = currentRecordedMethod;
  }

}
