/*
 * Holds one change log consumer row, its COLUMN_NAME and CONSUMER_ID, as persisted values and
 * records which of them still have to be written. A new consumer starts outside the database with
 * only its column name marked dirty, while one read back starts present with nothing dirty.
 * setConsumerId adds the consumer id to the dirty set. After the caller writes the dirty values it
 * calls markPersisted, which marks each value persisted, empties the set and flags the object as
 * present in the database.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogConsumer;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.sql.Types;
import java.util.LinkedHashSet;

/**
 * The ChangeLogConsumerVO ( Value Object ) represents a change log consumer
 * <p>
 * <p>
 * Columns used : COLUMN_NAME, CONSUMER_ID
 *  
 * @see ChangeLogConsumer
 */

public class ChangeLogConsumerVO implements ChangeLogConsumer {

	public final static String COPYRIGHT  = "Copyright IBM Corporation 2014.";

	private final SimplePersistedValue<String> columnName;

	private final SimplePersistedValue<String> consumerId;

	/**
	 * Insertion-ordered and duplicate-free, so a value changed twice is listed once, in the order
	 * it was first changed.
	 */
	private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();

	private boolean presentInDatabase;

	/**
	 * Builds a consumer that is not yet stored: only the column name is marked dirty, and the
	 * consumer id has no value until setConsumerId is called. A null or empty column name is
	 * rejected.
	 */
	protected ChangeLogConsumerVO(String columnName) {
		if (columnName == null || columnName.isEmpty()) {
			throw new IllegalArgumentException(
					"columnName must have a non-empty value!");
		}

		this.columnName = new SimplePersistedValue<String>(
				"COLUMN_NAME", Types.VARCHAR, columnName);
		this.consumerId = new SimplePersistedValue<String>(
				"CONSUMER_ID", Types.VARCHAR);

		setPresentInDatabase(false);

		this.dirtySet.add(this.columnName);
	}

	/**
	 * Builds a consumer already in the database, so the dirty set stays empty; consumerId is not
	 * checked and may be null.
	 */
	protected ChangeLogConsumerVO(String columnName, String consumerId) {
		if (columnName == null || columnName.isEmpty()) {
			throw new IllegalArgumentException(
					"columnName must have a non-empty value!");
		}

		this.columnName = new SimplePersistedValue<String>(
				"COLUMN_NAME", Types.VARCHAR, columnName);
		this.consumerId = new SimplePersistedValue<String>(
				"CONSUMER_ID", Types.VARCHAR, consumerId);

		setPresentInDatabase(true);
	}

	@Override
	public String getColumnName() {
		return this.columnName.getCurrentValue();
	}

	@Override
	public String getConsumerId() {
		return this.consumerId.getCurrentValue();
	}

	private void setPresentInDatabase(boolean presentInDatabase) {
		this.presentInDatabase = presentInDatabase;
	}

	@Override
	public boolean isPresentInDatabase() {
		return presentInDatabase;
	}

	/**
	 * Returns the field itself, so a caller that changes this set changes what isDirty reports and
	 * what markPersisted acts on.
	 */
	@Override
	public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList() {
		return this.dirtySet;
	}

	public boolean isDirty() {
		return !getDirtyList().isEmpty();
	}

	@Override
	public void markPersisted() {
		for (PersistedValue<? extends Object> pd : getDirtyList()) {
			pd.markPersisted();
		}

		getDirtyList().clear();
		setPresentInDatabase(true);
	}

	/**
	 * @see java.lang.Object#toString
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("columnName=").append(getColumnName()).append(", ");
		sb.append("consumerId=").append(getConsumerId()).append(", ");
		sb.append("presentInDatabase=").append(isPresentInDatabase())
				.append(", \n\t");
		sb.append("dirtySet=").append(getDirtyList()).append("}");
		return sb.toString();
	}

	@Override
	public void setConsumerId(String value) {
		this.consumerId.setCurrentValue(value);
		this.dirtySet.add(this.consumerId);
	}
}
