// Stand-in for the engine's test that an operand has one of listed values.
package com.alvilin.data.query.constraints;

import com.alvilin.data.query.Constraint;
import com.alvilin.data.query.Expression;

import java.util.ArrayList;
import java.util.List;

public class InListConstraint implements Constraint {
	private static final long serialVersionUID = 1L;
	private final Expression expression;
	private final List<?> values;

	public InListConstraint(Expression expression, List<?> values) {
		this.expression = expression;
		this.values = new ArrayList<Object>(values);
	}

	public Expression getExpression() {
		return expression;
	}

	public List<?> getValues() {
		return values;
	}

	@Override
	public String toString() {
		return expression + " IN " + values;
	}
}
