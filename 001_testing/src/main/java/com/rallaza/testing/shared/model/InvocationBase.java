/*
 * Records one invocation point of a test case: target state before and after, argument and return
 * snapshots, their types as canonical-name strings, the class name, and the exception outcome.
 * Every field starts null or false and is filled only through setters. The Class-taking overloads
 * turn types into names, so readers only ever see strings. Keyed listener data comes from
 * DataModel.
 */
package com.rallaza.testing.shared.model;

/**
 * An <code>Invocation</code> is an class that represents some
 * invocation points inside a test case. 
 *
 */
public abstract class InvocationBase extends DataModel
{
	
	private ObjectSnapshot myPreState = null;
	
	private ObjectSnapshot myPostState = null;
	
	private ObjectSnapshot myReturnValue = null;
	
	private ObjectSnapshot[] myArgumentValues = null;
	
	private String myReturnType = null;
	
	private String[] myArgumentTypes = null;
	
	private String myClassName = null;

	/**
	 * Kept separately from myExceptionType and myExceptionValue; no setter updates the others, so
	 * callers must keep all three consistent.
	 */
	private boolean myExceptionThrown = false;

	private String myExceptionType = null;

	private ObjectSnapshot myExceptionValue = null;

	public ObjectSnapshot[] getArgumentValues()
	{
		return myArgumentValues;
	}

	public void setArgumentValues(ObjectSnapshot[] argumentValues)
	{
		this.myArgumentValues = argumentValues;
	}

	public ObjectSnapshot getReturnValue()
	{
		return myReturnValue;
	}

	public void setReturnValue(ObjectSnapshot returnValue)
	{
		this.myReturnValue = returnValue;
	}

	public ObjectSnapshot getPreState()
	{
		return myPreState;
	}

	public void setPreState(ObjectSnapshot preState)
	{
		this.myPreState = preState;
	}

	public ObjectSnapshot getPostState()
	{
		return myPostState;
	}

	public void setPostState(ObjectSnapshot postState)
	{
		this.myPostState = postState;
	}

	public String getReturnType()
	{
		return myReturnType;
	}

	/**
	 * A null class clears the type. Otherwise its canonical name is stored, for example int[]
	 * becomes "int[]" and String becomes "java.lang.String".
	 */
	public void setReturnType(Class<?> type)
	{
		if(type != null)
			this.myReturnType = type.getCanonicalName();
		else
			this.myReturnType = null;
	}

	public void setReturnType(String returnType)
	{
		this.myReturnType = returnType;
	}

	public String[] getArgumentTypes()
	{
		return myArgumentTypes;
	}

	public void setArgumentTypes(String[] argumentTypes)
	{
		this.myArgumentTypes = argumentTypes;
	}
	/**
	 * Converts each class to its canonical name, for example {int.class, String.class} becomes
	 * {"int", "java.lang.String"}. Both a null array and an empty array store null, so
	 * getArgumentTypes never returns an empty array from this path. A null element throws
	 * NullPointerException.
	 */
	public void setArgumentTypes(Class<?>[] argumentTypes)
	{
		if(argumentTypes == null) {
			this.myArgumentTypes = null;			
		} else {
			if (argumentTypes.length == 0) {
				this.myArgumentTypes = null;
				return;
			}
	
			String[] ta = new String[argumentTypes.length];
			for (int i = 0; i < argumentTypes.length; i++) {
				Class<?> c = argumentTypes[i];
				ta[i] = c.getCanonicalName();
	
			}
			this.myArgumentTypes = ta;
		}
	}
	public String getClassName()
	{
		return myClassName;
	}

	public void setClassName(String clazzName)
	{
		this.myClassName = clazzName;
	}

	public String getExceptionType() {
		return myExceptionType;
	}

	public void setExceptionType(String exceptionType) {
		this.myExceptionType = exceptionType;
	}

	public ObjectSnapshot getExceptionValue() {
		return myExceptionValue;
	}

	public void setExceptionValue(ObjectSnapshot exceptionValue) {
		this.myExceptionValue = exceptionValue;
	}

	public boolean isExceptionThrown() {
		return myExceptionThrown;
	}

	public void setExceptionThrown(boolean exceptionThrown) {
		this.myExceptionThrown = exceptionThrown;
	}

}
