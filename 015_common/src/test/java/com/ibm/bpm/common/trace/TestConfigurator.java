package com.ibm.bpm.common.trace;

import java.util.HashMap;
import java.util.Map;

/** A configurator as another plug-in contributes it, keeping its preferences in a map. */
public class TestConfigurator implements ITraceConfigurator, com.ibm.bpm.common.trace.config.ITraceConfigurator {
    static Map<String, String> prefs = new HashMap<>();
    static int configured;

    public void configure() { configured++; }
    public String getPreferenceValue(String key) { return prefs.get(key); }
    public void setPreferenceValue(String key, String value) { prefs.put(key, value); }
}
