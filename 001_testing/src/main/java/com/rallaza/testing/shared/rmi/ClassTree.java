/*
 * A tree node that can be serialized and marks itself as an RMI Remote type. It exposes a node
 * value and a node name that can be set.
 */
package com.rallaza.testing.shared.rmi;

import java.io.Serializable;
import java.rmi.Remote;

public interface ClassTree extends Remote, Serializable {
  public String getNode();
  
  public void setNodeName(String nodeName);

  public String getNodeName();
}
