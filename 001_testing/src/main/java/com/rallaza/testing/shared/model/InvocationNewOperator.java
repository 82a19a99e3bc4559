package com.rallaza.testing.shared.model;

/**
 * An <code>InvocationNewOperator</code> represents a call of the new()
 * operator. 
 *
 */
public class InvocationNewOperator extends InvocationBase
{

}
