package com.alvilin.data.wsdl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.namespace.QName;

/**
 * A service of a WSDL with its SOAP ports.
 */
public class TWServiceData implements Serializable {

	private static final long serialVersionUID = 1L;

	private QName name;
	private String documentation;
	private List<TWPortData> ports = new ArrayList<TWPortData>();

	public TWServiceData(QName name) {
		this.name = name;
	}

	public QName getName() {
		return name;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public List<TWPortData> getPorts() {
		return ports;
	}

	/** The port of that local name, or null. */
	public TWPortData getPortByName(QName name) {
		for (TWPortData port : ports) {
			if (port.getName().getLocalPart().equals(name.getLocalPart())) {
				return port;
			}
		}
		return null;
	}

	public void addPort(TWPortData port) {
		ports.add(port);
	}

}
