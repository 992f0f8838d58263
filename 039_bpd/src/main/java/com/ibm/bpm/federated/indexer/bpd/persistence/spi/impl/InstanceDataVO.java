/*
 * Holds one instance row as a group of column-bound values, each pairing a database column name
 * and a JDBC type with its current value. The constructor shown builds the object from values
 * already read from the database, so it starts out marked as present there and with no persistence
 * manager. Getters read the current value of each wrapped column. The dirty set is handed out as
 * the live internal set and records values that are waiting to be written; markPersisted settles
 * that bookkeeping after a save.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceData;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.SearchDataPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class InstanceDataVO implements InstanceData {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$


	/**
	 * Each field binds a column name and a java.sql.Types code to a value; the date columns use
	 * CalendarPersistedValue to hold GregorianCalendar values.
	 */
	private final SimplePersistedValue<Long> instanceId;
	private final SimplePersistedValue<String> instancename;
	private final SimplePersistedValue<String> snapshotId;
	private final SimplePersistedValue<String> cachedBPDVersionIdString;
	private final SimplePersistedValue<Double> executionStatus;
	private final CalendarPersistedValue instanceDueDate;
	private final CalendarPersistedValue instanceAtRiskDate;
	private final CalendarPersistedValue instanceCreateDate;
	private final CalendarPersistedValue instanceClosedDate;
	private final CalendarPersistedValue instanceLastModifiedDate;
	private final SimplePersistedValue<Long> instanceOwnerGroupId;
	private final SearchDataPersistenceManager pm;

	/**
	 * Keeps insertion order and holds no duplicates, so a value added twice appears once, at the
	 * place where it was first added. Nothing in this class adds to it; entries arrive through
	 * getDirtyList.
	 */
	private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();

	private boolean presentInDatabase;

	/**
	* Constructor for those Instances that 
    * are already present in the database.
    */
    protected InstanceDataVO(long instanceId,
             String instanceName, 
             String snapshotId,
             String bpdVersionId,
			 Double instanceStatusId,
             GregorianCalendar instanceDueDate,
             GregorianCalendar instanceAtRiskDate,
             GregorianCalendar instanceCreateDate,
             GregorianCalendar instanceCloseDate,
             GregorianCalendar instanceLastModifiedDate,
             Long ownerGroupId) {

		this.instanceId = new SimplePersistedValue<Long>("BPD_INSTANCE_ID", Types.BIGINT, instanceId);
		this.instancename = new SimplePersistedValue<String>("INSTANCE_NAME", Types.VARCHAR, instanceName);
		this.snapshotId = new SimplePersistedValue<String>("SNAPSHOT_ID", Types.VARCHAR, snapshotId);
		this.cachedBPDVersionIdString = new SimplePersistedValue<String>("CACHED_BPD_VERSION_ID", Types.VARCHAR, bpdVersionId);
		this.executionStatus = new SimplePersistedValue<Double>("EXECUTION_STATUS", Types.DOUBLE, instanceStatusId);
		this.instanceDueDate = new CalendarPersistedValue("INSTANCE_DUE_DATE", Types.TIMESTAMP, instanceDueDate);
		this.instanceAtRiskDate = new CalendarPersistedValue("INSTANCE_ATRISK_DATE", Types.TIMESTAMP, instanceAtRiskDate);
		this.instanceCreateDate = new CalendarPersistedValue("CREATE_DATETIME", Types.TIMESTAMP, instanceCreateDate);
		this.instanceClosedDate = new CalendarPersistedValue("INSTANCE_CLOSE_DATETIME", Types.TIMESTAMP, instanceCloseDate);
		this.instanceLastModifiedDate = new CalendarPersistedValue("LAST_MODIFIED_DATETIME", Types.TIMESTAMP, instanceLastModifiedDate);
		this.instanceOwnerGroupId = new SimplePersistedValue<Long>("OWNER_GROUP_ID", Types.BIGINT, ownerGroupId);
		// Objects built through this constructor carry no persistence manager, and pm is final, so
		// it cannot be set later.
		this.pm = null;
		// Values passed in here come from the database, so isPresentInDatabase is true from the
		// start.
		this.setPresentInDatabase(true);
    }
	
	//get and set the value for the instanceData object if it has been loaded from the DB
	private void setPresentInDatabase(boolean pres) {
		this.presentInDatabase = pres;
	}
	
	@Override
	public boolean isPresentInDatabase() {
		return presentInDatabase;
	}

	
	
	/**
	 * Prints only the id, name, snapshot id and cached version id, read through the getters;
	 * dates, status and owner group are left out.
	 */
	@Override
	public String toString() {
		
		StringBuilder result = new StringBuilder();
		
		result.append("{instanceId=")
					.append(getInstanceId())
					.append(", ")
					.append("instancename=")
					.append(getInstancename())
					.append(", ")
					.append("snapshotId=")
					.append(getSnapshotId())
					.append(", ")
					.append("cachedBPDVersionIdString=")
					.append(getCachedBPDVersionIdString())
					.append("}");
		return result.toString();
	}

	@Override
	public Long getInstanceId(){
		// Getters return getCurrentValue() of the wrapped column; the instance id comes back boxed
		// even though the constructor takes a primitive long.
		return instanceId.getCurrentValue();
	}

	@Override
	public String getInstancename(){
		return instancename.getCurrentValue();
	}

	@Override
	public String getSnapshotId(){
		return snapshotId.getCurrentValue();
	}

	@Override
	public String getCachedBPDVersionIdString(){
		return cachedBPDVersionIdString.getCurrentValue();
	}

	@Override
	public Double getExecutionStatus(){
		return executionStatus.getCurrentValue();
	}

	@Override
	public GregorianCalendar getInstanceDueDate() {
		return instanceDueDate.getCurrentValue();
	}

	@Override
	public GregorianCalendar getInstanceAtRiskDate() {
		return instanceAtRiskDate.getCurrentValue();
	}

	@Override
	public GregorianCalendar getInstanceCreateDate(){
		return instanceCreateDate.getCurrentValue();
	}

	@Override
	public GregorianCalendar getInstanceCloseDate(){
		return instanceClosedDate.getCurrentValue();
	}

	@Override
	public GregorianCalendar getInstanceLastModifiedDate(){
		return instanceLastModifiedDate.getCurrentValue();
	}

	@Override
	public Long getOwnerGroupId() {
		return instanceOwnerGroupId.getCurrentValue();
	}

	/**
	 * Returns the internal set itself rather than a copy, so adding to it is how a value becomes
	 * dirty, and isDirty reflects the change at once.
	 */
	@Override
	public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList() {
		return dirtySet;
	}

	@Override
	public void markPersisted() {
		// Each dirty value is marked persisted before the set is cleared; clearing first would
		// leave the loop nothing to mark.
		for (Iterator<PersistedValue<? extends Object>> it = getDirtyList().iterator(); it.hasNext(); ) {
			PersistedValue<? extends Object> currVal = it.next();
			currVal.markPersisted();
		}
		getDirtyList().clear();
		// After a save, the object counts as stored even if it was not stored before.
		presentInDatabase = true;
	}

	/**
	 * True while at least one value waits in the dirty set; an object fresh from the constructor
	 * returns false.
	 */
	public boolean isDirty() {
		return !getDirtyList().isEmpty();
	}
}
