package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.query.rest.impl.FederatedException;

/**
 * Represents an exception that occurred during query validation.
 */
public class QueryValidationException extends FederatedException {
    
    private static final long serialVersionUID = 1L;
    
    public static final String CLASSNAME = QueryValidationException.class.getName();
    
    /**
     * Constructor
     * @param message  the exception message
     * @param args     additional parameters required for filling the message
     */
    public QueryValidationException(final String message, final String... args) {
        // Every validation failure is reported as a bad request of type
        // InvalidQuerySearchFilterException.
        super(message, HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQuerySearchFilterException, args);
    }
}
