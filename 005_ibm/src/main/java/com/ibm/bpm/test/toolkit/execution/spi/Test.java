package com.ibm.bpm.test.toolkit.execution.spi;

import java.io.Serializable;
import java.util.Collection;

/**
 * A serializable description of a test. This could be a suite or it could be a single test.
 * 
 */
public interface Test extends Serializable {

	/**
	 * Execute this test, suite or subset of a suite.
	 */
	void execute(Notifier notifier) throws Throwable;

	/**
	 * Return the asset archive of this test.
	 */
	AssetArchive getAssetArchive();

	/**
	 * Return the name of this test, as you might refer to it from a test.
	 */
	String getName();

	/**
	 * Returns the parent {@link Suite}, if any
	 */
	Suite getParent();

	/**
	 * Suites answer true here and false to isTest.
	 */
	boolean isSuite();

	boolean isTest();

	/**
	 * Set the parent suite of this test. Meant to only be called from the framework.
	 */
	void setParent(Suite parent);

	/**
	 * Return true if this test can be executed directly.
	 */
	boolean isExecutable();

	/**
	 * Return an annotation if it exists or null if it does not.
	 */
	<T> T getAnnotation(Class<T> type);

	/**
	 * Return all test annotations associated with this test. For a single annotation type, simply
	 * invoke the {@link #getAnnotation(Class)}
	 */
	Collection<TestAnnotation> getTestAnnotations();

	/**
	 * Ignore this test / suite.
	 */
	void ignore();

	/**
	 * Return true if this test / suite is not to be run.
	 */
	boolean isIgnored();

}
