package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one column's value as loaded (initial) and as it is to be saved (current), plus a dirty
 * flag set by any write to the current value, even one that writes an equal value.
 */
public abstract class PersistedValue<T> implements Serializable {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2012.";

	/**
	 * this is used to determine if the the initial value has been set (if it has been, then it should no longer be changed)
	 */
	private boolean retrieved;

	/**
	 * this is the value that this object was initialized to
	 */
	private T initialValue;

	/**
	 * set whenever 'currentValue' is changed, cleared once the value has been persisted
	 */
	private boolean dirty;

	/**
	 * this is the value that will be stored into the database
	 */
	private T currentValue;

	public PersistedValue(T initialVal) {
		this.initialValue = null;
		this.retrieved = false;
		this.dirty = false;
		this.currentValue = null;

		// Counts as the one allowed initial assignment, so a later setInitialValue call throws.
		setInitialValue(initialVal);
	}

	/**
	 * Leaves the value unretrieved so a subclass or loader can still call setInitialValue once.
	 */
	protected PersistedValue() {
		this.initialValue = null;
		this.retrieved = false;
		this.dirty = false;
		this.currentValue = null;
	}

	public abstract List<ColumnValue<?>> getColumnValues();

	@Override
	public String toString() {
		return "{initialValue=" + getInitialValue()
			+ ", retrieved=" + isRetrieved()
			+ ", dirty=" + isDirty()
			+ ", currentValue=" + getCurrentValue()
			+ ", columnValues=" + getColumnValues()
			+ "}";
	}

	public boolean isDirty() {
	    return this.dirty;
	}

	public T getCurrentValue() {
		return this.currentValue;
    }

	public void setCurrentValue(T curVal) {
		this.currentValue = curVal;
	    this.dirty = true;
	}

	public T getInitialValue() {
		return this.initialValue;
    }

	/**
	 * May succeed only once per instance; it also resets the current value to the new initial
	 * value but does not touch the dirty flag.
	 */
	public void setInitialValue(T initVal) {
		if (isRetrieved())
			throw new IllegalStateException("InitialValue cannot be set if it has already been retrieved!");

		this.initialValue = initVal;
		this.currentValue = getInitialValue();

		this.retrieved = true;
	}

    /**
     * After a successful save the saved value becomes the new baseline; retrieved stays true.
     */
    public void markPersisted() {
		this.initialValue = getCurrentValue();
		this.currentValue = getInitialValue();
		this.dirty = false;
	}

    public boolean isRetrieved() {
		return retrieved;
	}
}
