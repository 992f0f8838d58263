/*
 * Records and checks which controller holds the moderator role for one controller group, using a
 * single database table. The group id and expiry seconds are fixed at construction; beyond those,
 * calls share no state, and each method opens its own connection. Each method runs one statement
 * taken from a database-specific subclass, binds the group id plus caller values, and releases its
 * JDBC resources in a finally block. Update methods report whether any row changed, and queries
 * map only their first row. Each data-access method records an SQLException with FFDC, logs it and
 * rethrows it wrapped in MonitorPersistenceException.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.partitioning.impl.Messages;
import com.ibm.wbimonitor.partitioning.impl.controller.PartitioningControllerState;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.StringUtil;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * Subclasses supply only the SQL text. The parameter positions each statement must accept are
 * fixed by the binding code in the methods below, so a subclass statement with a different
 * placeholder order would silently bind the wrong values.
 */
public abstract class PartitioningControllerPersistenceManagerImplGeneric extends AbstractPersistenceManager implements PartitioningControllerPersistenceManager  {

	public static final String COPYRIGHT = "Copyright Sample Vendor 2010, 2016.";
	
	/**
	 * This is the only table isValidPersistenceStore checks for; the name and column constants are
	 * protected so subclasses can build their SQL from them.
	 */
	protected static final String TABLE_NAME = "PFS_PARTITIONING_CONTROLLER";
	protected static final String UID_SEQ    = "PFS_PARTITIONING_SEQ";
	
	protected static final String COL_CONTROLLER_GROUP_ID  = "CONTROLLER_GROUP_ID";
	protected static final String COL_UID                  = "UNIQUE_ID";
	protected static final String COL_EXPIRY               = "EXPIRY";
	protected static final String COL_WAS_TARGET           = "TARGET";
	protected static final String COL_STATE                = "STATE";
	
	/**
	 * Column label the current-moderator queries must return alongside UNIQUE_ID, TARGET and
	 * STATE; it is read as a number, and a positive value means expired.
	 */
	protected static final String RESULT_EXPIRED           = "EXPIRED";
	/**
	 * Column label the sequence query must give to its single value.
	 */
	protected static final String RESULT_NEXT_SEQ_VAL      = "NEXT";
	
	/**
	 * Bound into every statement except the sequence query, so one instance only ever reads or
	 * writes rows of this group.
	 */
	private final String controllerGroupId;
	/**
	 * Never read by this class itself; subclasses reach it through getExpirySeconds, for example
	 * when building expiry SQL.
	 */
	private final int expirySeconds;
	
	public PartitioningControllerPersistenceManagerImplGeneric(
			DataSource dataSource,
			String loggerName, 
			String controllerGroupId, 
			int expirySeconds) throws MonitorPersistenceException {
		
		super (dataSource, loggerName);
		
		this.controllerGroupId = controllerGroupId;
		this.expirySeconds     = expirySeconds;
	}
	
	/**
	 * Binds the group id as parameter 1 and uid as parameter 2, then returns true when the
	 * statement changed at least one row. If no row changed, the method returns false instead of
	 * throwing. The entry and exit trace uses the name "registerPartitioningController".
	 */
	public boolean registerPartitioningControllerGroupId(long uid) throws MonitorPersistenceException {
		

		if (getLogger().isLoggable(Level.FINER)){
			getLogger().entering(getLoggerName(), "registerPartitioningController", uid);
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		try {
			connection = getDataSource().getConnection();
			String sql = getSQLRegisterPartitioningControllerGroupId();
			
			if (getLogger().isLoggable(Level.FINEST)){
				getLogger().logp(Level.FINEST, getLoggerName(), 
        		  "registerPartitioningController", "sql=" + sql);
			}
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, controllerGroupId);
			preparedStatement.setLong(2, uid);
			
			int rowsAffected = preparedStatement.executeUpdate();
			
			// For example, 1 row affected gives true and 0 rows gives false.
			boolean ret = rowsAffected > 0;
			
			if (getLogger().isLoggable(Level.FINER)){
				getLogger().exiting(getLoggerName(), "registerPartitioningController", ret);
			}
			return ret;
			
		} catch (SQLException se) {
			// The FFDC call receives the uid and group id as diagnostic data, so the failing
			// registration can be identified from the incident record.
			FFDCFilter.processException(se, "PartitioningControllerPersistenceManagerImplGeneric::registerPartitioningControllerGroupId",
    				"22", this,
    				new Object[] {uid, getControllerGroupId()});
			if (getLogger().isLoggable(Level.SEVERE)){
	    		getLogger().logp(Level.SEVERE, getLoggerName(), 
	    		    "registerPartitioningController", 
	    		    Messages.getString("CWMFS5023E", getControllerGroupId(), StringUtil.stringify(se))); 
	    	}
			if (getLogger().isLoggable(Level.FINE)){
				getLogger().logp(Level.FINE, getLoggerName(), 
				    "registerPartitioningController", "Stack", se);
			}
			// The wrapped exception is thrown after logging, and the finally block still releases
			// the connection and statement.
			throw new MonitorPersistenceException(se);
			
		} finally {
			// Runs on success and failure alike; connection or statement may still be null here if
			// getConnection or prepareStatement threw.
			cleanupJDBCResources(connection, preparedStatement);
		}
	}
	
	/**
	 * Runs the lock query with the group id as parameter 1 and currentUID as parameter 2. It
	 * returns true when the query yields at least one row; the row's columns are never read, so
	 * only the existence of a match decides the result.
	 */
	public boolean lockModeratorController(long currentUID) throws MonitorPersistenceException{
		
		final String methodName = "lockModeratorController(currentUID)";
		if (getLogger().isLoggable(Level.FINER)){
			getLogger().logp(Level.FINER, getLoggerName(), 
					methodName, 
					"Entry: currentUID=" + currentUID);
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			connection = getDataSource().getConnection();
			
			String sql = getSQLLockModeratorController();
			
			if (getLogger().isLoggable(Level.FINEST)){
				getLogger().logp(Level.FINEST, getLoggerName(), methodName, "sql=" + sql);
			}
			
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, getControllerGroupId());
			preparedStatement.setLong(2, currentUID);
			
			resultSet = preparedStatement.executeQuery();
			
			boolean result = resultSet.next();
			
			if(getLogger().isLoggable(Level.FINER)){
				getLogger().logp(Level.FINER, getLoggerName(), methodName, 
						"Exit: ret=" + result);
			}
			return result;
			
		} catch (SQLException e) {
			// Here the FFDC source id is built from the logger name and method name, unlike the
			// fixed string used in registerPartitioningControllerGroupId.
			FFDCFilter.processException(e, getLoggerName()+"::"+methodName,
    				"0021", this,
    				new Object[] { currentUID });
			if (getLogger().isLoggable(Level.SEVERE)){
	    		getLogger().logp(Level.SEVERE, getLoggerName(), 
	    				methodName, 
	    		    Messages.getString("CWMFS5023E", getControllerGroupId(), StringUtil.stringify(e))); 
	    	}
			if (getLogger().isLoggable(Level.FINE)){
				getLogger().logp(Level.FINE, getLoggerName(), 
						methodName, "Stack", e);
			}
			
			throw new MonitorPersistenceException(e);			
		} finally {
			cleanupJDBCResources(connection, preparedStatement, resultSet);
		}
	}
	
	/**
	 * Parameter order is 1 new uid, 2 target, 3 state name, 4 group id, 5 oldUID, and the result
	 * is true only if a row changed. moderatorControllerInfo and its state must be non-null, or
	 * binding fails with a NullPointerException before any SQL runs.
	 */
	public boolean becomeModeratorController(long oldUID, PartitioningControllerInfo moderatorControllerInfo) throws MonitorPersistenceException {
		final String methodName = "becomeModeratorController(oldUID, moderatorControllerInfo)"; 
		if (getLogger().isLoggable(Level.FINER)){
			getLogger().logp(Level.FINER, getLoggerName(), 
					methodName, 
					"Entry: oldUid=" + oldUID + " info=" + moderatorControllerInfo); 
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		try {
			connection = getDataSource().getConnection();
			String sql = getSQLBecomeModeratorController();
			
			if (getLogger().isLoggable(Level.FINEST)){
			    getLogger().logp(Level.FINEST, getLoggerName(), 
					methodName, 
					"sql=" + sql);
			}			
			
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setLong(1, moderatorControllerInfo.getUid());
			preparedStatement.setString(2, moderatorControllerInfo.getWasTarget());
			// The state is stored as its enum name, which getCurrentModeratorControllerInfo turns
			// back into the enum with valueOf, so renaming an enum constant breaks reading rows
			// written earlier.
			preparedStatement.setString(3, moderatorControllerInfo.getState().name());
			preparedStatement.setString(4, this.getControllerGroupId());
			preparedStatement.setLong(5, oldUID);
			
			int rowsAffected = preparedStatement.executeUpdate();
			
			boolean ret = rowsAffected > 0;
			
			if (getLogger().isLoggable(Level.FINER)){
				getLogger().logp(Level.FINER, getLoggerName(), 
						methodName, 
						"Exit: " + "ret=" + ret);
			}
			return ret;
			
		} catch (SQLException e) {
			FFDCFilter.processException(e, getLoggerName()+"::"+methodName,
    				"0001", this,
    				new Object[] { oldUID, moderatorControllerInfo });
			if (getLogger().isLoggable(Level.SEVERE)){
	    		getLogger().logp(Level.SEVERE, getLoggerName(), 
	    				methodName, 
	    		    Messages.getString("CWMFS5023E", getControllerGroupId(), StringUtil.stringify(e))); 
	    	}
			if (getLogger().isLoggable(Level.FINE)){
				getLogger().logp(Level.FINE, getLoggerName(), 
						methodName, "Stack", e);
			}
			
			throw new MonitorPersistenceException(e);
		} finally {
			cleanupJDBCResources(connection, preparedStatement);
		}
	}
	
	/**
	 * Advances the cursor once and maps only the first row; it returns null when the result set is
	 * empty. An unknown STATE text makes valueOf throw IllegalArgumentException, which is not an
	 * SQLException and so escapes the callers' catch blocks unwrapped. A SQL NULL state maps to a
	 * null state.
	 */
	protected PartitioningControllerInfo getCurrentModeratorControllerInfo(ResultSet rs) throws SQLException{
		
		
		if (rs.next()) {
			long uid             = rs.getLong(COL_UID);
			String wasTarget     = rs.getString(COL_WAS_TARGET);
			String stateString   = rs.getString(COL_STATE);
			PartitioningControllerState state = (stateString == null 
					? null
					: PartitioningControllerState.valueOf(stateString));
			GregorianCalendar expiry = null;
			
			// The expired flag comes back as a number
			long expiredLong = rs.getLong(RESULT_EXPIRED);
			
			// Since getLong returns 0 for SQL NULL, a NULL flag reads as not expired; for example
			// 1 gives true, and 0 or -1 give false.
			boolean expired = expiredLong > 0;
			
			return new PartitioningControllerInfo(uid, wasTarget, state, expiry, expired);
		}
		
		return null;
	}
	
	/**
	 * Binds only the group id and maps the first row through getCurrentModeratorControllerInfo. It
	 * returns null when the group has no row.
	 */
	public PartitioningControllerInfo getCurrentModeratorControllerInfoWithNoLock() throws MonitorPersistenceException {
		final String methodName = "getCurrentModeratorControllerInfoWithNoLock()";
		if (getLogger().isLoggable(Level.FINER)){
			getLogger().logp(Level.FINER, getLoggerName(), methodName, "Entry");			
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			connection = getDataSource().getConnection();
			String sql = getSQLGetCurrentModeratorControlWithNoLock();
			if (getLogger().isLoggable(Level.FINEST)){
				getLogger().logp(Level.FINEST, getLoggerName(), methodName, "sql=" + sql);
			}
			
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, getControllerGroupId());
			resultSet = preparedStatement.executeQuery();
			PartitioningControllerInfo ret = getCurrentModeratorControllerInfo(resultSet);
			if (getLogger().isLoggable(Level.FINER)){
				getLogger().logp(Level.FINER, getLoggerName(), methodName, "Exit: ret=" 
				    + ret);
			}
			return ret;
			
		} catch (SQLException e) {
			FFDCFilter.processException(e, getLoggerName()+"::"+methodName,
    				"0002", this,
    				new Object[] { });
			if (getLogger().isLoggable(Level.SEVERE)){
	    		getLogger().logp(Level.SEVERE, getLoggerName(), 
	    				methodName, 
	    		        Messages.getString("CWMFS5023E", getControllerGroupId(), StringUtil.stringify(e))); 
	    	}
			if (getLogger().isLoggable(Level.FINE)){
				getLogger().logp(Level.FINE, getLoggerName(), 
						methodName, "Stack", e);
			}
			
			throw new MonitorPersistenceException(e);
		} finally {
			cleanupJDBCResources(connection, preparedStatement, resultSet);
		}
	}
	
	/**
	 * Uses the same single group-id binding and row mapping as the no-lock variant; only the
	 * subclass SQL differs. The statement runs on a connection that is released in the finally
	 * block before the method returns.
	 */
	public PartitioningControllerInfo getCurrentModeratorControllerInfoWithUpdateLock() throws MonitorPersistenceException {
		final String methodName = "getCurrentModeratorControllerInfoWithUpdateLock()";
		if (getLogger().isLoggable(Level.FINER)){
			getLogger().logp(Level.FINER, getLoggerName(), methodName, "Entry");			
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			connection = getDataSource().getConnection();
			String sql = getSQLGetCurrentModeratorControlWithUpdateLock();
			
			if (getLogger().isLoggable(Level.FINEST)){
				getLogger().logp(Level.FINEST, getLoggerName(), methodName, "sql=" + sql);
			}
			
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, this.getControllerGroupId());
			
			resultSet = preparedStatement.executeQuery();
			PartitioningControllerInfo ret = getCurrentModeratorControllerInfo(resultSet);		
			
			if (getLogger().isLoggable(Level.FINER)){
				getLogger().logp(Level.FINER, getLoggerName(), methodName, "Exit: ret=" 
				    + ret);
			}
			
			return ret;
		} catch (SQLException e) {
			FFDCFilter.processException(e, getLoggerName()+"::"+methodName,
    				"0003", this,
    				new Object[] { });
			if (getLogger().isLoggable(Level.SEVERE)){
	    		getLogger().logp(Level.SEVERE, getLoggerName(), 
	    				methodName, 
	    		        Messages.getString("CWMFS5023E", getControllerGroupId(), StringUtil.stringify(e))); 
	    	}
			if (getLogger().isLoggable(Level.FINE)){
				getLogger().logp(Level.FINE, getLoggerName(), 
						methodName, "Stack", e);
			}
			
			throw new MonitorPersistenceException(e);
		} finally {
			cleanupJDBCResources(connection, preparedStatement, resultSet);
		}		
	}
	
	/**
	 * The sequence statement takes no parameters and must return at least one row with a NEXT
	 * column; only the first row's value is returned.
	 */
	public long getNextModeratorControllerSequence() throws MonitorPersistenceException {
		final String methodName = "getNextModeratorControllerSequence()";
		if (getLogger().isLoggable(Level.FINER)){
			getLogger().logp(Level.FINER, getLoggerName(), methodName, "Entry");			
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			connection = getDataSource().getConnection();
			String sql = getSQLNextModeratorControllerSequence();
			
			if (getLogger().isLoggable(Level.FINEST)){
				getLogger().logp(Level.FINEST, getLoggerName(), methodName, "sql=" + sql);
			}
			
			preparedStatement = connection.prepareStatement(sql);
			
			resultSet = preparedStatement.executeQuery();
			
			if(!resultSet.next()){
				// This exception is not an SQLException, so it bypasses the FFDC and logging in
				// the catch block; the finally block still releases resources.
				throw new MonitorPersistenceException("Didn't get any rows!");
			}
			long nextValue = resultSet.getLong(RESULT_NEXT_SEQ_VAL);
			
			if (getLogger().isLoggable(Level.FINER)){
				getLogger().logp(Level.FINER, getLoggerName(), methodName, "Exit: ret=" 
				    + nextValue);
			}
			return nextValue;
			
		} catch (SQLException e) {
			FFDCFilter.processException(e, getLoggerName()+"::"+methodName,
    				"0004", this,
    				new Object[] { });
			if (getLogger().isLoggable(Level.SEVERE)){
	    		getLogger().logp(Level.SEVERE, getLoggerName(), 
	    				methodName, 
	    		        Messages.getString("CWMFS5023E", getControllerGroupId(), StringUtil.stringify(e))); 
	    	}
			if (getLogger().isLoggable(Level.FINE)){
				getLogger().logp(Level.FINE, getLoggerName(), 
						methodName, "Stack", e);
			}
			
			throw new MonitorPersistenceException(e);
		} finally {
			cleanupJDBCResources(connection, preparedStatement, resultSet);
		}
	}
	
	/**
	 * Binds the state name as parameter 1, the group id as 2 and currentUID as 3, and returns true
	 * if any row changed. A null state throws NullPointerException at state.name() before the
	 * statement executes.
	 */
	public boolean updateExpiry(long currentUID, PartitioningControllerState state) 
	                              throws MonitorPersistenceException{
		final String methodName = "updateExpiry(currentUID, state)";
		
		if (getLogger().isLoggable(Level.FINER)){
			getLogger().logp(Level.FINER, getLoggerName(), methodName, 
					"Entry: currentUID=" + currentUID + " state=" + state);
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		try {
			connection = getDataSource().getConnection();
			String sql = getSQLUpdateExpiry();
			
			if (getLogger().isLoggable(Level.FINEST)){
				getLogger().logp(Level.FINEST, getLoggerName(), 
						methodName, 
						"sql=" + sql);
			}			
			
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, state.name());
			preparedStatement.setString(2, getControllerGroupId());
			preparedStatement.setLong(3, currentUID);
			
			
			int rowsAffected = preparedStatement.executeUpdate();
			
			boolean ret = rowsAffected > 0;
			
			if (getLogger().isLoggable(Level.FINER)){
				getLogger().logp(Level.FINER, getLoggerName(), methodName, 
					"Exit: ret=" + ret);
			}
			return ret;
			
		} catch (SQLException e) {
			FFDCFilter.processException(e, getLoggerName()+"::"+methodName,
    				"0005", this,
    				new Object[] { currentUID, state });
			if (getLogger().isLoggable(Level.SEVERE)){
	    		getLogger().logp(Level.SEVERE, getLoggerName(), 
	    				methodName, 
	    		    Messages.getString("CWMFS5023E", getControllerGroupId(), StringUtil.stringify(e))); 
	    	}
			if (getLogger().isLoggable(Level.FINE)){
				getLogger().logp(Level.FINE, getLoggerName(), 
						methodName, "Stack", e);
			}
			throw new MonitorPersistenceException(e);
		} finally {
			cleanupJDBCResources(connection, preparedStatement);
		}
	}
	
	
	/**
	 * Fixed display name for this persistence manager.
	 */
	public String getPersistenceManagerName() {
		return "Partitioning Controller";
	}

	/**
	 * The store counts as valid exactly when TABLE_NAME exists under the configured schema; no
	 * column or sequence is checked. An SQLException is wrapped without the FFDC or severe logging
	 * the other methods do, and the exit trace is then skipped.
	 */
	public boolean isValidPersistenceStore() throws MonitorPersistenceException {
		getLogger().entering(getLoggerName(), "isValidPersistenceStore");
		boolean valid = true;
		
		try {
			boolean tableExists = PersistanceStoreUtil.isExistingTable(getDataSource().getConnection(),
				getSchemaName(), TABLE_NAME);
		
			
			valid = tableExists;
			
			// The warning needs the database URL, so a further connection is taken from the data
			// source only when the table is missing and WARNING is enabled.
			if (!valid && getLogger().isLoggable(Level.WARNING)){
	    		getLogger().logp(Level.WARNING, getLoggerName(), "isValidPersistenceStore", 
	    				Messages.getString("CWMFS5030W", 
	    						this.controllerGroupId,
	    						TABLE_NAME,
	    						this.getSchemaName(),
	    						this.getDataSource().getConnection().getMetaData().getURL()));
	    	}			
		} catch (SQLException e) {
			throw new MonitorPersistenceException(e);
		}
		
				
		getLogger().exiting(getLoggerName(), "isValidPersistenceStore", valid);
		return valid;
	}

	/**
	 * Gives subclasses the expiry length passed to the constructor, in seconds.
	 */
	protected int getExpirySeconds() {
		return expirySeconds;
	}
	
	/* DATABASE SPECIFIC SQL STATEMENTS/QUERIES */
	
	protected abstract String getSQLRegisterPartitioningControllerGroupId();
	/**
	 * Must accept five parameters in the order bound by becomeModeratorController.
	 */
	protected abstract String getSQLBecomeModeratorController();
	protected abstract String getSQLGetCurrentModeratorControlWithNoLock();
	/**
	 * Takes the group id as its only parameter and must return the columns read by
	 * getCurrentModeratorControllerInfo, including one labelled EXPIRED.
	 */
	protected abstract String getSQLGetCurrentModeratorControlWithUpdateLock();
	/**
	 * Takes no parameters and must return a column labelled NEXT.
	 */
	protected abstract String getSQLNextModeratorControllerSequence();
	/**
	 * Takes state name, group id and uid in that order.
	 */
	protected abstract String getSQLUpdateExpiry();
	/**
	 * Takes group id then uid; any returned row counts as a successful lock.
	 */
	protected abstract String getSQLLockModeratorController();
	

	/**
	 * The group id bound into the statements and included in every severe and warning message this
	 * class logs.
	 */
	public String getControllerGroupId() {
		return controllerGroupId;
	}
}
