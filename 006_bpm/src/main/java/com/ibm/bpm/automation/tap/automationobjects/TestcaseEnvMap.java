/*
 * Pairs one test case with the environments it should run on, plus a run index, and converts the
 * pairing to and from a TWObject. The test case is nested as a full TWObject of its own, while
 * environments travel as a TWList.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import com.github.jmkgreen.morphia.annotations.Reference;

import java.util.Arrays;

import alrano.TWList;
import alrano.TWObject;

public class TestcaseEnvMap extends AutomationObj {

	private int runIndex = 0;

	private static final long serialVersionUID = 2879019808439228633L;

	public TestCase getTestCase() {
		return testCase;
	}

	@Override
	public String toString() {
		return "TestcaseEnvMap [runIndex=" + runIndex + ", testCase=" + testCase + ", environments="
				+ Arrays.toString(environments) + "]";
	}

	public void setTestCase(TestCase testCase) {
		this.testCase = testCase;
	}

	public int getRunIndex() {
		return runIndex;
	}

	public void setRunIndex(int runIndex) {
		this.runIndex = runIndex;
	}

	public Environment[] getEnvironments() {
		return environments;
	}

	public void setEnvironments(Environment[] environments) {
		this.environments = environments;
	}

	/**
	 * Both the test case and the environments are stored as Morphia references, not embedded
	 * documents.
	 */
	@Reference
	private TestCase testCase = null;
	@Reference
	private Environment[] environments = null;

	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		if (twObject == null)
			return;
		// Unboxed directly, so a missing runIndex throws NullPointerException.
		this.runIndex = (Integer) getPropertyValue(twObject, "runIndex");
		if (getPropertyValue(twObject, "testCase") != null) {
			// A fresh TestCase replaces any existing one and is filled by its own fromTWObject.
			testCase = new TestCase();
			testCase.fromTWObject((TWObject) twObject.getPropertyValue("testCase"));
		}
		if (getPropertyValue(twObject, "environments") != null)
			this.environments = convertComplexTWListToList(
					(TWList) getPropertyValue(twObject, "environments"), Environment.class)
							.toArray(new Environment[0]);
	}

	@Override
	public TWObject toTWObject() {
		try {
			TWObject twObject = super.toTWObject();
			setPropertyValue(twObject, "runIndex", this.runIndex);
			setPropertyValue(twObject, "testCase",
					testCase == null ? null : testCase.toTWObject());
			setPropertyValue(twObject, "environments",
					convertComplexArrayToTWList(environments, Environment.class));
			return twObject;
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());
			return null;
		}
	}
}
