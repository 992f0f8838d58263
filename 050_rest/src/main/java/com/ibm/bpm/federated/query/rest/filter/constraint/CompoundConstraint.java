/*
 * Base for constraints that combine a list of child constraints under one boolean delimiter that
 * the subclass supplies. The constructor copies the list into constraints, which equals, hashCode
 * and toJSON read, and also keeps a read-only view of the caller's own list for getConstraints.
 * toJSON renders the children in order and files them under "must" when the delimiter is "AND" and
 * under "should" for any other value.
 */
package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CompoundConstraint implements Constraint {
	private static final long serialVersionUID = 1L;

	protected List<Constraint> constraints;
    protected List<Constraint> constraintsUnmod;

    /**
     * constraintList must not be null, since its size is read first.
     */
    protected CompoundConstraint(final List<Constraint> constraintList) {
    	this.constraints = new ArrayList<Constraint>(constraintList.size() ); 
    	this.constraints.addAll(constraintList );
        // This wraps the caller's list, not the copy, so later changes the caller makes to its
        // list show through getConstraints but not through equals or toJSON.
        this.constraintsUnmod = Collections.unmodifiableList(constraintList);
    }


    public List<Constraint> getConstraints() {
        return this.constraintsUnmod;
    }

    public abstract String getClauseDelimiter();

   
    @Override
    public boolean equals(final Object o) {
         if ( this == o ) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final CompoundConstraint that = (CompoundConstraint) o;
        if (constraints != null ? !constraints.equals(that.constraints) : that.constraints != null) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        return (constraints != null ? constraints.hashCode() : 0);
    }

	@Override
	public JSONObject toJSON() throws QueryValidationException {
		// Rendered as { "bool": { "must" (AND) or "should" (OR): [ ...constraints... ] } }
		JSONArray array = new JSONArray();
		for (Constraint next : this.constraints) {
			array.add(next.toJSON());
		}
		JSONObject bool = new JSONObject();
		bool.put("AND".equals(getClauseDelimiter()) ? "must" : "should", array);
		JSONObject j = new JSONObject();
		j.put("bool", bool);
		return j;
	}
}
