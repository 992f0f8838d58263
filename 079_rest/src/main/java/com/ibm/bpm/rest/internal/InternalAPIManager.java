/*
 * Lazily creates one WLE75InternalAPIImpl, runs initializeOnStartup on it, and caches it in a
 * static field so later getAPI calls return that same instance.
 */
package com.ibm.bpm.rest.internal;

import com.ibm.bpm.rest.internal.impl.WLE75InternalAPIImpl;

import java.util.logging.Logger;

public class InternalAPIManager {
    public final static String COPYRIGHT = "\n\n" + "(C) Copyright Sample Vendor Ltd. 2010.\n\n";
    private static final Logger log = Logger.getLogger(InternalAPIManager.class.getName());

    static InternalAPI api;

    public static InternalAPI getAPI() {
        // Set on every call, before the null check, not only on first creation.
        System.setProperty("alrano.monitoring.thread", "true");
        if (api == null) {
            api = new WLE75InternalAPIImpl();
            api.initializeOnStartup();
        }
        return api;
    }
}
