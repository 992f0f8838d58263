/*
 * Builds two static lookup tables once, when the class loads, and only reads them afterwards. The
 * first copies the WPS-name-to-Attribute entries from ProcessAttributeMap. The second is a reverse
 * index from each WLE name to every Attribute that carries it. The lookup methods query these
 * tables. One lookup also builds an attribute on demand for unknown names that start with "BD".
 */
package com.ibm.bpm.wle.util;

import com.alvilin.psapi.data.Query;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class ProcessAttributeMapper {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2011.\n\n";

	static private final Logger log = Logger.getLogger(ProcessAttributeMapper.class
			.getName());
	
	static private Map<String, Attribute> _wps2WleMap = new HashMap<String, Attribute>();
	/**
	 * The values are sets because several WPS names can share one WLE name.
	 */
	static private Map<String, Set<Attribute>> _wle2WpsMap = new HashMap<String, Set<Attribute>>();
	
	static {
		
		_wps2WleMap.putAll(ProcessAttributeMap.getWps2WleMap());
		
		for (String wpsName : _wps2WleMap.keySet()) {
			Attribute attribute = _wps2WleMap.get(wpsName);
			String wleName = attribute.getWleName();
			// The first attribute seen for a WLE name creates its set, and later ones join it. For
			// example, WPS names A and B that both map to WLE name X give X -> {attrA, attrB}.
			if (!_wle2WpsMap.containsKey(wleName)) {
				Set<Attribute> set = new HashSet<Attribute>();
				set.add(attribute);
				_wle2WpsMap.put(wleName, set);
			} else {
				_wle2WpsMap.get(wleName).add(attribute);
			}
		}
		
	}
	
	public static boolean isStaticAttribute(String name) {
		return _wps2WleMap.containsKey(name);
	}
	
	public static Attribute getStaticAttributeByWpsName( String wpsName ) {
		return _wps2WleMap.get( wpsName );
	}
	
	public static Attribute getStaticAttributeByWpsNameWithAssertion( String wpsName ) {
		Attribute attribute = _wps2WleMap.get( wpsName );
		if (attribute == null) {
		    // This only fires when assertions are enabled (-ea); otherwise an unknown name returns
		    // null, as in getStaticAttributeByWpsName.
		    assert (attribute != null);
		}
		return attribute;
	}
	
	public static Attribute getAttributeByWpsNamePermitsNullResult( String wpsName, Query wleQuery ) {
		assert(wleQuery != null );
		log.entering(ProcessAttributeMapper.class.getName(),"getAttributeByWpsNamePermitsNullResult", wpsName);
		// The static table wins. A miss is resolved only for names starting with "BD", which get
		// an attribute built against wleQuery; any other unknown name returns null.
		Attribute attribute = _wps2WleMap.get( wpsName );
		if (attribute == null) {
			if (wpsName.startsWith("BD")) {
				attribute = Attribute.constructNonStaticAttribute(wpsName, wleQuery);
			}
		}
		log.exiting(ProcessAttributeMapper.class.getName(),"getAttributeByWpsNamePermitsNullResult", wpsName);
		return attribute;
	}

	public static String getStaticWleNameByWpsName( String wpsName ) {
		String result = null;
		Attribute attribute = _wps2WleMap.get(wpsName);
		// An unknown WPS name yields null rather than an empty string.
		if (attribute != null) {
			result = attribute.getWleName();
		}
		return result;
	}
	
	public static Set<Attribute> getStaticAttributesByWleName( String wleName ) {
		// Returns null, not an empty set, for an unknown WLE name, and hands back the index's own
		// set.
		return _wle2WpsMap.get(wleName);
	}
}
