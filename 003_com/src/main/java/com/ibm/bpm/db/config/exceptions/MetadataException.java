package com.ibm.bpm.db.config.exceptions;

/**
 * The database design or a component's database specification cannot be read.
 */
public class MetadataException extends Exception {

    private static final long serialVersionUID = 1L;

    public MetadataException(String message, Throwable cause) {
        super(message, cause);
    }
}
