package com.ibm.bpm.config.procsvr;

/**
 * Configuring the process server or the performance data warehouse failed.
 */
public class ConfigLombardiException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigLombardiException(String message, Throwable cause) {
        super(message, cause);
    }
}
