package com.ibm.bpm.common.richtext.popup;

/**
 * A stateless singleton function that returns its argument unchanged, used as a grouping key
 * function.
 */
public class IdentityFunction implements UnaryFunction {
	private static final IdentityFunction instance = new IdentityFunction();

	private IdentityFunction() {
		// empty constructor
	}

	public static IdentityFunction getInstance() {
		return instance;
	}

	public Object execute(Object o) {
		return o;
	}

}
