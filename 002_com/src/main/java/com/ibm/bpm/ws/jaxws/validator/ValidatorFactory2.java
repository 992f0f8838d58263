package com.ibm.bpm.ws.jaxws.validator;

/**
 * A new runtime-cache validator for each call, as a validator holds the invocation context of its last call.
 */
public class ValidatorFactory2 {

	public static IValidator2 getValidator() {
		return new ValidatorImpl2();
	}
}
