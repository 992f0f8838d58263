/*
 * Stub TWObject that stores nothing: its getters return null, removeProperty and the map setter do
 * nothing, and setting a single property only prints it.
 */
package com.ibm.bpm.automation.tap.serivce;

import com.alvilin.core.AlraNoException;

import java.util.Map;
import java.util.Set;

import alrano.TWObject;

public class TestTWOBJ implements TWObject {

	public Set<String> getPropertyNames() {
		return null;
	}

	@Override
	public Object getPropertyValue(String name) {
		return null;
	}

	@Override
	public String getTWClassName() throws AlraNoException {
		return null;
	}

	public void removeProperty(String name) {
		
	}

	public void setPropertyValue(Map<String, Object> properties) {
		
	}

	/**
	 * The value is printed and then dropped, so a later getPropertyValue still returns null.
	 */
	@Override
	public void setPropertyValue(String name, Object value) {
		System.out.println("setting "+name+"="+value);
	}

}
