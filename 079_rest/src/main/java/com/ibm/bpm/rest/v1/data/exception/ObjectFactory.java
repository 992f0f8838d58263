package com.ibm.bpm.rest.v1.data.exception;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * A jaxb Object Factory class.
 *
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ibm.bpm.rest.v1.data.exception
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RestRuntimeException }
     * 
     */
    public RestRuntimeException createRestRuntimeException() {
        // JAXB can use this to create the root element object while unmarshalling.
        return new RestRuntimeException();
    }

    /**
     * Create an instance of {@link ExceptionData }
     * 
     */
    public ExceptionData createExceptionData() {
        // Creates the nested data type, which has no root element of its own.
        return new ExceptionData();
    }

}
