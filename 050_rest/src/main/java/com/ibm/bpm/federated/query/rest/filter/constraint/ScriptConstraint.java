package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.Operator;
import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.json.java.JSONObject;

/**
 * Compares a calculated field with a value through the field's filter script for the operator,
 * which gets the value as its parameter "value"; NOT_EQUALS negates the script's answer.
 */
public class ScriptConstraint implements Constraint {
	private static final long serialVersionUID = 1L;

	private final String federatedName;
	private final String script;
	private final Operator operator;
	private final Object value;

	public ScriptConstraint(Field field, Operator operator, Object value) {
		this.federatedName = field.getFederatedName();
		this.script = field.getFilterScript(operator);
		this.operator = operator;
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ScriptConstraint && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return federatedName + " " + operator.getQueryValue() + " " + value + " (script " + script + ")";
	}

	@Override
	public JSONObject toJSON() throws QueryValidationException {
		if (script == null) {
			throw new QueryValidationException("CWMFS4102E", federatedName, operator.getQueryValue());
		}
		// { "script": { "script": <name>, "params": { "value": <value> } } }
		JSONObject params = new JSONObject();
		params.put("value", String.valueOf(value));
		JSONObject body = new JSONObject();
		body.put("script", script);
		body.put("params", params);
		JSONObject result = new JSONObject();
		result.put("script", body);
		return operator == Operator.NOT_EQUALS ? NotConstraint.mustNot(result) : result;
	}
}
