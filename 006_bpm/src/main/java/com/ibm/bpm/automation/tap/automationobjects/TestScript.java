/*
 * Describes one test script: its name, predefined flag, order index, weight, the scripts it
 * depends on and the parameters it needs. It converts to and from a TWObject by reading and
 * writing the same property names, with dependencies and parameters carried as TWLists of nested
 * objects.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import com.github.jmkgreen.morphia.annotations.Reference;

import java.util.ArrayList;
import java.util.Arrays;

import alrano.TWList;
import alrano.TWObject;

public class TestScript extends AutomationObj {
	private static final long serialVersionUID = -4488663131081706018L;
	private String name;

	@Override
	public String toString() {
		// Arrays.toString calls each dependency's own toString, so the text includes the whole
		// dependency chain.
		return "TestScript [name=" + name + ", predefined=" + predefined + ", index=" + index
				+ ", dependsTestScripts=" + Arrays.toString(dependsTestScripts) + ", requiredParams="
				+ Arrays.toString(requiredParams) + ", weight=" + weight + ", id="
				+ (this.getOid() == null ? "" : this.getOid().toString()) + "]";
	}

	private boolean predefined = false;
	private int index = 0;
	/**
	 * Dependencies point at other TestScript documents through Morphia references rather than
	 * embedded copies.
	 */
	@Reference
	private TestScript[] dependsTestScripts = null;
	private TestScriptParams[] requiredParams = null;
	private int weight = 0;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TestScript[] getDependsTestScripts() {
		return dependsTestScripts;
	}

	public void setDependsTestScripts(TestScript[] dependsTestScripts) {
		this.dependsTestScripts = dependsTestScripts;
	}

	public void addDependsTestScripts(TestScript dependsTestScript) {
		// Null is treated as an empty list and the array is rebuilt one longer, so it is never
		// null afterwards.
		ArrayList<TestScript> l = new ArrayList<TestScript>();
		if (this.dependsTestScripts != null) {
			for (TestScript testScript : this.dependsTestScripts) {
				l.add(testScript);
			}
		}
		l.add(dependsTestScript);
		this.dependsTestScripts = l.toArray(new TestScript[0]);
	}

	public TestScriptParams[] getRequiredParams() {
		return requiredParams;
	}

	public void setRequiredParams(TestScriptParams[] requiredParams) {
		this.requiredParams = requiredParams;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void addRequiredParams(TestScriptParams tsp) {
		// Same copy-and-extend pattern as addDependsTestScripts.
		ArrayList<TestScriptParams> l = new ArrayList<TestScriptParams>();
		if (this.requiredParams != null) {
			for (TestScriptParams tsp1 : this.requiredParams) {
				l.add(tsp1);
			}
		}
		l.add(tsp);
		this.requiredParams = l.toArray(new TestScriptParams[0]);
	}

	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		if (twObject == null)
			return;
		this.name = (String) getPropertyValue(twObject, "name");
		// weight, predefined and index are unboxed from Integer and Boolean, so each must be
		// present with that type; a missing value throws NullPointerException and another type
		// ClassCastException.
		this.weight = (Integer) getPropertyValue(twObject, "weight");
		this.predefined = (Boolean) getPropertyValue(twObject, "predefined");
		this.index = (Integer) getPropertyValue(twObject, "index");
		// Both arrays are replaced only when present, so an absent list keeps the current value,
		// which may be null.
		if (getPropertyValue(twObject, "dependsTestScripts") != null)
			this.dependsTestScripts = convertComplexTWListToList(
					(TWList) getPropertyValue(twObject, "dependsTestScripts"), TestScript.class)
							.toArray(new TestScript[0]);
		if (getPropertyValue(twObject, "requiredParams") != null)
			this.requiredParams = convertComplexTWListToList((TWList) getPropertyValue(twObject, "requiredParams"),
					TestScriptParams.class).toArray(new TestScriptParams[0]);
	}

	@Override
	public TWObject toTWObject() {
		try {
			TWObject twObject = super.toTWObject();
			setPropertyValue(twObject, "name", this.name);
			// The primitives are boxed here, matching the Integer and Boolean casts that
			// fromTWObject expects.
			setPropertyValue(twObject, "weight", this.weight);
			setPropertyValue(twObject, "predefined", this.predefined);
			setPropertyValue(twObject, "index", this.index);
			setPropertyValue(twObject, "dependsTestScripts",
					convertComplexArrayToTWList(dependsTestScripts, TestScript.class));
			setPropertyValue(twObject, "requiredParams",
					convertComplexArrayToTWList(requiredParams, TestScriptParams.class));
			return twObject;
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());
			return null;
		}
	}

	public boolean isPredefined() {
		return predefined;
	}

	public void setPredefined(boolean predefined) {
		this.predefined = predefined;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
