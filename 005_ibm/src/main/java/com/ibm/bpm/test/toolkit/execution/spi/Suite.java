package com.ibm.bpm.test.toolkit.execution.spi;

import java.io.PrintStream;
import java.util.Collection;

public interface Suite extends Test {

	Collection<Test> children();

	int testCount();

	/**
	 * Implementations set the child's parent to this suite.
	 */
	void addChild(Test testOrSuite);

	void display(PrintStream out);

	/**
	 * Return all the executable tests reachable from this suite.
	 * 
	 */
	Collection<Test> getAllExecutableTests();

}
