/*
 * Decides whether the inherited database-parameter defaulting for the dbUserId key runs: it is
 * skipped for migration target profiles and whenever no database design file is given.
 */
package com.ibm.bpm.profile;

import com.ibm.bpm.db.profile.GenericDbParamDefaulter;

/**
 * DbCommonUserIdDefaulter
 *
 */
public class DbCommonUserIdDefaulter extends GenericDbParamDefaulter {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2012.\n\n";

    static final String KEY = "dbUserId";

    /**
     * constructor
     */
    public DbCommonUserIdDefaulter() {
        super("BSpace", KEY);
    }

    public boolean doIRun() {
        // Migration is checked first, so a migration target profile is skipped even when a design
        // file is present.
        if (BPMProfileUtils.isMigrationTargetProfile()) {
            return false;
        }

        // only run when a dbd file is specified
        if (getDBDesignFile() == null) {
            return false;
        }

        return true;
    }

}
