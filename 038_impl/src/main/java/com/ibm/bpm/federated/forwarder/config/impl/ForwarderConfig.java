package com.ibm.bpm.federated.forwarder.config.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ForwarderConfig {
    public static final String COPYRIGHT = "Copyright Northwind Systems 2014.";

	private static final String CLASS_NAME                         = ForwarderConfig.class.getName();
	private static final Logger logger                             = Logger.getLogger(CLASS_NAME); 

	//This map holds a copy of all the properties contained in the
	//component configuration.
	private static final Map<String, Object> properties = new ConcurrentHashMap<String, Object>();

	//Property Names
	private static final String ALLOWEDORIGINS = "allowedOrigins";

	//Lock to use in the waitForActivation method.
	private static final Object WAIT_FOR_ACTIVATION_LOCK = new Object();

	//Indicates the activation status of the component.
	private static volatile boolean activated = false;
	
	public ForwarderConfig() { }
	
	/**
	 * Stores the configuration, marks the component as activated and wakes up waiting threads.
	 * @param newProperties
	 */
	private void activate ( Map<String, Object> newProperties ) {

		logger.entering(CLASS_NAME, "activate", newProperties);

		synchronized(WAIT_FOR_ACTIVATION_LOCK) {
			// Properties are filled before activated is set and waiters are notified, so a woken
			// thread never sees activated true with an empty map.
			modified(newProperties);
			activated = true;
			WAIT_FOR_ACTIVATION_LOCK.notifyAll();
		}

		logger.exiting(CLASS_NAME, "activate");
	}

	/**
	 * Replaces the stored properties with the given ones.
	 * @param newProperties
	 */
	private void modified ( Map<String, Object> newProperties ) {

		logger.entering(CLASS_NAME, "modified", newProperties);

		// Between clear and putAll, readers outside the lock can briefly see an empty map, so
		// getAllowedOrigins may return null during a reconfiguration.
		properties.clear();
		properties.putAll(newProperties);

		logger.exiting(CLASS_NAME, "modified");
	}

	/**
	 * Returns the configured allowed origins, waiting for activation first.
	 * @return the allowed origins, or null if not configured
	 */
	public static String getAllowedOrigins() {
		logger.entering(CLASS_NAME, "getAllowedOrigins");
		waitForActivation();
		// Returns null if the key is absent; a non-String value throws ClassCastException.
		String allowedOrigins = (String)properties.get(ALLOWEDORIGINS);

		logger.exiting(CLASS_NAME, "getAllowedOrigins", allowedOrigins);
		return allowedOrigins;
	}

	/**
	 * Provides a lock which can be used to wait until the activate method has been run if it will occur in the
	 * future. This allows code which is called in components configured from this component to avoid accessing
	 * the configuration before it has been set. Waits at most 10 seconds.
	 */
	private static void waitForActivation() {
		logger.entering(CLASS_NAME, "waitForActivation");
		if (!activated) {
			synchronized(WAIT_FOR_ACTIVATION_LOCK) {
				// Rechecked under the lock because activate may have run between the unlocked
				// check and acquiring the lock; without it the thread would wait for a notifyAll
				// that already happened.
				if (!activated) {
					try {
						if(logger.isLoggable(Level.FINER)){
							logger.logp(Level.FINER, CLASS_NAME,
									"waitForActivation", "Waiting for component to be activated.");
						}
						// Waits once, for at most 10 seconds; a spurious wakeup or the timeout
						// returns with activated still false, and callers then read whatever
						// properties holds, possibly nothing.
						WAIT_FOR_ACTIVATION_LOCK.wait(TimeUnit.SECONDS.toMillis(10));
					}
					catch (InterruptedException e) {
						if(logger.isLoggable(Level.FINER)){
							logger.logp(Level.FINER, CLASS_NAME,
									"waitForActivation","Wait for component to be activated was interrupted.");
						}
					}
				}
			}
		}
		logger.exiting(CLASS_NAME, "waitForActivation");
	}
	

}
