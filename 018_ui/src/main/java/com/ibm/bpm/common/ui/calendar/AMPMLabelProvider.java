package com.ibm.bpm.common.ui.calendar;

import org.eclipse.jface.viewers.LabelProvider;

import com.ibm.icu.text.DateFormatSymbols;

/**
 * Shows Calendar.AM and Calendar.PM with the AM/PM markers of the default locale.
 */
public class AMPMLabelProvider extends LabelProvider {

   public String getText(Object element)
   {
      return new DateFormatSymbols().getAmPmStrings()[(Integer)element];
   }
}
