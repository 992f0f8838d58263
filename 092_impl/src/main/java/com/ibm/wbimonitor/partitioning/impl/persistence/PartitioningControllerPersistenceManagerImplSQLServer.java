/*
 * Supplies the SQL Server form of the statements that the generic partitioning-controller
 * persistence manager runs against PFS_PARTITIONING_CONTROLLER, using table hints instead of FOR
 * UPDATE to control locking. Each statement is formatted once per instance from a pattern, with
 * the schema name as {0} and expiry seconds as {1}, and is handed out through the getSQL
 * overrides. Expiry is computed with DATEADD and DATEDIFF on the server's current_timestamp. The
 * next moderator sequence value comes from a stored procedure, so
 * getNextModeratorControllerSequence is overridden to run it as a callable statement on its own
 * connection.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.partitioning.impl.Messages;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.StringUtil;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.sql.DataSource;

public class PartitioningControllerPersistenceManagerImplSQLServer extends PartitioningControllerPersistenceManagerImplGeneric {
	
	public static final String COPYRIGHT = "Copyright IBM Corporation 2010, 2011.";

	private static final String REGISTER_CONTROLLER_GROUP_ID =
			"INSERT INTO {0}.PFS_PARTITIONING_CONTROLLER (CONTROLLER_GROUP_ID, UNIQUE_ID, EXPIRY, STATE, TARGET) " +
			"VALUES (?, ?, DATEADD(s, -{1}, current_timestamp),''CHECK_HEALTH'',''UNKNOWN'')";

	/**
	 * The seconds go in unquoted, so String.valueOf matters: MessageFormat would render an Integer
	 * 1500 as 1,500 and break the statement. With 300, the new row's EXPIRY is 300 seconds before
	 * now, so a newly registered group reads as already expired.
	 */
	private final String registerControllerGroupId = MessageFormat.format(REGISTER_CONTROLLER_GROUP_ID, getSchemaName(), String.valueOf(getExpirySeconds()));

	private final static String BECOME_MODERATOR_PATTERN = 
			"UPDATE {0}.PFS_PARTITIONING_CONTROLLER WITH (READPAST) " +
			"SET UNIQUE_ID=?, EXPIRY=DATEADD(s, {1}, current_timestamp), TARGET=?, STATE=? " +
			"WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";

	/**
	 * READPAST skips a row that another transaction has locked, so a contended takeover updates
	 * zero rows instead of waiting. Otherwise the row changes only if UNIQUE_ID still equals the
	 * caller's expected old id, and the new lease ends the expiry seconds after now.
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
	private static final String RETRIEVE_CURRENT_CONTROLLER_NO_LOCK_PATTERN =
			"SELECT DATEDIFF(SECOND, EXPIRY, current_timestamp) as EXPIRED, EXPIRY, CONTROLLER_GROUP_ID, STATE, UNIQUE_ID, TARGET " + 
			"FROM {0}.PFS_PARTITIONING_CONTROLLER WITH (READUNCOMMITTED) " + 
			"WHERE (CONTROLLER_GROUP_ID=?)";

	/**
	 * EXPIRED is the seconds elapsed since EXPIRY, positive once the lease has run out: EXPIRY
	 * 10:00:00 with now 10:00:07 gives 7, and with now 09:59:50 gives -10. READUNCOMMITTED reads
	 * without waiting for locks, so it can see a change not yet committed.
	 */
	private final String retrieveCurrentControllerNoLock =  MessageFormat.format(RETRIEVE_CURRENT_CONTROLLER_NO_LOCK_PATTERN, getSchemaName(), Integer.valueOf(getExpirySeconds()));

	@Override
	protected String getSQLGetCurrentModeratorControlWithNoLock() { return retrieveCurrentControllerNoLock; }

	/////////////////////////////////////////////////////////
	//
	// This section handles the retrieve of the current controller
	//		with an update lock
	//
	/////////////////////////////////////////////////////////
	private static final String RETRIEVE_CURRENT_CONTROLLER_UPDATE_LOCK_PATTERN =
			"SELECT DATEDIFF(SECOND, EXPIRY, current_timestamp) as EXPIRED, EXPIRY, CONTROLLER_GROUP_ID, STATE, UNIQUE_ID, TARGET " +
			"FROM {0}.PFS_PARTITIONING_CONTROLLER WITH (UPDLOCK) " + 
			"WHERE (CONTROLLER_GROUP_ID=?)";

	/**
	 * UPDLOCK takes an update lock on the group's row, held to the end of the transaction, so two
	 * controllers cannot both read it for change at once.
	 */
	private final String retrieveCurrentControllerUpdateLock =  MessageFormat.format(RETRIEVE_CURRENT_CONTROLLER_UPDATE_LOCK_PATTERN, getSchemaName(), Integer.valueOf(getExpirySeconds()));

	@Override
	protected String getSQLGetCurrentModeratorControlWithUpdateLock() { return retrieveCurrentControllerUpdateLock; }


	/////////////////////////////////////////////////////////
	//
	// This section handles the retrieve of the next 
	//		moderator sequence for partitions
	//
	/////////////////////////////////////////////////////////
	
	// SQL Server obtains the next sequence value through a stored procedure call
	private static final String NEXT_SEQ_VAL_PATTERN =
			"? = call {0}.GetNextModeratorSequence";

	/**
	 * The pattern is only the body of a JDBC call escape; getNextModeratorControllerSequence wraps
	 * it in braces, giving e.g. { ? = call MON.GetNextModeratorSequence }.
	 */
	private final String nextSequenceValue = MessageFormat.format(NEXT_SEQ_VAL_PATTERN, getSchemaName(), Integer.valueOf(getExpirySeconds()));

	@Override
	protected String getSQLNextModeratorControllerSequence() {
		return nextSequenceValue;
	}

	/////////////////////////////////////////////////////////
	//
	// This section handles locking of the current controller
	//
	/////////////////////////////////////////////////////////

	private static final String LOCK_CONTROLLER_ROW_PATTERN = 
			"SELECT DATEDIFF(SECOND, EXPIRY, current_timestamp) as EXPIRED, UNIQUE_ID " +
			"FROM {0}.PFS_PARTITIONING_CONTROLLER WITH (UPDLOCK) " + 
			"WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";

	/**
	 * Returns and locks a row only while the caller's UNIQUE_ID is still recorded for the group;
	 * EXPIRED is computed as in the retrieve queries.
	 */
	private final String lockController =  MessageFormat.format(LOCK_CONTROLLER_ROW_PATTERN, getSchemaName(), Integer.valueOf(getExpirySeconds()));

	@Override
	protected String getSQLLockModeratorController() {
		return lockController;
	}




	/////////////////////////////////////////////////////////
	//
	// This section handles updating of the current controller expiry
	//
	/////////////////////////////////////////////////////////

	private static final String UPDATE_EXPIRY = 
			"UPDATE {0}.PFS_PARTITIONING_CONTROLLER WITH (READPAST) " +
			"SET EXPIRY=DATEADD(s, {1}, current_timestamp), STATE=? " +
			"WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";

	/**
	 * Heartbeat update. READPAST makes it change zero rows instead of blocking when another
	 * transaction holds the row, and the UNIQUE_ID test limits it to the current holder.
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

	public PartitioningControllerPersistenceManagerImplSQLServer(DataSource dataSource, String schemaName, String partitioningControllerGroupId, int ithreadExpirySeconds) throws MonitorPersistenceException {
		super(dataSource, schemaName, partitioningControllerGroupId, ithreadExpirySeconds);
	}
	
	// Overridden because SQL Server retrieves the sequence value by calling a stored procedure.
	@Override
	public long getNextModeratorControllerSequence() throws MonitorPersistenceException {
		if ( getLogger().isLoggable(Level.FINER) ) getLogger().logp
			(Level.FINER, getLoggerName(), "getNextModeratorControllerSequence()", "Entry");

		// Each call borrows its own connection from the data source and releases it in the finally
		// block, so nothing is shared with other calls.
		Connection con = null;
		CallableStatement callStmt = null;
		try {
			con = getDataSource().getConnection();

			String sql = getSQLNextModeratorControllerSequence();
			
			if ( getLogger().isLoggable(Level.FINEST) ) getLogger().logp
				(Level.FINEST, getLoggerName(), "getNextModeratorControllerSequence()", "sql=" + sql);

			// The braces make this a JDBC escape that the driver turns into the stored procedure
			// call; the single ? is the procedure's return value.
			callStmt = con.prepareCall("{ " + sql + " }");
			// The return value is registered as INTEGER and read with getInt, then widened to
			// long, so only values in int range can come back.
			callStmt.registerOutParameter(1, Types.INTEGER);
			callStmt.execute();
			
			long ret = callStmt.getInt(1);

			if ( getLogger().isLoggable(Level.FINER) ) getLogger().logp
			(Level.FINER, getLoggerName(), "getNextModeratorControllerSequence()", "Exit: ret=" + ret);

			return ret;
		} catch (SQLException e) {
			// A failure is recorded with FFDC, logged as CWMFS5023E with the group id, and
			// rethrown wrapped, so no sequence value is returned after an error.
			FFDCFilter.processException(e, getLoggerName() + "::" + "getNextModeratorControllerSequence()", "0004", this, new Object[0]);
			if ( getLogger().isLoggable(Level.SEVERE) ) getLogger().logp
			(Level.SEVERE, getLoggerName(), "getNextModeratorControllerSequence()", 
					Messages.getString("CWMFS5023E", getControllerGroupId(), StringUtil.stringify(e)));

			if ( getLogger().isLoggable(Level.FINE) ) getLogger().logp
			(Level.FINE, getLoggerName(), "getNextModeratorControllerSequence()", "Stack", e);
			
			// Cannot continue, so rethrow
			throw new MonitorPersistenceException(e);
		} finally {
			// Statement and connection are closed in separate try blocks, so a failing statement
			// close still releases the connection. Close errors are only reported to FFDC and
			// never replace the result or the original exception.
			try {
				if ( callStmt != null ) callStmt.close();
			} catch (Exception e) {
				FFDCFilter.processException(e, getLoggerName() + "::" + "getNextModeratorControllerSequence()", "0025", this, new Object[] { con, callStmt });
			}
			try {
				if ( con != null ) con.close();
			} catch (Exception e) {
				FFDCFilter.processException(e, getLoggerName() + "::" + "getNextModeratorControllerSequence()", "0026", this, new Object[] { con, callStmt });
			}
		}
	}

}
