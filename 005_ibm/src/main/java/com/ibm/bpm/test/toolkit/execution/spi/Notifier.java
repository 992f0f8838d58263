package com.ibm.bpm.test.toolkit.execution.spi;

public interface Notifier {

	/**
	 * Listeners receive the lifecycle events below.
	 */
	void addListener(TestListener testListener);

	/**
	 * Wrapper for test lifecycle events
	 */
	void testRunStarted(Suite testSuite);

	/**
	 * Wrapper for test lifecycle events
	 */
	void testRunFinished();

	/**
	 * Wrapper for test lifecycle events
	 */
	void testFailed(TestFailure failure);

	/**
	 * Wrapper for test lifecycle events
	 */
	void testIgnored(Test test);

	/**
	 * Wrapper for test lifecycle events
	 */
	void testFinished(Test test);

	/**
	 * Wrapper for test lifecycle events
	 */
	void testStarted(Test test);

}
