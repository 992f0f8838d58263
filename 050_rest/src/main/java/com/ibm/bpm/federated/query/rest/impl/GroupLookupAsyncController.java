package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.elasticsearch.client.Client;

/**
 * GroupLookupAsyncController.
 * This controller makes and retrieves calls to retrieve the groups for this
 * user, on each system
 * 
 * 
 */
public class GroupLookupAsyncController implements Callable<Integer> {
	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	
	/**
	 * The CLASS_NAME.
	 */
	private static final String CLASS_NAME = GroupLookupAsyncController.class.getName();
	private static final java.util.logging.Logger logger = java.util.logging.Logger
			.getLogger(CLASS_NAME);
	
	private final String username;
	private final String userKey;
	private final Locale locale;
	private final String[] headers;
	private final String[] cookies;
	private final List<FederatedSystemDataObject> systemList;
	private final int timeout; // in seconds
	private final CacheLife cacheLife;
	private final boolean userGroupFilterCacheEnabled;
	private final Client client;

	// the state of this call to update
	public CallStates status = CallStates.STARTING;
	public int took = 0;

	public GroupLookupAsyncController(String username, String userKey,
			Locale locale, String[] headers, String[] cookies,
			List<FederatedSystemDataObject> systemList,
			Client client,
			int timeout, CacheLife cacheLife,
			boolean userGroupFilterCacheEnabled) {
		this.client = client;
		this.username = username;
		this.userKey = userKey;
		this.locale = locale;
		this.headers = headers;
		this.cookies = cookies;
		this.systemList = systemList;
		this.timeout = timeout;
		this.cacheLife = cacheLife;
		this.userGroupFilterCacheEnabled = userGroupFilterCacheEnabled;
	}

	/**
	 * execute the group lookup
	 * 
	 * This method loops through each system and forks a thread to group lookup.
	 * This is a best effort call.
	 * 
	 * 
	 * @return State integer, per the CallStates enum
	 * 
	 */

	@Override
	public Integer call() {
		long perfStartTime = System.currentTimeMillis();
		// Cleared before the lookup starts, so only activity during this run can set it again.
		cacheLife.refresh = false; // assume nothing needing a change to the
									// group cached

		// use fixed thread pool
		ExecutorService TPS = Executors.newFixedThreadPool(systemList.size());

		List<Callable<Integer>> threads = new ArrayList<Callable<Integer>>();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine(" Creating Theads: "+hashCode());
		}

		for (FederatedSystemDataObject system : systemList) {
			threads.add(new GroupLookupThread(username, userKey, locale, headers, cookies,
					system, client, userGroupFilterCacheEnabled, hashCode()));
		}

		status = CallStates.RUNNING; // after all of the threads are started
										// this object is running them.
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("**** GLAC waiting for threads ****");
		}

		try {
			// invokeAll waits at most the timeout for the lookups, cancelling any still
			// running when it passes.
			List<Future<Integer>> results = TPS.invokeAll(threads, this.timeout, TimeUnit.SECONDS); // should
																	// start
			// all of the
			// threads and
			// return when
			// they
			// complete or time out
			TPS.shutdown();
			if (TPS.awaitTermination(this.timeout, TimeUnit.SECONDS)) {
				status = CallStates.COMPLETED;
				// The retrieve time is recorded only when the pool ends within the timeout.
				cacheLife.retrieveTime = System.currentTimeMillis();
			} else {
				logger.warning("group lookup timedout");
				TPS.shutdownNow();
				if (!TPS.awaitTermination(5, TimeUnit.SECONDS)) {
					logger.warning("group lookup did not terminate propertly");
				}
			}
			for (Future<Integer> result : results) {
				// Any result worse than SKIPPED overrides COMPLETED; with several failures the
				// last system's state wins.
				if (result.get() > CallStates.SKIPPED.getValue()) {
					status = CallStates.getByValue(result.get());
				}
			}
		} catch (Exception e) {
			// Any exception, including an interrupt or a failed future, marks the whole lookup
			// FAILED.
			status = CallStates.FAILED;
			FFDCFilter.processException(e, CLASS_NAME, "1002", this, new Object[] { e.getClass().getName(), e });
			logger.severe(" wait has problem:"+e.toString());
			TPS.shutdownNow();
		}

		if (logger.isLoggable(Level.FINE)) {
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("**** Status of threads ****");			
			}
			// The cast holds because only GroupLookupThread objects are added to this list.
			for (GroupLookupThread lookup : (List<GroupLookupThread>) (List) threads) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine(lookup.state + " took:" + lookup.took);
				}
			}
			long perfEndTime = System.currentTimeMillis();
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("**** total time " + (perfEndTime - perfStartTime)
					+ "****");
			}
		}

			return status.getValue();
	}

}
