package alrano.sql;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * An IndexedMap over a LinkedHashMap (a repeated key keeps its first place).
 */
public class IndexedMapImpl<K, V> extends LinkedHashMap<K, V> implements IndexedMap<K, V> {
	private static final long serialVersionUID = 1L;

	public IndexedMapImpl(int initialCapacity) {
		super(initialCapacity);
	}

	public List<V> getData() {
		return new ArrayList<V>(values());
	}
}
