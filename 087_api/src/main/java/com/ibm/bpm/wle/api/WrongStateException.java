/*
 * Reports a wrong-state error through the base exception with a fixed message key and id,
 * expecting three substitution values. The public constructors converge on the two-argument one,
 * and same-package code can supply its own key and id.
 */
package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

public class WrongStateException
extends WleApiException
{
//************************************************************************
//* Class specifics
//************************************************************************
    public static final String COPYRIGHT =
    	"\n\n(C) Copyright Example Corporation 2010, 2011.\n\n";
    
    private static final long serialVersionUID = 1L;

//************************************************************************
// Members
//************************************************************************
    transient private TraceLogger _logger = TraceLogger.newTraceLogger( getClass() );

//************************************************************************
// Constructor.
//************************************************************************
    public
    WrongStateException( Object[] vars )
    {
        this( vars, null );
    }

    public
    WrongStateException( Object[] vars, Throwable cause )
    {
    	// With the id set here, getMessageID needs no lookup. Field initializers, including the
    	// logger, run right after this call, before the count check.
    	super( "Api.WrongState", vars, "CWTBG0014E", cause );

        //
        // Do a sanity check on the number of parameters we were called with.
        //
        if ( vars == null || vars.length != 3 )
        {        
            int count = vars == null ? 0 : vars.length;
            // A wrong count is never rejected; it is only traced, and only when isLogging allows
            // it.
            if ( _logger.isLogging( null ) )
                _logger.trace( TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 3, got: " + count );            
        }
    }
   
    /** 
     * Creates the exception with an explicit message key and id.
     */
    WrongStateException( String key, Object[] vars, String id, Throwable cause )
    {
        // Any key, id and variable count pass straight to the base class.
        super( key, vars, id, cause );
    }
}
