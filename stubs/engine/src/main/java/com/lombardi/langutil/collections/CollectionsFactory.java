// Stand-in for the engine's factory of collections.
package com.lombardi.langutil.collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class CollectionsFactory {
	private CollectionsFactory() {
	}

	public static <T> ArrayList<T> newArrayList() {
		return new ArrayList<T>();
	}

	public static <K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}

	public static <T> HashSet<T> newHashSet() {
		return new HashSet<T>();
	}
}
