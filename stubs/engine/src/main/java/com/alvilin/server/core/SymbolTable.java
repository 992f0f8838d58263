// Stand-in for the engine's variables of a running service: its local namespace of named values.
package com.alvilin.server.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SymbolTable {

	public static class Namespace {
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

	private final Namespace localNamespace = new Namespace();

	public Namespace getLocalNamespace() {
		return localNamespace;
	}
}
