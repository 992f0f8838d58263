/*
 * Limits the inherited defaulting of the dbWinAuth key to SQL Server databases, judged from the
 * dbType property; unlike the other database defaulters here, it does not skip migration target
 * profiles.
 */
package com.ibm.bpm.profile;

import com.ibm.bpm.db.profile.GenericDbParamDefaulter;
import com.ibm.wbi.utils.db.WBIDBKeysHelper;

/**
 * DbWinAuthDefaulter
 *
 */
public class DbWinAuthDefaulter extends GenericDbParamDefaulter {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

    /**
     * The messaging-engine schema-name defaulters read this property and treat any value other
     * than "true" as a supplied user id.
     */
    static final String KEY = "dbWinAuth";

    /**
     * constructor
     */
    public DbWinAuthDefaulter() {
        super("BPM_ProcessServer", KEY);
    }

    /**
     * runs only for SQL Server databases
     *
     * @return boolean
     */
    public boolean doIRun() {
        String dbType = BPMProfileUtils.getProperty("dbType", false);
        if (!WBIDBKeysHelper.isSQLServer(dbType)) {
            return false;
        }
        return true;
    }

}
