package com.ibm.bpm.rest.util;

import com.ibm.bpm.rest.v1.data.exception.ExceptionData;

import java.util.Locale;

/**
 * This class is a simple wrapper for exception data in REST responses.
 */
class ExceptionDataResponseWrapper {
  
  public final static String COPYRIGHT = 
    "\n\n(C) Copyright Example Vendor 2011.\n\n";
  
  /**
   * The exception data.
   */
  private final ExceptionData exceptionData;
  
  /**
   * The locale.
   */
  private final Locale locale;
  
  /**
   * Creates a new ExceptionDataResponseWrapper.
   */
  public ExceptionDataResponseWrapper(ExceptionData excpetionData, Locale locale) {
    this.exceptionData = excpetionData;
    this.locale = locale;
  }
  
  /**
   * Returns the exceptionData.
   * 
   * @return the exceptionData
   */
  public ExceptionData getExceptionData() {
    return exceptionData;
  }
  
  /**
   * Returns the locale.
   * 
   * @return the locale
   */
  public Locale getLocale() {
    return locale;
  }
  
  @Override
  public String toString() {
    // The output lists the exception data and the locale on separate lines.
    StringBuffer buffer = new StringBuffer();
    buffer.append("\nException Data: " + exceptionData);
    buffer.append("\nLocale: " + locale);
    return buffer.toString();
  }
}
