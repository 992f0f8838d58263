// Stand-in for the engine's operand naming a saved-search property.
package com.alvilin.data.query.expressions;

import com.alvilin.data.query.Expression;

public class PropertyValueExpression implements Expression {
	private static final long serialVersionUID = 1L;
	private final String property;

	public PropertyValueExpression(String property) {
		this.property = property;
	}

	public String getProperty() {
		return property;
	}

	@Override
	public String toString() {
		return property;
	}
}
