package com.ibm.bpm.db.config.exceptions;

/**
 * The database scripts cannot be generated.
 */
public class DBddlException extends Exception {

    private static final long serialVersionUID = 1L;

    public DBddlException(String message, Throwable cause) {
        super(message, cause);
    }
}
