package com.rallaza.testing.shared.templateengine;

/**
 * Generic interface to marking the context parameters for writing context.
 */
public interface ITemplateParams
{

}
