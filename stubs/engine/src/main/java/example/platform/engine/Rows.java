// Reading the typed fields of an engine stand-in data row.
package example.platform.engine;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.time.Instant;
import java.util.Date;
import java.util.Map;

public final class Rows {
	private Rows() {
	}

	public static boolean flag(Map<String, String> row, String field) {
		return Boolean.parseBoolean(row.get(field));
	}

	/** The id of a row of the given type, or null when the field is empty. */
	public static <T> ID<T> id(POType<T> type, String value) {
		return value == null || value.isEmpty() ? null : ID.get(type, value);
	}

	/** A time written as 2011-12-03T10:15:30Z. */
	public static Date date(Map<String, String> row, String field) {
		String value = row.get(field);
		return value == null ? null : Date.from(Instant.parse(value));
	}

	/** The type constant named by the field, for example "BPD". */
	public static POType<?> type(Map<String, String> row, String field) {
		try {
			return (POType<?>) POType.class.getField(row.get(field)).get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Unknown item type " + row.get(field), e);
		}
	}
}
