package com.rallaza.testing.testsupport;

import com.rallaza.testing.shared.aspects.AbstractBaseAspect;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.dao.DaoFactory;
import com.rallaza.testing.shared.tracer.ITracer;
import com.rallaza.testing.shared.tracer.TracerFactory;

/**
 * The concrete aspect that the generated .aj holds for one method configuration, written as a
 * class so that tests can call its advice without ajc.
 */
public class RecordingAspect extends AbstractBaseAspect
{
  private RecorderConfiguration myConfig;

  private int myIndex;

  public RecordingAspect(RecorderConfiguration config, int index)
  {
    myConfig = config;
    myIndex = index;
  }

  @Override
  protected ITracer createAspectTracer()
  {
    return TracerFactory.createTracer(myConfig.getMethodConfiguration().get(myIndex),
        DaoFactory.create(myConfig));
  }

  @Override
  protected void pc_CallToTrace()
  {
  }

  @Override
  protected void pc_allMethodCalls()
  {
  }

  @Override
  protected void pc_allNewCalls()
  {
  }
}
