package com.alvilin.data.wsdl;

import java.io.Serializable;
import javax.xml.namespace.QName;

/**
 * A parameter of an operation: its name and XML schema type.
 */
public class TWOperationParameterData implements Serializable {

	private static final long serialVersionUID = 1L;

	private QName name;
	private QName type;
	private boolean array;
	private boolean attribute;
	private boolean header;
	private String xscRef;
	private TWTypePropertyData typePropertyMetaData;

	public TWOperationParameterData(QName name, QName type) {
		this.name = name;
		this.type = type;
	}

	public QName getName() {
		return name;
	}

	public QName getType() {
		return type;
	}

	public void setType(QName type) {
		this.type = type;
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

	public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}

	public String getXSCRef() {
		return xscRef;
	}

	public void setXSCRef(String xscRef) {
		this.xscRef = xscRef;
	}

	public TWTypePropertyData getTypePropertyMetaData() {
		return typePropertyMetaData;
	}

	public void setTypePropertyMetaData(TWTypePropertyData typePropertyMetaData) {
		this.typePropertyMetaData = typePropertyMetaData;
	}


}
