// Stand-in for the engine's persisted configuration of a connector.
package com.alvilin.server.eai.core;

import org.jdom.Element;

public interface ConnectorConfiguration {
	/** The configuration as it is stored. */
	Element toXML();
}
