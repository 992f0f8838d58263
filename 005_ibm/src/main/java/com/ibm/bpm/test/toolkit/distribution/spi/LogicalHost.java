/*
 * Holds a named host definition read from XML: a required name attribute, plus lists of
 * environment variables and host attributes, each nested under its own wrapper element.
 */
package com.ibm.bpm.test.toolkit.distribution.spi;

import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentVariable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines a 'logical' host: a name, its environment variables and its attributes.
 */
@XmlSeeAlso({ EnvironmentVariable.class })
@XmlType(name = "host")
public class LogicalHost {

	private String name;

	// Both lists start empty, so a host built in code has non-null lists.
	private List<EnvironmentVariable> environment = new ArrayList<EnvironmentVariable>();

	private List<HostAttribute> attributes = new ArrayList<HostAttribute>();

	@XmlAttribute(name = "name", required = true)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElementWrapper(name = "attributes")
	@XmlElement(name = "attribute")
	public List<HostAttribute> getAttributes() {
		return attributes;
	}

	// Exposed as variables although the field is environment; each entry is read and written as a
	// variable element inside an environment element.
	@XmlElementWrapper(name = "environment")
	@XmlElement(name = "variable", type = EnvironmentVariable.class)
	public List<EnvironmentVariable> getVariables() {
		return environment;
	}

	@Override
	public String toString() {
		return "Environment: " + environment + " Attributes: " + attributes;
	}

}
