package com.ibm.bpm.pal;

/**
 * A process application lifecycle action failed.
 */
public class PALException extends Exception {

    private static final long serialVersionUID = 1L;

    public PALException(String message) {
        super(message);
    }

    public PALException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
