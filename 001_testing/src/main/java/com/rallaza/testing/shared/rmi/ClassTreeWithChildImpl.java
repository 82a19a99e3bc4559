/*
 * A tree node that owns its list of children. getChilds creates an empty list on first access, so
 * it never returns null, even after setChilds(null). addChild quietly ignores null children, and
 * setChilds stores the caller's list itself.
 */
package com.rallaza.testing.shared.rmi;

import java.util.ArrayList;
import java.util.List;

public class ClassTreeWithChildImpl extends ClassTreeImpl implements ClassTreeWithChild {
  private List<ClassTree> myChilds = null;
  private static final long serialVersionUID = 1872914326236678828L;

  public List<ClassTree> getChilds() {
    if (myChilds == null) {
      myChilds = new ArrayList<ClassTree>();
    }
    return myChilds;
  }

  public void setChilds(List<ClassTree> myChilds) {
    this.myChilds = myChilds;
  }
  
  public void addChild(ClassTree aChild) {
    if (aChild == null) {
      return;
    }
    getChilds().add(aChild);
  }
}
