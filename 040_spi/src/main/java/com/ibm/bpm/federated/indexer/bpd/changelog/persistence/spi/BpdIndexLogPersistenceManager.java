/*
 * Persistence operations for index log records. createNewBpdIndexLog builds a record, persist
 * writes it, and the get, list and delete methods read or remove stored records by consumer id,
 * source id and start time. Implementations come from BpdIndexLogPersistenceManagerFactory, chosen
 * by database type.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.GregorianCalendar;
import java.util.List;

public interface BpdIndexLogPersistenceManager
{
   public static final String COPYRIGHT =
         "Copyright Example Vendor 2012, 2014."; //$NON-NLS-1$

   /**
    * Declares no MonitorPersistenceException, unlike every method that reads or writes stored
    * records; persist takes the returned record.
    */
   public BpdIndexLog createNewBpdIndexLog (String consumerId,
                                            String sourceId,
                                            GregorianCalendar indexStartTime);

   public int deleteAllBpdIndexLogsStartedAtOrBefore (String consumerId,
                                                      GregorianCalendar indexLogsEndTime)
         throws MonitorPersistenceException;

   public void persist (BpdIndexLog indexLog)
         throws MonitorPersistenceException;

   /**
    * Looks a record up by the same three values createNewBpdIndexLog takes.
    */
   public BpdIndexLog getBpdIndexLog (String consumerId,
                                      String sourceId,
                                      GregorianCalendar indexStartTime)
         throws MonitorPersistenceException;

   public List<BpdIndexLog> listBpdIndexLogs()
         throws MonitorPersistenceException;

   public List<BpdIndexLog> listBpdIndexLogsById (String consumerId)
         throws MonitorPersistenceException;

   GregorianCalendar getCurrentDatabaseTime()
            throws MonitorPersistenceException;

   public int deleteAllIndexLogsStartedAtOrBefore (String consumerId,
                                                   GregorianCalendar indexLogsEndTime)
         throws MonitorPersistenceException;
}
