package com.ibm.bpm.test.toolkit.distribution.spi;

import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentVariable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access is NONE, so only the annotated field and getters below are bound to XML.
 */
@XmlType
@XmlAccessorType(XmlAccessType.NONE)
/**
 * An abstract host connector that represents a nickname for any number of machines.
 * 
 */
public abstract class AbstractHostConnector implements Serializable, HostConnector {

	private static final long serialVersionUID = 6377809625653234429L;

	/**
	 * Read from the "refers-to" attribute of the connector element.
	 */
	@XmlAttribute(name = "refers-to")
	private String refersToHost;

	public String getRefersToHost() {
		return refersToHost;
	}

	public void setRefersToHost(String refersToHost) {
		this.refersToHost = refersToHost;
	}

	/**
	 * Connect to one or more machines using this connector.
	 */
	public abstract Future<AbstractConnection> connect();

	/**
	 * Never null; unmarshalling fills this same list through the getter.
	 */
	private List<EnvironmentVariable> environmentVariables = new ArrayList<EnvironmentVariable>();

	/**
	 * Bound through the getter with no setter, so JAXB adds entries to the returned list.
	 */
	@XmlElementWrapper(name = "environment-variables")
	@XmlElement(name = "variable")
	public List<EnvironmentVariable> getEnvironmentVariables() {
		return environmentVariables;
	}

	/**
	 * Null when the element is absent.
	 */
	private String tags;

	@XmlElement(name = "tags")
	public String getTags() {
		return tags;
	}

	/**
	 * Return true if this host connector matches the supplied collection of attributes. This
	 * implementation always matches.
	 */
	public boolean matchesAttributes(List<HostAttribute> attributes) {
		// Subclasses override this to restrict which attribute sets they serve.
		return true;
	}

	/**
	 * See getTags().
	 */
	public void setTags(String tags) {
		this.tags = tags;
	}

}
