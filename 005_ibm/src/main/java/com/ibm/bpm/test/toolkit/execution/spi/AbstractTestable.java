package com.ibm.bpm.test.toolkit.execution.spi;

import com.ibm.bpm.test.toolkit.runtime.AssetArchiveImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A node in a test hierarchy.
 * 
 */
public abstract class AbstractTestable implements Test {

	private static final long serialVersionUID = -7926553886954702898L;

	protected AssetArchiveImpl archive;

	protected String name;

	protected Suite parent;

	/**
	 * Never null; an empty list makes getAnnotation return null.
	 */
	protected List<TestAnnotation> annotations = new ArrayList<TestAnnotation>();

	protected boolean ignored;

	/**
	 * Creates a named but orphaned test. You MUST add it back to a parent suite or it must be the
	 * top level suite.
	 */
	public AbstractTestable(String name) {
		// Rejects a null name because toString and display rely on it.
		if (name == null) {
			throw new IllegalArgumentException("The name of a test cannot be null");
		}
		this.name = name;
	}

	public AbstractTestable(String name, Suite parent) {
		this(name);
		this.parent = parent;
	}

	public AbstractTestable(String name, Suite parent, AssetArchiveImpl archive) {
		this(name, parent);
		this.archive = archive;
	}

	public String getName() {
		return this.name;
	}

	public Suite getParent() {
		return this.parent;
	}

	public void setParent(Suite parent) {
		this.parent = parent;
	}

	public AssetArchive getAssetArchive() {
		return this.archive;
	}

	/**
	 * Executable by default; subclasses decide otherwise.
	 */
	public boolean isExecutable() {
		return true;
	}

	/**
	 * Ignore this test / suite.
	 */
	public void ignore() {
		this.ignored = true;
	}

	/**
	 * Return true if this test / suite is not to be run.
	 */
	public boolean isIgnored() {
		return this.ignored;
	}

	/**
	 * Return an annotation if it exists or null if it does not.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getAnnotation(Class<T> type) {
		for (TestAnnotation annotation : this.getTestAnnotations()) {
			// Exact class equality: a subclass of the requested type does not match.
			if (annotation.getClass().equals(type)) {
				return (T) annotation;
			}
		}
		return null;
	}

	public Collection<TestAnnotation> getTestAnnotations() {
		return this.annotations;
	}

	@Override
	public String toString() {
		return this.name;
	}

}
