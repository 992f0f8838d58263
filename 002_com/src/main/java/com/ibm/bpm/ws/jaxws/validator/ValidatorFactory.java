package com.ibm.bpm.ws.jaxws.validator;

/**
 * A new validator for each call, as a validator holds the invocation context of its last call.
 */
public class ValidatorFactory {

	public static IValidator getValidator() {
		return new ValidatorImpl();
	}
}
