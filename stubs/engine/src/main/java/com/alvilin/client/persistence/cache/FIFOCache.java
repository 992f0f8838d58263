// Stand-in for the engine's bounded first-in-first-out cache.
package com.alvilin.client.persistence.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of bounded size that drops its oldest entry (first put) when it grows past the bound.
 */
public class FIFOCache {

	public static <K, V> Map<K, V> createFIFOCache(final int maxSize) {
		return new LinkedHashMap<K, V>() {
			private static final long serialVersionUID = 1L;

			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > maxSize;
			}
		};
	}
}
