package com.ibm.bpm.test.toolkit.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tag unit or integration tests with a category. The category can be passed through the tests test
 * configuration file and will only run tests that match the tag.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Tags {

	/**
	 * The single category a test is tagged with, matched against the configured tag.
	 */
	public String value();

}
