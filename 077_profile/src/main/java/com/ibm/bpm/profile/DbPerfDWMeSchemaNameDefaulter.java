package com.ibm.bpm.profile;

import com.ibm.bpm.db.profile.GenericDbParamDefaulter;
import com.ibm.wbi.utils.db.WBIDBKeysHelper;

/**
 * Chooses the performance DW ME schema name, copying a user id for Oracle, or for SQL Server
 * without Windows authentication.
 */
public class DbPerfDWMeSchemaNameDefaulter extends GenericDbParamDefaulter {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

    static final String KEY = "dbSchemaName";

    public DbPerfDWMeSchemaNameDefaulter() {
        super("BPM_PerformanceDW_ME", KEY);
    }

    /**
     * @throws Exception
     * @return boolean
     */
    @Override
    public boolean runDefaulter() throws Exception {

        try {

            boolean bUserIdDefaulted = false;

            /*
             * if the database is oracle, then we do need to run
             */
            String dbType = BPMProfileUtils.getProperty("dbType", false);
            if (WBIDBKeysHelper.isOracle(dbType)) {
                bUserIdDefaulted = true;
            }

            /*
             * if the database is sql server, and passing in a userid, then we do need to run
             */
            if (WBIDBKeysHelper.isSQLServer(dbType)
                    && !"true".equals(BPMProfileUtils.getProperty(DbWinAuthDefaulter.KEY, false))) {
                bUserIdDefaulted = true;
            }

            /*
             * if passing in a DBD file, then we don't run
             */
            if (bUserIdDefaulted && getDBDesignFile() != null) {
                bUserIdDefaulted = false;
            }

            /*
             * run the baseclass processing
             */
            if (!bUserIdDefaulted) {
                return super.runDefaulter();
            }

            /*
             * take value from the ME user id, falling back to the DW user id
             */
            sDefaultedValue = BPMProfileUtils.getProperty("dbPerfDWMeUserId", false);
            // The ME user id wins; the DW user id is used only when the ME one is absent.
            if (sDefaultedValue == null) {
                sDefaultedValue = BPMProfileUtils.getProperty("dbPerfDWUserId", false);
            }

            // Returns false when neither user id is set, leaving no default.
            return sDefaultedValue != null;

        } catch (LinkageError xcpt) {

            // Rethrown unchecked so class loading failures in the database helper surface as
            // ordinary runtime errors.
            throw new RuntimeException(xcpt);

        }
    }
}
