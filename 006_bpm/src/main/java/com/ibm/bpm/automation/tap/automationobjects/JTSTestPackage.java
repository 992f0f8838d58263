/*
 * A test package subtype that adds only a starter command field, with no accessors for it.
 */
package com.ibm.bpm.automation.tap.automationobjects;

public class JTSTestPackage extends AbstractTestPackage {
	private static final long serialVersionUID = 8605772440750529085L;
	private String starterCmd = null;
}
