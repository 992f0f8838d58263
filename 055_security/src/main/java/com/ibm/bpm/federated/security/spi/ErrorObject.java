package com.ibm.bpm.federated.security.spi;

import java.net.HttpURLConnection;

/**
 * An error resulting from an attempt to contact Process Server.
*/
public class ErrorObject {

    private ERRORTYPE err;
    private Throwable e;
    private String errStr;
    public static final String COPYRIGHT = "Copyright Acme Vendor 2014.";

    /**
     * Construct an error
     * @param err the type of error
     * @param e the Throwable that caused the error
    */
    public ErrorObject(ERRORTYPE err,Throwable e)
    {
        this.err = err;
        this.e = e;
    }

    /**
     * Construct an error
     * @param errStr a message describing the error
     * @param e the Throwable that caused the error
    */
    public ErrorObject(String errStr, Throwable e)
    {
    	this.errStr = errStr;
        this.e = e;
    }

    /**
     * Construct an error from an HTTP response
     * @param errStr a message describing the error
     * @param statusCode the HTTP status code
    */
    public ErrorObject(String errStr, int statusCode)
    {
    	// Codes 900 and 901 are not HTTP statuses; they carry unknown-host and handshake failures
    	// through this constructor. Any unlisted code, such as 302 or 400, becomes ERR_UNKNOWN.
    	switch (statusCode)
    	{
    		case HttpURLConnection.HTTP_OK : err = ERRORTYPE.OK;
    		           break;
    		case 900 : err = ERRORTYPE.ERR_UNKNOWNHOST;
    		           break;
     		case 901 : err = ERRORTYPE.ERR_SSLHANDSHAKE;
    		           break;
    		// 404, 408, 500 and 503 all count as connection problems, while 401, 403 and 405 count
    		// as authorization problems.
    		case HttpURLConnection.HTTP_NOT_FOUND : err = ERRORTYPE.ERR_CONNECT;
    		           break;
    		case HttpURLConnection.HTTP_CLIENT_TIMEOUT : err = ERRORTYPE.ERR_CONNECT;
    			       break;
    		case HttpURLConnection.HTTP_BAD_METHOD : err = ERRORTYPE.ERR_NOTAUTH;
    		           break;
    		case HttpURLConnection.HTTP_FORBIDDEN : err = ERRORTYPE.ERR_NOTAUTH;
    		           break;
    		case HttpURLConnection.HTTP_UNAUTHORIZED : err = ERRORTYPE.ERR_NOTAUTH;
    			       break;
    		case HttpURLConnection.HTTP_INTERNAL_ERROR : err = ERRORTYPE.ERR_CONNECT;
    			       break;
    		case HttpURLConnection.HTTP_UNAVAILABLE : err = ERRORTYPE.ERR_CONNECT;
    			       break;
            default: err = ERRORTYPE.ERR_UNKNOWN;
    	}
    	this.errStr = errStr;
        this.e = null;
    }

    /**
     * Returns the type of error
     * @return the error type
    */
    public ERRORTYPE getErr()
    {
        // Objects built from a message and a Throwable never set err, so a null type is reported
        // as ERR_UNKNOWN rather than returned as null.
        if(err != null)
        {
        	return err;
        }
        else
        {
        	return ERRORTYPE.ERR_UNKNOWN;
        }
    }

    /**
     * Returns the Throwable that caused the error
     * @return the Throwable that caused the error
    */
    public Throwable getException()
    {
        // This is null when the object was built from a status code.
        return (this.e);
    }

    /**
     * Returns the message describing this error
     * @return the message describing this error
    */
    public String getErrStr()
    {
        // This is null when the object was built from an error type and a Throwable.
        return (this.errStr);
    }
}
