package com.ibm.bpm.diagram.jview.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An element of the diagram data model: an id and named properties (x, y, width, label, ...),
 * written as &lt;property name="x"&gt;10&lt;/property&gt;.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JViewNode")
public class TJViewNode {

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Property {
		@XmlAttribute
		protected String name;

		@XmlValue
		protected String value;

		public Property() {
		}

		public Property(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	@XmlAttribute
	protected String id;

	@XmlElement(name = "property")
	protected List<Property> properties = new ArrayList<Property>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** The value of the named property, or null. */
	public String getProperty(String name) {
		for (Property p : properties) {
			if (p.name.equals(name)) {
				return p.value;
			}
		}
		return null;
	}

	/** Sets the named property, replacing its value if it has one. */
	public void setProperty(String name, String value) {
		for (Property p : properties) {
			if (p.name.equals(name)) {
				p.value = value;
				return;
			}
		}
		properties.add(new Property(name, value));
	}
}
