package com.ibm.bpm.config.procsvr;

import com.ibm.wbi.utils.configservice.WBIConfigAuthAliasHelper;
import com.ibm.wbi.utils.configservice.WBIConfigException;
import com.ibm.websphere.management.Session;

import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Shared pieces of the process server configuration: its logger, texts and environment types.
 */
public class ConfigLombardiUtils {

    public static final Logger logger = Logger.getLogger("com.ibm.bpm.config.procsvr");

    private static final String NON_MESSAGES = "com.ibm.bpm.config.procsvr.ConfigLombardiNonMessages";

    /** The kinds of environment a process server serves, with the names the configuration files keep. */
    public enum EnvironmentType {
        Development("Development"), Test("Test"), Staging("Staging"), Production("Production");

        private final String persistedName;

        EnvironmentType(String persistedName) {
            this.persistedName = persistedName;
        }

        public String getPersistedName() {
            return persistedName;
        }

        /** The persisted name of the type named so (in any case). */
        public static String getPersistedName(String typeName) {
            for (EnvironmentType t : values()) {
                if (t.name().equalsIgnoreCase(typeName.trim())) {
                    return t.persistedName;
                }
            }
            throw new IllegalArgumentException("Unknown environment type " + typeName);
        }

        public static EnvironmentType getProcessCenterDefault() {
            return Development;
        }

        public static EnvironmentType getProcessServerDefault() {
            return Production;
        }
    }

    public static String getNonMessageLocalizedString(String key) {
        return ResourceBundle.getBundle(NON_MESSAGES).getString(key);
    }

    /**
     * The authentication alias the product's JMS resources use, with the administrator given to
     * the configuration (arguments adminUserName and adminPassword); an existing alias is kept.
     */
    public static void createBPMJMSAuthAlias(Session session, String alias, String description) throws WBIConfigException {
        String user = System.getProperty("adminUserName");
        if (user == null) {
            throw new WBIConfigException("The administrator (adminUserName) is needed for the alias " + alias);
        }
        WBIConfigAuthAliasHelper.createAuthAlias(session, alias, user, System.getProperty("adminPassword", ""), description, false);
    }
}
