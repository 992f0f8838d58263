/*
 * Joins child constraints with logical AND: toString puts "AND " between their texts, and toJSON
 * wraps each child's JSON in a bool query's must array, the same shape CompoundConstraint.toJSON
 * gives for the "AND" delimiter.
 */
package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.List;

public class AndConstraint extends CompoundConstraint {
	private static final long serialVersionUID = 1L;

	public AndConstraint(List<Constraint> constraintList) {
      super(constraintList);
    }

    /**
     * Returning "AND" is what makes the inherited toJSON choose "must" over "should".
     */
    public String getClauseDelimiter() {
        return "AND";
    }
    
    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder();
        boolean first = true;
        // No separator goes before the first child, so an empty list yields an empty string and
        // children a and b yield a's text, then "AND ", then b's text.
        for (Constraint next : this.constraints) {
            if (first) {
                first = false;
            }
            else {
                buf.append("AND ");
            }
            buf.append(next.toString());
        }
        return buf.toString();
    }


	
	@Override
	public JSONObject toJSON() throws QueryValidationException{
		// Rendered as { "bool": { "must": [ ...constraints... ] } }
		
		JSONObject result = new JSONObject();
		JSONArray array = new JSONArray();

		for (Constraint next : this.constraints) {
			array.add(next.toJSON());			
		}
		
		JSONObject bool = new JSONObject();
		bool.put("must", array);		
		result.put("bool", bool);
		return result;
	}
	
}
