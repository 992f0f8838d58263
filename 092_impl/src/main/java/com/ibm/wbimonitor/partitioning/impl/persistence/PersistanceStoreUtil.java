/*
 * Holds a static helper that asks JDBC database metadata whether a table is present in a schema.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

abstract class PersistanceStoreUtil {
	
	public static final String COPYRIGHT = "Copyright IBM Corporation 2016.";


	static boolean isExistingTable(Connection con, String schemaName, String tableName) throws MonitorPersistenceException {
		
	    boolean bExistingTable = false;
		try {
			DatabaseMetaData metadata = con.getMetaData();
		    ResultSet resultSet;
		    // Catalog and table types are left unrestricted. Schema and table names act as search
		    // patterns, so _ and % are wildcards, and any matching row counts as existing.
		    resultSet = metadata.getTables(null, schemaName, tableName, null);
		    if (resultSet.next()) {
		    	bExistingTable = true;
		    }
		} catch (SQLException ex) {
			// SQL errors surface as MonitorPersistenceException rather than as a false result.
			throw new MonitorPersistenceException(ex);
		}

	    return bExistingTable;
	}
}
