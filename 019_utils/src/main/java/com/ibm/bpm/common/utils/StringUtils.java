package com.ibm.bpm.common.utils;

import java.util.Arrays;
import java.util.Collection;

/**
 * String utilities functions
 */
public class StringUtils {

	/**
	 * Joins the elements of the provided array into a single String containing
	 * the provided list of elements. No delimiter is added before or after the
	 * list. A null separator is the same as an empty String.
	 * 
	 * @param array
	 *            the array of values to join together, may be null
	 * @param separator
	 *            the separator character to use, null treated as ""
	 * @return the joined String, null if null array input
	 */
	public static String join(String[] array, String separator){
		if (array == null) {
            return null;
        }
		return join(Arrays.asList(array), separator);
	}
	
	/**
	 * Joins the elements of the provided list into a single String containing
	 * the provided list of elements. No delimiter is added before or after the
	 * list. A null separator is the same as an empty String.
	 * 
	 * @param collection
	 *            the collection of values to join together, may be null
	 * @param separator
	 *            the separator character to use, null treated as ""
	 * @return the joined String, null if null collection input
	 */
	public static String join(Collection<String> collection, String separator){
		if (collection == null) {
            return null;
        }
		// handle null, empty and one element lists
		if (collection.isEmpty()) {
            return "";
        }
		// A single element is returned as is, so a null element yields null rather than "null".
		if (collection.size() == 1) {
            return collection.iterator().next();
        }

        // not null or empty single element
		if (separator == null) {
            separator = "";
        }
        
		// at least two elements in the list
        StringBuilder buf = new StringBuilder(collection.size() * (10 + separator.length()));
        for(String s : collection){
        	// A separator is appended after every element, including the last, and trimmed below.
        	// For ["a","b"] and "," the buffer holds "a,b," and becomes "a,b".
        	buf.append(s).append(separator);
        }
        int l = buf.length();
        // With at least two elements the buffer always ends with one separator, so deleting
        // separator.length() characters removes exactly that trailing one.
        if (l > 0){
        	buf.delete(l - separator.length(), l);	
        }
        
        return buf.toString();
	}
	
	/**
	 * Joins the elements of the provided array into a single String containing
	 * the provided list of elements. No delimiter is added before or after the
	 * list. A null separator is the same as an empty String.
	 * 
	 * @param array
	 *            the array of values to join together, may be null
	 * @param mapper
	 *            the mapper to transform and object into a string
	 * @param separator
	 *            the separator character to use, null treated as ""
	 * @return the joined String, null if null array input
	 */
	public static String join(Object[] array, IDataMapper<Object, String> mapper, String separator){
		if (array == null) {
            return null;
        }
		return join(Arrays.asList(array), mapper, separator);
	}
	
	
	/**
	 * Joins the elements of the provided list into a single String containing
	 * the provided list of elements. No delimiter is added before or after the
	 * list. A null separator is the same as an empty String.
	 * 
	 * @param collection
	 *            the collection of values to join together, may be null
	 * @param mapper
	 *            the mapper to transform and object into a string
	 * @param separator
	 *            the separator character to use, null treated as ""
	 * @return the joined String, null if null collection input
	 */
	public static String join(Collection<Object> collection, IDataMapper<Object, String> mapper, String separator){
		if (collection == null) {
            return null;
        }
		// Without a mapper each element is turned into text with String.valueOf, so null elements
		// appear as "null".
		if(mapper == null){
			mapper = new StringValueOfMapper();
		}
		// The mapped collection keeps the input's order and kind, so a set input yields the set's
		// iteration order.
		return join(CollectionUtils.map(collection, mapper), separator);
	}
	
}
