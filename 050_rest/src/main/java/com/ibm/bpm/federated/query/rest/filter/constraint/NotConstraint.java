package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

/**
 * Negation of a constraint.
 */
public class NotConstraint implements Constraint {
	private static final long serialVersionUID = 1L;

	private final Constraint constraint;

	public NotConstraint(Constraint constraint) {
		this.constraint = constraint;
	}

	public Constraint getConstraint() {
		return constraint;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NotConstraint && constraint.equals(((NotConstraint) o).constraint);
	}

	@Override
	public int hashCode() {
		return 31 * constraint.hashCode();
	}

	@Override
	public String toString() {
		return "NOT ( " + constraint + " )";
	}

	@Override
	public JSONObject toJSON() throws QueryValidationException {
		return mustNot(constraint.toJSON());
	}

	/** { "bool": { "must_not": [ json ] } } */
	static JSONObject mustNot(JSONObject json) {
		JSONArray array = new JSONArray();
		array.add(json);
		JSONObject bool = new JSONObject();
		bool.put("must_not", array);
		JSONObject result = new JSONObject();
		result.put("bool", bool);
		return result;
	}
}
