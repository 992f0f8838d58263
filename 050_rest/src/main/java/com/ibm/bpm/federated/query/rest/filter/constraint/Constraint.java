/*
 * Contract for one node of a filter tree: each constraint gives a text form and renders itself as
 * a JSON query object, and may raise QueryValidationException for values it cannot render.
 */
package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.json.java.JSONObject;

import java.io.Serializable;

public interface Constraint extends Serializable {
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2014, 2015.";
	
    public String toString();
    
    public JSONObject toJSON() throws QueryValidationException;
}
