/*
 * One test runs Counter calls through RmiTracer with RmiLogListener: first before any registry
 * exists, then with a Controller exported and bound in a registry created on the default port.
 * Controller appends each message, ping and object tree, in order, to a Vector, whose synchronized
 * methods suit RMI calls arriving on other threads. The finally block unexports the controller and
 * the registry, which frees the port. Finally, recordings are read back to show that square was
 * recorded with and without a controller.
 */
package com.rallaza.testing.shared.tracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rallaza.testing.sample.Counter;
import com.rallaza.testing.service.RepositoryService;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.shared.rmi.ClassTreeWithChildImpl;
import com.rallaza.testing.shared.rmi.IRecorderCallback;
import com.rallaza.testing.shared.rmi.IRecorderController;
import com.rallaza.testing.shared.tracer.listener.RmiLogListener;
import com.rallaza.testing.testsupport.RecordingAspect;
import com.rallaza.testing.testsupport.Recordings;
import com.rallaza.testing.testsupport.TracedCall;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * RmiTracer with RmiLogListener reports to a recorder controller bound in the RMI registry of this
 * machine, and records like RecordTracer whether or not a controller is there.
 */
public class RmiTracerTest
{
  @Test
  public void messagesAndInternalErrorsReachTheControllerAndCallsAreRecordedWithOrWithoutIt()
    throws Exception
  {
    MethodConfiguration square = new MethodConfiguration(Counter.class, "square");
    square.getTracer().setTracerClass(RmiTracer.class);
    square.getTracer().addListener(RmiLogListener.class);
    RecorderConfiguration config = Recordings.config("rmi", square);

    // With no registry yet, this call must still be recorded; it gives the first of the two test
    // cases checked at the end.
    TracedCall.call(new RecordingAspect(config, 0), Counter.class, "square", 2);

    // REGISTRY_PORT is 1099, and createRegistry fails if another registry already holds that port
    // on this machine.
    Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
    Controller controller = new Controller();
    // Port 0 exports the controller on an anonymous port, and rebind replaces any earlier binding
    // under RMI_ID.
    registry.rebind(IRecorderController.RMI_ID, UnicastRemoteObject.exportObject(controller, 0));
    // An internal error on entering a call with a null argument is reported with its object tree.
    MethodConfiguration log = new MethodConfiguration(Counter.class, "log");
    log.getTracer().setTracerClass(RmiTracer.class);
    RecorderConfiguration unreachable = Recordings.config("rmi-unreachable", log);
    // log's configuration gets a driver class that does not exist.
    unreachable.getRepository().setDriverClass("no.such.Driver");
    try
    {
      TracedCall.call(new RecordingAspect(config, 0), Counter.class, "square", 3);
      // log(null) calls message.length(), so it throws a NullPointerException, which the traced
      // call passes on.
      TracedCall.call(new RecordingAspect(unreachable, 0), new Counter(), "log", (Object) null);
      fail("log(null) throws");
    }
    catch (NullPointerException expected)
    {
      // Passing the list as the message prints every received call if the assertion fails.
      assertTrue(controller.calls.toString(), controller.calls.contains("tree"));
    }
    finally
    {
      UnicastRemoteObject.unexportObject(controller, true);
      UnicastRemoteObject.unexportObject(registry, true);
    }
    // The first five calls are the ping, then an entering and a finished message, for the class
    // and for the method, from square(3).
    assertEquals(Arrays.asList("ping", "enteringTargetMethod : com.rallaza.testing.sample.Counter",
        "enteringTargetMethod : square", "finished : com.rallaza.testing.sample.Counter",
        "finished : square"), controller.calls.subList(0, 5));

    // log was traced under the other configuration, so only the two square calls count here.
    List<RecordedTestCase> cases = RepositoryService.getRecordedTestCases(config);
    assertEquals(2, cases.size());
    // 3 * 3 + 0 = 9 shows that the second case is the call made while the controller was bound.
    assertEquals("<int>9</int>", cases.get(1).getRecordedTests().get(0).getReturnValue()
        .getXMLString());
  }

  public static class Controller implements IRecorderController
  {
    private static final long serialVersionUID = 1L;

    /**
     * Package-private so that the test reads it directly; each callback appends one entry.
     */
    final List<String> calls = new Vector<String>();

    /**
     * The test needs no registration, so this and unregisterRecorder do nothing.
     */
    public void registerRecorder(IRecorderCallback callback)
    {
    }

    public void logMessage(String message)
    {
      calls.add(message);
    }

    public void unregisterRecorder(IRecorderCallback handler)
    {
    }

    public String ping()
    {
      calls.add("ping");
      return "pong";
    }

    public void sendObjectTree(ClassTreeWithChildImpl tree)
    {
      calls.add("tree");
    }
  }
}
