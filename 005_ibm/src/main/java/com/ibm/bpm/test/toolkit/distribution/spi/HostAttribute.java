package com.ibm.bpm.test.toolkit.distribution.spi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A named attribute of a host, such as its operating system.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class HostAttribute {

	@XmlAttribute(name = "name", required = true)
	private String name;

	@XmlAttribute(name = "value")
	private String value;

	public String getName() {
		return name;
	}
}
