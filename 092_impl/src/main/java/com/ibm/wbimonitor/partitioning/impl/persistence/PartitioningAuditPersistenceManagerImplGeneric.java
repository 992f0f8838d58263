package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.StringUtil;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * Generic implementation of the persistence manager for partitioning audit
 * objects. The implementer needs to provide SQL statements and statement
 * parameter settings to support their database platform. The implementer should
 * also provide an appropriate DataSource instance.  
 */
abstract public class PartitioningAuditPersistenceManagerImplGeneric 
	extends AbstractPersistenceManager   
	implements PartitioningAuditPersistenceManager 
{

	public static final String COPYRIGHT =
		"Copyright Sample Vendor 2010, 2014.";
	
    /** The PFS_PARTITIONING_AUDIT table name */
    protected static final String TABLE_NAME = "PFS_PARTITIONING_AUDIT";
    /** The PFS_PARTITIONING_AUDIT column name for ID */
    protected static final String COL_ID = "ID";
    /** The PFS_PARTITIONING_AUDIT column name for CONTROLLER_GROUP_ID */
    protected static final String COL_CONTROLLER_GROUP_ID = "CONTROLLER_GROUP_ID";
    /** The PFS_PARTITIONING_AUDIT column name for ENTRY_TIME */
    protected static final String COL_ENTRY_TIME = "ENTRY_TIME";
    /** The PFS_PARTITIONING_AUDIT column name for TARGET */
    protected static final String COL_WAS_TARGET = "TARGET";
    /** The PFS_PARTITIONING_AUDIT column name for MESSAGE */
    protected static final String COL_MSG = "MESSAGE";
    
    /*
     * The partitioning agent controller group
     * ID for the owning agent instance.
     */
    private final String controllerGroupId;
    
    /**
     * Creates a new instance.
     */
    public PartitioningAuditPersistenceManagerImplGeneric(
			DataSource dataSource, String schema, String groupId) throws MonitorPersistenceException {
		super(dataSource, schema);
		this.controllerGroupId = groupId;
    }

    public String getPersistenceManagerName() {
        return "Partitioning Audit";
    }
    
    /** 
     * Implementer should return an SQL statement to add the audit entry
     * <pre>
     *  The statement must have elements filled in according to the following format:-
     * 
     *  1. Controller group Id
     *  2. moderator WAS target
     *  3. audit message
     * </pre>
     * @return SQL a SQL statement that will add the row to the database.
     */
    protected abstract String getSQLAddEntry();
    
    
    /**
	 * <p>
	 * Adds a message to the audit trail. Failures are reported through FFDC
	 * and are not passed on to the caller.
	 * </p>
	 * 
	 *  @param msg The message to be added to the audit trail
	 */
    @Override
    public void addEntry(String msg) {
    	// The outer catch swallows every Throwable, including the MonitorPersistenceException
    	// rethrown below, so an audit failure never reaches the caller.
    	try {
			if (getLogger().isLoggable(Level.FINER)) {
			    getLogger().logp(Level.FINER, getLoggerName(), "addEntry(moderatorAgentInfo)",  //$NON-NLS-1$
			    		"Entry: msg=" + msg
			    		);
			}

			// Both start null so the finally block can release whatever was actually acquired
			// before a failure.
			Connection conn = null;
			PreparedStatement stmt = null;

			try {
	
			    conn = getDataSource().getConnection();
						
			    String sql = getSQLAddEntry();
	
			    // For debugging SQL Exception:
			    if (getLogger().isLoggable(Level.FINEST)) {
			        getLogger().logp(Level.FINEST, getLoggerName(), "addEntry(moderatorAgentInfo)",  //$NON-NLS-1$
			        		"sql=" + sql); //$NON-NLS-1$
			    }
	
			    //
			    // Prepare the statement for use by setting its parameter fields.
			    //
	
			    stmt = conn.prepareStatement(sql);
	
			    // Parameter order must match getSQLAddEntry: group id, target, then message. The
			    // ID and ENTRY_TIME columns are filled by the database, not bound here.
			    stmt.setString(1, getControllerGroupId()); // CONTROLLER_GROUP_ID
			    stmt.setString(2, getWASTarget()); // TARGET
			    stmt.setString(3, msg); // MESSAGE

			    stmt.executeUpdate();
											
			    if (getLogger().isLoggable(Level.FINER)) {
			        getLogger().logp(Level.FINER, getLoggerName(), "addEntry(moderatorAgentInfo)",  //$NON-NLS-1$
			        		"Exit: "); //$NON-NLS-1$
			    }
			
			} catch (SQLException e) {
			    FFDCFilter.processException(
			    		e, 
			    		getLoggerName() + "::" + "addEntry(moderatorAgentInfo)",  //$NON-NLS-1$ //$NON-NLS-2$
			    		"0010",  //$NON-NLS-1$
			    		this,
			    		new Object[] { msg } );
			    if (getLogger().isLoggable(Level.SEVERE)) {
			        getLogger().logp(Level.SEVERE, getLoggerName(), "addEntry(moderatorAgentInfo)",  //$NON-NLS-1$ 
			        		"CWMFS5024E", new Object[] {getControllerGroupId(), StringUtil.stringify(e)});	//$NON-NLS-1$
			    }
			    if (getLogger().isLoggable(Level.FINE)) {
			        getLogger().logp(Level.FINE, getLoggerName(), "addEntry(moderatorAgentInfo)",  //$NON-NLS-1$ 
			        		"Stack", e); //$NON-NLS-1$
			    }
			    // Wrapping lets the outer handler record it a second time through FFDC, under
			    // probe "0001", before it is discarded.
			    throw new MonitorPersistenceException(e);
			} finally {
			    // Runs on success and on failure, so the connection goes back to the pool even
			    // when prepare or execute throws.
			    cleanupJDBCResources(conn, stmt);
			}
    	} catch ( Throwable t ) {
    		// FFDC and continue
            FFDCFilter.processException(
            		t,
            		this.getClass().getName(),
                    "0001", //$NON-NLS-1$
                    this,
                    new Object[] { msg } );
    	}
    }
    
    /**
     * Always "DEFAULT", so every audit row written through this class has the same TARGET value.
     */
    private String getWASTarget() {
    	return "DEFAULT";
    }

	/**
	 * @return Returns the controller group Id.
	 */
	public String getControllerGroupId() {
		return controllerGroupId;
	}
}
