/*
 * A Serializable predicate over Favorite objects that accepts only enabled ones: execute returns
 * false when getEnabled is false and true otherwise.
 */
package com.ibm.bpm.rest.internal.impl;

import com.lombardi.langutil.templates.UnaryPredicate;
import com.alvilin.client.persistence.Favorite;

import java.io.Serializable;

public class UnaryPredicateImpl implements UnaryPredicate<Favorite>, Serializable {
    /* (non-Javadoc)
     * @see com.lombardi.langutil.templates.UnaryPredicate#execute(java.lang.Object)
     */
    @Override
    public boolean execute(Favorite favorite) {
        if (!favorite.getEnabled())
            return false;
        return true;
    }
}
