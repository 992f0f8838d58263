package com.ibm.bpm.common.ui.calendar;

import java.util.Arrays;

import com.ibm.icu.util.TimeZone;

/**
 * A time zone entry of the time zone combo, shown and compared by its ID.
 */
public class CalendarTimeZone {

   private final String id;

   public CalendarTimeZone(String id)
   {
      this.id = id;
   }

   public CalendarTimeZone(TimeZone timeZone)
   {
      this(timeZone.getID());
   }

   /**
    * All time zones known to ICU, sorted by ID.
    */
   public static CalendarTimeZone[] getAvailableTZs()
   {
      String[] ids = TimeZone.getAvailableIDs();
      Arrays.sort(ids);
      CalendarTimeZone[] zones = new CalendarTimeZone[ids.length];
      for (int i = 0; i < ids.length; i++)
         zones[i] = new CalendarTimeZone(ids[i]);
      return zones;
   }

   public String getID()
   {
      return id;
   }

   public String toString()
   {
      return id;
   }

   public boolean equals(Object o)
   {
      return o instanceof CalendarTimeZone && id.equals(((CalendarTimeZone)o).id);
   }

   public int hashCode()
   {
      return id.hashCode();
   }
}
