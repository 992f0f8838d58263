// The engine stand-in's state that requests create and change: live rows of a kind (first those of the engine data, then those made at run time), kept for the life of the JVM. Kinds kept live: task, instance, comment, document, savedSearch.
package example.platform.engine;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
	private Store() {
	}

	/** The live rows of a kind; a change to a row is seen by every later reader. */
	public static List<Map<String, String>> rows(String kind) {
		List<Map<String, String>> rows = EngineData.get().objects(kind, row -> row);
		synchronized (rows) {
			return new ArrayList<Map<String, String>>(rows);
		}
	}

	/** The row of a kind with the id, or null. */
	public static Map<String, String> row(String kind, Object id) {
		for (Map<String, String> row : rows(kind))
			if (row.get("id").equals(String.valueOf(id)))
				return row;
		return null;
	}

	/** The rows of a kind whose field has the value. */
	public static List<Map<String, String>> where(String kind, String field, Object value) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows(kind))
			if (String.valueOf(value).equals(row.get(field)))
				result.add(row);
		return result;
	}

	/** The row of the engine data of a kind (one no request changes: user, group, bpd, ...) with the id, or null. */
	public static Map<String, String> data(String kind, Object id) {
		for (Map<String, String> row : EngineData.get().rows(kind))
			if (row.get("id").equals(String.valueOf(id)))
				return row;
		return null;
	}

	private static final Map<String, Long> lastIds = new HashMap<String, Long>();

	/** A new row of a kind, its id one more than the highest numeric id so far (ids of removed rows are not used again). */
	public static Map<String, String> add(String kind) {
		List<Map<String, String>> rows = EngineData.get().objects(kind, row -> row);
		synchronized (rows) {
			long max = lastIds.getOrDefault(kind, 0L);
			for (Map<String, String> row : rows)
				if (row.get("id").matches("\\d+"))
					max = Math.max(max, Long.parseLong(row.get("id")));
			lastIds.put(kind, max + 1);
			Map<String, String> row = new HashMap<String, String>();
			row.put("id", String.valueOf(max + 1));
			rows.add(row);
			return row;
		}
	}

	public static void remove(String kind, Map<String, String> row) {
		List<Map<String, String>> rows = EngineData.get().objects(kind, r -> r);
		synchronized (rows) {
			rows.remove(row);
		}
	}

	/** Sets a field of a row; null removes it. */
	public static void set(Map<String, String> row, String field, Object value) {
		if (value == null)
			row.remove(field);
		else
			row.put(field, value instanceof java.util.Date ? ((java.util.Date) value).toInstant().toString() : String.valueOf(value));
	}

	public static String now() {
		return Instant.now().toString();
	}

	public static long number(Map<String, String> row, String field, long otherwise) {
		String value = row == null ? null : row.get(field);
		return value == null || value.isEmpty() ? otherwise : new BigDecimal(value).longValue();
	}
}
