/*
 * A remote callback given to the controller through registerRecorder. It takes field exclusions as
 * class and field name, and it answers ping.
 */
package com.rallaza.testing.shared.rmi;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRecorderCallback extends Remote, Serializable {
  public void addExcludeField(String className,String fieldName) throws RemoteException;
  
  public String ping() throws RemoteException;
}
