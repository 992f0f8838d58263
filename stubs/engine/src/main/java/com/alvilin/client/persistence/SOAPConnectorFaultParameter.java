// Stand-in for the engine's fault parameter of a web service integration: a fault element and the type of the error data.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.server.eai.core.ConnectorParameter;

public class SOAPConnectorFaultParameter extends ConnectorParameter {
	private static final long serialVersionUID = 1L;

	public SOAPConnectorFaultParameter(String name, Reference<POType.TWClass> classRef) {
		super(name, classRef, false);
	}
}
