package com.ibm.bpm.test.toolkit.distribution.spi;

import java.util.concurrent.Future;

/**
 * Implemented by connectors that can be resolved to one or more live connections.
 */
public interface HostConnector {

	/**
	 * Connect to one or more machines using this connector.
	 */
	Future<AbstractConnection> connect();

}
