/*
 * JUnit filter that keeps a description only when it, or some description beneath it, carries the
 * @Test annotation, so classes and suites without test methods are removed.
 */
package com.ibm.bpm.test.toolkit.runtime;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.manipulation.Filter;

public class TestClassFilter extends Filter {

	@Override
	public String describe() {
		
		return "Removes any classes which do not have @Test annotated methods. ";
	}

	public boolean hasTestMethods(Description description) {
		
		boolean containsTestMethods = false;
		if(description.getAnnotation(Test.class) == null) {
			
			for(Description child : description.getChildren()) {
				
				if(hasTestMethods(child)) {
					containsTestMethods = true;
					break;
				}
			}

		} else {
			containsTestMethods = true;
		}
		
		return containsTestMethods;
	}
	
	@Override
	public boolean shouldRun(Description description) {
		
		if(hasTestMethods(description)) {
			
			return true;
		}
		
		return false;
	}

	
}
