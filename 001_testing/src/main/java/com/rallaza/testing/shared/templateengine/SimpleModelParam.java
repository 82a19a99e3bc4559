package com.rallaza.testing.shared.templateengine;

/**
 * Hands a model object, and the parameters of the enclosing generation, to a sub template.
 */
public class SimpleModelParam implements ITemplateParams
{
  private Object myModel;

  private ITemplateParams myController;

  public SimpleModelParam(Object model, ITemplateParams controller)
  {
    myModel = model;
    myController = controller;
  }

  public Object getModel()
  {
    return myModel;
  }

  public ITemplateParams getController()
  {
    return myController;
  }
}
