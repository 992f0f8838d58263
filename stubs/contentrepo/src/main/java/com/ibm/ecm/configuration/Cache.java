// Stand-in for the content-repository web client's cache of computed values, shared by the whole host.
package com.ibm.ecm.configuration;

import java.util.concurrent.ConcurrentHashMap;

public class Cache {
	private static final Cache INSTANCE = new Cache();
	private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<String, Object>();

	public static Cache getInstance() {
		return INSTANCE;
	}

	public Object get(String key) {
		return values.get(key);
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public void remove(String key) {
		values.remove(key);
	}

	public void clear() {
		values.clear();
	}
}
