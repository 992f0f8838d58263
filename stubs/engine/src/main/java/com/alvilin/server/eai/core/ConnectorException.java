// Stand-in for the engine's failure of a connector run.
package com.alvilin.server.eai.core;

public class ConnectorException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConnectorException(Throwable cause) {
		super(cause);
	}
}
