package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import javax.sql.DataSource;

/**
 * This class is specific to DB2 for Z/OS 9.1. It uses the same SQL as the DB2 for Z/OS manager.
 *
 */
public class PartitioningControllerPersistenceManagerImplDB2_91ForZ extends
    PartitioningControllerPersistenceManagerImplDB2ForZ {
  /**
   * Subclass with no overrides, so it runs the DB2 for z/OS SQL unchanged.
   */
  public static final String COPYRIGHT = "Copyright Example Vendor 2010, 2011.";
  /**
   * Constructor.
   * @param dataSource the dataSource
   * @param schemaName the schema name
   * @param tableHint the table hint
   * @param expirySeconds the number of seconds a row should remain valid before being considered expired
   * @throws MonitorPersistenceException if the persistence manager cannot be set up
   */
  public PartitioningControllerPersistenceManagerImplDB2_91ForZ(DataSource dataSource, String schemaName, String tableHint,int expirySeconds)  throws MonitorPersistenceException {
    // The SQL strings are built in the parent's field initializers after this call returns. Until
    // then, its getSQL methods return null.
    super(dataSource, schemaName, tableHint, expirySeconds);
  }
}
