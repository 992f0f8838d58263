package com.ibm.bpm.db.config.utilities;

import com.ibm.bpm.db.config.exceptions.MetadataException;
import com.ibm.bpm.db.config.metadata.MetadataSpecs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the database design file: a properties file whose keys are &lt;component&gt;.&lt;property&gt;,
 * for example BPM_ProcessServer.databaseName=BPMDB or BPM_ProcessServer.datasource.portNumber=50000.
 */
public class MetadataUtils {

    public static Properties readDesign(String dbDesignFile) throws MetadataException {
        Properties design = new Properties();
        try (InputStream in = new FileInputStream(dbDesignFile)) {
            design.load(in);
        } catch (IOException | NullPointerException e) {
            throw new MetadataException("Cannot read the database design file " + dbDesignFile, e);
        }
        return design;
    }

    /** The component's properties of the design file (keys without the component prefix). */
    public static MetadataSpecs getMetadataSpecs(String dbDesignFile, String component) throws MetadataException {
        Properties design = readDesign(dbDesignFile);
        Properties p = new Properties();
        for (String key : design.stringPropertyNames()) {
            if (key.startsWith(component + ".")) {
                p.setProperty(key.substring(component.length() + 1), design.getProperty(key));
            }
        }
        if (p.isEmpty()) {
            throw new MetadataException("The database design file " + dbDesignFile + " has no " + component, null);
        }
        return new MetadataSpecs(component, p);
    }

    public static String getPropertyValueFromSpecs(MetadataSpecs specs, String name) {
        return specs.getComponentProperty(name);
    }
}
