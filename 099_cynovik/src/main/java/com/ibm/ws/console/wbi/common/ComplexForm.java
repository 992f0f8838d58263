package com.ibm.ws.console.wbi.common;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A form made of repeated units (for example one per cluster member), each unit's fields named
 * with its own prefix.
 */
public class ComplexForm implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> units = new LinkedHashMap<String, Object>();

	/** The unit prefixes, in the order the units were added. */
	public Set<String> getPrefixSet() {
		return units.keySet();
	}

	public void addUnit(String prefix, Object unit) {
		units.put(prefix, unit);
	}
}
