/*
 * Declares how consumer log records are created, stored, read, listed, deleted by start time and
 * purged for change-log consumers. A record is looked up by consumer id, column name and start
 * time, the same three values used to create it.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLog;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.GregorianCalendar;
import java.util.List;

public interface BpelConsumerLogPersistenceManager {

	public static final String COPYRIGHT = "Copyright Example Vendor 2012, 2014.";

	public ChangeLogConsumerLog createNewBpelConsumerLog(String consumerId,
			String columnName, GregorianCalendar startTime);

	/**
	 * This has no public modifier, but as an interface method it is public anyway.
	 */
	void persist(ChangeLogConsumerLog consumerLog)
			throws MonitorPersistenceException;

	public ChangeLogConsumerLog getBpelConsumerLog(String consumerId,
			String columnName, GregorianCalendar startTime) throws MonitorPersistenceException;

	public List<ChangeLogConsumerLog> listBpelConsumerLog()
			throws MonitorPersistenceException;

	public List<ChangeLogConsumerLog> listBpelConsumerLogById(String consumerId)
			throws MonitorPersistenceException;

	GregorianCalendar getCurrentDatabaseTime()
			throws MonitorPersistenceException;

	/**
	 * Returns a long count and limits the deletion to one consumer id.
	 */
	long deleteAllConsumerLogStartedAtOrBefore(String consumerId,
			GregorianCalendar endTime) throws MonitorPersistenceException;
	
	/**
	 * This is the only method here that throws BpelChangeLogPersistenceException; the others throw
	 * MonitorPersistenceException, and createNewBpelConsumerLog declares no checked exception.
	 */
	boolean purgeChangeLogConsumerLog() throws BpelChangeLogPersistenceException;
}
