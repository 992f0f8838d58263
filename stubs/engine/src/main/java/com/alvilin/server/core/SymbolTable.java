// Stand-in for the engine's variables of a running service: its local namespace of named values.
package com.alvilin.server.core;

import com.alvilin.client.persistence.TWClass;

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
	private final Map<String, TWClass> types = new LinkedHashMap<String, TWClass>();

	/** Declares a variable of a type with its first value. */
	public void declare(String name, TWClass type, Object value) {
		types.put(name, type);
		localNamespace.put(name, value);
	}

	/** The declared type of a variable, or null. */
	public TWClass getType(String name) {
		return types.get(name);
	}

	public Namespace getLocalNamespace() {
		return localNamespace;
	}
}
