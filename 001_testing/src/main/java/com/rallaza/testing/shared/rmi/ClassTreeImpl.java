/*
 * A plain holder for ClassTree with two string fields, node and node name. Both stay null until
 * their setters are called, and the fixed serialVersionUID pins the serialized class identity.
 */
package com.rallaza.testing.shared.rmi;

public class ClassTreeImpl implements ClassTree {
  private String myNode;
  private String myNodeName;
  private static final long serialVersionUID = 4920673446445371361L;
  public String getNode() {
    return myNode;
  }

  public void setNode(String node) {
    myNode = node;
  }
  
  public void setNodeName(String name) {
    myNodeName = name;
  }
  
  public String getNodeName() {
    return myNodeName;
  }

}
