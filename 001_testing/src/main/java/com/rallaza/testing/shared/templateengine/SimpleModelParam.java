package com.rallaza.testing.shared.templateengine;

/**
 * Hands a model object to a sub template, from within the generation that the controller's
 * parameters drive.
 */
public class SimpleModelParam implements ITemplateParams
{
  private Object myModel;

  public SimpleModelParam(Object model, ITemplateParams controller)
  {
    myModel = model;
  }

  public Object getModel()
  {
    return myModel;
  }
}
