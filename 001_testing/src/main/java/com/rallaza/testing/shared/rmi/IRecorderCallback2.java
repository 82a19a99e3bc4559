/*
 * Adds a remote query for the current test case name to the recorder callback.
 */
package com.rallaza.testing.shared.rmi;

import java.rmi.RemoteException;

public interface IRecorderCallback2 extends IRecorderCallback {	
  public String getCurrentTestCaseName() throws RemoteException;
}
