package com.ibm.bpm.test.toolkit.distribution.spi;

import com.ibm.bpm.test.toolkit.runtime.distributed.ActivityInstance;

import java.io.IOException;
import java.io.Serializable;

/**
 * A connection represents a local to local (standalone), local to remote (standalone) or local to
 * cloud (managed) connection.
 * 
 */
public interface Connection {

	/**
	 * Test the connection. Return true if successful.
	 */
	boolean ping() throws IOException;

	/**
	 * Submit an activity to the connection. Will return an identifier for this activity instance,
	 * once submitted.
	 */
	Serializable submit(ActivityInstance activity) throws IOException;

	/**
	 * Releases the connection; no further submits are expected afterwards.
	 */
	void shutdown() throws IOException;

	/**
	 * Cancel the supplied activity instance identifier.
	 */
	void cancel(Serializable activityInstanceId) throws IOException;

}
