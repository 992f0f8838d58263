package com.ibm.bpm.db.config.metadata.helpers;

import com.ibm.bpm.db.config.exceptions.MetadataException;
import com.ibm.bpm.db.config.metadata.MetadataSpecs;
import com.ibm.bpm.db.config.utilities.MetadataUtils;

/**
 * A component's database as the application server sees it, from the database design file:
 * dbType (DB2_UNIVERSAL, ORACLE, MSSQLSERVER_MICROSOFT, DB2UDBOS390...), databaseType (as the
 * configuration files name it), providerType (the JDBC provider), userName, password and the data
 * source properties datasource.*.
 */
public class AppServerMetadataHelper {

    private final MetadataSpecs design;

    public AppServerMetadataHelper(String component, String dbDesignFile) throws MetadataException {
        this.design = MetadataUtils.getMetadataSpecs(dbDesignFile, component);
    }

    public String getDatasourceProp(String name) {
        return design.getComponentProperty("datasource." + name);
    }

    public String getProviderType() {
        return design.getComponentProperty("providerType");
    }

    public String getDbType() {
        return design.getComponentProperty("dbType");
    }

    public String getDatabaseType() {
        return design.getComponentProperty("databaseType");
    }

    public String getUsername() {
        return design.getComponentProperty("userName");
    }

    public String getPassword() {
        return design.getComponentProperty("password");
    }
}
