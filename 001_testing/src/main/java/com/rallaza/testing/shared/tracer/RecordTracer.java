package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.dao.IRecordedTestCaseDao;
import com.rallaza.testing.shared.dao.IRecordedTestDao;
import com.rallaza.testing.shared.helper.LoggerHelper;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.thoughtworks.xstream.XStream;

/**
 * Tracer for a test recording, storing the recorded tests within a test case.
 * 
 * 
 */
public class RecordTracer
    extends AbstractTracer
{

    /**
     * Created on the first getRecordedTestCase() call; every recorded test of this tracer goes
     * into this case.
     */
    private RecordedTestCase myRecordedTestCase = null;

    /**
     * Looked up or created once per tracer, keyed by the method configuration.
     */
    private RecordedMethodConfiguration myRecordConfig;

    public RecordTracer()
    {
        LoggerHelper.logger.info("RecordTracer::<init>");
    }

    /**
     * @return a new recorded test within the same test case.
     */
    @Override
    protected RecordedTest createRecordedTest()
    {
        // Every call creates a new recorded test inside the same shared test case.
        RecordedTestCase testCase = getRecordedTestCase();
        RecordedTest recordedTest = createNewRecordedTestFor(testCase);
        return recordedTest;
    }

    /**
     * Create a new recorded test for a test case.
     * 
     * @return a new recorded test.
     */
    private RecordedTest createNewRecordedTestFor(RecordedTestCase recordedTestCase)
    {
        // create the new Test
        IRecordedTestDao dao = getDaoFactory().getRecordedTestDao();
        RecordedTest recordedTest = dao.createNew(recordedTestCase);
        return recordedTest;
    }

    /**
     * @return a recorded test case, ready to consume recorded tests.
     */
    protected RecordedTestCase getRecordedTestCase()
    {
        if (myRecordedTestCase == null)
        {
            // Creating the case fires initTestCase, so through this getter listeners see it only
            // on the first call.
            myRecordedTestCase = createNewRecordedTestCase();
        }
        return myRecordedTestCase;
    }

    /**
     * creates a new recorded test case and notifies the listeners.
     * 
     * @return the new recorded test case
     */
    protected RecordedTestCase createNewRecordedTestCase()
    {
        // create the new TestCase
        IRecordedTestCaseDao dao = getDaoFactory().getRecordedTestCaseDao();
        RecordedTestCase recordedTestCase = dao.createNew(getRecordConfig());

        // init the new TestCase.
        recordedTestCase.setName(getNewRecordedTestCaseName());

        // The method configuration is stored as XML, so the case keeps the configuration it was
        // recorded with.
        final XStream xs = RecorderConfiguration.getXStream();
        final String xml = xs.toXML(getConfigurationMethod());

        recordedTestCase.setConfigurationSnapshot(xml);
        // Listeners are notified only after the name and the configuration snapshot are set.
        fireInitTestCase(recordedTestCase);
        return recordedTestCase;
    }

    /**
     * @return "default"
     */
    protected String getNewRecordedTestCaseName()
    {
        return ("default");
    }

    protected RecordedMethodConfiguration getRecordConfig()
    {
        if (myRecordConfig == null)
        {
            MethodConfiguration mcfg = getConfigurationMethod();
            // Requires the method configuration to be set first. The key is package, class,
            // method, return type and parameters.
            myRecordConfig = getDaoFactory().getRecordConfigDao().findOrCreateBy(
                    mcfg.getPackageName(), mcfg.getClassName(), mcfg.getMethodName(),
                    mcfg.getReturnType(), mcfg.getParameters());
        }
        return myRecordConfig;
    }

    @Override
    protected void saveRecordedTest(RecordedTest theRecordedTest)
    {
        IRecordedTestCaseDao dao = getDaoFactory().getRecordedTestCaseDao();
        // The whole test case is saved through the test case DAO; theRecordedTest is not passed
        // on.
        dao.save(myRecordedTestCase);
    }
}
