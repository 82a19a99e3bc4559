package com.rallaza.testing.shared.templateengine;

/**
 * Runs a generator and either returns its output or writes it to a file.
 */
public interface ITemplateEngine {
  /**
   * Generates the output by using the passed generator. The parameters for
   * generation must be setup inside {@link ITemplateParams} implementation.
   * 
   * @param aGenerator The generator creating the output.
   * @param params Initial parameters for the generation.
   * @return The generated output.
   */
  public String generateOutput(IGenerator aGenerator, ITemplateParams params);

  /**
   * Writes the generator output to aFileName as given; nothing is taken from params for the
   * target.
   */
  public void generateToFile(IGenerator aGenerator,
                             String aFileName,
                             ITemplateParams params);
  /**
   * Generating a file in context
   * the must be setup inside {@link ITemplateParams} implementation.
   * 
   * @param aGenerator The Generator whitch is calle the templateengine
   * @param aTemplateFileParams Initial parameters for the generation, including the target file.
   */
  public void generateToFile(IGenerator aGenerator,ITemplateFileParams aTemplateFileParams );
}
