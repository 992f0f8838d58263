package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * 
 * Oracle implementation of the PartitioningAuditPersistenceManager interface. 
 *  
 */
public class PartitioningAuditPersistenceManagerImplOracle 
	extends PartitioningAuditPersistenceManagerImplGeneric   
{
	public static final String COPYRIGHT =
		"Copyright Sample Vendor 2010, 2011.";
	
	/** The auditing sequence name */
    protected static final String SEQUENCE_NAME = "PFS_PARTITIONING_AUDIT_SEQ";
    
	/**
	 * Add an audit row, taking the ID from the audit sequence.
	 * We need to substitute in 
	 * <p>
	 * 0. Schema
	 * </p>
	 */
    private final static String ADD_ENTRY_PATTERN =
    	"INSERT INTO {0}." + TABLE_NAME + " (" +				//$NON-NLS-1$ //$NON-NLS-2$
    		COL_ID + ", " +										//$NON-NLS-1$
			COL_CONTROLLER_GROUP_ID + ", " +					//$NON-NLS-1$
			COL_ENTRY_TIME + ", " +								//$NON-NLS-1$
			COL_WAS_TARGET + ", " +								//$NON-NLS-1$
			COL_MSG + ") " +									//$NON-NLS-1$
			"VALUES ({0}." + SEQUENCE_NAME + ".NEXTVAL, ?, (current_timestamp), ?, ?)"; //$NON-NLS-1$ //$NON-NLS-2$
    
	//
	// The actual version of the SQL statement that's used
	// This gets initialized to ADD_ENTRY_PATTERN plus the schema name.
	//
    private final String addEntry;
    
    /**
     * Creates a new instance.
     */
    public PartitioningAuditPersistenceManagerImplOracle(DataSource dataSource, String schema, String groupId) throws MonitorPersistenceException {
		super(dataSource, schema, groupId);

		// The schema is fixed at construction, so the SQL is formatted once. Example: schema "MON"
		// gives "INSERT INTO MON.PFS_PARTITIONING_AUDIT ... VALUES
		// (MON.PFS_PARTITIONING_AUDIT_SEQ.NEXTVAL, ?, ...)".
		addEntry = MessageFormat.format(
				ADD_ENTRY_PATTERN,
				new Object[] {getSchemaName()});

    }


	@Override
	protected String getSQLAddEntry() {
		return addEntry;
	}
}
