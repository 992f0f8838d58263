package com.alvilin.data.wsdl;

import java.io.Serializable;
import java.util.Map;

/**
 * What a WSDL data build adds: schema component designators (XSC refs) of the types, parameters and properties, and the namespace prefixes to use in them.
 */
public class TWWSDLDataOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean xscRefEnabled;
	private Map<String, String> namespaceContext;

	public boolean isXSCRefEnabled() {
		return xscRefEnabled;
	}

	public void setXSCRefEnabled(boolean xscRefEnabled) {
		this.xscRefEnabled = xscRefEnabled;
	}

	public Map<String, String> getNamespaceContext() {
		return namespaceContext;
	}

	public void setNamespaceContext(Map<String, String> namespaceContext) {
		this.namespaceContext = namespaceContext;
	}


}
