package com.ibm.bpm.federated.query.rest.impl;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

/**
 * 
 * AddServices. 
 * 
 * Purpose of this class is to add the Query services controller 
 * into the Jersey container
 * 
 *  
 */
public class AddServices extends Application {

	/**
	 * Jersey registers only the classes returned here, so a new resource controller must be added
	 * to this set or it will not be served.
	 */
	@Override
	public Set<Class<?>> getClasses() {
		final Set<Class<?>> classes = new HashSet<Class<?>>();
		classes.add(QueryServiceController.class);
		return classes;
	}
}
