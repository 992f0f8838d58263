// Stand-in for the WTP common frameworks plug-in: error statuses and its message texts.
package org.eclipse.wst.common.frameworks.internal.plugin;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class WTPCommonPlugin {

    public static final String PLUGIN_ID = "org.eclipse.wst.common.frameworks";

    private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("org.eclipse.wst.common.frameworks.internal.plugin.messages");

    public static IStatus createErrorStatus(String message) {
        return new Status(IStatus.ERROR, PLUGIN_ID, message);
    }

    public static String getResourceString(String key) {
        return MESSAGES.getString(key);
    }

    public static String getResourceString(String key, Object[] args) {
        return MessageFormat.format(MESSAGES.getString(key), args);
    }
}
