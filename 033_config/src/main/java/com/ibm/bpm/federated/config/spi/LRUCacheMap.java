package com.ibm.bpm.federated.config.spi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map of at most maxEntries entries in access order: a put beyond the limit drops the entry used
 * least recently. Not synchronized.
 */
public class LRUCacheMap<K, V> extends LinkedHashMap<K, V> {

  private static final long serialVersionUID = 1L;

  private final int maxEntries;

  public LRUCacheMap(int maxEntries) {
    super(16, 0.75f, true);
    this.maxEntries = maxEntries;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
    return size() > maxEntries;
  }
}
