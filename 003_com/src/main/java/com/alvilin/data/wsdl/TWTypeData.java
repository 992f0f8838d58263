package com.alvilin.data.wsdl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.namespace.QName;

/**
 * An XML schema type as the operations use it: its base types, array item or properties.
 */
public class TWTypeData implements Serializable {

	private static final long serialVersionUID = 1L;

	private QName name;
	private QName elementName;
	private boolean local;
	private boolean simpleType;
	private QName baseType;
	private QName rootBaseType;
	private String xscRef;
	private boolean array;
	private QName arrayType;
	private QName arrayItemQName;
	private boolean arrayItemWildcard;
	private List<TWTypePropertyData> properties = new ArrayList<TWTypePropertyData>();

	public QName getName() {
		return name;
	}

	public void setName(QName name) {
		this.name = name;
	}

	public QName getElementName() {
		return elementName;
	}

	public void setElementName(QName elementName) {
		this.elementName = elementName;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public boolean isSimpleType() {
		return simpleType;
	}

	public void setSimpleType(boolean simpleType) {
		this.simpleType = simpleType;
	}

	public QName getBaseType() {
		return baseType;
	}

	public void setBaseType(QName baseType) {
		this.baseType = baseType;
	}

	public QName getRootBaseType() {
		return rootBaseType;
	}

	public void setRootBaseType(QName rootBaseType) {
		this.rootBaseType = rootBaseType;
	}

	public String getXSCRef() {
		return xscRef;
	}

	public void setXSCRef(String xscRef) {
		this.xscRef = xscRef;
	}

	public boolean isArray() {
		return array;
	}

	public void setArray(boolean array) {
		this.array = array;
	}

	public QName getArrayType() {
		return arrayType;
	}

	public void setArrayType(QName arrayType) {
		this.arrayType = arrayType;
	}

	public QName getArrayItemQName() {
		return arrayItemQName;
	}

	public void setArrayItemQName(QName arrayItemQName) {
		this.arrayItemQName = arrayItemQName;
	}

	public boolean isArrayItemWildcard() {
		return arrayItemWildcard;
	}

	public void setArrayItemWildcard(boolean arrayItemWildcard) {
		this.arrayItemWildcard = arrayItemWildcard;
	}

	public List<TWTypePropertyData> getProperties() {
		return properties;
	}

	public void addProperty(TWTypePropertyData property) {
		properties.add(property);
	}

	/** The property of that name, or null. */
	public TWTypePropertyData getPropertyByName(String name) {
		for (TWTypePropertyData p : properties) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

}
