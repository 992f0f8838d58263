package com.ibm.bpm.federated.query.rest.impl;

import java.util.concurrent.FutureTask;

/**
 * CacheLife
 * 
 * Purpose of this class is to hold information for group lookups
 * between user get to keep a member if the status of the previous group lookup so if there was a group lookup in process it can be reused.
 * 
 */
public class CacheLife {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

	/* identity of the user */
	public final String username;

	/* If true indicates that there is some human activity requiring a refresh of the group cache */
	public boolean refresh = false;

	/* The time of the most recent retrieve */
	public long retrieveTime = 0;

	/*  running getGroupThread task. If not null new thread does not need to be started */
	public FutureTask<?> runningRetrieve = null;

	/* constructor */
	public CacheLife(String username) {
		// Only the username is fixed; the other fields are changed in place by the group lookup,
		// so one instance is shared per user.
		this.username = username;
	}

}
