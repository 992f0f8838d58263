package alrano.sql;

import java.util.List;
import java.util.Map;

/**
 * A map that also keeps its values in the order they were put.
 */
public interface IndexedMap<K, V> extends Map<K, V> {

	/** The values in put order. */
	List<V> getData();
}
