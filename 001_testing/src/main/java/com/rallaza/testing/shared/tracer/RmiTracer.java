/*
 * Extends RecordTracer so that, on an internal failure while entering the target method, the
 * tracer sends diagnostics to a recorder controller found over RMI. The controller is looked up
 * lazily and cached only after the lookup, ping and registration all succeed; a failed attempt
 * leaves the cache null, so the next call tries again. The diagnostics are log messages plus a
 * tree of ClassTree nodes: the target's fields are expanded reflectively down to a depth limit,
 * and the call arguments are summarised by class and declared field count. A per-call ignore map
 * lets each object be expanded at most once, which also stops cycles. RemoteExceptions from
 * logging and sending are swallowed.
 */
package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.helper.LoggerHelper;
import com.rallaza.testing.shared.helper.ReflectionHelper;
import com.rallaza.testing.shared.rmi.ClassTree;
import com.rallaza.testing.shared.rmi.ClassTreeImpl;
import com.rallaza.testing.shared.rmi.ClassTreeWithChild;
import com.rallaza.testing.shared.rmi.ClassTreeWithChildImpl;
import com.rallaza.testing.shared.rmi.IRecorderController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;

public class RmiTracer extends RecordTracer

{

    /**
     * logs the class initialization to the rmi controller, if reachable
     */
    static
    {
        // Runs once when the class loads and performs a one-off lookup only to log that load; any
        // failure, including a missing registry, is ignored, so class loading does not fail here.
        IRecorderController controller = null;
        try
        {
            controller = (IRecorderController) Naming.lookup(IRecorderController.RMI_ID);
            controller.logMessage("RmiTracer::static<init>");
        }
        catch (Throwable anything)
        {
        }
        finally
        {
            controller = null;
        }
    }

    /**
     * Cached controller; null means either that no connection has been tried yet or that the last
     * attempt failed.
     */
    private IRecorderController myRmiController;

    /**
     * @return the RmiController.
     */
    protected IRecorderController getRmiController()
    {
        if (myRmiController == null)
        {
            // A failed connect returns null, so every call made while no controller is reachable
            // repeats the lookup.
            myRmiController = connectRmiController();
        }
        return myRmiController;
    }

    protected IRecorderController connectRmiController()
    {
        IRecorderController controller = null;
        try
        {
            controller = (IRecorderController) Naming.lookup(IRecorderController.RMI_ID);
            // The connection counts only if the controller answers ping and
            // registerRecorder(null); if any of the three calls throws, a warning is logged and
            // null is returned instead of a partly working stub.
            controller.ping();
            controller.registerRecorder(null);

        }
        catch (Throwable anything)
        {
            LoggerHelper.logger.warning(anything.toString());
            controller = null;
        }
        return controller;
    }

    @Override
    protected void handleInternalExceptionTargetEntering(Throwable throwed, JoinPoint thisJoinPoint)
    {
        // Nothing is built or sent when no controller is reachable, so the reflective walk below
        // then costs nothing.
        IRecorderController ctrl = getRmiController();
        if (ctrl != null)
        {
            logMessage(ctrl, "JoinPoint : " + thisJoinPoint.toString());
            logMessage(ctrl, "Throwable : " + throwed.toString());
            logMessage(ctrl, "handleInternalExceptionTargetEntering");

            Object target = thisJoinPoint.getTarget();
            // A fresh map is made for each call, so objects already seen while handling an earlier
            // failure are expanded again here.
            HashMap<Object, ClassTree> ignore = new HashMap<Object, ClassTree>();
            ClassTreeWithChildImpl root = new ClassTreeWithChildImpl();
            if (target != null)
            {
                root.setNode(target.getClass().getCanonicalName());
                root.setNodeName(target.toString());
            }
            else
            {
                // A static join point has no target, so the root is labelled with the declaring
                // type name and gets no node class.
                root.setNodeName(thisJoinPoint.getSignature().getDeclaringTypeName());
            }

            // Target state is expanded at most 20 levels deep. The argument array is only
            // summarised per element by buildSummaryTree.
            root.addChild(buildTree(ignore, target, "state", 20));
            root.addChild(buildSummaryTree(ignore, thisJoinPoint.getArgs(), 20));

            if (root != null)
            {
                sendObjectTree(ctrl, root);
            }
        }
    }

    private ClassTree buildSummaryTree(HashMap<Object, ClassTree> ignore, Object target, int depth)
    {
        // A null argument yields no node, as in buildTree.
        if (target == null)
        {
            return null;
        }
        // Non-primitive arrays, including the Object[] of join point arguments, branch into
        // buildSummaryArrayTree, which calls back here for each element.
        if (target.getClass().isArray()
                && !ReflectionHelper.isPrimitiveArray(target.getClass()))
        {
            return buildSummaryArrayTree(ignore, target, depth);

        }

        ClassTreeImpl item = new ClassTreeImpl();
        item.setNode(target.getClass().getCanonicalName());
        // Only fields declared by the exact class are counted, not inherited ones: an argument
        // whose class declares two fields yields "fields= 2", and an int[] is not an object array,
        // so it becomes a leaf with "fields= 0".
        String fieldcount = "fields= " + target.getClass().getDeclaredFields().length;
        item.setNodeName(fieldcount);
        return item;
    }

    private ClassTree buildSummaryArrayTree(HashMap<Object, ClassTree> ignore, Object target, int depth)
    {
        // Checked again so that a direct call with a non-array or a primitive array returns null
        // instead of failing the cast below.
        if (target.getClass().isArray()
                && !ReflectionHelper.isPrimitiveArray(target.getClass()))
        {
            ClassTreeWithChildImpl childs = new ClassTreeWithChildImpl();
            childs.setNode(target.getClass().getCanonicalName());
            Object[] array = (Object[]) target;
            int i = 0;
            for (Object item : array)
            {
                ClassTree sub = buildSummaryTree(ignore, item, depth - 1);
                // Only nested object arrays come back as ClassTreeWithChild, so only they are
                // relabelled with their index, while leaves keep their field count; for args {"a",
                // new Object[]{1}} the inner array's node is named " idx = 1".
                if (sub instanceof ClassTreeWithChild)
                {
                    sub.setNodeName(" idx = " + i);
                }
                // Every element is counted, null ones too, so idx always matches the array
                // position.
                i++;
                childs.addChild(sub);
            }
            return childs;
        }
        return null;
    }

    private void sendObjectTree(IRecorderController ctrl, ClassTreeWithChildImpl root)
    {
        try
        {
            // Only RemoteException is caught, and the tree is simply lost when sending fails that
            // way.
            ctrl.sendObjectTree(root);
        }
        catch (RemoteException exception)
        {
        }

    }

    /**
     * logs a message to the remote ctrl.
     * 
     * @param ctrl
     *            the remote controller.
     * @param message
     *            the message to log.
     */
    protected void logMessage(IRecorderController ctrl, String message)
    {
        if (ctrl == null)
        {
            // With no controller the message goes to standard output, so it is not lost entirely.
            System.out.println("no rmi controller to log message to : " + message);
            return;
        }
        try
        {
            ctrl.logMessage(message);
        }
        catch (RemoteException exception)
        {
        }
    }

    /**
     * Recursively mirrors the target's object graph into ClassTree nodes named by field name,
     * lowering currentDepth by one per level.
     */
    private ClassTree buildTree(HashMap<Object, ClassTree> ignore, Object target, String name,
            int currentDepth)
    {
        if (target == null)
        {
            return null;
        }

        // Worked depth: called with 20, the target and the nodes reached at 19 down to 1 are
        // expanded, and anything reached at 0 becomes this MAX_DEPTH placeholder, giving 20
        // expanded levels.
        if (currentDepth == 0)
        {
            ClassTreeImpl impl = new ClassTreeImpl();
            impl.setNode("stopping tree excport, depth == 0");
            impl.setNodeName("MAX_DEPTH");
            return impl;
        }

        Class< ? extends Object> clazz = target.getClass();

        ClassTreeWithChildImpl childs = new ClassTreeWithChildImpl();
        childs.setNode(target.getClass().getCanonicalName());
        childs.setNodeName(name);

        // Array elements are added before fields; an array class declares no fields, so an object
        // array's children are its elements only.
        buildArray(ignore, target, childs, currentDepth);

        // getDeclaredFields covers only the exact runtime class, so fields inherited from
        // superclasses do not appear in the tree.
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields)
        {
            // Static fields are skipped because they are not part of the instance's state.
            if (!Modifier.isStatic(field.getModifiers()))
            {
                try
                {
                    // setAccessible lets private fields be read; if it, the read or the recursion
                    // throws, the catch below drops only that field.
                    field.setAccessible(true);
                    Object newTarget = field.get(target);
                    // The HashMap compares by equals/hashCode, so two distinct but equal values,
                    // such as two int fields both boxed from 5, count as one, and the second
                    // becomes a leaf. Null is a key too: the first null field adds a null child,
                    // and later null fields become leaves named after the field's declared type.
                    if (!ignore.containsKey(newTarget))
                    {
                        // The object is marked before recursing, which stops cycles: a field
                        // pointing back to an object under expansion finds it in the map and
                        // becomes a leaf.
                        ignore.put(newTarget, null);
                        ClassTree child = buildTree(ignore, newTarget, field.getName(),
                                currentDepth - 1);
                        childs.addChild(child);
                    }
                    else
                    {
                        // object already processed, skipping...
                        ClassTreeImpl impl = new ClassTreeImpl();
                        if (newTarget != null)
                        {
                            impl.setNode(newTarget.getClass().getCanonicalName());
                        }
                        else
                        {
                            impl.setNode(field.getType().getCanonicalName());
                        }
                        impl.setNodeName(field.getName());
                        childs.addChild(impl);
                    }
                }
                catch (Throwable throwed)
                {
                    // no childs can grow
                }
            }
        }

        // A node without children, such as an object with no instance fields, collapses to a plain
        // leaf with the same class and name.
        if (childs.getChilds().isEmpty())
        {
            ClassTreeImpl one = new ClassTreeImpl();
            one.setNode(childs.getNode());
            one.setNodeName(childs.getNodeName());
            return one;
        }
        else
        {
            return childs;
        }
    }

    private void buildArray(HashMap<Object, ClassTree> ignore, Object target,
            ClassTreeWithChildImpl childs, int currentDepth)
    {
        if (target.getClass().isArray()
                && !ReflectionHelper.isPrimitiveArray(target.getClass()))
        {

            Object[] array = (Object[]) target;
            int i = 0;
            for (Object item : array)
            {
                try
                {
                    // already processed objects are skipped
                    if (!ignore.containsKey(item))
                    {
                        ignore.put(item, null);
                        // Elements are named "[0]", "[1]" and so on, and each is expanded one
                        // level deeper, like a field.
                        ClassTree child = buildTree(ignore, item, "[" + i + "]", currentDepth - 1);
                        childs.addChild(child);
                    }
                }
                catch (Throwable throwed)
                {
                    // no childs can grow
                }
                // i advances even for skipped elements, so later names keep their real positions;
                // unlike a repeated field, a repeated element gets no placeholder.
                i++;
            }
        }
    }

    /**
     * Public entry that connects lazily and falls back to standard output when no controller is
     * reachable.
     */
    public void logMessage(String message)
    {
        logMessage(getRmiController(), message);
    }
}
