package com.ibm.bpm.rest.v1.data;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * A jaxb Object Factory class.
 *
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ibm.bpm.rest.v1.data
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ResponseData }
     * 
     */
    public ResponseData createResponseData() {
        // JAXB may call this factory method when it needs a fresh ResponseData while reading XML,
        // so it must stay public and argument-free.
        return new ResponseData();
    }

}
