/*
 * Supplies the Oracle form of each SQL statement that the generic partitioning-controller
 * persistence manager runs against PFS_PARTITIONING_CONTROLLER and the partitioning sequence. It
 * also reads a controller row using an Oracle-specific expiry check. Each statement is formatted
 * once per instance from a pattern, with the schema name as {0} and, where used, the expiry
 * seconds as {1}, and is handed out through the getSQL overrides. Expiry arithmetic and the
 * expired test both use the database's current_timestamp, so the client clock plays no part.
 * Doubled single quotes in the patterns come out as single quotes after MessageFormat.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.partitioning.impl.controller.PartitioningControllerState;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.GregorianCalendar;

import javax.sql.DataSource;

public class PartitioningControllerPersistenceManagerImplOracle extends PartitioningControllerPersistenceManagerImplGeneric {
	
	public static final String COPYRIGHT = "Copyright IBM Corporation 2010, 2011.";
	
	// This is a special name I use to return the result of the 'current_timestamp' function back to the client.
	// We need a special name because the function does not have the time as a named column,
	// which we need to ensure that the name is reserved so as not to pick up a column with the same name from a table.
	protected static final String ORACLE_ONLY_CURRENT_TIME="ORACLE_ONLY_CURRENT_TIME";

	private static final String REGISTER_CONTROLLER_GROUP_ID =
			"INSERT INTO {0}.PFS_PARTITIONING_CONTROLLER (CONTROLLER_GROUP_ID, UNIQUE_ID, EXPIRY, STATE, TARGET) " +
			"VALUES (?, ?, current_timestamp - INTERVAL ''{1}'' SECOND(9),''CHECK_HEALTH'',''UNKNOWN'')";

	/**
	 * Instance initializers like this run only after the superclass constructor returns, which is
	 * when getSchemaName and getExpirySeconds are read. String.valueOf keeps the seconds as plain
	 * digits, since MessageFormat would format a raw Integer with locale grouping, e.g. 1500 as
	 * 1,500. With schema MON and 300 seconds, the row gets EXPIRY = current_timestamp - INTERVAL
	 * '300' SECOND(9). That time is already past, so a newly registered group reads as expired.
	 */
	private final String registerControllerGroupId = MessageFormat.format(REGISTER_CONTROLLER_GROUP_ID, getSchemaName(), String.valueOf(getExpirySeconds()));

	private final static String BECOME_MODERATOR_PATTERN =
			"UPDATE {0}.PFS_PARTITIONING_CONTROLLER " +
			"SET UNIQUE_ID=?, EXPIRY=(current_timestamp + INTERVAL ''{1}'' SECOND(9)), TARGET=?, STATE=? " +
			"WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";

	/**
	 * Compare-and-set takeover: the row changes only while UNIQUE_ID still holds the caller's
	 * expected old value. Once one racer has committed a new UNIQUE_ID, the other's WHERE no
	 * longer matches. The winner's lease runs for the expiry seconds from the database's current
	 * time.
	 */
	private final String becomeModerator =  MessageFormat.format(BECOME_MODERATOR_PATTERN, getSchemaName(), String.valueOf(getExpirySeconds()));	

	@Override
	protected String getSQLRegisterPartitioningControllerGroupId() { return registerControllerGroupId; }

	@Override
	protected String getSQLBecomeModeratorController() { return becomeModerator; }


	/////////////////////////////////////////////////////////
	//
	// This section handles the retrieve of the current controller
	//		without a lock
	//
	/////////////////////////////////////////////////////////
	private static final String RETRIEVE_CURRENT_CONTROLLER_BASE =
			"SELECT current_timestamp as " + 
			ORACLE_ONLY_CURRENT_TIME + ", EXPIRY, CONTROLLER_GROUP_ID, STATE, UNIQUE_ID, TARGET " + 
			"FROM {0}.PFS_PARTITIONING_CONTROLLER " +
			"WHERE (CONTROLLER_GROUP_ID=?)";


	private static final String RETRIEVE_CURRENT_CONTROLLER_NO_LOCK_PATTERN =
			RETRIEVE_CURRENT_CONTROLLER_BASE;

	private final String retrieveCurrentControllerNoLock =  MessageFormat.format(RETRIEVE_CURRENT_CONTROLLER_NO_LOCK_PATTERN, getSchemaName(), Integer.valueOf(getExpirySeconds()));

	@Override
	protected String getSQLGetCurrentModeratorControlWithNoLock() { return retrieveCurrentControllerNoLock; }

	@Override
	protected PartitioningControllerInfo getCurrentModeratorControllerInfo(ResultSet rsControllerInfo) throws SQLException {
		PartitioningControllerInfo currentControllerInfo = null;

    	// Only the first row is read; with no row for the group the method returns null.
    	if ( rsControllerInfo.next() ) {
    		long currentControllerInfoUniqueId = rsControllerInfo.getLong("UNIQUE_ID");
    		String currentTarget = rsControllerInfo.getString("TARGET");
    		String currentStateName = rsControllerInfo.getString("STATE");
    		// valueOf throws IllegalArgumentException for a name with no matching
    		// PartitioningControllerState constant; a null column stays null.
    		PartitioningControllerState currentState = (currentStateName == null ? null : PartitioningControllerState.valueOf(currentStateName));
    		// The info object receives null for the expiry calendar, so only the expired flag
    		// carries timing.
    		GregorianCalendar currentExpiryInt = null;
    		// Both times come from the same row, so the test uses the database clock. It is
    		// strict, so an expiry equal to the current time still counts as live; e.g. current
    		// 10:00:05 with EXPIRY 10:00:00 gives expired=true.
    		boolean currentExpired = rsControllerInfo.getTimestamp(ORACLE_ONLY_CURRENT_TIME).after(rsControllerInfo.getTimestamp("EXPIRY"));
    		
    		currentControllerInfo = new PartitioningControllerInfo(
    				currentControllerInfoUniqueId,
	 				currentTarget, 
					currentState,
	 				currentExpiryInt,
	 				currentExpired
	 				);
    	}
    	
		return currentControllerInfo;
	}


	/////////////////////////////////////////////////////////
	//
	// This section handles the retrieve of the current controller
	//		with an update lock
	//
	/////////////////////////////////////////////////////////
	private static final String RETRIEVE_CURRENT_CONTROLLER_UPDATE_LOCK_PATTERN =
			RETRIEVE_CURRENT_CONTROLLER_BASE +
			" FOR UPDATE";

	/**
	 * FOR UPDATE holds a row lock on the group's row until the surrounding transaction ends. Other
	 * FOR UPDATE reads and updates of that row wait until then.
	 */
	private final String retrieveCurrentControllerUpdateLock =  MessageFormat.format(RETRIEVE_CURRENT_CONTROLLER_UPDATE_LOCK_PATTERN, getSchemaName(), Integer.valueOf(getExpirySeconds()));

	@Override
	protected String getSQLGetCurrentModeratorControlWithUpdateLock() { return retrieveCurrentControllerUpdateLock; }



	/////////////////////////////////////////////////////////
	//
	// This section handles locking of the current controller
	//
	/////////////////////////////////////////////////////////

	private static final String LOCK_CONTROLLER_ROW_PATTERN =
			"SELECT UNIQUE_ID " +
			"FROM {0}.PFS_PARTITIONING_CONTROLLER " +
			"WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))" +
			" FOR UPDATE";

	/**
	 * Matches only while the caller is still the recorded controller; if UNIQUE_ID has changed, no
	 * row is returned and nothing is locked.
	 */
	private final String lockController =  MessageFormat.format(LOCK_CONTROLLER_ROW_PATTERN, getSchemaName(), Integer.valueOf(getExpirySeconds()));
	@Override
	protected String getSQLLockModeratorController() {
		return lockController;
	}


	
	/////////////////////////////////////////////////////////
	//
	// This section handles retrieval of the next sequence value for the partitioning group
	//
	/////////////////////////////////////////////////////////
	
	private static final String NEXT_SEQ_VAL_PATTERN =
			"SELECT ({0}.PFS_PARTITIONING_SEQ.NEXTVAL) AS NEXT FROM DUAL";
	
	/**
	 * NEXTVAL advances the schema's PFS_PARTITIONING_SEQ on every execution; DUAL supplies the
	 * FROM clause Oracle requires.
	 */
	private final String nextSequenceValue = MessageFormat.format(NEXT_SEQ_VAL_PATTERN, getSchemaName(), Integer.valueOf(getExpirySeconds()));

	@Override
	protected String getSQLNextModeratorControllerSequence() {
		return nextSequenceValue;
	}
	
	

	/////////////////////////////////////////////////////////
	//
	// This section handles updating of the current controller expiry
	//
	/////////////////////////////////////////////////////////

	private static final String UPDATE_EXPIRY = 
			"UPDATE {0}.PFS_PARTITIONING_CONTROLLER " +
			"SET EXPIRY=(current_timestamp + INTERVAL ''{1}'' SECOND(9)), STATE=? " +
			"WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";

	/**
	 * Heartbeat: pushes EXPIRY forward by the expiry seconds from now and sets STATE, but only for
	 * the holder whose UNIQUE_ID still matches. A zero update count means the row no longer names
	 * the caller.
	 */
	private final String updateExpiry = MessageFormat.format(UPDATE_EXPIRY, getSchemaName(), String.valueOf(getExpirySeconds()));
	@Override
	protected String getSQLUpdateExpiry() {
		return updateExpiry;
	}


	/////////////////////////////////////////////////////////
	//
	// The constructor is a plain pass through
	//
	/////////////////////////////////////////////////////////

	public PartitioningControllerPersistenceManagerImplOracle(DataSource dataSource, String schemaName, String partitioningControllerGroupId, int ithreadExpirySeconds) throws MonitorPersistenceException {
		// Schema, group id and expiry seconds go to the superclass; the SQL fields above are
		// formatted right after this call returns.
		super(dataSource, schemaName, partitioningControllerGroupId, ithreadExpirySeconds);
	}

}
