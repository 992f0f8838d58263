package com.ibm.bpm.common.ui.calendar;

/**
 * 
 * This interface describes the service to validate the date.
 * 
 */
public interface IDateValidator
{
   /**
    * Validate the input date
    * 
    * @param date the input date
    * @return the message for invalid date
    */
   public String validateDateString(String date);
}
