// Stand-in for the engine's SOAP header parameter of a web service integration: the description names the header element, the output header value the variable it goes to.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.server.eai.core.ConnectorParameter;

public class SOAPConnectorHeaderParameter extends ConnectorParameter {
	private static final long serialVersionUID = 1L;
	private String outputHeaderValue;

	public SOAPConnectorHeaderParameter(String description, Reference<POType.TWClass> classRef, String outputHeaderValue) {
		super(null, classRef, false);
		setDescription(description);
		this.outputHeaderValue = outputHeaderValue;
	}

	public String getOutputHeaderValue() {
		return outputHeaderValue;
	}
}
