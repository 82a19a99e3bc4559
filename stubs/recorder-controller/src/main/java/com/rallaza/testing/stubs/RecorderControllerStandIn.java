/*
 * Stand-in for the recorder controller, a separate program that is not part of this code. It only
 * receives what RmiTracer and RmiLogListener send and prints it.
 */
package com.rallaza.testing.stubs;

import com.rallaza.testing.shared.rmi.ClassTree;
import com.rallaza.testing.shared.rmi.ClassTreeWithChild;
import com.rallaza.testing.shared.rmi.ClassTreeWithChildImpl;
import com.rallaza.testing.shared.rmi.IRecorderCallback;
import com.rallaza.testing.shared.rmi.IRecorderController;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Starts an RMI registry on this machine (port 1099, or the first argument), binds itself as
 * {@link IRecorderController#RMI_ID} and prints every call it receives until it is stopped.
 */
public class RecorderControllerStandIn implements IRecorderController
{
  private static final long serialVersionUID = 1L;

  public static void main(String[] args) throws Exception
  {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
    Registry registry = LocateRegistry.createRegistry(port);
    RecorderControllerStandIn controller = new RecorderControllerStandIn();
    registry.rebind(RMI_ID, UnicastRemoteObject.exportObject(controller, 0));
    System.out.println("[controller] bound " + RMI_ID + " in the registry on port " + port);
    synchronized (controller)
    {
      controller.wait();
    }
  }

  public synchronized void registerRecorder(IRecorderCallback callback)
  {
    System.out.println("[controller] registerRecorder(" + callback + ")");
  }

  public synchronized void logMessage(String message)
  {
    System.out.println("[controller] logMessage: " + message);
  }

  public synchronized void unregisterRecorder(IRecorderCallback handler)
  {
    System.out.println("[controller] unregisterRecorder(" + handler + ")");
  }

  public synchronized String ping()
  {
    System.out.println("[controller] ping");
    return "pong";
  }

  public synchronized void sendObjectTree(ClassTreeWithChildImpl tree)
  {
    System.out.println("[controller] sendObjectTree:");
    print(tree, "  ");
  }

  private static void print(ClassTree node, String indent)
  {
    System.out.println(indent + node.getNodeName() + " : " + node.getNode());
    if (node instanceof ClassTreeWithChild)
    {
      for (ClassTree child : ((ClassTreeWithChild) node).getChilds())
      {
        print(child, indent + "  ");
      }
    }
  }
}
