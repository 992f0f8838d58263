package com.ibm.bpm.rest.v1.data.system;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.ibm.bpm.rest.v1.data.system package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.ibm.bpm.rest.v1.data.system
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ProcessAppsData }
     * 
     */
    public ProcessAppsData createProcessAppsData() {
        // Each create method returns a fresh, empty instance; list properties stay null until
        // their getter is first called.
        return new ProcessAppsData();
    }

    /**
     * Create an instance of {@link ExposedItemData }
     * 
     */
    public ExposedItemData createExposedItemData() {
        return new ExposedItemData();
    }

    /**
     * Create an instance of {@link SystemMetadata }
     * 
     */
    public SystemMetadata createSystemMetadata() {
        return new SystemMetadata();
    }

    /**
     * Create an instance of {@link InstalledSnapshotsData }
     * 
     */
    public InstalledSnapshotsData createInstalledSnapshotsData() {
        return new InstalledSnapshotsData();
    }

    /**
     * Create an instance of {@link ExposedItems }
     * 
     */
    public ExposedItems createExposedItems() {
        // ExposedItems and the other list wrappers extend Data, so base fields from that type also
        // appear when they are marshalled.
        return new ExposedItems();
    }

    /**
     * Create an instance of {@link ProcessApps }
     * 
     */
    public ProcessApps createProcessApps() {
        return new ProcessApps();
    }

    /**
     * Create an instance of {@link Systems }
     * 
     */
    public Systems createSystems() {
        // Systems is the per-system entry held by SystemMetadata, not a collection itself despite
        // the plural name.
        return new Systems();
    }

}
