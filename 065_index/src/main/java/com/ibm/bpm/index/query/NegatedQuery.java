package com.ibm.bpm.index.query;

import com.ibm.bpm.index.internal.ErrorUtils;

/**
 * 
 * This is a concrete subclass of {@link Query} that specifies that
 * the subordinate {@link Query} must satisfy a <b>NOT</b> operation.
 * 
 */
public class NegatedQuery extends Query {
    private final static String copyright = "Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme.".intern();

    /**
     * This stores the {@link Query} that is negated.
     */
    private Query fBaseQuery = null;

    /**
     * Constructs a new {@link NegatedQuery}.
     * 
     * 
     * @param baseQuery The {@link Query} that is being negated, must no be <b>null</b>.
     * 
     * @throws {@link IllegalArgumentException} If <b>baseQuery</b> is <b>null</b>.
     * 
     * 
     */
    public NegatedQuery(Query baseQuery) {
        // Because a non-null base query is required here, toString can dereference it without a
        // null check.
        ErrorUtils.assertNotNull(baseQuery, "baseQuery");

        fBaseQuery = baseQuery;
    }

    /**
     * Returns the <b>baseQuery</b> defined for this negation {@link Query}.
     * 
     * @return The <b>baseQuery</b> defined for this negation {@link Query}.
     */
    public Query getBaseQuery() {
        return fBaseQuery;
    }

    @Override
    public String toString() {
        // For a base query "a = b" the output is "! (a = b)".
        StringBuffer buffer = new StringBuffer("! (");

        buffer.append(fBaseQuery.toString());
        buffer.append(")");

        return buffer.toString();
    }
}
