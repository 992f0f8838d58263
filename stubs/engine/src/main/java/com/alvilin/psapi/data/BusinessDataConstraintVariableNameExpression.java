// Stand-in for the engine's operand naming a business data variable of a saved search.
package com.alvilin.psapi.data;

import com.alvilin.data.query.Expression;

public class BusinessDataConstraintVariableNameExpression implements Expression {
	private static final long serialVersionUID = 1L;
	private final String name;
	private final BusinessDataType type;

	public BusinessDataConstraintVariableNameExpression(String name) {
		this(name, null);
	}

	public BusinessDataConstraintVariableNameExpression(String name, BusinessDataType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name + (type != null ? ":" + type : "");
	}
}
