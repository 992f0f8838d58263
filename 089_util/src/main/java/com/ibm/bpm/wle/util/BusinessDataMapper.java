package com.ibm.bpm.wle.util;

import com.alvilin.psapi.data.BusinessDataType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BusinessDataMapper {

    public static final String COPYRIGHT = "\n\n" + "(C) Copyright Example Vendor 2011.\n\n";

	// support mapping back and forth between wle atts and wps atts for
	// the business data runtime mapping.
	private static Map<String,Attribute> _wps2WleMap = new HashMap<String,Attribute>();
	private static Map<String,Attribute> _wle2WpsMap = new HashMap<String,Attribute>();

	/**
	 * Converts a WPS query name into a WLE field name
	 *
	 * Note that the query style attribute has to begin with BD and
	 * the BD prefix is skipped.
	 */
	static public String toWleStyle(String queryTableStyle) {
		if (!queryTableStyle.startsWith(Attribute.BUSINESS_DATA_PREFIX)) {
			throw new AssertionError("The business data variable '" + queryTableStyle + "' must start with " + Attribute.BUSINESS_DATA_PREFIX);
		}

		StringBuilder result = new StringBuilder();
		for (int index = 2; index < queryTableStyle.length();) {
			char cc = queryTableStyle.charAt(index++);
			// An underscore escapes the next character, which keeps its case. That is how
			// uppercase letters and underscores survive the round trip.
			if (cc == '_') {
				// take the character after the underscore as it is
				cc = queryTableStyle.charAt(index++);
			}
			else cc = Character.toLowerCase(cc);

			result.append(cc);
		}

		return result.toString();
	}

	/**
	 * Converts a WLE field name into a WPS query name
	 *
	 * Note that the query style attribute has to begin with BD and
	 * thus it is added.
	 *
	 * @param wleStyle - The WLE mapped field.
	 * @return the WPS mapped name.
	 */
	static public String toQueryStyle(String wleStyle) {
		StringBuilder result = new StringBuilder();
		result.append(Attribute.BUSINESS_DATA_PREFIX);

		for (int index = 0; index < wleStyle.length();) {
			char cc = wleStyle.charAt(index++);

			// An underscore is doubled so that toWleStyle can restore it.
			if (cc == '_') {
				result.append('_').append(cc);

				continue;
			}
			else if (Character.isUpperCase(cc)) {
				// An uppercase letter is marked with a leading underscore so that toWleStyle keeps
				// its case.
				result.append('_').append(cc);

				continue;
			}

			result.append(Character.toUpperCase(cc));
		}

		return result.toString();
	}

	/**
	 * registers a business data attribute that has the same type on the WPS and WLE side.
	 */
	static public void addNew(String wpsName, String wleName, ColumnType type) {
		// in this case it is assumed that wle and wps columns have the same type, and values need not get custom mapped because of it.
		Attribute attr = new Attribute(wleName, type, wpsName, type, type, null, Attribute.Support.COMMON);
		_wps2WleMap.put(wpsName, attr);
		_wle2WpsMap.put(wleName, attr);
	}

	/**
	 * registers a business data attribute by its WPS and WLE names.
	 */
	static public void addNew(Attribute attr) {
		_wps2WleMap.put(attr.getWpsName(), attr);
		_wle2WpsMap.put(attr.getWleName(), attr);
	}

	/**
	 * returns true if the name passed in is a business data attribute
	 */
	static public boolean isBusinessDataAttribute(String name) {
		return (_wps2WleMap.containsKey(name) || _wle2WpsMap.containsKey(name));
	}

	/**
	 * returns the Attribute by the wps name passed in.
	 */
	static public Attribute getAttributeByWpsName(String name) {
		return _wps2WleMap.get(name);
	}

	/**
	 * return a set of strings that contain all the query table supported business data attributes.
	 */
	static public Set<String> getQueryAttributes() {
		// This is a read-only view: later registrations show up in it, but callers can't modify
		// it.
		return Collections.unmodifiableSet(_wps2WleMap.keySet());
	}


	/**
	 * Returns UNKNOWN, never null, for unmapped types such as ID, TIMESTAMP, BINARY and DATA.
	 */
	public static BusinessDataType mapToBusinessDataType(ColumnType columnType) {
		// default
		BusinessDataType bdType = null;

		if (columnType == ColumnType.TYPE_BOOLEAN) {
			bdType = BusinessDataType.BOOLEAN;
		} else if (columnType == ColumnType.TYPE_DATE) {
			bdType = BusinessDataType.DATE;
		} else if (columnType == ColumnType.TYPE_DECIMAL) {
			bdType = BusinessDataType.DECIMAL;
		} else if (columnType == ColumnType.TYPE_INTEGER || columnType == ColumnType.TYPE_NUMBER) {
			// WLE type Integer is mapped to WPS type number.
			bdType = BusinessDataType.INTEGER;
		} else if (columnType == ColumnType.TYPE_STRING) {
			bdType = BusinessDataType.STRING;
		} else if (columnType == ColumnType.TYPE_TIME) {
			bdType = BusinessDataType.TIME;
		} else {
			// default and error case.
			bdType = BusinessDataType.UNKNOWN;
		}

		return bdType;
	}
}
