package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.config.spi.Operator;
import com.ibm.bpm.federated.query.rest.filter.Expression;
import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.json.java.JSONObject;

/**
 * Compares an indexed property with one value: term, range, prefix, wildcard or match filters.
 */
public class SimpleConstraint implements Constraint {
	private static final long serialVersionUID = 1L;

	private final String field;
	private final Operator operator;
	private final Object value;
	private final boolean timestamp;

	/**
	 * @param timestamp true when the value is a timestamp (TS '...') of a date field
	 */
	public SimpleConstraint(String field, Operator operator, Object value, boolean timestamp) {
		this.field = field;
		this.operator = operator;
		this.value = value;
		this.timestamp = timestamp;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SimpleConstraint)) {
			return false;
		}
		SimpleConstraint that = (SimpleConstraint) o;
		return field.equals(that.field) && operator == that.operator && String.valueOf(value).equals(String.valueOf(that.value));
	}

	@Override
	public int hashCode() {
		return 29 * field.hashCode() + operator.hashCode();
	}

	@Override
	public String toString() {
		return field + " " + operator.getQueryValue() + (timestamp ? " TS '" + value + "'" : " " + value);
	}

	@Override
	public JSONObject toJSON() throws QueryValidationException {
		Object v = value instanceof Expression ? ((Expression) value).toJSON()
				: value instanceof String || value instanceof Number || value instanceof Boolean ? value : String.valueOf(value);
		switch (operator) {
		case EQUALS:
			return wrap("term", field, v);
		case NOT_EQUALS:
			return NotConstraint.mustNot(wrap("term", field, v));
		case LESS:
			return wrap("range", field, wrap("lt", v));
		case LESS_EQUAL:
			return wrap("range", field, wrap("lte", v));
		case GREATER:
			return wrap("range", field, wrap("gt", v));
		case GREATER_EQUAL:
			return wrap("range", field, wrap("gte", v));
		case STARTS_WITH:
			return wrap("prefix", field, v);
		case LIKE:
			return wrap("query", "wildcard", wrap(field, v));
		case CONTAINS:
			return wrap("query", "wildcard", wrap(field, "*" + v + "*"));
		case ENDS_WITH:
			return wrap("query", "wildcard", wrap(field, "*" + v));
		case FULL_TEXT_SEARCH:
			// matched on the analyzed text, not on its raw form
			JSONObject match = wrap("query", v);
			match.put("operator", "and");
			return wrap("query", "match", wrap(field.endsWith(".raw") ? field.substring(0, field.length() - 4) : field, match));
		default:
			throw new QueryValidationException("CWMFS4101E", operator.getQueryValue());
		}
	}

	private static JSONObject wrap(String key, Object value) {
		JSONObject result = new JSONObject();
		result.put(key, value);
		return result;
	}

	/** { outer: { inner: value } } */
	private static JSONObject wrap(String outer, String inner, Object value) {
		return wrap(outer, wrap(inner, value));
	}
}
