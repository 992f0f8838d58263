/*
 * Declares the single operation that records one message as an audit entry.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

public interface PartitioningAuditPersistenceManager {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2010."; //$NON-NLS-1$

    public void addEntry(String message);
}
