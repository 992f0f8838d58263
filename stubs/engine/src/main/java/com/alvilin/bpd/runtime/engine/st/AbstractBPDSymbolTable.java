// Stand-in for the engine's variables of a running process: named values.
package com.alvilin.bpd.runtime.engine.st;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractBPDSymbolTable {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Set<String> getKeys() {
		return values.keySet();
	}

	public Object get(String key) {
		return values.get(key);
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}
}
