/*
 * Checked exception signalling a duration string in an unexpected format.
 */
package com.ibm.bpm.common.ui.calendar;

public class WrongDurationFormatException extends Exception 
{
	
	private static final long serialVersionUID = 1L;

}
