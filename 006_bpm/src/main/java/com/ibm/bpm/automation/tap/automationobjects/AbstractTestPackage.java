package com.ibm.bpm.automation.tap.automationobjects;

/**
 * Base of the test package kinds.
 */
public abstract class AbstractTestPackage extends AutomationObj {
	private static final long serialVersionUID = 1L;
}
