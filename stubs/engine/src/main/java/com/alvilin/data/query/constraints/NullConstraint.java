// Stand-in for the engine's test that an operand has no value.
package com.alvilin.data.query.constraints;

import com.alvilin.data.query.Constraint;
import com.alvilin.data.query.Expression;

public class NullConstraint implements Constraint {
	private static final long serialVersionUID = 1L;
	private final Expression expression;

	public NullConstraint(Expression expression) {
		this.expression = expression;
	}

	public Expression getExpression() {
		return expression;
	}

	@Override
	public String toString() {
		return expression + " IS NULL";
	}
}
