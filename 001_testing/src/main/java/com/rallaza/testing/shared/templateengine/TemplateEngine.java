/*
 * Runs a generator on template parameters and either returns the text or writes it to a file
 * through FileHelper. Each entry point first rejects null arguments with IllegalArgumentException.
 * Both file variants then go through generateOutput. The text is therefore produced before any
 * directory is created or any file is written.
 */
package com.rallaza.testing.shared.templateengine;

import com.rallaza.testing.shared.helper.FileHelper;

import java.io.File;

public class TemplateEngine implements ITemplateEngine {

  public String generateOutput(IGenerator aGenerator, ITemplateParams params)
  {
    if (aGenerator == null)
    {
      throw new IllegalArgumentException("generator == null");
    }

    if (params == null)
    {
      throw new IllegalArgumentException("params == null");
    }

    return aGenerator.generate(params);
  }
  
  public void generateToFile(IGenerator aGenerator,
                             String aFileName,
                             ITemplateParams params)
  {
    
    if (aGenerator == null)
    {
      throw new IllegalArgumentException("IGenerator not set.");
    }
    if (aFileName == null)
    {
      throw new IllegalArgumentException("filename not set.");
    }
    if (params == null)
    {
      throw new IllegalArgumentException("params not set.");
    }
    FileHelper.writeFile(aFileName,this.generateOutput(aGenerator, params));
  }

  public void generateToFile(IGenerator aGenerator, ITemplateFileParams aTemplateFileParams)
  {
    if (aGenerator == null)
    {
      throw new IllegalArgumentException("generator not set.");
    }
    if (aTemplateFileParams == null)
    {
      throw new IllegalArgumentException("params not set.");
    }
    String writeString = this.generateOutput(aGenerator, aTemplateFileParams);
    String aPath = aTemplateFileParams.getFilePath();
    String aFileName = aTemplateFileParams.getFileName();
    // The path and name are joined as plain strings, so the path must end with a separator. For
    // example, "out/" and "A.java" give "out/A.java", while "out" would give "outA.java". If
    // either value is null, the text already generated is dropped and an exception is thrown.
    if ((aPath != null) && (aFileName != null))
    {
      new File(aPath).mkdirs();
      FileHelper.writeFile(aPath + aFileName,writeString);
    }
    else
    {
      throw new IllegalArgumentException("Tempalte didn's set Path");
    }
  }
}
