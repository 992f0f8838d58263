package com.ibm.bpm.db.config.metadata;

import com.ibm.bpm.db.config.exceptions.MetadataException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a component's database specification (data source name, JNDI name, authentication alias):
 * &lt;install root&gt;/BPM/dbDesign/&lt;component&gt;.metadata.properties when the installation has it,
 * else the one shipped with this code.
 */
public enum MetadataSpecsFactory {
    INSTANCE;

    public MetadataSpecs create(String component, String installRoot) throws MetadataException {
        String name = component + ".metadata.properties";
        File installed = installRoot == null ? null : new File(installRoot, "BPM/dbDesign/" + name);
        Properties p = new Properties();
        try (InputStream in = installed != null && installed.isFile() ? new FileInputStream(installed)
                : MetadataSpecsFactory.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("no specification " + name);
            }
            p.load(in);
        } catch (IOException e) {
            throw new MetadataException("Cannot read the database specification of " + component, e);
        }
        return new MetadataSpecs(component, p);
    }
}
