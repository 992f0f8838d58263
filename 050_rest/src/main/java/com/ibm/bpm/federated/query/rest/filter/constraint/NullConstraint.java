package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.json.java.JSONObject;

/**
 * IS NULL (the property is missing) or IS NOT NULL (it exists).
 */
public class NullConstraint implements Constraint {
	private static final long serialVersionUID = 1L;

	private final PropertyValueExpression expression;
	private final boolean not;

	public NullConstraint(PropertyValueExpression expression, boolean not) {
		this.expression = expression;
		this.not = not;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NullConstraint && expression.equals(((NullConstraint) o).expression) && not == ((NullConstraint) o).not;
	}

	@Override
	public int hashCode() {
		return expression.hashCode() + (not ? 1 : 0);
	}

	@Override
	public String toString() {
		return expression + (not ? "IS NOT NULL" : "IS NULL");
	}

	@Override
	public JSONObject toJSON() {
		// { "missing" | "exists": { "field": <field> } }
		JSONObject field = new JSONObject();
		field.put("field", expression.toJSON());
		JSONObject result = new JSONObject();
		result.put(not ? "exists" : "missing", field);
		return result;
	}
}
