package com.ibm.bpm.wle.api;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Base exception of the API, carrying either a plain message or a
 * message key with substitution variables and a message id.
 */
public class WleApiException extends Exception
{
//************************************************************************
// Class specific
//************************************************************************    
    public static final String COPYRIGHT =
    	"\n\n(C) Copyright Example Corporation 2010.\n\n";

//************************************************************************
// Constructor
//************************************************************************
    public
    WleApiException( String message )
    {
        this( message, (Throwable)null );
    }

    public
    WleApiException( Throwable cause )
    {
        // A cause-only exception has a null plain message and no key, so the message text comes
        // entirely from ExceptionImpl.
        this( null, cause );
    }

    public
    WleApiException( String message, Throwable cause )
    {
        _message = message;
        _cause = cause;
    }

    public
    WleApiException( String key, Object[] vars, String id )
    {
    	this( key, vars, id, (Throwable)null );
    }
    
    public
    WleApiException( String key, Object[] vars, String id, Throwable cause )
    {
    	// The plain message stays null here, so the text is looked up by key and vars rather than
    	// passed through.
    	_key = key;
    	_vars = vars;
    	_id = id;
    	_cause = cause;
    }
    
    public
    WleApiException(String catalog, String key, Object[] vars, String id, Throwable cause)
    {
    	// A null catalog replaces the default one, since the field initializer has already run.
    	_catalog = catalog;
    	_key = key;
    	_vars = vars;
    	_id = id;
    	_cause = cause;
    }

//************************************************************************
// Methods
//************************************************************************
    public final String
    getMessage()
    {
        // A null locale is passed to ExceptionImpl, which picks the locale when none is given.
        return getMessage( (Locale)null );
    }
    
    /**
     * Form a single, fully-localized string for problem determination.
     */
    public String
    getMessage( Locale locale )
    {
        return ExceptionImpl.getMessage(
        			_catalog,
        			locale,
        			_message,
        			_key,
        			_vars
        			);
    }
    
    /**
     * Return the key of the message, if any, or null.
     * The text of the message is retrieved using the key,
     * and the variable substitution binder.
     */
    public final String
    getMessageKey()
    {
        return _key;
    }
    
    /**
     * Return the id of the message.
     * <p>
     * If an id was specified in the constructor, it will be returned.
     * Otherwise, the id is looked up from the message.
     */
    public final String
    getMessageID()
    {
        // The id is computed from the default-locale message on first call and cached, so later
        // calls return the same id even if the message text would differ.
        if ( _id == null )
            _id = ExceptionImpl.getIDFor( getMessage() );

        return _id;
    }
    
    /**
     * Return the array of objects to use with the message text.
     */
    public final Object[]
    getMessageVariables()
    {
        return _vars;
    }
    
    /**
     * Return the cause of this exception.
     */
    public final Throwable
    getCause()
    {
        // Returns the stored field rather than Throwable's own cause, so initCause has no effect
        // on what is reported here.
        return _cause;
    }

    /**
     * Return the root exception of this exception chain.
     */
    public final Throwable
    getRootCause()
    {
        return ExceptionImpl.getRootCause(this);
    }

    private static final long serialVersionUID = 1L;

    /**
     * Field initializers run before constructor bodies, so every constructor except the catalog
     * one keeps this default catalog.
     */
    protected String _catalog = "com.ibm.bpm.wle.api.rest.resources.wleapirestPIIMessages";
    protected String _message;
    protected String _key;
    protected String _id;
    protected Object[] _vars;
    protected Throwable _cause;

//************************************************************************
// Printing Support
//************************************************************************
	/** 
	 * Print the stack trace of this exception chain.
	 */
	public final void printStackTrace()
    {
		// The writer autoflushes so output reaches System.err without an explicit flush.
		printStackTrace( new PrintWriter( System.err, true ) );
	}

	/**
	 * {@inheritDoc}
	 */
	public final void printStackTrace(PrintStream s)
    {
		printStackTrace( new PrintWriter( s, true ) );
	}

	/**
	 * {@inheritDoc}
	 */
	public final void printStackTrace( PrintWriter s )
    {
		ExceptionImpl.printStackTrace( s, this );
	}

	/**
	 * Internal method to print a stack trace on a subclass.  Avoids having
	 * to provide three render overrides for each subclass.
	 */
	public final void internPrintStackTrace(PrintWriter s)
    {
		// Bypasses the overridden printStackTrace methods, which are final and delegate to
		// ExceptionImpl, so the helper can render one level without recursing back into it.
		super.printStackTrace( s );
	}


}
