package com.rallaza.testing.testgenerator.partgenerator;

import com.rallaza.testing.shared.locator.ITestPathFileBasedLocator;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;

import java.util.List;

/**
 * Interface to init some values for the expected and given values
 */
public interface IInitPartGenerator
{
    /**
     * Must run before any template method, which reads the stored configurations.
     */
    public void init(List<RecordedMethodConfiguration> recordedConfigurations,
            ITestPathFileBasedLocator pathLocator);
}
