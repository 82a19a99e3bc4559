package com.rallaza.testing.shared.model;

import java.util.List;
import java.util.Vector;

/**
 * The <code>RecordedTest</code>  is a database representation
 * of a recorded test.
 * 
 */
public class RecordedTest extends InvocationMethod
{


	/**
	 * The trace.
	 */
	private List<InvocationBase> myTrace = null;
	
	
	private RecordedTestCase myRecordedTestCase = null;



	public RecordedTestCase getRecordedTestCase()
	{
		return myRecordedTestCase;
	}


	/**
	 * Sets only this side; the test case's list of tests is not updated.
	 */
	public void setRecordedTestCase(RecordedTestCase myRecordedTestCase)
	{
		this.myRecordedTestCase = myRecordedTestCase;
	}
	/**
	 * 
	 * @return The trace.
	 */
	public List<InvocationBase> getTrace()
	{
		// Never returns null; after setTrace(null) the next read starts a new empty Vector.
		if(myTrace == null)
			myTrace = new Vector<InvocationBase>();
		return myTrace;
	}


	/**
	 * Sets the trace.
	 * 
	 * @param trace
	 *            the new trace
	 */
	public void setTrace(List<InvocationBase> trace)
	{
		this.myTrace = trace;
	}

	/**
	 * Appends in call order; the trace can mix method and constructor invocations.
	 */
	public void addCallToBase(InvocationBase invocation)
	{
		getTrace().add(invocation);
	}
}
