/*
 * Adds a list of child nodes to a tree node, so trees can nest.
 */
package com.rallaza.testing.shared.rmi;

import java.util.List;

public interface ClassTreeWithChild extends ClassTree {
  public List<ClassTree> getChilds();
}
