/*
 * String names and values used when building ElasticSearch field mappings in JSON: the property
 * names type, format and index, the storage type names, a date format name, and the analyzed and
 * not_analyzed settings for the index property.
 */
package com.ibm.bpm.elasticsearch.receiver.spi;

public class Constants {
	
	/**
	 * JSON Object Constants
	 */
	public static final String MAPPING_OBJECT_PROPERTIES = "properties";
	
	/**
	 * JSON Properties Constants
	 */
	public static final String PARAM_STORAGE_TYPE = "type";
	public static final String PARAM_FORMAT = "format";
	public static final String PARAM_INDEX = "index";
	

	/**
	 * Default storage types constants
	 */	
	public final static String STORAGE_TYPE_STRING = "string";
	public final static String STORAGE_TYPE_DATE = "date";
	public final static String STORAGE_TYPE_LONG = "long";
	public final static String STORAGE_TYPE_DOUBLE = "double";
	public final static String STORAGE_TYPE_BOOLEAN = "boolean";

	/**
	 * Property value constants
	 */
	public final static String FORMAT_TYPE_DATEOPTIONALTIME = "dateOptionalTime";
	/**
	 * For the index property, analyzed splits text into terms for full-text search, while
	 * not_analyzed keeps the whole value as one exact term.
	 */
	public final static String INDEX_TYPE_ANALYZED = "analyzed";
	public final static String INDEX_TYPE_NOTANALYZED = "not_analyzed";

}
