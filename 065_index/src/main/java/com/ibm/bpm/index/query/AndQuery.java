package com.ibm.bpm.index.query;

import com.ibm.bpm.index.internal.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a concrete subclass of {@link Query} that is used to specify that all of the subordinate
 * {@link Query sub-queries} must be satisfied.
 */
public class AndQuery extends Query
{

    private final static String copyright =
        "Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme.".intern();

    /**
     * This stores the sub-queries defined for this complex {@link Query}.
     */
    private List< Query > fChildQueries = new ArrayList<Query>();
    
    /**
    * Constructs a new {@link AndQuery} which must be satisfied by the search.
    *
    * @param first The first query, must not be <b>null</b>.
    * @param second The second query, must not be <b>null</b>.
    *  
    * @throws {@link IllegalArgumentException} If <b>first</b> or <b>second</b> is <b>null</b>.
    *
    */
   public AndQuery (Query first, Query second)
   {
      // Both operands are checked before either is added, so a failed check leaves the child list
      // empty.
      ErrorUtils.assertNotNull (first, "first");
      ErrorUtils.assertNotNull (second, "second");
      
      fChildQueries.add (first);
      fChildQueries.add (second);
   }
   
   /**
    * Adds another sub-query that must also be satisfied.
    *
    * @param query The sub-query to add, must not be <b>null</b>.
    *
    * @throws {@link IllegalArgumentException} If <b>query</b> is <b>null</b>.
    *
    */
   public void add (Query query)
   {
      ErrorUtils.assertNotNull (query, "query");

      fChildQueries.add (query);
   }
   
   /**
    * Returns the sub-queries defined the for this complex {@link Query}.
    *
    * @return The sub-queries defined the for this complex {@link Query}.
    */
   public Query[] getChildQueries ()
   {
      // This returns a new array, so changes the caller makes to it do not affect the stored
      // sub-queries.
      return (fChildQueries.toArray (new Query [fChildQueries.size ()]));
   }

   /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString ()
    {
        StringBuffer buffer = new StringBuffer ("(");
        int indexQueries = 0;
        for (Query query : fChildQueries)
        {
            // The separator goes before every child except the first. For example, children a, b
            // and c render as "(a && b && c)".
            if (indexQueries++ > 0)
            {
                buffer.append (" && ");
            }
            buffer.append (query.toString ());
        }
        buffer.append (")");

        return buffer.toString ();
    }
}
