package com.ibm.bpm.rest.v1.data.common;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * A jaxb Object Factory class.
 *
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ibm.bpm.rest.v1.data.common
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link BPDToken }
     * 
     */
    public BPDToken createBPDToken() {
        // The no-argument factory methods in this class let JAXB build each type of this package
        // while unmarshalling.
        return new BPDToken();
    }

    /**
     * Create an instance of {@link TaskAssignedTo }
     * 
     */
    public TaskAssignedTo createTaskAssignedTo() {
        return new TaskAssignedTo();
    }

    /**
     * Create an instance of {@link TWUUID }
     * 
     */
    public TWUUID createTWUUID() {
        return new TWUUID();
    }

    /**
     * Create an instance of {@link StringList }
     * 
     */
    public StringList createStringList() {
        return new StringList();
    }

    /**
     * Create an instance of {@link BPDInstanceId }
     * 
     */
    public BPDInstanceId createBPDInstanceId() {
        return new BPDInstanceId();
    }

    /**
     * Create an instance of {@link ID }
     * 
     */
    public ID createID() {
        return new ID();
    }

    /**
     * Create an instance of {@link DependencyPath }
     * 
     */
    public DependencyPath createDependencyPath() {
        return new DependencyPath();
    }

    /**
     * Create an instance of {@link Reference }
     * 
     */
    public Reference createReference() {
        return new Reference();
    }

    /**
     * Create an instance of {@link Item }
     * 
     */
    public Item createItem() {
        return new Item();
    }

    /**
     * Create an instance of {@link Map }
     * 
     */
    public Map createMap() {
        // Map here is the type from this package, not java.util.Map.
        return new Map();
    }

}
