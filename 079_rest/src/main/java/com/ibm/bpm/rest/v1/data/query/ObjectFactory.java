package com.ibm.bpm.rest.v1.data.query;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.ibm.bpm.rest.v1.data.query package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ibm.bpm.rest.v1.data.query
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QueryAttributeItem }
     * 
     */
    public QueryAttributeItem createQueryAttributeItem() {
        // Each call returns a new, unshared instance with every field null and every list absent,
        // so required elements must be set before marshalling.
        return new QueryAttributeItem();
    }

    /**
     * Create an instance of {@link QueryResultSet }
     * 
     */
    public QueryResultSet createQueryResultSet() {
        // The result set starts with no attributeInfo and no items; its lists are created on first
        // access through their getters.
        return new QueryResultSet();
    }

    /**
     * Create an instance of {@link SortAttribute }
     * 
     */
    public SortAttribute createSortAttribute() {
        // Both name and sortOrder start null although the schema marks them required.
        return new SortAttribute();
    }

    /**
     * Create an instance of {@link QueryResultSetCount }
     * 
     */
    public QueryResultSetCount createQueryResultSetCount() {
        // count starts null, which does not satisfy the required integer element until it is set.
        return new QueryResultSetCount();
    }

    /**
     * Create an instance of {@link AttributeInfo }
     * 
     */
    public AttributeInfo createAttributeInfo() {
        return new AttributeInfo();
    }

    /**
     * Create an instance of {@link QueryAttributes }
     * 
     */
    public QueryAttributes createQueryAttributes() {
        return new QueryAttributes();
    }

    /**
     * Create an instance of {@link QueryList }
     * 
     */
    public QueryList createQueryList() {
        return new QueryList();
    }

    /**
     * Create an instance of {@link QueryItem }
     * 
     */
    public QueryItem createQueryItem() {
        return new QueryItem();
    }

}
