// The engine stand-in's in-memory content: read once from a properties file (setting engine.data, else engine-data.properties on the class path).
package example.platform.engine;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Rows are keys "kind.id.field=value"; plain keys are settings. The objects made from a kind's rows
 * are made once and kept, so what a request changes is seen by the next one.
 */
public final class EngineData {
	private static EngineData instance;

	private final Properties props = new Properties();
	private final Map<String, List<?>> objects = new HashMap<String, List<?>>();

	private EngineData() {
		String file = System.getProperty("engine.data");
		try (InputStream in = file != null ? new FileInputStream(file) : EngineData.class.getResourceAsStream("/engine-data.properties")) {
			if (in == null) {
				throw new IOException("no engine-data.properties on the class path");
			}
			props.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the engine data " + file, e);
		}
	}

	public static synchronized EngineData get() {
		if (instance == null) {
			instance = new EngineData();
		}
		return instance;
	}

	public String setting(String key) {
		return props.getProperty(key);
	}

	/** The rows of a kind in the order of their ids, each holding its fields and its "id". */
	public List<Map<String, String>> rows(String kind) {
		Map<String, Map<String, String>> rows = new TreeMap<String, Map<String, String>>((a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
		for (String key : props.stringPropertyNames()) {
			String[] parts = key.split("\\.", 3);
			if (parts.length == 3 && parts[0].equals(kind)) {
				Map<String, String> row = rows.computeIfAbsent(parts[1], id -> new HashMap<String, String>());
				row.put("id", parts[1]);
				row.put(parts[2], props.getProperty(key));
			}
		}
		return new ArrayList<Map<String, String>>(rows.values());
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> objects(String kind, Function<Map<String, String>, T> make) {
		List<T> list = (List<T>) objects.get(kind);
		if (list == null) {
			list = new ArrayList<T>();
			for (Map<String, String> row : rows(kind)) {
				list.add(make.apply(row));
			}
			objects.put(kind, list);
		}
		return list;
	}
}
