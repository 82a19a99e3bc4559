package com.rallaza.testing.shared.rmi;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Server side of the recorder RMI link, bound in the registry under RMI_ID.
 */
public interface IRecorderController extends Remote, Serializable {
  /** RMI registry ID for the controller interface */
  public final static String RMI_ID = "com.rallaza.rmi.controller";
  
  /** Register receiver's callback interface with the controller */
  public void registerRecorder(IRecorderCallback callback)
         throws RemoteException;

  /** log a message on the server side */
  public void logMessage(String message) throws RemoteException;

  /** UnRegister receiver's callback interface with the controller */
  public void unregisterRecorder(IRecorderCallback handler) 
         throws RemoteException;
  
  public String ping() throws RemoteException;
  
  /**
   * Takes the concrete class, so callers must send a ClassTreeWithChildImpl, not any
   * ClassTreeWithChild.
   */
  public void sendObjectTree(ClassTreeWithChildImpl tree) throws RemoteException;
}
