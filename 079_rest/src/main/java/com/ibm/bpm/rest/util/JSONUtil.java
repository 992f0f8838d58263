/*
 * Converts between runtime business objects and JSON in both directions. TWObjectToJSON walks a
 * value recursively and builds the JSON text by hand, choosing a branch by runtime type (business
 * objects and their script wrappers, script symbol tables, lists, strings, numbers, booleans,
 * dates and XML) and capping nesting at MAX_JSON_DEPTH. JSONToTWObject and JSONArrayToTWObject go
 * the other way, using the class definition found through TWClassFactory to decide per property
 * whether to convert a simple value, recurse into an object or build a typed array.
 * Business-object arrays are written as {"selected": [...], "items": [...]}, the same shape
 * JSONArrayToTWObject reads back.
 */
package com.ibm.bpm.rest.util;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.alvilin.bpd.runtime.engine.js.BPDTWLocalScriptable;
import com.alvilin.bpd.runtime.engine.st.AbstractBPDSymbolTable;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.TWObject;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.XMLUtilities;
import com.alvilin.core.script.js.TWLocalNamespaceScriptable;
import com.alvilin.core.script.js.TWObjectScriptable;
import com.alvilin.core.script.js.objects.TWDateSCR;
import com.alvilin.data.twclass.TWClassDefinitionData;
import com.alvilin.data.twclass.TWClassProperty;
import com.alvilin.server.core.SymbolTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.jdom.Document;
import org.jdom.Element;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Wrapper;

@SuppressWarnings("unchecked")
public class JSONUtil {
   private static final Logger logger = Logger.getLogger(JSONUtil.class.getName());
   /**
    * Nesting limit checked in the private TWObjectToJSON; a call arriving with a depth above 20
    * returns a null placeholder with an error comment instead of recursing further.
    */
   public static final int MAX_JSON_DEPTH = 20; 
   public static final String UNSUPPORTED_TYPE_START = "null /* ERROR: 1 Unsupported type ";

   /** A new, empty JSON object. */
   public static JSONObject create() {
      return new JSONObject();
   }

   /**
    * Public entry point: starts the recursive walk at depth 0 and logs the finished JSON at FINE
    * level; the finally block records the method exit even when conversion throws.
    */
   public static String TWObjectToJSON(Object input) {
      try {
         logger.entering("JSONUtils", "TWObjectToJSON");
         String r = TWObjectToJSON(input, 0);
         logger.log(Level.FINE, ">TWObjectToJSON>"+r+">TWObjectToJSON>");
         return r;
      } finally {
         logger.exiting("JSONUtils", "TWObjectToJSON");

      }
   }

   /**
    * Returns the JSON text for one value by testing its type in a fixed order: business-object
    * branches first, then script and plain Java types, and anything else becomes the
    * unsupported-type placeholder.
    */
   private static String TWObjectToJSON(Object input, int deep) {
      TWObject o = null;
      logger.log(Level.FINE, ">> TWObjectToJSON '"+input+"' "+((input!=null) ? input.getClass() : ""));
      // The post-increment compares the incoming depth before raising it: a call with deep 20
      // proceeds and passes 21 down, and the next call with 21 returns the placeholder.
      if (deep++ > MAX_JSON_DEPTH) {
         return "null /* ERROR: Max Depth Reached */";
      }
      // The script wrapper is replaced by its business object so both forms share the object and
      // array output below.
      if (input instanceof TWObjectScriptable) {
         logger.fine("input instance of TWObjectScriptable");
         o = ((TWObjectScriptable)input).getTWObject();
      } else if (input instanceof TWObject) {
         logger.fine("input instance of TWObject");
         o = (TWObject)input;
      }
      // Checked after the instanceof tests, which are false for null, so o stays null and the text
      // null is returned.
      if (input==null) {
         logger.fine("input was null");
         return "null";
      }
      if (o != null) {
         // Example: an array holding "a" and "b" with index 1 selected yields { "selected": [1],
         // "items": ["a","b"]}; an empty array yields empty lists for both keys.
         if (o.isArray()) {
            StringBuffer b = new StringBuffer();
            ArrayList<Integer> selected = o.listAllSelectedIndices();
            b.append("{ \"selected\": [");

            for(Iterator<Integer> iterator = selected.iterator(); iterator.hasNext();) {
               Integer integer = iterator.next();
               b.append(integer);
               if (iterator.hasNext()) {
                  b.append(",");
               }
            }
            b.append("], \"items\": [");
            int size = o.getArraySize();
            for (int i = 0; i < size; i++) {
               if (i > 0) {
                  b.append(",");
               }
               // Items are converted at deep+1 on top of the increment already made, so each array
               // nesting adds two to the depth.
               b.append(TWObjectToJSON(o.getArrayData(i), deep+1));
            }
            b.append("]}");
            return b.toString();
         } else {
            StringBuffer b = new StringBuffer();
            b.append("{");
            Set<String> props = o.getPropertyNames();
            for(Iterator<String> iterator = props.iterator(); iterator.hasNext();) {
               String prop = iterator.next();
               b.append("\"");
               b.append(prop);
               b.append("\":");
               // Property values recurse with the already-incremented depth, so each object
               // nesting adds one level.
               b.append(TWObjectToJSON(o.getPropertyValue(prop), deep));
               if (iterator.hasNext()) {
                  b.append(",");
               }
            }
            b.append("}");
            return b.toString();            
         }
      } else {
         // Rhino wrappers are replaced by the Java object they hold, so that object reaches the
         // type tests below.
         if (input instanceof Wrapper) {
            input = ((Wrapper)input).unwrap();
         }
         // XML is turned into its string form here and then falls into the String branch, so it is
         // emitted as a quoted, escaped JSON string.
         if (input instanceof Element || input instanceof Document) {
            input = XMLUtilities.getXMLAsString(input, false, false, false);
         }
         if (input instanceof String) {
            logger.log(Level.FINE, "String --- '"+ScriptRuntime.escapeString((String)input) + "'");                         
            // escapeString escapes quotes, backslashes and control characters as in a JavaScript
            // string literal; the surrounding double quotes are added here.
            return "\"" + (ScriptRuntime.escapeString((String)input)) + "\"";
         } else if (input instanceof Number || input instanceof Boolean) {
            return input.toString();
         } else if (input instanceof Calendar) {
            try {
               return "\"" + asXMLGregorianCalendar(((Calendar)input).getTime()).toXMLFormat()+ "\"";
            } catch (Exception e) {
               logger.log(Level.SEVERE, e.getMessage());
               throw new RuntimeException(e);
            }
         } else if (input instanceof TWDateSCR) {
            logger.log(Level.FINE, "Date time in millis .. ");
            try {
               return "\"" + asXMLGregorianCalendar(((TWDateSCR)input).getCalendar().getTime()).toXMLFormat()+ "\"";
            } catch (Exception e) {
               logger.log(Level.SEVERE, e.getMessage());
               throw new RuntimeException(e);
            }
         }  else if (input instanceof TWLocalNamespaceScriptable) {
            // A script local namespace is written as an object of its variable names and values;
            // when the symbol table has no local namespace the result is {}.
            TWLocalNamespaceScriptable sc = (TWLocalNamespaceScriptable)input;
            SymbolTable st = sc.getSymbolTable();
            StringBuffer b = new StringBuffer();
            b.append("{");

            if (st.getLocalNamespace() != null) {
               Set<String> props = st.getLocalNamespace().getKeys();
               for(Iterator<String> iterator = props.iterator(); iterator.hasNext();) {
                 String prop = iterator.next();
                 b.append("\"");
                 b.append(prop);
                 b.append("\":");
                 b.append(TWObjectToJSON(st.getLocalNamespace().get(prop), deep));
                 if (iterator.hasNext()) {
                    b.append(",");
                 }
               }          
            }
            b.append("}");

            return b.toString(); 
         }  else if (input instanceof BPDTWLocalScriptable) {
            BPDTWLocalScriptable sc = (BPDTWLocalScriptable)input;
            AbstractBPDSymbolTable st = sc.getSymbolTable();
            StringBuffer b = new StringBuffer();
            b.append("{");

            if (st.getKeys() != null) {
               Set<String> props = st.getKeys();
               for(Iterator<String> iterator = props.iterator(); iterator.hasNext();) {
                 String prop = iterator.next();
                 b.append("\"");
                 b.append(prop);
                 b.append("\":");
                 b.append(TWObjectToJSON(st.get(prop), deep));
                 if (iterator.hasNext()) {
                    b.append(",");
                 }
               }          
            }
            b.append("}");

            return b.toString(); 
         } else if (input instanceof List) {
            StringBuffer b = new StringBuffer();
            b.append("[");
            boolean first = true;
            for (Object item : (List<Object>)input) {
               if (!first) {
                  b.append(",");
               }
               first = false;
               b.append(TWObjectToJSON(item, deep+1));
            }
            b.append("]");
            return b.toString();
         } else {
            return UNSUPPORTED_TYPE_START + input.getClass().getName() +" */";            
         }
      }
   }

   /**
    * Builds a business object of the class named by ref from a JSON object. Each JSON key is
    * looked up as a property in the class definition, and that property's class decides the
    * conversion: array properties go to JSONArrayToTWObject, simple types use convertValue, and
    * complex types recurse, which needs the value to be a JSONObject or the cast throws
    * ClassCastException.
    */
   public static TWObject JSONToTWObject(JSONObject json, VersioningContext versioningContext, Reference<POType.TWClass> ref) 
      throws AlraNoException {
      TWObject twObject = TWObject.newObject(versioningContext, ref);
      TWClass twClass = TWClassFactory.getInstance().findByPrimaryKey(versioningContext, ref);
      for (Map.Entry<String, Object> entry : json.entrySet()) {
         String key = entry.getKey();
         TWClassDefinitionData def = twClass.getDefinition();
         TWClassProperty property = def.getPropertyByName(key);
         // The property's class reference serves both to look up its class and, for array
         // properties, as the element class of the new array.
         Reference<POType.TWClass> propertyRef = property.getClassRef();
         TWClass subTWClass = TWClassFactory.getInstance().findByPrimaryKey(versioningContext, propertyRef);
         if (property.isArrayProperty()) {
            Object value = JSONArrayToTWObject(entry.getValue(), versioningContext, propertyRef);
            twObject.setPropertyValue(key, value, subTWClass);   
         } else {
            if (subTWClass.isSimpleType()) {
               Object value = subTWClass.convertValue(entry.getValue());
               twObject.setPropertyValue(key, value, subTWClass);               
            } else {
               TWObject value = JSONToTWObject((JSONObject)entry.getValue(), versioningContext, propertyRef);
               twObject.setPropertyValue(key, value, subTWClass);               
            }
         }
      }
      return twObject;
   }

   /**
    * Builds a typed array for element class ref. The input may be a bare JSONArray or a JSONObject
    * with "items" and "selected" as written by TWObjectToJSON; any other type fails the cast. A
    * missing "items" leaves the array empty, and complex elements are converted with the same
    * element class.
    */
   public static TWObject JSONArrayToTWObject(Object json, VersioningContext versioningContext, Reference<POType.TWClass> ref) 
      throws AlraNoException {
      TWClass twClass = TWClassFactory.getInstance().findByPrimaryKey(versioningContext, ref);
      TWObject twObject = TWObject.newTypedArray(twClass);
      JSONArray jsonArray = null;
      JSONArray selectedArray = null;
      if (json instanceof JSONArray) {
        jsonArray  = (JSONArray)json;
      } else {
        JSONObject jsonWrapper = (JSONObject)json;
        jsonArray = (JSONArray)jsonWrapper.get("items");
        selectedArray = (JSONArray)jsonWrapper.get("selected");
      }
      if (jsonArray != null) {
         for (Object arrayItem : jsonArray) {
            if (twClass.isSimpleType()) {
               Object value = twClass.convertValue(arrayItem);
               twObject.addArrayData(value);
            } else {
               TWObject value = JSONToTWObject((JSONObject) arrayItem, versioningContext, ref);
               twObject.addArrayData((Object)value);
            }
         }
      }
      // Entries under "selected" are the indices of the selected items.
      if (selectedArray != null) {
         for (Object arrayItem : selectedArray) {
            // intValue accepts any JSON number, truncating a fractional index such as 1.0 to 1.
            twObject.addSelectedIndex(((Number) arrayItem).intValue());
         }
      }

      return twObject;
   }      
   
   /**
    * Goes through the formatted string rather than the Date itself, so the result has no
    * milliseconds and a fixed UTC zone; a null date gives null.
    */
   private static XMLGregorianCalendar asXMLGregorianCalendar(java.util.Date date) throws DatatypeConfigurationException {
      if (date == null) return null;
      return DatatypeFactory.newInstance().newXMLGregorianCalendar(toXsdString(date));
   }

   public static String toXsdString(Date date){
      try {
         // A formatter is built per call, as SimpleDateFormat instances are not thread-safe; the
         // literal Z is appended because the zone is fixed to UTC and the pattern has no zone
         // field.
         SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
         formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

         return  (date != null) ? (formatter.format(date)+"Z") : null;
      } finally {
         logger.exiting("JSONUtil", "toXsdString");
      }
  }   
}
