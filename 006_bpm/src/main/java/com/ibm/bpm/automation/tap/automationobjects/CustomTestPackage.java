package com.ibm.bpm.automation.tap.automationobjects;

/**
 * Adds a custom starter class name to the inherited package data.
 */
public class CustomTestPackage extends AbstractTestPackage {

	// class name of the custom starter
	private String starterClass = null;

}
