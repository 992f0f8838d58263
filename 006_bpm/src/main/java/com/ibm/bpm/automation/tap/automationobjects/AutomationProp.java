package com.ibm.bpm.automation.tap.automationobjects;

import alrano.TWObject;

/**
 * One user-defined property: a name and its value.
 */
public class AutomationProp extends AutomationObj {
	private static final long serialVersionUID = 1L;

	private String name = null;
	private String value = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		name = (String) getPropertyValue(twObject, "name");
		value = (String) getPropertyValue(twObject, "value");
	}

	@Override
	public TWObject toTWObject() {
		TWObject twObject = super.toTWObject();
		setPropertyValue(twObject, "name", name);
		setPropertyValue(twObject, "value", value);
		return twObject;
	}
}
