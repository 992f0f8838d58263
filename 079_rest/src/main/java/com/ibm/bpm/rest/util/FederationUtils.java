/*
 * Builds the response entity for REST data objects and reads the two request settings that decide
 * its shape. getEntityForData takes one of three paths: outside federation mode it wraps the data
 * in a status-200 ResponseData or turns ExceptionData into the error entity; in federation mode
 * with JSON it returns the data unchanged; in federation mode with XML it wraps the data in an
 * element from the federation ObjectFactory. isFederationModeSet supplies the mode from the
 * nullable federationMode query value. isXML supplies the format flag from the Accept header. The
 * class only has static methods and keeps no state besides its logger.
 */
package com.ibm.bpm.rest.util;

import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.exception.ExceptionData;
import com.ibm.bpm.rest.v1.data.process.Event;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.rest.v1.data.query.QueryAttributes;
import com.ibm.bpm.rest.v1.data.query.QueryList;
import com.ibm.bpm.rest.v1.data.query.QueryResultSet;
import com.ibm.bpm.rest.v1.data.query.QueryResultSetCount;
import com.ibm.bpm.rest.v1.data.root.Data;
import com.ibm.bpm.rest.v1.data.system.SystemMetadata;
import com.ibm.bpm.rest.v1.data.task.TaskActions;
import com.ibm.bpm.rest.v1.data.task.TaskBulkOperationResponse;
import com.ibm.bpm.rest.v1.data.task.TaskClaimResult;
import com.ibm.bpm.rest.v1.data.task.TaskClientSettings;
import com.ibm.bpm.rest.v1.data.task.TaskDetails;
import com.ibm.bpm.rest.v1.data.task.TaskTemplate;
import com.ibm.bpm.rest.v1.data.task.TaskTemplateClientSettings;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class FederationUtils {

   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n"; //$NON-NLS-1$
   
   private static final Logger logger = Logger.getLogger(FederationUtils.class.getName());
   
   /**
    * Used when the federationMode parameter is absent (null), so an omitted parameter means
    * non-federation mode.
    */
   private static final boolean FEDERATION_MODE_DEFAULT = false;

   public static final String FEDERATION_MODE_QUERY_PARAM = "federationMode";     //$NON-NLS-1$
   
   private FederationUtils() {
   }
   
   /**
    * Convenience method to create an entity to return for the given data, depending on the value of the federationMode
    * flag and whether xml is to be returned.
    * @param data the data to return, either an exception or a data object
    * @param isFederationMode true if we are running in federation mode, false or null otherwise
    * @param isXML true if we should return xml format, false otherwise
    * @return the data object to use on the Response
    */
   public static Object getEntityForData(Object data, Boolean isFederationMode, boolean isXML) {
      // Stays null when the federation XML branch meets a type it does not list, or when data is
      // null there, so callers can get a null entity back.
      Object resultEntity = null;

      try {
         logger.entering(FederationUtils.class.getName(), "getEntityForData", new Object[]{data, isFederationMode, Boolean.valueOf(isXML)});
         // The Boolean is passed through isFederationModeSet so that null counts as false rather
         // than failing on unboxing.
         if (isFederationModeSet(isFederationMode) == false) {
            // handle non-federation mode

            if (data instanceof ExceptionData) {
                // Outside federation mode, errors get their own entity instead of being wrapped in
                // a ResponseData like successful data.
                resultEntity = Utils.createRestRuntimeException("error", (ExceptionData) data);
            } else {
               // The status string is "200", taken from the JAX-RS OK constant.
               String status = String.valueOf(Response.Status.OK.getStatusCode());
               // Every non-exception value is cast to Data here, so a value of another type fails
               // with ClassCastException on this path.
               ResponseData response = Utils.createResponse(status, (Data) data);
               resultEntity = response;
            }
         }
         else if (!isXML) {
            // Federation mode with a JSON response needs no element wrapper, so the bare data
            // object is the entity.
            resultEntity = data;
         } else {
            // handle federation mode    
            // we need to create the appropriate JAXBElement object 
            if (data instanceof TaskDetails) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createTaskDetails((TaskDetails)data);
            }
            else if (data instanceof TaskActions) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createTaskActions((TaskActions)data);
            }
            else if (data instanceof TaskClientSettings) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createTaskClientSettings((TaskClientSettings)data);
            }
            else if (data instanceof TaskTemplate) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createTaskTemplate((TaskTemplate)data);
            }
            else if (data instanceof TaskTemplateClientSettings) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createTaskTemplateClientSettings((TaskTemplateClientSettings)data);
            }
            else if (data instanceof TaskBulkOperationResponse) {
                resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createTaskBulkOperationResponse((TaskBulkOperationResponse)data);
            }
            else if (data instanceof TaskClaimResult) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createTaskClaimResult(((TaskClaimResult)data));
           }
            else if (data instanceof ProcessDetails) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createProcessDetails((ProcessDetails)data);
            }
            else if (data instanceof Event) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createEvent((Event)data);
            }
            else if (data instanceof QueryList) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createQueryList((QueryList)data);
            }
            else if (data instanceof QueryAttributes) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createQueryAttributes((QueryAttributes)data);
            }
            else if (data instanceof QueryResultSetCount) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createQueryResultSetCount((QueryResultSetCount)data);
            }
            else if (data instanceof QueryResultSet) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createQueryResultSet((QueryResultSet)data);
            }
            else if (data instanceof SystemMetadata) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createSystemMetadata((SystemMetadata)data);
            }
            else if (data instanceof ExceptionData) {
               resultEntity = new com.ibm.bpm.rest.v1.data.federation.ObjectFactory().createExceptionData((ExceptionData)data);
            }
          }

      } finally {
         // Runs on every exit, including an exception from a cast or factory call, so the exit
         // trace is always paired with the entry trace.
         logger.exiting(FederationUtils.class.getName(), "getEntityForData", resultEntity);
         }
         return resultEntity;
   }
   
   /**
    * Returns true only when the first Accept token that names JSON or XML names XML. Headers are
    * read in order and each one is split on commas. Tokens are matched by substring, so
    * "application/xml;q=0.9" counts as XML, and quality values never change the order. For
    * example, "text/html, application/xml" gives true, "application/json, application/xml" gives
    * false, and no Accept header at all gives false.
    */
   public static boolean isXML(HttpHeaders headers) {
      logger.entering(FederationUtils.class.getName(), "isXML");

      StringTokenizer headerTokenizer = null;

      String nextHeaderValue = null;
      
      // Set by the first JSON or XML token, and both loops stop on it, so later tokens and headers
      // are never read.
      boolean resultIsDetermined = false;
      
      boolean isXML = false;

      // look for the accept header; it may be absent
      List<String> acceptHeaders = headers.getRequestHeader("Accept");
      // getRequestHeader may return null when the request has no Accept header, and this check
      // leaves the result at false in that case.
      if (acceptHeaders != null) {
         for (Iterator<String> headerIterator = acceptHeaders.iterator(); headerIterator.hasNext() && !resultIsDetermined;) {
            String acceptValue = headerIterator.next();
            logger.log(Level.FINER, "  ACCEPT header = " + acceptValue);
            headerTokenizer = new StringTokenizer(acceptValue, ",");
            while (headerTokenizer.hasMoreTokens() && !resultIsDetermined) {
               nextHeaderValue = headerTokenizer.nextToken();
               if (nextHeaderValue.contains("application/json")) {
                  resultIsDetermined = true;
               }
               else if (nextHeaderValue.contains("application/xml")) {
                  isXML = true;
                  resultIsDetermined = true;
               }
            }
         }
      }
      
      logger.exiting(FederationUtils.class.getName(), "isXML", Boolean.valueOf(isXML));
      return isXML;
   }
   
   /**
    * Convenience method to return the current setting of the federation mode.
    * It is true if the queryParamValue is not null and it is true.
    * @param queryParamValue value of the federationMode parameter. 
    */
   public static boolean isFederationModeSet(Boolean queryParamValue) {
      boolean result = FEDERATION_MODE_DEFAULT;
    
      try {
         logger.entering(FederationUtils.class.getName(), "isFederationModeSet", queryParamValue);
         if (queryParamValue != null) {
            result = queryParamValue;
         }
        
         // Returning from inside try lets the finally block log the exact value returned.
         return result;
      }
      finally {
         logger.exiting(FederationUtils.class.getName(), "isFederationModeSet", result);
      }
   }

}
