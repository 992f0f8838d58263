package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** A link of the diagram from one node to another, with its properties. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Link")
public class TLink extends TJViewNode {

	@XmlAttribute
	protected String from;

	@XmlAttribute
	protected String to;

	@XmlAttribute
	protected boolean islink;

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setIslink(boolean islink) {
		this.islink = islink;
	}
}
