package com.alvilin.data.wsdl;

import java.io.Serializable;
import javax.xml.namespace.QName;

/**
 * A property (element or attribute) of a type.
 */
public class TWTypePropertyData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private QName xmlName;
	private QName xsdType;
	private boolean simpleType;
	private boolean nillable;
	private boolean array;
	private boolean attribute;
	private String parentModelGroupCompositor;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public QName getXmlName() {
		return xmlName;
	}

	public void setXmlName(QName xmlName) {
		this.xmlName = xmlName;
	}

	public QName getXsdType() {
		return xsdType;
	}

	public void setXsdType(QName xsdType) {
		this.xsdType = xsdType;
	}

	public boolean isSimpleType() {
		return simpleType;
	}

	public void setSimpleType(boolean simpleType) {
		this.simpleType = simpleType;
	}

	public boolean isNillable() {
		return nillable;
	}

	public void setNillable(boolean nillable) {
		this.nillable = nillable;
	}

	public boolean isArray() {
		return array;
	}

	public void setArray(boolean array) {
		this.array = array;
	}

	public boolean isAttribute() {
		return attribute;
	}

	public void setAttribute(boolean attribute) {
		this.attribute = attribute;
	}

	public String getParentModelGroupCompositor() {
		return parentModelGroupCompositor;
	}

	public void setParentModelGroupCompositor(String parentModelGroupCompositor) {
		this.parentModelGroupCompositor = parentModelGroupCompositor;
	}


}
