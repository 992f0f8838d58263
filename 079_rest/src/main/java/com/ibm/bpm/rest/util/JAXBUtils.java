/*
 * Turns Java maps and arbitrary values into the JAXB Map and Item types used in REST payloads.
 * toJAXBMap walks a map's entries, converts nested maps recursively, and hands each pair to put,
 * which builds an Item from object2ItemKey and object2ItemValue. A value of a listed simple type
 * or of a REST data package is stored as it is. Any other value is rendered through JSONUtil and
 * parsed back with toJaxbMap into a nested JAXB map, falling back to the JSON text or toString()
 * when that fails. stringToJavaMap and toJaxb are separate helpers for comma-separated key:value
 * text and sort attributes.
 */
package com.ibm.bpm.rest.util;

import com.ibm.bpm.rest.contextResolver.RestJAXBContextUtils;
import com.ibm.bpm.rest.v1.data.common.Item;
import com.ibm.bpm.rest.v1.data.common.Map;
import com.ibm.bpm.rest.v1.data.common.ObjectFactory;
import com.alvilin.schema.alrano.x700.migrationInstructions.UUID;

import java.awt.Image;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;

public class JAXBUtils {

    private static final Logger logger = Logger.getLogger(JAXBUtils.class.getName());

    /**
     * Filled once in the static block and then only read. Lookup is by exact class, so a subclass
     * of a listed type does not match and goes down the JSON path.
     */
    private static final Set<Class<?>> knownClasses = new HashSet<Class<?>>();
    static {
        knownClasses.add(String.class);
        knownClasses.add(Integer.class);
        knownClasses.add(Long.class);
        knownClasses.add(Float.class);
        knownClasses.add(Double.class);
        knownClasses.add(Character.class);
        knownClasses.add(BigDecimal.class);
        knownClasses.add(Byte.class);
        knownClasses.add(Boolean.class);
        knownClasses.add(byte[].class);
        knownClasses.add(Void.class);
        knownClasses.add(Image.class);
        knownClasses.add(File.class);
        knownClasses.add(Class.class);
        knownClasses.add(Short.class);
        knownClasses.add(BigInteger.class);
        knownClasses.add(URI.class);
        knownClasses.add(URL.class);

        knownClasses.add(com.ibm.icu.util.Calendar.class);
        knownClasses.add(java.util.Date.class);
        knownClasses.add(java.util.GregorianCalendar.class);

        knownClasses.add(UUID.class);

        knownClasses.add(javax.activation.DataHandler.class);
        knownClasses.add(javax.xml.bind.JAXBElement.class);
        knownClasses.add(javax.xml.datatype.Duration.class);
        knownClasses.add(javax.xml.datatype.XMLGregorianCalendar.class);
        knownClasses.add(javax.xml.namespace.QName.class);
        knownClasses.add(javax.xml.transform.Source.class);
    }

    private JAXBUtils() {
    }

    /**
     * Items are appended in the map's iteration order. A value that is a map becomes a nested JAXB
     * Map, but maps held inside lists or other containers are not converted here.
     */
    public static Map toJAXBMap(java.util.Map<?, ?> javaMap) {
        ObjectFactory of = new ObjectFactory();
        Map jaxbMap = of.createMap();
        Iterator<?> iter = javaMap.entrySet().iterator();
        while (iter.hasNext()) {
            java.util.Map.Entry<?, ?> e = (java.util.Map.Entry<?, ?>) iter.next();
            Object value = e.getValue();
            // if the current value is a Map, convert it too
            if (value != null && value instanceof java.util.Map<?, ?>) {
                value = toJAXBMap((java.util.Map<?, ?>) value);
            }
            put(jaxbMap, e.getKey(), value);
        }
        return jaxbMap;
    }

    /**
     * Appends to the map's item list and never checks existing items, so putting the same key
     * twice leaves two items with that key.
     */
    public static void put(Map jaxbMap, Object key, Object value) {
        Item item = new Item();
        item.setKey(object2ItemKey(key));
        item.setValue(object2ItemValue(value));
        jaxbMap.getItem().add(item);
    }

    /**
     * Keys always end up as strings: null becomes the text "null", and a non-String key such as
     * Integer 42 becomes "42".
     */
    private static String object2ItemKey(Object key) {
        if (key == null) {
            logger.log(Level.FINE, "A null key is encountered. Using the value 'null'");
            return "null";
        }
        if (key instanceof String) {
            return (String) key;
        }
        logger.log(Level.FINE, "A non-String item key is encountered. Using key.toString()");
        return key.toString();
    }

    /**
     * A null value is stored as a null item value rather than skipped.
     */
    private static Object object2ItemValue(Object value) {
        if (value == null) {
            logger.log(Level.FINE, "A null item value is encountered and accepted. ");
            return value;
        }
        return _object2ItemValue(value, value.getClass());
    }

    private static Object _object2ItemValue(Object value, Class<?> cls) {
        if (knownClasses.contains(cls)) {
            return value;
        }

        // getPackage can return null, for example for classes in the default package, so the null
        // check comes before the package name test.
        Package pkg = cls.getPackage();
        if (pkg != null && RestJAXBContextUtils.isRESTPackage(pkg.getName())) {
            return value;
        }

        String valueText = JSONUtil.TWObjectToJSON(value);

        // Catches JSONUtil's unsupported-type marker in the output, so values it cannot render are
        // stored as their toString() text instead of that marker.
        if (valueText != null && valueText.startsWith("null /* ERROR: 1 Unsupported type ")) {
            logger.log(Level.FINE, "The value is an object of class " + cls
                            + ", which is not known to JAXB and is not a kind of TWObject.  The toString() form of the value is used");
            return value.toString();
        }

        // Any parse failure, such as JSON text whose top level is an array like "[1,2]", which
        // cannot be read into a HashMap, keeps the raw JSON string as the item value.
        try {
            return toJaxbMap(valueText);
        } catch (Exception e) {
            return valueText;
        }
    }
    
    /**
     * Converts a simple comma separated list of <code>key:value</code> pairs
     * into a java Map, removing double quotes from keys and values.
     * 
     * @param data
     *            the data to convert.
     * @return the converted data.
     */
    public static java.util.Map<String, Object> stringToJavaMap(String data) {
        // Naive split: a comma inside a value breaks pairing, and a datum with no colon
        // throws ArrayIndexOutOfBoundsException. Example: "a:1,b:2" gives {a=1, b=2}.
        java.util.Map<String, Object> result = new HashMap<String, Object>();
        String[] dataArray = data.split(",");
        for (String datum : dataArray) {
            // The limit of 2 splits only at the first colon, so "t:10:30" gives key t and value
            // "10:30".
            String[] pair = datum.split(":", 2);
            // A value opening with "{" is parsed again with its braces removed, so "a:{b:1}" gives
            // {a={b=1}}. A missing closing brace is tolerated by taking the text to the end.
            if (pair[1].startsWith("{")) {
                String key = pair[0];
                // All double quotes are removed, not just the outer pair, and whitespace around
                // keys and values is kept.
                key = key.replaceAll("\"", "");
                result.put(key, stringToJavaMap(pair[1].substring(1, pair[1].endsWith("}") ? pair[1].length() - 1 : pair[1].length())));
            }
            else {
                String key = pair[0];
                key = key.replaceAll("\"", "");
                String value = pair[1];
                value = value.replaceAll("\"", "");
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * @deprecated Application code should not use this method
     */
    @Deprecated
    public static Map toJaxbMap(String json) throws Exception {
        logger.log(Level.FINE, "Json =" + json);
        if (json == null || json.isEmpty()) {
            return toJAXBMap(new HashMap<Object, Object>());
        }
        
        if (json.trim().toLowerCase().equals("\"undefined\"")) {
            java.util.Map<String, String> javaMap = new HashMap<String, String>();
            javaMap.put("undefined", json);
            return toJAXBMap(javaMap);            
        }

        ObjectMapper om = new ObjectMapper();
        // Jackson reads nested objects as Maps, and toJAXBMap then turns them into nested JAXB
        // maps.
        java.util.Map<?, ?> untypedData = (java.util.Map<?,?>) om.readValue(json, HashMap.class);
        return toJAXBMap(untypedData);
    }

    /**
     * Converts to the query SortAttribute type in list order, taking the name from getWleName and
     * copying the sort order unchanged.
     */
    public static List<com.ibm.bpm.rest.v1.data.query.SortAttribute> toJaxb(List<SortAttribute> sortAttributes) {
        List<com.ibm.bpm.rest.v1.data.query.SortAttribute> jaxbSortAttributes = new ArrayList<com.ibm.bpm.rest.v1.data.query.SortAttribute>();
        for (SortAttribute sortAttribute : sortAttributes) {
            com.ibm.bpm.rest.v1.data.query.SortAttribute jaxbSortAttribute = new com.ibm.bpm.rest.v1.data.query.SortAttribute();
            jaxbSortAttribute.setName(sortAttribute.getWleName());
            jaxbSortAttribute.setSortOrder(sortAttribute.getOrder());
            jaxbSortAttributes.add(jaxbSortAttribute);
        }
        return jaxbSortAttributes;
    }
}
