package com.rallaza.example;

import com.rallaza.testing.service.Instrumentation;
import com.rallaza.testing.shared.config.RecorderConfiguration;

/**
 * Step 1: writes the recording aspect (.aj) and the recorder configuration (.record.xml).
 * Arguments: recorder XML, aspect source folder, resource folder.
 */
public class Instrument
{
  public static void main(String[] args)
  {
    Instrumentation.createArtifacts(RecorderConfiguration.loadFile(args[0]), args[1], args[2]);
    System.out.println("[instrument] wrote " + args[1] + "/com/rallaza/example/RecCalculatorAspect.aj");
    System.out.println("[instrument] wrote " + args[2] + "/com/rallaza/example/RecCalculator.record.xml");
  }
}
