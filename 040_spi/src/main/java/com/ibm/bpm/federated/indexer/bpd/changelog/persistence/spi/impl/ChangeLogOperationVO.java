/*
 * Holds one change log utility operation row, the operation type with its start and completion
 * timestamps, and tracks which of these values still need writing. The operation string is turned
 * into an OperationType through its persistence key when the object is built. A new operation
 * starts outside the database with only the operation marked dirty, while one read back starts
 * present and clean. Each time setter adds its value to the dirty set. markPersisted marks every
 * dirty value persisted, clears the set and flags the object as present.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.OperationType;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedEnumValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;

import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;

/**
 * The ChangeLogOperationVO ( Value Object ) represents a change log operation
 * <p>
 * <p>
 * Columns used : OPERATION, START_TIME, COMPLETION_TIME
 * 
 * @see ChangeLogOperation
 */
public class ChangeLogOperationVO implements ChangeLogOperation {

	public final static String COPYRIGHT  = "Copyright IBM Corporation 2014.";

	private final PersistedEnumValue<OperationType> operationName;

	private final CalendarPersistedValue startTime;

	private final CalendarPersistedValue completionTime;

	private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();

	private boolean presentInDatabase;

	/**
	 * Builds an operation that is not yet stored: the start and completion times have no value and
	 * only the operation is dirty. Only null is rejected here; an empty string is passed to
	 * getOperationTypeFromPersistenceKey as it is.
	 */
	protected ChangeLogOperationVO(String operation) {
		if (operation == null) {
			throw new IllegalArgumentException(
					"operation must have a non-empty value!");
		}

		this.operationName = new PersistedEnumValue<OperationType>("OPERATION",
				Types.VARCHAR, OperationType
						.getOperationTypeFromPersistenceKey(operation));
		this.startTime = new CalendarPersistedValue(
				"START_TIME", Types.TIMESTAMP);
		this.completionTime = new CalendarPersistedValue(
				"COMPLETION_TIME", Types.TIMESTAMP);
		setPresentInDatabase(false);
		this.dirtySet.add(this.operationName);
	}

	/**
	 * Builds an operation loaded from the database: a null or empty operation string is rejected,
	 * the times are taken as given, and nothing is marked dirty.
	 */
	protected ChangeLogOperationVO(String operation,
			GregorianCalendar startTime, GregorianCalendar completionTime) {
		if (operation == null || operation.isEmpty()) {
			throw new IllegalArgumentException(
					"operation must have a non-empty value!");
		}

		this.operationName = new PersistedEnumValue<OperationType>("OPERATION",
				Types.VARCHAR, OperationType
						.getOperationTypeFromPersistenceKey(operation));
		this.startTime = new CalendarPersistedValue(
				"START_TIME", Types.TIMESTAMP, startTime);
		this.completionTime = new CalendarPersistedValue(
				"COMPLETION_TIME", Types.TIMESTAMP, completionTime);
		setPresentInDatabase(true);
	}

	private void setPresentInDatabase(boolean presentInDatabase) {
		this.presentInDatabase = presentInDatabase;
	}

	@Override
	public boolean isPresentInDatabase() {
		return presentInDatabase;
	}

	@Override
	public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList() {
		return this.dirtySet;
	}

	public boolean isDirty() {
		return !getDirtyList().isEmpty();
	}

	/**
	 * Each dirty value is marked persisted before the set is cleared, because clearing first would
	 * leave nothing to iterate. Afterwards isDirty returns false until a setter runs again.
	 */
	@Override
	public void markPersisted() {
		for (PersistedValue<? extends Object> pd : getDirtyList()) {
			pd.markPersisted();
		}
		getDirtyList().clear();
		setPresentInDatabase(true);
	}

	/**
	 * @see java.lang.Object
	 *      #toString
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("operation=").append(getOpearation()).append(", ");
		sb.append("startTime=").append(AbstractPersistenceManager.getDisplayString(getStartTime()))
				.append(", ");
		sb.append("completionTime=").append(AbstractPersistenceManager.getDisplayString(getCompletionTime()))
				.append(", ");
		sb.append("presentInDatabase=").append(isPresentInDatabase())
				.append(", \n\t");
		sb.append("dirtySet=").append(getDirtyList()).append("}");
		return sb.toString();
	}

	@Override
	public GregorianCalendar getCompletionTime() {
		return this.completionTime.getCurrentValue();
	}

	/**
	 * Setting the same time twice lists it only once in the dirty set, since the set skips
	 * duplicates.
	 */
	@Override
	public void setCompletionTime(GregorianCalendar value) {
		this.completionTime.setCurrentValue(value);
		this.dirtySet.add(this.completionTime);
	}

	@Override
	public OperationType getOpearation() {
		return this.operationName.getCurrentValue();
	}

	@Override
	public GregorianCalendar getStartTime() {
		return this.startTime.getCurrentValue();
	}

	@Override
	public void setStartTime(GregorianCalendar value) {
		this.startTime.setCurrentValue(value);
		this.dirtySet.add(this.startTime);
	}
}
