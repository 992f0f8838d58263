package com.ibm.bpm.index.search;

import com.ibm.bpm.index.util.BPMIndexUtils;

/**
 * An aggregation of index/search meta data (name, value pairs).
 */

public class Field extends NameValuePair
{

    private final static String copyright =
        "Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme.".intern();



    /** Determines if this field should be tokenized or not. By default, every field is assumed untokenized. */
    public boolean isTokenized = false;

    /**
     * Constructs a new field for use in building {@link IndexableDocument IndexableDocuments}.
     */
    public Field ()
    {
        super ();
    }

    /**
     * Constructs a new field with the indicator whether the field should
     * be tokenized
     *
     * @param name The name of the field
     * @param value The value of the field
     * @param isTokenized whether or not the field involves searching on a tokenized field
     *
     */
    public Field (String name, String value, boolean isTokenized)
    {
        super ();

        this.name = name;

        if (isTokenized)
        {
            // Tokenized values are split into one array entry per token; untokenized values become
            // a one-element array holding the raw value. The value is not null-checked in either
            // case.
            this.value = BPMIndexUtils.splitStringToTokens (value);
        }
        else
        {
            this.value = new String[1];
            this.value[0] = value;
        }
        this.isTokenized = isTokenized;
    }

}
