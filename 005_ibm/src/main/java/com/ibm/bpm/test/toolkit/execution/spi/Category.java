package com.ibm.bpm.test.toolkit.execution.spi;

/**
 * Store reference to a category, in a format that it can be bottled up and sent back and forth, i.e.
 * externalized
 */
public class Category implements TestAnnotation {

	private static final long serialVersionUID = -1117782950259433385L;

	private String className;

	/**
	 * Keeps the name so the category survives serialization; the Class is transient.
	 */
	public Category(Class<?> type) {
		this.type = type;
		this.className = type.getName();
	}

	public Category(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	private transient Class<?> type;

	public Class<?> getType() {
		// After deserialization the class is reloaded by name and cached.
		if (type == null) {
			try {
				type = Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(
						"Only built in categories are currently supported when serialized", e);
			}
		}
		return type;
	}

}
