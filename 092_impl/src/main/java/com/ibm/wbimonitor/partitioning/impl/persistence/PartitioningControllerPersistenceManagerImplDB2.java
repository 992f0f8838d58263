package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * 
 *
 * DB2 implementation of the PartitioningControllerPersistenceManager interface.
 */
public class PartitioningControllerPersistenceManagerImplDB2 extends PartitioningControllerPersistenceManagerImplGeneric {

	public static final String COPYRIGHT =
		"Copyright Sample Vendor 2010, 2011.";
	
	/**
	 * Update the controller row to give ourselves partitioning control
	 * We need to substitute in 
	 * <p>
	 * 0. Schema 1. the expiration (seconds)
	 * </p>
	 * Statement parameters: new unique id, wasTarget, state,
	 * controller group Id (row to look for), current unique id (row to take
	 * control from)
	 */
    private static final String BECOME_MODERATOR_PATTERN = 
        "UPDATE " +  //$NON-NLS-1$
        "{0}.PFS_PARTITIONING_CONTROLLER " +  //$NON-NLS-1$
        "SET " +  //$NON-NLS-1$
        "UNIQUE_ID=?, " +  //$NON-NLS-1$
        "EXPIRY=(current_timestamp + {1} seconds), " +  //$NON-NLS-1$
        "TARGET=?, " +  //$NON-NLS-1$
        "STATE=? " +  //$NON-NLS-1$
        "WHERE " +  //$NON-NLS-1$ 
        "((CONTROLLER_GROUP_ID=?) " + //$NON-NLS-1$
        "AND (UNIQUE_ID=?)) " + //$NON-NLS-1$
        "WITH UR";  //$NON-NLS-1$
    
    /**
     * Attempt to select the row for a given controller Id. If we cannot select it
     * (returns no rows) then we can attempt to insert. We must also compute
     * a value for EXPIRED
     * <p>
     * 1 = partitioning controller group Id
     * </p>
     */
    private static final String RETRIEVE_CURRENT_CONTROLLER_BASE =
        "SELECT " +  //$NON-NLS-1$
        "(current_timestamp - EXPIRY) as EXPIRED, " + //$NON-NLS-1$
        "EXPIRY, " +  //$NON-NLS-1$
        "CONTROLLER_GROUP_ID, " + //$NON-NLS-1$  
        "STATE, " +  //$NON-NLS-1$
        "UNIQUE_ID, " + //$NON-NLS-1$  
        "TARGET " + //$NON-NLS-1$
        "FROM {0}.PFS_PARTITIONING_CONTROLLER " +  //$NON-NLS-1$
        "WHERE (CONTROLLER_GROUP_ID=?)";  //$NON-NLS-1$

    /**
     * Attempt to select the row for a given controller Id. If we cannot select it
     * (returns no rows) then we can attempt to insert. We must also compute
     * a value for EXPIRED
     * <p>
     * 1 = partitioning controller group Id
     * </p>
     */
    private static final String RETRIEVE_CURRENT_CONTROLLER_NO_LOCK_PATTERN =
        RETRIEVE_CURRENT_CONTROLLER_BASE + " " + //$NON-NLS-1$
        "WITH UR"; //$NON-NLS-1$  
    
	/**
	 * Attempt to select the row for the given controller Id with an update lock.
	 * We have to substitute in 0. schema
	 */
    private static final String RETRIEVE_CURRENT_CONTROLLER_UPDATE_LOCK_PATTERN =
        RETRIEVE_CURRENT_CONTROLLER_BASE + " " + //$NON-NLS-1$
        "FOR UPDATE " + //$NON-NLS-1$  
        "WITH UR"; //$NON-NLS-1$  

	/**
	 * Select the row for given controller Id and UID with row
	 * locking. We need to substitute in 0. schema
	 */
    private static final String LOCK_CONTROLLER_ROW_PATTERN =
        "SELECT (current_timestamp - EXPIRY) as " +  //$NON-NLS-1$
        "EXPIRED, " +  //$NON-NLS-1$
        "UNIQUE_ID FROM " + //$NON-NLS-1$ 
        "{0}.PFS_PARTITIONING_CONTROLLER WHERE ((" + 									//$NON-NLS-1$
            "CONTROLLER_GROUP_ID=?) AND (" +  						//$NON-NLS-1$
            "UNIQUE_ID=?)) FOR UPDATE WITH UR"; 						//$NON-NLS-1$

    /**
	 * Get the next sequence value (Uses the built-in sequence generator)
	 * 
	 */
    private static final String NEXT_SEQ_VAL_PATTERN =
        "SELECT (NEXT VALUE FOR " + //$NON-NLS-1$
        "{0}.PFS_PARTITIONING_SEQ) AS NEXT " + //$NON-NLS-1$ 
        "FROM SYSIBM.SYSDUMMY1 " +  //$NON-NLS-1$
        "WITH UR"; //$NON-NLS-1$  
  
	/**
	 * Update the expiry for the moderator controller
	 * 
	 * Substitute: 0 = schema, 1 = expiry (seconds)
	 * Statement parameters: state, partitioning controller group Id,
	 * partitioning controller unique id.
	 * 
	 */
    private static final String UPDATE_EXPIRY =
        "UPDATE " +  //$NON-NLS-1$
        "{0}.PFS_PARTITIONING_CONTROLLER " + 			 //$NON-NLS-1$
        "SET " +  //$NON-NLS-1$
        "EXPIRY=(current_timestamp + {1} seconds), " + //$NON-NLS-1$
        "STATE=? " +  //$NON-NLS-1$
        "WHERE ((" +   //$NON-NLS-1$  
            "CONTROLLER_GROUP_ID=?) AND (" +  //$NON-NLS-1$
            "UNIQUE_ID=?)) " +  //$NON-NLS-1$
        "WITH UR"; //$NON-NLS-1$  

	/**
	 * Add the partitioning controller record
	 * 
	 * Substitute:-
	 * 0 = Table schema
	 * 1 = expiry
	 * 
	 * When adding a controller group ID, we set the control expiry in the past to allow
	 * the first update to become partitioning controller 
	 * 
	 */
    private static final String REGISTER_CONTROLLER_GROUP_ID =
        "INSERT INTO " +  //$NON-NLS-1$
        "{0}.PFS_PARTITIONING_CONTROLLER " +                    						//$NON-NLS-1$
        "(" +  //$NON-NLS-1$
            "CONTROLLER_GROUP_ID, " +  									//$NON-NLS-1$
            "UNIQUE_ID, " +  											//$NON-NLS-1$
            "EXPIRY, " +  												//$NON-NLS-1$
            "STATE, " +
            "TARGET) " +
        "VALUES " +                                            					//$NON-NLS-1$
            "(?, ?, current_timestamp - {1} seconds,''CHECK_HEALTH'',''UNKNOWN'')"; //$NON-NLS-1$
    
	//
	// The actual version of the SQL statement that's used
	// This gets initialized to one of the XX_PATTERN plus the schema name.
	//
    private final String registerControllerGroupId;    
    /**
     * These are built once in the constructor from the schema and expiry, and are never rebuilt.
     */
    private final String becomeModerator;
    private final String retrieveCurrentControllerNoLock;
    private final String retrieveCurrentControllerUpdateLock;
    private final String lockController;
    private final String nextSequenceValue;
    private final String updateExpiry;
    
    /**
     * Creates a new instance.
     */
    public PartitioningControllerPersistenceManagerImplDB2(DataSource dataSource, String schema, String groupId, 
            int expirySeconds) throws MonitorPersistenceException {
		super(dataSource, schema, groupId, expirySeconds);

		// MessageFormat treats doubled quotes as a literal quote, so ''CHECK_HEALTH'' becomes
		// 'CHECK_HEALTH'. Example: expiry 30 gives EXPIRY = current_timestamp - 30 seconds. The
		// new row therefore starts already expired, and the first agent can take it over.
		registerControllerGroupId = MessageFormat.format(
				REGISTER_CONTROLLER_GROUP_ID,
				new Object[] {getSchemaName(), String.valueOf(getExpirySeconds())});

        // Example: schema "MON" and expiry 60 give "UPDATE MON.PFS_PARTITIONING_CONTROLLER SET
        // UNIQUE_ID=?, EXPIRY=(current_timestamp + 60 seconds), ...". The update only matches
        // while the row's UNIQUE_ID equals the fifth parameter.
        becomeModerator = MessageFormat.format(
                BECOME_MODERATOR_PATTERN,
                new Object[] { getSchemaName(), String.valueOf(getExpirySeconds()) });

        // This pattern uses only {0}. The expiry argument is passed but ignored, and the same
        // holds for the lock, sequence and retrieve patterns.
        retrieveCurrentControllerNoLock = MessageFormat.format(
        		RETRIEVE_CURRENT_CONTROLLER_NO_LOCK_PATTERN,
                new Object[] { getSchemaName(), String.valueOf(getExpirySeconds()) });

        // FOR UPDATE holds the row lock until the transaction ends, so any caller relying on the
        // lock must keep the same connection open.
        retrieveCurrentControllerUpdateLock = MessageFormat.format(
        		RETRIEVE_CURRENT_CONTROLLER_UPDATE_LOCK_PATTERN,
                new Object[] { getSchemaName(), String.valueOf(getExpirySeconds()) });

        // The lock is taken only when both group id and UID match. A row already taken over by
        // another UID returns no rows.
        lockController = MessageFormat.format(
                LOCK_CONTROLLER_ROW_PATTERN,
                new Object[] { getSchemaName(), String.valueOf(getExpirySeconds()) });

        nextSequenceValue = MessageFormat.format(
                NEXT_SEQ_VAL_PATTERN,
                new Object[] { getSchemaName(), String.valueOf(getExpirySeconds()) });

        // The expiry is pushed forward by the configured seconds on each call. Example: expiry 60
        // keeps ownership for 60 seconds past this update, as long as the UID still matches.
        updateExpiry = MessageFormat.format(
                UPDATE_EXPIRY,
                new Object[] { getSchemaName(), String.valueOf(getExpirySeconds()) });
    }


	/**
	 * Returns a SQL statement that contains the partitioning controller group Id
	 * It must contain 2 parameters that will be filled in for this DB provider as follows:
	 *    1st parameter will be set to the CONTROLLER_GROUP_ID (string)
     *    2nd parameter will be set to the UNIQUE_ID
	 */
	@Override
	protected String getSQLRegisterPartitioningControllerGroupId() {
		return registerControllerGroupId;
	}

	/**
	 * Returns a SQL statement that updates the partitioning controller for the ControllerGroup Id
	 * specified for which the persistence manager was constructed. It must
	 * contain 5 parameters that will be filled in for this DB provider as
	 * follows:
	 *    1st parameter will be set to the new UNIQUE_ID (long)
	 *    2nd parameter will be set to the WAS_TARGET (String)
	 *    3rd parameter will be set to the STATE (String)
	 *    4th parameter will be set to the CONTROLLER_GROUP_ID (String)
	 *    5th parameter will be set to the current UNIQUE_ID (long)
	 */
	@Override
	protected String getSQLBecomeModeratorController() {
		return becomeModerator;
	}

	/**
	 * Returns a SQL statement that returns the current partitioning controller information
	 * for the partitioning controller Id
	 * specified for which the persistence manager was constructed. It must
	 * contain 1 parameter that will be filled in for this DB provider as
	 * follows:-
	 *
	 * 1st parameter will be set to the CONTROLLER_GROUP_ID (string)
	 */
	@Override
	protected String getSQLGetCurrentModeratorControlWithNoLock() {
		return retrieveCurrentControllerNoLock;
	}

	/**
	 * Returns a SQL statement that returns the current partitioning controller information
	 * for the controller Id
	 * specified for which the persistence manager was constructed. It must
	 * contain 1 parameter that will be filled in for this DB provider as
	 * follows:-
	 *
	 * 1st parameter will be set to the CONTROLLER_GROUP_ID (string)
     *
	 * An UPDATE_LOCK is then applied for the duration of the connection
	 */
	@Override
	protected String getSQLGetCurrentModeratorControlWithUpdateLock() {
		return retrieveCurrentControllerUpdateLock;
	}

	/**
	 * Returns a SQL statement that gets the next partitioning controller sequence Id.
	 * 
	 * It must contain 0 parameters that will be filled in for this DB provider.
	 */
	@Override
	protected String getSQLNextModeratorControllerSequence() {
		return nextSequenceValue;
	}

	/**
	 * Returns a SQL statement that updates the partitioning controller expiry for the controller group Id and controller unique id
	 * specified for which the persistence manager was constructed. It must
	 * contain 3 parameters that will be filled in for this DB provider as
	 * follows:
	 *    1st parameter will be set to the STATE (string)
	 *    2nd parameter will be set to the CONTROLLER_GROUP_ID (string)
	 *    3rd parameter will be set to the CONTROLLER_UNIQUE_ID (long)
	 */
	@Override
	protected String getSQLUpdateExpiry() {
		return updateExpiry;
	}

	/**
	 * Returns a SQL statement that selects the specified partitioning controller row with
	 * a row lock (UPDATE_LOCK) in order to perform a serialized update.
	 * Any subsequent update transaction will block until the lock
	 * is released.
	 * 
	 * It must contain 2 parameters that will be filled in for this DB provider as
	 * follows:
	 *    1st parameter will be set to the CONTROLLER_GROUP_ID (string)
	 *    2nd parameter will be set to the partitioning agent UID (long)
	 */
	@Override
	protected String getSQLLockModeratorController() {
		return lockController;
	}
}
