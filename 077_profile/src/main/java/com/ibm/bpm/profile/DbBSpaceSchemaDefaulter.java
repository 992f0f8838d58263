package com.ibm.bpm.profile;

import com.ibm.bpm.db.profile.GenericDbParamDefaulter;

/**
 * DbBSpaceSchemaDefaulter
 *
 */
public class DbBSpaceSchemaDefaulter extends GenericDbParamDefaulter {
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2012.\n\n";

    static final String KEY = "dbSchemaName";

    /**
     * constructor
     */
    public DbBSpaceSchemaDefaulter() {
        super("BSpace", KEY);
    }

    /**
     * Runs only for non-migration, non-advanced profiles that have either a cdbSchemaName value or
     * a DB design file.
     */
    public boolean doIRun() {
        if (BPMProfileUtils.isMigrationTargetProfile()) {
            return false;
        }

        String topTemplate = BPMProfileUtils.getProperty("topLevelTemplate", false);
        boolean isAdvProfile = BPMProfileUtils.isAdvancedTemplate(topTemplate);
        // make sure defaulter is not run for advanced profiles
        if (isAdvProfile) {
            return false;
        }
        // if this is a std profile, and cc schema and dbd file don't exist, return false...
        if (BPMProfileUtils.getProperty("cdbSchemaName", false) == null
                && getDBDesignFile() == null) {
            return false;
        }

        return true;
    }

    /*
     * Overridden  to follow behaviour from cc schema if no dbd file is present
     */
    @Override
    public boolean runDefaulter() throws Exception {
        // With a design file the base class supplies the value; otherwise the schema copies
        // cdbSchemaName.
        if (getDBDesignFile() != null) {
            return super.runDefaulter();
        }
        // Can be null when only the design file condition let doIRun pass, but then this branch is
        // not reached.
        sDefaultedValue = BPMProfileUtils.getProperty("cdbSchemaName", false);
        return true;
    }
}
