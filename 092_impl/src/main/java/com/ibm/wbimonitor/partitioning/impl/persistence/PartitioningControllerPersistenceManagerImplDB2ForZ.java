/*
 * Supplies the DB2 for z/OS SQL for the partitioning controller table, where each controller group
 * has one row that is claimed by a UNIQUE_ID and held until its EXPIRY time. Each statement is
 * formatted once per instance from a pattern, with the schema and the expiry seconds filled in.
 * The generic superclass fetches the statements through the overriding getters. The schema and
 * expiry getters are called from field initializers, which run only after the superclass
 * constructor has finished.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * This class is specific to DB2 for Z/OS.
 *
 */
public class PartitioningControllerPersistenceManagerImplDB2ForZ extends
    PartitioningControllerPersistenceManagerImplGeneric {

  public static final String COPYRIGHT = "Copyright Example Vendor 2010, 2011.";
  /**
   * The takeover succeeds only while the row still has the UNIQUE_ID the caller expects, so only
   * one of several callers expecting the same old owner can update it.
   */
  private static final String BECOME_MODERATOR_PATTERN = "UPDATE {0}.PFS_PARTITIONING_CONTROLLER" +
      " SET UNIQUE_ID=?, EXPIRY=(current_timestamp + {1} seconds), TARGET=?, STATE=?" +
      " WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";
  /**
   * EXPIRED is the current time minus EXPIRY, so it becomes positive once the expiry time has
   * passed.
   */
  private static final String RETRIEVE_CURRENT_CONTROLLER_BASE = "SELECT (current_timestamp - EXPIRY) as EXPIRED," +
      " EXPIRY, CONTROLLER_GROUP_ID, STATE, UNIQUE_ID, TARGET FROM {0}.PFS_PARTITIONING_CONTROLLER WHERE (CONTROLLER_GROUP_ID=?)";

  /**
   * Uses uncommitted read and read-only access, so it takes no row locks and may see changes that
   * are not yet committed.
   */
  private static final String RETRIEVE_CURRENT_CONTROLLER_NO_LOCK_PATTERN = RETRIEVE_CURRENT_CONTROLLER_BASE +
  " WITH UR FOR FETCH ONLY";

  /**
   * Holds an update lock on the group's row until the transaction ends.
   */
  private static final String RETRIEVE_CURRENT_CONTROLLER_UPDATE_LOCK_PATTERN = RETRIEVE_CURRENT_CONTROLLER_BASE +
   " FOR UPDATE";

  /**
   * Locks the row only while the given UNIQUE_ID still owns it, and returns no row once ownership
   * has moved.
   */
  private static final String LOCK_CONTROLLER_ROW_PATTERN = "SELECT (current_timestamp - EXPIRY) as EXPIRED," +
      " UNIQUE_ID FROM {0}.PFS_PARTITIONING_CONTROLLER WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))" +
      " FOR UPDATE";
  /**
   * SYSIBM.SYSDUMMY1 has exactly one row, so each call draws one sequence value.
   */
  private static final String NEXT_SEQ_VAL_PATTERN = "SELECT (NEXT VALUE FOR {0}.PFS_PARTITIONING_SEQ) AS NEXT FROM SYSIBM.SYSDUMMY1";
  /**
   * Pushes the expiry forward from now and sets STATE, but only for the owning UNIQUE_ID.
   */
  private static final String UPDATE_EXPIRY = "UPDATE {0}.PFS_PARTITIONING_CONTROLLER" +
      " SET EXPIRY=(current_timestamp + {1} seconds), STATE=?" +
      " WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";
  /**
   * MessageFormat turns the doubled quotes into single quotes, which gives the SQL literals
   * 'CHECK_HEALTH' and 'UNKNOWN'.
   */
  private static final String REGISTER_CONTROLLER_GROUP_ID = "INSERT INTO {0}.PFS_PARTITIONING_CONTROLLER" +
      " (CONTROLLER_GROUP_ID, UNIQUE_ID, EXPIRY, STATE, TARGET) VALUES (?, ?, current_timestamp - {1} seconds,''CHECK_HEALTH'',''UNKNOWN'')";
  /*
   * Registers the controller group with a row that is already expired, in state CHECK_HEALTH and with an UNKNOWN target.
   */
  private final String registerControllerGroupId = MessageFormat.format(
      "INSERT INTO {0}.PFS_PARTITIONING_CONTROLLER" +
      " (CONTROLLER_GROUP_ID, UNIQUE_ID, EXPIRY, STATE, TARGET) VALUES (?, ?, current_timestamp - {1} seconds,''CHECK_HEALTH'',''UNKNOWN'')", getSchemaName(), String.valueOf(getExpirySeconds()));
  /**
   * The seconds go through String.valueOf because MessageFormat would format an int with grouping,
   * turning 1200 into "1,200" and breaking the SQL.
   */
  private final String becomeModerator = MessageFormat.format(BECOME_MODERATOR_PATTERN, getSchemaName(), String.valueOf(getExpirySeconds()));
  private final String retrieveCurrentControllerNoLock = MessageFormat.format(RETRIEVE_CURRENT_CONTROLLER_NO_LOCK_PATTERN, getSchemaName(), getExpirySeconds());
  private final String retrieveCurrentControllerUpdateLock = MessageFormat.format(RETRIEVE_CURRENT_CONTROLLER_UPDATE_LOCK_PATTERN, getSchemaName(), getExpirySeconds());
  private final String lockController = MessageFormat.format(LOCK_CONTROLLER_ROW_PATTERN, getSchemaName(), getExpirySeconds());
  private final String nextSequenceValue = MessageFormat.format(NEXT_SEQ_VAL_PATTERN, getSchemaName(), getExpirySeconds());
  private final String updateExpiry = MessageFormat.format(UPDATE_EXPIRY, getSchemaName(), String.valueOf(getExpirySeconds()));


  /**
   * Constructor.
   * @param dataSource the dataSource
   * @param schemaName the schema name
   * @param tableHint the table hint
   * @param expirySeconds the number of seconds a row should remain valid before being considered expired
   * @throws MonitorPersistenceException if the persistence manager cannot be set up
   */

  public PartitioningControllerPersistenceManagerImplDB2ForZ(DataSource dataSource, String schemaName,
      String tableHint,int expirySeconds)  throws MonitorPersistenceException {
    super(dataSource, schemaName, tableHint, expirySeconds);
  }

  /**
   * Returns the SQL that inserts the registration row for a controller group.
   * @return the Registration SQL
   */
  @Override
  protected String getSQLRegisterPartitioningControllerGroupId() {
    return registerControllerGroupId;
  }
  /**
   * Each getter returns a string prepared at construction, so no formatting happens per call.
   */
  @Override
  protected String getSQLBecomeModeratorController() {
    return becomeModerator;
  }
  @Override
  protected String getSQLGetCurrentModeratorControlWithNoLock() {
    return retrieveCurrentControllerNoLock;
  }
  @Override
  protected String getSQLGetCurrentModeratorControlWithUpdateLock() {
    return retrieveCurrentControllerUpdateLock;
  }
  @Override
  protected String getSQLNextModeratorControllerSequence() {
    return nextSequenceValue;
  }
  @Override
  protected String getSQLUpdateExpiry() {
    return updateExpiry;
  }
  @Override
  protected String getSQLLockModeratorController() {
    return lockController;
  }
}
