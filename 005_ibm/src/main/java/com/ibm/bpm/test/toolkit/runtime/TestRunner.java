/*
 * JUnit runner that adds no behaviour to BlockJUnit4ClassRunner; its constructor hands the class
 * to the superclass, which raises InitializationError if the class fails JUnit's checks.
 */
package com.ibm.bpm.test.toolkit.runtime;

import java.util.logging.Logger;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

public class TestRunner extends BlockJUnit4ClassRunner {

	private static final Logger logger = Logger.getLogger("test-toolkit");

	public TestRunner(Class<?> klass) throws InitializationError {

		super(klass);
	}

}
