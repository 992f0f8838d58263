// Stand-in for the engine's bounded cache: a map that drops its least recently used entry when full.
package com.alvilin.utility.collections;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache {

	public static <K, V> Map<K, V> createCache(final int maxSize) {
		return new LinkedHashMap<K, V>(16, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > maxSize;
			}
		};
	}
}
