package com.ibm.bpm.test.toolkit.runtime.distributed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An environment variable that a host of an environment must provide.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EnvironmentVariable {

	@XmlAttribute(name = "name", required = true)
	private String name;

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
