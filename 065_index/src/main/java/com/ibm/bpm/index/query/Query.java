package com.ibm.bpm.index.query;

/**
 * This class encompasses the root of all search parameters that are passed into the Business Process Index advanced search APIs.<br>
 * <ul>
 * <li>Defines a search term that is made up of a name, value tupple.</li>
 * <li>The query will determine whether the given name, value tupple exists in the meta data.</li>
 * <li>The returned data must satisfy all the search terms statements that are passed in.</li>
 * </ul>
 */
public abstract class Query {


    private final static String copyright =
        "Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme.".intern();

    /**
     * Constructs a {@link Query}.
     * <p>
     * Only sub-classes are able to construct a Query.
     */
    protected Query ()
    {
    }
}
