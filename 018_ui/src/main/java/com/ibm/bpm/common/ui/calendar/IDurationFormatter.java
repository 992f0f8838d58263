package com.ibm.bpm.common.ui.calendar;

/**
 * Converts between a duration text and its six parts, as used by AbstractDurationWidget.
 */
public interface IDurationFormatter {

   /**
    * The duration text of the given parts.
    */
   String getValues(int years, int months, int days, int hours, int minutes, int seconds);

   /**
    * Reads a duration text; the parts are then given by the getters.
    */
   void parseValues(String values) throws WrongDurationFormatException;

   int getYears();

   int getMonths();

   int getDays();

   int getHours();

   int getMinutes();

   int getSeconds();
}
