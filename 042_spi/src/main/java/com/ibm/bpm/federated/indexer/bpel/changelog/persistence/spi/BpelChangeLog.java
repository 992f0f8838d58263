/*
 * Exposes one persisted change-log entry through getters only: its key, the numeric kind and id of
 * the changed object, an event code and time, an event type and a partition.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogType;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

public interface BpelChangeLog extends PersistedObject {
	public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

	public String getPKId();

	public Integer getObjectType();

	public String getObjectId();

	public Integer getEvent();

	public GregorianCalendar getEventTime();

	public ChangeLogType getEventType();

	public Short getPartition();
}
