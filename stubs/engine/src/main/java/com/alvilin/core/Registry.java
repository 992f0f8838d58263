// Stand-in for the engine's registry of shared server objects (such as the JDBC template) and delegates: what the host registered, else a new delegate of the class.
package com.alvilin.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Registry {
	private static final Registry INSTANCE = new Registry();

	private final Map<Object, Object> objects = new ConcurrentHashMap<Object, Object>();

	public static Registry getInstance() {
		return INSTANCE;
	}

	public void register(Object key, Object object) {
		objects.put(key, object);
	}

	/** The object registered under the key; fails when there is none. */
	public Object getObject(String key) throws AlraNoException {
		Object o = objects.get(key);
		if (o == null)
			throw new AlraNoException("Nothing is registered as " + key);
		return o;
	}

	/** The delegate registered for the class, else a new one. */
	public Object getDelegate(Class<?> type) throws AlraNoException {
		Object o = objects.get(type);
		try {
			return o != null ? o : type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new AlraNoException("No delegate " + type.getName() + ": " + e);
		}
	}
}
