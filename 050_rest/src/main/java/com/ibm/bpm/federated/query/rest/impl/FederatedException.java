package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.query.rest.resources.Message;

import java.util.Locale;

/**
 * This is the base class for all federated exceptions
 * 
 * 
 */public class FederatedException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	
	//the message key in the messages properties file
	private final String errorNumber;

	//the variable part of the message
	private final String[] errorMessageParameters;

	//status is the rest code returned from the exception
	private final HttpStatusCode status;

	//Type of exception
	private final Type exceptionType;

	/**
	 * Gets the error number
	 * 
	 * @return string error number
	 */
	public String getErrorNumber() {
		return this.errorNumber;
	}

	@Override
	public String getMessage() {
		// Uses the server default locale, so client-facing text should come from getErrorMessage
		// with the request locale instead.
		return getErrorMessage(Locale.getDefault());
	}

	/**
	 * Gets the localized error message
	 * 
	 * @return string error message
	 */
	public String getErrorMessage(Locale locale) {
		return Message.getMessage(errorNumber, locale, errorMessageParameters);

	}

	/*default value for the parameters is null */
	public String[] getErrorMessageParameters() {
		return errorMessageParameters;
	}

	/* return the http status code of a type of call, if status is null return 500*/
	public int getStatus() {
		// A null status can only come from the first constructor; it is reported as 500.
		return status != null ? status.getValue() : HttpStatusCode.STATUS_INTERNAL_ERROR.getValue();
	}

	/*Return the type of exception thrown, if exceptionType is null return the unexpectedFailureException*/
	public String getExceptionType() {
		// A null type from the first constructor is reported as UnexpectedFailureException.
		return exceptionType != null ? exceptionType.getName(): Type.UnexpectedFailureException.getName();
	}

	/**
	 * Return the details to help programmers understand the actual call that
	 * was made that failed.
	 * 
	 * @return Returns the programmers message
	 */
	public String getProgrammersDetails() {
		// Builds one line of every stack frame joined by " at ", for example " Exception in
		// A.b(A.java:1) at C.d(C.java:2) at ".
		StringBuilder programmersmessage = new StringBuilder();
		programmersmessage.append(" Exception in ");
		StackTraceElement[] steArry = getStackTrace();
		for (StackTraceElement ste : steArry) {
			programmersmessage.append(ste.toString()).append(" at ");
		}
		return programmersmessage.toString();

	}

	/**
	 * Constructs a federated exception with a message and a number of parameters to be applied to the message
	 *
	 * @param errorNumber - the number of the error message
	 * @param status	- http status code to be returned
	 * @param type - type of exception, should be from the list above in the type enumeration
	 * @param errorMessageParameters - list of string arguments that are used to insert data into the message
	 */
	public FederatedException(String errorNumber, HttpStatusCode status, Type type, String... errorMessageParameters) {
		this.errorNumber = errorNumber;
		this.status = status;
		this.exceptionType = type;

		// The varargs array is stored as given, so a caller that keeps the array can still change
		// it.
		this.errorMessageParameters = errorMessageParameters;
	}

	/**
	 * Constructs a federated exception with a message and a number of parameters to be applied to the message
	 * This type of exception will be given exceptiontype unexpectedFailureException and http code 500
	 * @param errorNumber - the number of the error message
	 * @param errorMessageParameters - list of string arguments that are used to insert data into the message
	 */
	public FederatedException(String errorNumber, String... errorMessageParameters) {
		this.errorNumber = errorNumber;
		this.errorMessageParameters = errorMessageParameters;
		this.status =  HttpStatusCode.STATUS_INTERNAL_ERROR;
		this.exceptionType = Type.UnexpectedFailureException;
	}
	/**
	 * Constructs a federated exception with a message
	 * This type of exception will be given exceptiontype unexpectedFailureException and http code 500
	 * @param errorNumber - the number of the error message
	 */
	public FederatedException(String errorNumber) {
		this.errorNumber = errorNumber;
		// With no parameters this is null rather than an empty array, unlike the varargs
		// constructor.
		this.errorMessageParameters = null;
		this.status =  HttpStatusCode.STATUS_INTERNAL_ERROR;
		this.exceptionType = Type.UnexpectedFailureException;
	}

	/**
	 * Exception types
	 *
	 * this is the list of supported exception types that are returned to clients.
	 */
	public static enum Type {
		AdminCannotQueryUsingSearchFilterException("AdminCannotQueryUsingSearchFilterException"),
		ColumnErrorException("ColumnErrorException"),
		ConditionInvalidOperatorException("ConditionInvalidOperatorException"),
		ConditionParseException("ConditionParseException"),
		InvalidParameterException("InvalidParameterException"),
		InvalidQueryResourceException("InvalidQueryResourceException"),
		InvalidQuerySearchFilterException("InvalidQuerySearchFilterException"),
		MandatoryParameterMissingException("MandatoryParameterMissingException"),
		NoSuchUserException("NoSuchUserException"),
		NotAuthorizedActionException("NotAuthorizedActionException"),
		QueryConditionInvalidException("QueryConditionInvalidException"),
		SavedSearchDefinitionInvalidNameException("SavedSearchDefinitionInvalidNameException"),
		SavedSearchDefinitionNotFoundException("SavedSearchDefinitionNotFoundException"),
		SavedSearchNotAuthorizedActionException("SavedSearchNotAuthorizedActionException"),
		SavedSearchNotAuthorizedNotFoundActionException("SavedSearchNotAuthorizedNotFoundActionException"),
		SearchEngineUnexpectedFailureException("SearchEngineUnexpectedFailureException"),
		SelectedAttributesInvalidException("SelectedAttributesInvalidException"),
		SortAttributesInvalidException("SortAttributesInvalidException"),
		TooManyPotentialSearchResultsException("TooManyPotentialSearchResultsException"),
		UnexpectedFailureException("UnexpectedFailureException"),
		UnknownQueryException("UnknownQueryException"),
		UnsupportedParameterValueException("UnsupportedParameterValueException");

		private String name;

		/**
		 * Each name equals the constant name, so getName matches name(); a renamed constant must
		 * keep its string for clients.
		 */
		private Type(String num) {
			name = num;
		}

		public String getName() {
			return name;
		}

	}
}
