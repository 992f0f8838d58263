package com.ibm.bpm.ws.jaxws.connector.util;

/**
 * The connectors' bounded cache: the engine's LRU cache.
 */
public class LRUCache extends com.alvilin.utility.collections.LRUCache {
}
