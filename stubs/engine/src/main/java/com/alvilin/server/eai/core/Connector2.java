// Stand-in for the engine's connector contract: the engine configures a connector, hands it the inputs, runs it and reads its outputs.
package com.alvilin.server.eai.core;

import java.util.Map;

public interface Connector2 {
	void setName(String name);

	void setConfiguration(ConnectorConfiguration configuration);

	void setInputParameters(Map inputParameterValues);

	void execute() throws ConnectorException;

	Map getOutputParameters();
}
