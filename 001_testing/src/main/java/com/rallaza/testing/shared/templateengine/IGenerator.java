package com.rallaza.testing.shared.templateengine;

/**
 * Produces source text; TemplateEngine only calls it with non-null params.
 */
public interface IGenerator {

  /**
   * Generates source code output from the given parameters.
   * 
   * @param templateParams Parameters for the generation.
   * @return Generated source code output.
   */
  String generate(ITemplateParams templateParams);
}
