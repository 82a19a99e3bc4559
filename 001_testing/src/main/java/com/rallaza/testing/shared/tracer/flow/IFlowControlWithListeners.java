package com.rallaza.testing.shared.tracer.flow;

import java.util.List;

/**
 * This interface gives the possible to manage the connected listeners with the tracer.
 * 
 */
public interface IFlowControlWithListeners extends IFlowControl
{
  /**
   * This method adds a new listener to tracer.
   * 
   * @param theListener
   *          that should be added.
   */
  void addTracerListener(IListenerFlowControl theListener);

  /**
   * This method removes a listener from tracer.
   * 
   * @param theListener
   *          that should be removed.
   */
  void removeTracerListener(IListenerFlowControl theListener);

  /**
   * This method returns all registered listener by this recorder.
   * 
   * @return {@link List} with listener {@link IListenerFlowControl}
   */
  List<IListenerFlowControl> getListeners();

}
