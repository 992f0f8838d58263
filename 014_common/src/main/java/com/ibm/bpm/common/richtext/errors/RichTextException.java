/*
 * Checked exception that carries only a message; the ILinkTypeConsumer interface declares it on
 * each of its methods.
 */
package com.ibm.bpm.common.richtext.errors;

/**
 * RichText exception class
 */

public class RichTextException extends Exception
{

	public static final String copyright = "Licensed Material - Property of Acme  " +
                                          "Restricted Materials of Acme  5725-C94, 5725-C95, 5725-C96  " + 
                                          "(C) Copyright Acme 2011, 2012. All Rights Reserved.  " +
                                          "US Government Users Restricted Rights - Use, duplication or " +
                                          " disclosure restricted by GSA ADP Schedule Contract with Acme.".intern();	
	
	/**
	 * Fixed serial version, so serialized instances stay compatible for as long as this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -5029538182564246158L;

	public RichTextException(String message)
	{
		super(message);
	}
}
