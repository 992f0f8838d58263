/*
 * Subclasses get annotated fields injected: the per-test rule fills instance fields and the class
 * rule fills static fields.
 */
package com.ibm.bpm.test.toolkit;

import org.junit.ClassRule;
import org.junit.Rule;

public class AbstractTest {

	@Rule
	public AnnotationProcessorRule processor = new AnnotationProcessorRule();
	
	@ClassRule
	public static AnnotationProcessorRule classProcessor = new AnnotationProcessorRule();
}
