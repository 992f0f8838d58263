package com.ibm.bpm.db.config.metadata;

import java.util.Properties;

/**
 * The database properties of one component (BPM_ProcessServer, BPM_PerformanceDW_ME, ...).
 */
public class MetadataSpecs {

    private final String component;
    private final Properties properties;

    public MetadataSpecs(String component, Properties properties) {
        this.component = component;
        this.properties = properties;
    }

    public String getComponent() {
        return component;
    }

    /** The property, or null when the component has none of that name. */
    public String getComponentProperty(String name) {
        return properties.getProperty(name);
    }
}
