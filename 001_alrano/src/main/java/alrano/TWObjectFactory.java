package alrano;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates business objects and lists, in memory.
 */
public class TWObjectFactory {
	private TWObjectFactory() {
	}

	private static final ThreadLocal<Object> THREAD_VERSIONING_CONTEXT = new ThreadLocal<Object>();

	/** Sets the versioning context (of the engine) in which this thread's objects are made. */
	public static void setThreadVersioningContext(Object context) {
		THREAD_VERSIONING_CONTEXT.set(context);
	}

	/** The versioning context set for this thread, or null. */
	@SuppressWarnings("unchecked")
	public static <T> T getThreadVersioningContext() {
		return (T) THREAD_VERSIONING_CONTEXT.get();
	}

	public static TWObject createObject() {
		return new Obj(null);
	}

	public static TWObject createObject(String twClassName) {
		return new Obj(twClassName);
	}

	/** An object of the type with each of its properties (setting twclass.&lt;type&gt;: names separated by commas) set to null. */
	public static TWObject createPrototype(String twClassName) {
		TWObject prototype = createObject(twClassName);
		String names = System.getProperty("twclass." + twClassName);
		if (names != null) {
			for (String name : names.split(",")) {
				prototype.setPropertyValue(name.trim(), null);
			}
		}
		return prototype;
	}

	public static TWList createList() {
		return new Lst(null);
	}

	public static TWList createList(String twClassName) {
		return new Lst(twClassName);
	}

	static class Obj implements TWObject, java.io.Serializable {
		private final String twClassName;
		private final Map<String, Object> values = new LinkedHashMap<String, Object>();

		Obj(String twClassName) {
			this.twClassName = twClassName;
		}

		public Object getPropertyValue(String name) {
			return values.get(name);
		}

		public void setPropertyValue(String name, Object value) {
			values.put(name, value);
		}

		public Set<String> getPropertyNames() {
			return values.keySet();
		}

		public String getTWClassName() {
			return twClassName;
		}

		public String toString() {
			return twClassName + values;
		}
	}

	static class Lst extends Obj implements TWList {
		private final List<Object> data = new ArrayList<Object>();

		Lst(String twClassName) {
			super(twClassName);
		}

		public int getArraySize() {
			return data.size();
		}

		public Object getArrayData(int index) {
			return data.get(index);
		}

		public void addArrayData(Object value) {
			data.add(value);
		}

		public void addArrayData(int index, Object value) {
			data.add(index, value);
		}

		public boolean isEmptyArray() {
			return data.isEmpty();
		}

		public String toString() {
			return data.toString();
		}
	}
}
