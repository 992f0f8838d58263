package com.ibm.bpm.common.ui.project.interchange;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

public class ProjectInterchangePlugin extends Plugin
{
    /**
     * PLUGIN_ID and pluginId hold the same string. The help context id and all log entries depend
     * on it, so both must be changed together.
     */
    public static final String PLUGIN_ID = "com.ibm.etools.project.interchange";
    private static ProjectInterchangePlugin instance;

    public static String pluginId = "com.ibm.etools.project.interchange";

    public ProjectInterchangePlugin()
    {
        // The single instance is recorded when the platform constructs the plugin. getInstance
        // returns null until then.
        instance = this;
    }

    public void log( Throwable t )
    {
        // An empty message is logged, so the entry's text comes from the throwable alone.
        getLog().log( new Status( IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, "", t ) );
    }

    public static ProjectInterchangePlugin getInstance()
    {
        return instance;
    }


    public static IStatus createStatus( int type, String message, Throwable throwable )
    {
        return new Status( type, PLUGIN_ID, message, throwable);
    }

    public static IStatus createStatus( int type, String message )
    {
        return createStatus( type, message, null );
    }

/**
 * Log an <code>Exception</code> to the platform's log.
 *
 * @param e An Exception to add into the log
 */
public static void logError(Throwable e) {
    // The message can be null when the exception has none.
    Platform.getLog(Platform.getBundle(PLUGIN_ID)).log(
        createStatus(IStatus.ERROR, e.getMessage(), e));
}

/**
 * Log a <code>CoreException</code> to the platform's log.
 *
 * @param e A CoreException to add into the log
 */
public static void logError(CoreException e) {
    // The exception's own status is logged as it is, keeping its severity and plugin id.
    Platform.getLog(Platform.getBundle(PLUGIN_ID)).log(e.getStatus());
}
}
