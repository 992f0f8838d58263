package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import java.util.LinkedHashSet;

/**
 * A row-backed object that keeps track of its own unsaved column changes.
 */
public interface PersistedObject {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2012.";

	/**
	 * determines wether or not a persisted object has uncommitted changes on its 'dirtySet'
	 */
	public boolean isDirty();

	/**
	 * returns this objects 'dirtySet'
	 */
	public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList();

	/**
	 * signals a 'PersistedObject' instance that it has been success persisted
	 * This will cause all of its 'PersistedValue' instances to remember their current values as 'initial' values
	 * and empty its 'dirtySet'
	 */
	public void markPersisted();

	/**
	 * True once the row exists, so a save should update rather than insert.
	 */
	public boolean isPresentInDatabase();
}
