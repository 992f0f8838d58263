/*
 * Supplies the default for the dbName key: with a database design file the inherited defaulting
 * produces the value, otherwise the fixed name CMNDB is used.
 */
package com.ibm.bpm.profile;

import com.ibm.bpm.db.profile.GenericDbParamDefaulter;

/**
 * DbNameDefaulter
 *
 */
public class DbNameDefaulter extends GenericDbParamDefaulter {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2012.\n\n";

    static final String KEY = "dbName";

    /**
     * constructor
     */
    public DbNameDefaulter() {
        super("BSpace", KEY);
    }

    /**
     * @throws Exception
     * @return boolean
     */
    @Override
    public boolean runDefaulter() throws Exception {
        if (getDBDesignFile() != null) {
            return super.runDefaulter();
        }
        // Without a design file the result is always CMNDB and the call reports success.
        sDefaultedValue = "CMNDB";
        return true;
    }

}
