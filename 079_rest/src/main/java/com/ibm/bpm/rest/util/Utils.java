package com.ibm.bpm.rest.util;

import com.ibm.bpm.ffdc.FFDCFilter;
import com.ibm.bpm.message.Catalog;
import com.ibm.bpm.rest.v1.data.ObjectFactory;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.exception.ExceptionData;
import com.ibm.bpm.rest.v1.data.exception.RestRuntimeException;
import com.ibm.bpm.rest.v1.data.root.Data;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.bpm.wle.api.WleApiException;
import com.alvilin.client.LocaleUtils;
import com.alvilin.client.delegate.SecurityDelegate;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.UserLocalePreferences;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.common.CommonConfig;

import java.io.BufferedWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A collection of utility methods which are commonly used.
 */
public class Utils {

  /**
   * Prevents instantiation
   */
  private Utils() {}
  
  /** The copyright */
  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Works 2011.\n\n";
  
  /** The stringified class name */
  public static String CLASSNAME = Utils.class.getName();
  
  private static final Logger logger = Logger.getLogger(CLASSNAME);
  
  /**
   * Converts the passed <code>Date</code> into a <code>XMLGregorianCalendar</code>.
   * 
   * @param date the Date object to convert
   * 
   * @return an XMLGregorianCalendar object
   * 
   * @throws DatatypeConfigurationException if the new XMLGregorianCalendar cannot
   *  be created
   */
  public static XMLGregorianCalendar asXMLGregorianCalendar(Date date) throws DatatypeConfigurationException {
    try {
      logger.entering(CLASSNAME, "asXMLGregorianCalendar");
      
      if (date == null) {
        return null;
      }
  
      // The date goes through its UTC string, so sub-second precision is lost and the calendar
      // carries a zero offset.
      return DatatypeFactory.newInstance().newXMLGregorianCalendar(toXsdString(date));
    } finally {
      logger.exiting(CLASSNAME, "asXMLGregorianCalendar");
    }
  }

  /**
   * Converts the passed <code>XMLGregorianCalendar</code> into a <code>Date</code>.
   * 
   * @param xgc the XMLGregorianCalendar to convert
   * 
   * @return the Date made from the XMLGregorianCalendar
   */
  public static Date asDate(XMLGregorianCalendar xgc) {
    try {
      logger.entering(CLASSNAME, "asDate");
      
      if (xgc == null) {
        return null;
      }
  
      return xgc.toGregorianCalendar().getTime();
    } finally {
      logger.exiting(CLASSNAME, "asDate");
    }
  }
  
  /**
   * Converts a <code>Date</code> to a string in XSD form.
   * 
   * @param date the date object to convert
   * 
   * @return the string in the format yyyy-MM-dd'T'HH:mm:ssZ in UTC, or null for a null date
   */
  public static String toXsdString(Date date) {
    try {
      logger.entering(CLASSNAME, "toXsdString");
      
      // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
      // Locale.US keeps the digits ASCII.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
      // The literal "Z" is correct only because the formatter is fixed to UTC; for example, 12:00
      // in UTC+2 is written as 10:00:00Z.
      return date != null ? formatter.format(date) + "Z" : null;
    } finally {
      logger.exiting(CLASSNAME, "toXsdString");
    }
  }
  
  /**
   * Converts a local stack trace into a string of information.
   * 
   * @param e the throwable to get the stack trace string from
   * 
   * @return a string representing the stack trace
   */
  public static String stackToString(Throwable e) {
    try {
      logger.entering(CLASSNAME, "stackToString");
      
      StringWriter sw = new StringWriter();
      BufferedWriter bw = new BufferedWriter(sw); 
      PrintWriter pw = new PrintWriter(bw);          
      e.printStackTrace(pw); 
      // Closing flushes the buffered writer; without it the returned text could be empty or cut
      // short.
      pw.close(); 
      return sw.getBuffer().toString();
    } finally {
      logger.exiting(CLASSNAME, "stackToString");
    }
  }
  
  /**
   * Creates a response message with an OK status and the given information.
   * 
   * @param status not used; the response status is always OK
   * @param data the data returned in the message
   * 
   * @return a ResponseData object representing the entire message
   */
  public static ResponseData createResponse(String status, Data data) {
    try {
      logger.entering(CLASSNAME, "createResponse");
      
      ResponseData response = new ObjectFactory().createResponseData();
      // The status argument is ignored; the response always reports 200.
      response.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
      response.setData(data);
      return response;
    } finally {
      logger.exiting(CLASSNAME, "createResponse");
    }
  }
  
  /**
   * Creates a response message using the given status and information.
   * 
   * @param status the status for the response message
   * @param ed the data returned in the message in case of exception
   * 
   * @return a RestRunTimeException object representing the entire message
   */
  public static RestRuntimeException createRestRuntimeException(String status, ExceptionData ed) {
    try {
      logger.entering(CLASSNAME, "createRestRuntimeException");
      
      RestRuntimeException rre = new com.ibm.bpm.rest.v1.data.exception.ObjectFactory().createRestRuntimeException();
      rre.setStatus(status);
      rre.setData(ed);
      return rre;
    } finally {
      logger.exiting(CLASSNAME, "createRestRuntimeException");
    }
  }
  
  public static ExceptionDataResponseWrapper createExceptionData(HttpHeaders headers,
                                              String exceptionType,
                                              String message,
                                              Throwable e,
                                              Response.Status httpStatus,
                                              String wleStatus) {                                              
    
    ExceptionDataResponseWrapper wrapper = null;
    logger.entering(CLASSNAME, "createExceptionData", new Object[] {headers,exceptionType,message,e,httpStatus,wleStatus});
    try {
      if (!(e instanceof WleApiException)) {
        // Non-API exceptions are wrapped so the overload below can always cast; a null e is
        // wrapped as well.
        e = new UnexpectedFailureException(null, e);
      }
      wrapper = Utils.createExceptionData(headers, (WleApiException) e, wleStatus);      
               
      // prepare the stack trace if status is 500
      if (httpStatus == Response.Status.INTERNAL_SERVER_ERROR) {
          ExceptionData ed = wrapper.getExceptionData();
          // Stack traces are only attached for 500 responses, and only when the server config
          // enables them; otherwise the field reads "none".
          ed.setProgrammersDetails((isServerStackTraceEnabled() && e != null) ? Utils.stackToString(e) : "none");
      }
      return wrapper;
    } finally {
      logger.exiting(CLASSNAME, "createExceptionData", wrapper);
    }
  }
  
  /**
   * Creates and populates the exception data with the contents of the passed exception.
   * 
   * @param headers the request headers, used to pick the message locale; may be null
   * @param xcpt the exception to pull information from
   * @param wleStatus the status to set on the exception data
   * 
   * @return a wrapper holding the populated ExceptionData object and the locale used
   */
  public static ExceptionDataResponseWrapper createExceptionData(HttpHeaders headers, WleApiException xcpt, String wleStatus) {
    logger.entering(CLASSNAME, "createExceptionData", new Object[] {headers,xcpt,wleStatus});
    ExceptionDataResponseWrapper wrapper = null;
    try {
      // Let's figure out the current users locale      
      Locale currentLocale = null;
      // create exception data object and set its attributes
      ExceptionData ed = new com.ibm.bpm.rest.v1.data.exception.ObjectFactory().createExceptionData();
      ed.setErrorNumber(xcpt.getMessageID());
      if (headers != null) {
        // Get the locale for the accepted languages in priority, until the
        // error message ID is found in the resource bundle.
        List<Locale> locales = headers.getAcceptableLanguages();
        // The first acceptable language that has the message wins; a missing bundle entry is
        // logged and the next language is tried.
        for(Locale locale : locales) {
          try {
            ed.setErrorMessage(xcpt.getMessage(locale));            
            currentLocale = locale;
            break;
          }
          catch(MissingResourceException error) {          
            FFDCFilter.processException(error, "com.ibm.bpm.rest.util.Utils.createExceptionData", "214", null);
          }
        }
      }
      // If no header language worked, the default-locale message is used and currentLocale stays
      // null.
      if (ed.getErrorMessage()==null){
        ed.setErrorMessage(xcpt.getMessage());
      }
      ed.setExceptionType(xcpt.getClass().getName());      
      // Set all error message variables (if specified) on the ExceptionData object
      Object[] params = xcpt.getMessageVariables();
      if ( params != null && params.length > 0) {
        for (int i=0; i<params.length; i++) {
          // Each message variable is stored as its String.valueOf form, so null becomes "null".
          ed.getErrorMessageParameters().add(String.valueOf(params[i]));
        }
      }
      // Set the WLE status value
      ed.setStatus(wleStatus);      
      wrapper = new ExceptionDataResponseWrapper(ed, currentLocale);   
    } finally {
      logger.exiting(CLASSNAME, "createExceptionData", wrapper);
    }
    return wrapper;
  }
  
  /**
   * These flags are read from config once and then cached for the life of the JVM. Unsynchronized
   * first reads may repeat the lookup, which is harmless, and tests can reset them because they
   * are package-visible.
   */
  static Boolean serverStackTraceEnabled = null;
  
  private static boolean isServerStackTraceEnabled() {
    if (serverStackTraceEnabled == null) {
      logger.fine("Reading 'serverStackTraceEnabled' common config property.");
      CommonConfig cc = TWConfiguration.getInstance().getCommon();
      String s = cc.getServerStacktraceEnabled();
      logger.fine("done reading 'serverStackTraceEnabled' common config property, property value ="+s);
      // A missing property means disabled; any value other than "true" (case-insensitive) also
      // gives false.
      if (s == null)
        serverStackTraceEnabled = false;
      else
        serverStackTraceEnabled = new Boolean(s);
    }
    return serverStackTraceEnabled;
  }
  
  static Boolean jsonpEnabled = null;

  public static boolean isJSONPEnabled() {
    if (jsonpEnabled == null) {
      logger.fine("Reading 'jsonpEnabled' common config property.");
      CommonConfig cc = TWConfiguration.getInstance().getCommon();
      String s = cc.getJsonpEnabled();
      logger.fine("done reading 'jsonpEnabled' common config property, property value ="+s);
      if (s == null)
        jsonpEnabled = false;
      else
        jsonpEnabled = new Boolean(s);
    } 
    return jsonpEnabled;
  }
  
  static Boolean enableJavascriptExecution = null;

  public static boolean isJavaScriptExecutionEnabled() {
    if (enableJavascriptExecution == null) {
      logger.fine("Reading 'enableJavascriptExecution' common config property.");
      CommonConfig cc = TWConfiguration.getInstance().getCommon();
      String s = cc.getEnableJavascriptExecution();
      logger.fine("done reading 'jsonpEnabled' common config property, property value ="+s);
      if (s == null)
        enableJavascriptExecution = false;
      else
        enableJavascriptExecution = new Boolean(s);
    } 
    return enableJavascriptExecution;
  }
  private final static String DISPLAY_NAMES_FOR_QUERY_ATTRIBUTES = "com.ibm.bpm.wle.api.rest.resources.wleapirestDisplayNamesForQueryAtributes";
  private final static String KEY_PREFIX = "Query.Attribute.";
  
  public static String getQueryAttributeDisplayName(String displayNameKey ,List<Locale> locales) {
    logger.entering(Utils.class.getName(),"getQueryAttributeDisplayName",new Object[] {displayNameKey,locales});
    String localizedDisplayName = null;
    try {
        Catalog catalog;
        
        if (locales == null || locales.size() == 0) {
            catalog = new Catalog(DISPLAY_NAMES_FOR_QUERY_ATTRIBUTES);
        }
        else {
           // Only the first locale is used; later preferences are not tried.
           catalog = new Catalog(DISPLAY_NAMES_FOR_QUERY_ATTRIBUTES,locales.get(0));
        }
        
        localizedDisplayName = catalog.get(KEY_PREFIX+displayNameKey);
        
        // When no translation is found the key itself comes back; strip the
        // prefix rather than showing the raw key.
        if (localizedDisplayName.startsWith(KEY_PREFIX)) {
            localizedDisplayName = localizedDisplayName.substring(KEY_PREFIX.length());
        }
        return localizedDisplayName;
        
    }finally {
        logger.exiting(Utils.class.getName(),"getQueryAttributeDisplayName",localizedDisplayName);
    }
  }

  public static Locale getCurrentUserLocale(HttpHeaders headers) {
    logger.entering(CLASSNAME, "getCurrentUserLocale");
    Locale locale = null;
    
    // Get user's locale from the user registry if possible
    // To do this, get the SecurityDelegate and request the user's locale
    // preferences directly.
    try {
      SecurityDelegate security = SecurityDelegateFactory.getInstance().newInstance();
      ID<POType.User> currentUserId = security.getCurrentUserId(null);
      logger.fine("Current logged-in userId: " + currentUserId);
      UserLocalePreferences userLocalePrefs = security.getUserLocalePreferences(currentUserId);

      // A fallback preference means the user set no locale, so the request headers are tried next.
      if (!userLocalePrefs.isFallback()) {
        locale = LocaleUtils.parseLocale(userLocalePrefs.getLocale());
        if (locale != null && logger.isLoggable(Level.FINE)) {
          logger.fine("Current user's locale: " + locale.getLanguage());
        }
      }
    
    } catch (Throwable t) {
        // absorb any exceptions while trying to get the user's registry locale
    }
    
    // if there's no locale in the user's registry, to see what locales are
    // supported by the requesting client
    // get the first one in the list of acceptable languages received in the
    // request header
    if (locale == null && headers != null) {
      List<Locale> acceptableLanguages = headers.getAcceptableLanguages();
      if (acceptableLanguages != null && !acceptableLanguages.isEmpty()) {
        locale = acceptableLanguages.get(0);
      }
    }
    
    // if we still don't have a locale, get the lanugage() header
    // This could be null, but that's OK.
    if (locale == null && headers != null) {
      locale = headers.getLanguage();
    }
    
    // if we still don't have a locale, default it to the JVM's default locale
    if (locale == null) {
      // The result is never null: the JVM default is the last resort.
      locale = Locale.getDefault();
    }
    
    return locale;
  }
}
