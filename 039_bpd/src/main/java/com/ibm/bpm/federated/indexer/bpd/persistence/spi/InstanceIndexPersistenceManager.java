/*
 * Declares storage operations for InstanceIndex records. These cover creating a record for an
 * instance id, saving it and reading it back, stamping deletion dates, and listing records that
 * are pending deletion or unobserved. Every method except createNewInstanceIndex can throw
 * MonitorPersistenceException.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public interface InstanceIndexPersistenceManager {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2013, 2014.";
    
    public InstanceIndex createNewInstanceIndex(long instanceId);
    public void persist(InstanceIndex entity) throws MonitorPersistenceException;
    public InstanceIndex getInstanceIndex(long InstanceId) throws MonitorPersistenceException;
    
    public void updateDeletedDates(GregorianCalendar deletedGCalendar) throws MonitorPersistenceException;
    public List<InstanceIndex> listPendingInstanceIndexDeletions(GregorianCalendar olderThanDate) throws MonitorPersistenceException;
    public List<InstanceIndex> listPendingInstanceIndexDeletions(GregorianCalendar olderThanDate,  GregorianCalendar cDate) throws MonitorPersistenceException;
    public List<InstanceIndex> listUnobservedInstanceIndexes(GregorianCalendar olderThanDate, GregorianCalendar safeCutOffTime, long limit) throws MonitorPersistenceException;
    public List<BigDecimal> listInstanceIndexEntries(ArrayList<BigDecimal> lst) throws MonitorPersistenceException;

    /**
     * Reads the value named by iColl for one instance, and the caller chooses its Java type
     * through resultClass.
     */
    public <R> R retrieveColumnValue(String iColl,
            Class<R> resultClass,
            long instanceId) throws MonitorPersistenceException;

}
