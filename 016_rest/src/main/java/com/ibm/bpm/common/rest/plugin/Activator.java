package com.ibm.bpm.common.rest.plugin;

import org.eclipse.core.runtime.Plugin;

/**
 * The plug-in activator: the shared instance whose log receives failed REST calls.
 */
public class Activator extends Plugin {

    private static Activator plugin;

    public Activator() {
        plugin = this;
    }

    public static Activator getDefault() {
        return plugin;
    }
}
