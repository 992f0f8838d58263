/*
 * Describes one script parameter, its name, type and default value, and maps it to and from a
 * TWObject using the property names paramType, name and defaultValue.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import alrano.TWObject;

public class TestScriptParams extends AutomationObj {
	private static final long serialVersionUID = 8919652907498588524L;

	@Override
	public String toString() {
		return "TestScriptParams [name=" + name + ", paramType=" + paramType + ", defaultValue=" + defaultValue + "]";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ParamType getParamType() {
		return paramType;
	}

	public void setParamType(ParamType paramType) {
		this.paramType = paramType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	private String name = null;
	/**
	 * Parameters are String-typed unless set otherwise.
	 */
	private ParamType paramType = ParamType.String;
	private String defaultValue = null;

	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		if (twObject == null)
			return;
		// ParamType.valueOf needs an exact constant name; any other or missing value throws before
		// name and defaultValue are read.
		this.paramType = ParamType.valueOf((String) twObject.getPropertyValue("paramType"));
		this.name = (String) getPropertyValue(twObject, "name");
		this.defaultValue = (String) getPropertyValue(twObject, "defaultValue");
	}

	@Override
	public TWObject toTWObject() {
		try {
			TWObject twObject = super.toTWObject();
			// The type is stored as its toString text, which fromTWObject parses back with
			// ParamType.valueOf; any failure makes the method return null.
			setPropertyValue(twObject, "paramType", this.paramType.toString());
			setPropertyValue(twObject, "name", this.name);
			setPropertyValue(twObject, "defaultValue", this.defaultValue);
			return twObject;
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());
			return null;
		}
	}
}
