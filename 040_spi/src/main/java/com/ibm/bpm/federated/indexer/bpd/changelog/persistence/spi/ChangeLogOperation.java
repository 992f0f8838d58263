package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

/**
 * Persisted timing for one OperationType, holding its latest start and completion times.
 */
public interface ChangeLogOperation extends PersistedObject {
	public static final String COPYRIGHT = "Copyright Example Vendor 2012, 2014."; //$NON-NLS-1$
	
	/**
	 * Gets the Operation associated with this registration.
	 * 
	 * @return The Operation type of this registration.
	 */
	public OperationType getOpearation();

	/**
	 * Gets the start Time for the operation.
	 * 
	 * @return The last start Time for this operation.
	 */
	public GregorianCalendar getStartTime();

	/**
	 * Sets the start Time for the operation.
	 *  
	 * @param startTime The new start Time for this operation.
	 */
	public void setStartTime(GregorianCalendar startTime);

	/**
	 * Gets the completion Time for the operation.
	 * 
	 * @return The last completion Time for this operation.
	 */
	public GregorianCalendar getCompletionTime();

	/**
	 * Sets the completion Time for the operation.
	 *  
	 * @param completedTime The new completion Time for this operation.
	 */
	public void setCompletionTime(GregorianCalendar completedTime);



}
