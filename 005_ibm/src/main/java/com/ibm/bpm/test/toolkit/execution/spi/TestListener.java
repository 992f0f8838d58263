/*
 * Callbacks for test lifecycle events, all empty so subclasses override only those they need;
 * testIgnored alone declares no exception.
 */
package com.ibm.bpm.test.toolkit.execution.spi;

public class TestListener {

	public void testFinished(Test test) throws Exception {
	}

	public void testStarted(Test test) throws Exception {
	}

	public void testFailure(TestFailure failure) throws Exception {
	}

	public void testRunFinished() throws Exception {
	}

	public void testRunStarted(Suite testSuite) throws Exception {
	}

	public void testIgnored(Test test) {
	}

}
