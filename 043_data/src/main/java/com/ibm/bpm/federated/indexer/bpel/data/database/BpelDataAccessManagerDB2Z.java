/*
 * Reuses each DB2 statement built by its parent, including the WITH UR suffix, and differs only in
 * the database type it reports.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.MajorDatabaseType;

import javax.sql.DataSource;

public class BpelDataAccessManagerDB2Z extends BpelDataAccessManagerDB2 {

    public final static String COPYRIGHT = "Copyright Example Vendor 2014.";
    
    public BpelDataAccessManagerDB2Z(DataSource dataSource, String targetSchema) {
        super(dataSource, targetSchema);
    }

    @Override
    public MajorDatabaseType getDataBaseType() {
        return MajorDatabaseType.DB2_Z;
    }

}
