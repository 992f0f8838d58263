package com.ibm.bpm.federated.security.spi;

/**
 * The type of error.
*/
public enum ERRORTYPE
{
    /**
     * OK is the value for a successful response, HTTP 200, so holding an instance does not by
     * itself mean a failure.
     */
    OK,
    ERR_UNKNOWNHOST,
    ERR_SSLHANDSHAKE,
    ERR_CONNECT,
    ERR_NOTAUTH,
    ERR_UNKNOWN
}
