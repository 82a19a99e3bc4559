/*
 * Extends an invocation with a method name, an int modifiers value and a void flag. The Class
 * overload of setReturnType keeps that flag in step with the return type.
 */
package com.rallaza.testing.shared.model;

/**
 * An <code>InvocationMethod</code> represents a method call on a target
 * object. 
 *
 */
public class InvocationMethod extends InvocationBase
{
	
	private String myMethodName = null;
	
	private int myModifiers = 0;
	
	private boolean myVoidMethod;

	public String getMethodName()
	{
		return myMethodName;
	}

	public void setMethodName(String methodName)
	{
		this.myMethodName = methodName;
	}

	public int getModifiers()
	{
		return myModifiers;
	}

	public void setModifiers(int modifiers)
	{
		this.myModifiers = modifiers;
	}
	
	@Override
	public void setReturnType(String type)
	{
		super.setReturnType(type);
	}
	
	/**
	 * Both null and void.class mark the method as void and store no return type. Any other class
	 * clears the flag and stores its canonical name. The String overload leaves the flag
	 * untouched.
	 */
	@Override
	public void setReturnType(Class<?> type)
	{
		if(type == null || type == void.class) {
			setVoidMethod(true);
			super.setReturnType((String)null);
		} else {
			setVoidMethod(false);
			super.setReturnType(type);
		}
	}
	
	public void setVoidMethod(boolean b)
	{
		myVoidMethod = b;
	}
	
	public boolean isVoidMethod()
	{
		return myVoidMethod;
	}

}
