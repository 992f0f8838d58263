package com.ibm.bpm.test.toolkit.execution.spi;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter operates on a test model and decides which tests are to be executed.
 */
public abstract class Filter {

	/**
	 * Collect the annotations of the given type from the test and all of its parents.
	 */
	protected <T extends TestAnnotation> List<T> getInheritedAnnotations(Test test,
			Class<T> annotationType) {
		List<T> annotations = new ArrayList<T>();
		// Walks from the test up to the root, nearest annotation first.
		while (test != null) {
			T annotation = test.getAnnotation(annotationType);
			if (annotation != null) {
				annotations.add(annotation);
			}
			test = test.getParent();
		}
		return annotations;
	}

	/**
	 * Apply this filter to the model. If the test should execute, nothing is done. It will execute.
	 * If a test should not execute, mark it as ignored. If a suite should be executed, the filter
	 * is applied to its children.
	 */
	public void apply(Test test) {
		// An ignored suite's children are not visited but are ignored through the suite's cascade.
		if (!shouldExecute(test)) {
			test.ignore();
		} else {
			if (test.isSuite()) {
				Suite suite = (Suite) test;
				for (Test child : suite.children()) {
					apply(child);
				}
			}
		}
	}

	/**
	 * Implementations of a filter should override this to allow a test to run or not.
	 */
	public abstract boolean shouldExecute(Test test);

	/**
	 * Used to describe the filter to an end-user, i.e. for a log or a UI.
	 */
	public abstract String describe();

}
