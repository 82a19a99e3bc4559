/*
 * Builds and wires the tracer for one method configuration. The configured tracer class is
 * instantiated reflectively: RecordTracer is used when no class is named, and NullTracer when
 * creation fails or the class is not an ITracer. The tracer then receives the method
 * configuration, the DAO factory if it implements IRequireDao, and, if it implements
 * ITracerWithListener, one new instance of each configured listener.
 */
package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.config.IListenerConfiguration;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.TracerConfiguration;
import com.rallaza.testing.shared.dao.IDaoFactory;
import com.rallaza.testing.shared.helper.LoggerHelper;
import com.rallaza.testing.shared.helper.ReflectionHelper;

/**
 * Creates tracers and their listeners from a method configuration.
 * 
 */
public class TracerFactory
{
	public static ITracer createTracer(MethodConfiguration mcfg, IDaoFactory daoFactory)
	{
		TracerConfiguration tracerCfg = mcfg.getTracer();
		ITracer tracer = createTracer(tracerCfg);
		// The configuration is set before the DAO factory and before any listener is created, so
		// both steps already see a configured tracer.
		tracer.setConfigurationMethod(mcfg);

		if (tracer instanceof IRequireDao)
		{
			((IRequireDao) tracer).setDaoFactory(daoFactory);
		}

		doAddTracerListeners(tracer, tracerCfg, daoFactory, mcfg);

		LoggerHelper.logger.info("Tracer created = " + tracer);
		return tracer;
	}

	private static ITracer createTracer(TracerConfiguration recorder)
	{
		// A missing tracer configuration, a null class name or an empty one selects RecordTracer
		// as the default.
		if (recorder == null || recorder.getTracerClass() == null
			|| recorder.getTracerClass().length() < 1)
		{
			return new RecordTracer();
		}

		Object obj = ReflectionHelper.createInstanceSilent(recorder.getTracerClass());
		// A null result is treated as a failed creation: the error is printed and events are then
		// ignored by a NullTracer.
		if (obj == null)
		{
			System.err.println("Was not able to create " + recorder.getTracerClass());
			return new NullTracer();
		}

		if (obj instanceof ITracer)
		{
			return (ITracer) obj;
		}

		System.err.println(recorder.getTracerClass() + " is not implementing "
			+ ITracer.class.getCanonicalName());
		return new NullTracer();
	}

	private static void doAddTracerListeners(ITracer tracer, TracerConfiguration recorder,
			IDaoFactory daoFactory, MethodConfiguration mcfg)
	{
		if (tracer instanceof ITracerWithListener)
		{
			if (recorder != null && recorder.getListeners() != null
				&& !recorder.getListeners().isEmpty())
			{
				Object obj;
				ITracerWithListener lTracer = (ITracerWithListener) tracer;

				for (final IListenerConfiguration lcfg : recorder.getListeners())
				{
					Class< ? extends ITracerListener> clazz = lcfg.getListenerClass();
					// Listener entries without a class are skipped without any message.
					if (clazz != null)
					{
						obj = ReflectionHelper.createInstanceSilent(clazz);

						// A null from a failed creation also fails this instanceof test, so it
						// lands in the error branch.
						if (obj instanceof ITracerListener)
						{
							ITracerListener listener = (ITracerListener) obj;
							// For each listener the order is registerTracer, then initListener,
							// then addTracerListener, so the listener knows its tracer and
							// configuration before any event can reach it.
							if (listener instanceof ITracerAwareListener)
							{
								((ITracerAwareListener) listener).registerTracer(tracer);
							}
							listener.initListener(mcfg, lcfg, daoFactory);
							lTracer.addTracerListener(listener);
						}
						else
						{
							System.err.println(clazz + " is not implementing "
								+ ITracerListener.class.getSimpleName() + ".");
						}
					}
				}
			}
		}
	}
}
