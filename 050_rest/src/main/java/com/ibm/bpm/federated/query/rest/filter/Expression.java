package com.ibm.bpm.federated.query.rest.filter;

import java.io.Serializable;

/**
 * An interface to represent an Expression which is part of the query filter string.  
 */
public interface Expression extends Serializable
{
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2014, 2015.";
	
	/**
	 * Gives the JSON form of this expression within the query filter.
	 */
	public String toJSON();
	
	public Object getValue();
	
}
