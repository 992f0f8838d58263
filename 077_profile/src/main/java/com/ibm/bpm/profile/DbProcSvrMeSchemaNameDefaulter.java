package com.ibm.bpm.profile;

import com.ibm.bpm.db.profile.GenericDbParamDefaulter;
import com.ibm.wbi.utils.db.WBIDBKeysHelper;

public class DbProcSvrMeSchemaNameDefaulter extends GenericDbParamDefaulter {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

    static final String KEY = "dbSchemaName";

    public DbProcSvrMeSchemaNameDefaulter() {
        super("BPM_ProcessServer_ME", KEY);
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
             * take value from the ME user id, falling back to the process server user id
             */
            sDefaultedValue = BPMProfileUtils.getProperty("dbProcSvrMeUserId", false);
            // The ME user id wins; the process server user id is used only when the ME one is
            // absent.
            if (sDefaultedValue == null) {
                sDefaultedValue = BPMProfileUtils.getProperty("dbProcSvrUserId", false);
            }

            // Returns false when neither user id is set, leaving no default.
            return sDefaultedValue != null;

        } catch (LinkageError xcpt) {
            throw new RuntimeException(xcpt);
        }
    }
}
