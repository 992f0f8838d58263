// Stand-in for the application server's profile SPI exception (com.ibm.wsspi.profile.WSProfileException).
package com.ibm.wsspi.profile;

public class WSProfileException extends Exception {

    private static final long serialVersionUID = 1L;

    public WSProfileException(String message, Throwable cause) {
        super(message, cause);
    }
}
