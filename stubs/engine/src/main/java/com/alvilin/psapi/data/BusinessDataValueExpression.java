// Stand-in for the engine's business data value compared in a search constraint.
package com.alvilin.psapi.data;

import com.alvilin.data.query.Expression;

public class BusinessDataValueExpression implements Expression {
	private static final long serialVersionUID = 1L;
	private final Object value;

	public BusinessDataValueExpression(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value instanceof String ? "'" + value + "'" : String.valueOf(value);
	}
}
