/*
 * Looks up localized text in a fixed resource bundle by message key and can fill placeholders with
 * MessageFormat. When the bundle has no entry for a key, the key itself is returned. The public
 * constants are the keys callers pass in. A missing key is recorded through FFDC and never reaches
 * the caller as an exception.
 */
package com.ibm.wbimonitor.partitioning.impl;

import com.ibm.ws.ffdc.FFDCFilter;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class for accessing strings from the NLS messages bundle.
 */
public class Messages {

    public static final String COPYRIGHT = "Copyright Example Company 2014, 2016"; //$NON-NLS-1$

    public static final String RESOURCE_BUNDLE_NAME = "com.ibm.wbimonitor.partitioning.impl.nls.Messages"; //$NON-NLS-1$

    /**
     * Loaded once when the class is initialized. If the bundle cannot be found, getBundle throws
     * and class initialization fails, so later uses of Messages fail as well.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);

    // Partitioning - Resource Bundle Messages

    // Informational messages
    public static final String INFO_AGENT_SET_CHANGED = "CWMFS5011I";
    public static final String INFO_GIVING_UP_ON_NON_RESPONSIVE_AGENTS = "CWMFS5012I";
    public static final String INFO_ALL_AGENTS_ACKNOWLEDGED = "CWMFS5013I";
    public static final String INFO_SENDING_CONSUMPTION_REQUEST = "CWMFS5014I";
    public static final String INFO_REMOVING_EXPIRED_AGENT = "CWMFS5015I";
    public static final String INFO_QUIESCING_AGENT = "CWMFS5016I";
    public static final String INFO_BECAME_CONTROLLER = "CWMFS5017I";
    public static final String INFO_AGENT_REGISTERED = "CWMFS5018I";
    public static final String INFO_AGENT_NEEDS_TO_TAKE_ACTION = "CWMFS5019I";
    public static final String INFO_AGENT_QUIESCING = "CWMFS5020I";
    public static final String INFO_AGENT_BEGINNING_CONSUMPTION = "CWMFS5021I";
    public static final String INFO_AGENT_WAS_KILLED = "CWMFS5022I";

    // Severe errors
    public static final String SEVERE_CANNOT_ACCESS_AGENT_TABLE = "CWMFS5022E";
    public static final String SEVERE_CANNOT_ACCESS_CONTROLLER_TABLE = "CWMFS5023E";
    public static final String SEVERE_CANNOT_ACCESS_AUDIT_TABLE = "CWMFS5024E";
    public static final String SEVERE_ERROR_CHANGING_CONTROLLER_STATE = "CWMFS5025E";
    public static final String SEVERE_CONTROLLER_SHUTDOWN_ERROR = "CWMFS5026E";
    public static final String SEVERE_ERROR_CHANGING_AGENT_STATE = "CWMFS5027E";
    public static final String SEVERE_AGENT_SHUTDOWN_ERROR = "CWMFS5028E";

    // Warning messages
    public static final String WARNING_AGENT_TABLE_MISSING = "CWMFS5029W";
    public static final String WARNING_CONTROLLER_TABLE_MISSING = "CWMFS5030W";

    public static final String UNSUPPORTED_DBMS_DETECTED = "UNSUPPORTED_DBMS_DETECTED"; //$NON-NLS-1$

    private Messages() {
        // Cannot be constructed
    }

    /**
     * Returns the bundle text with no placeholder substitution; a call with only a key resolves to
     * this overload rather than the varargs one.
     */
    public static String getString(String key) {
        String result = "";
        try {
            result = RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            FFDCFilter.processException(e, "Messages::getString", "2", new Object[] { key });
            result = key;
        }
        return result;
    }

    /**
     * Only MissingResourceException is caught; an IllegalArgumentException from a malformed
     * pattern passes to the caller. On a missing key the unformatted key is returned, and the
     * arguments are recorded with the FFDC entry.
     */
    public static String getString(String key, Object... arguments) {
        String result = "";
        try {
            String msg = RESOURCE_BUNDLE.getString(key);
            result = MessageFormat.format(msg, arguments);
        } catch (MissingResourceException e) {
            FFDCFilter.processException(e, "Messages::getString", "3", new Object[] { key, arguments });
            result = key;
        }
        return result;
    }
}
