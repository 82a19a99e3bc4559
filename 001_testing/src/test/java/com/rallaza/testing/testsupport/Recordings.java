package com.rallaza.testing.testsupport;

import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.config.RepositoryConfig;
import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;

import java.io.File;
import java.util.List;

/**
 * Recorder configurations on an in-memory H2 repository of their own.
 */
public final class Recordings
{
  private Recordings()
  {
  }

  public static RecorderConfiguration config(String database, MethodConfiguration... methods)
  {
    RecorderConfiguration config = new RecorderConfiguration();
    config.setBaseName("Rec");
    config.setRepository(new RepositoryConfig("org.h2.Driver", "jdbc:h2:mem:" + database
        + ";DB_CLOSE_DELAY=-1", "sa", ""));
    for (MethodConfiguration method : methods)
    {
      config.addMethodConfiguration(method);
    }
    return config;
  }

  /**
   * A copy of the configuration read from a file, so that it reaches the repository through a
   * new session.
   */
  public static RecorderConfiguration reload(RecorderConfiguration config, File folder)
  {
    folder.mkdirs();
    File file = new File(folder, "recorder.xml");
    config.saveFile(file.getPath());
    return RecorderConfiguration.loadFile(file.getPath());
  }

  /**
   * The test configuration that generates tests named like the recording aspects.
   */
  public static TestConfiguration testConfiguration(List<RecordedMethodConfiguration> recorded)
  {
    TestConfiguration testConfig = new TestConfiguration();
    testConfig.setBaseName("Rec");
    testConfig.setTestData(recorded);
    return testConfig;
  }
}
