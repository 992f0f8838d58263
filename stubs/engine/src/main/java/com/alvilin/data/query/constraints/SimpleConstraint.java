// Stand-in for the engine's comparison of an operand with a value.
package com.alvilin.data.query.constraints;

import com.alvilin.data.query.Constraint;
import com.alvilin.data.query.Expression;
import com.alvilin.data.query.expressions.PropertyValueExpression;

public class SimpleConstraint implements Constraint {
	private static final long serialVersionUID = 1L;

	public enum Operator {
		EQUALS("="), NOT_EQUALS("<>"), GREATER(">"), GREATER_EQUAL(">="), LESS("<"), LESS_EQUAL("<="),
		CONTAINS("CONTAINS"), STARTS_WITH("STARTS WITH"), ENDS_WITH("ENDS WITH");

		private final String text;

		Operator(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	private final Expression left;
	private final Operator operator;
	private final Object right;

	public SimpleConstraint(String property, Operator operator, Object value) {
		this(new PropertyValueExpression(property), operator, value);
	}

	public SimpleConstraint(Expression left, Operator operator, Object right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public Expression getLeft() {
		return left;
	}

	/** The property the condition is on, or null when its operand is not a property. */
	public String getProperty() {
		return left instanceof PropertyValueExpression ? ((PropertyValueExpression) left).getProperty() : null;
	}

	public Operator getOperator() {
		return operator;
	}

	/** The value compared with: an object, or an expression. */
	public Object getValue() {
		return right;
	}

	@Override
	public String toString() {
		return left + " " + operator + " " + (right instanceof String ? "'" + right + "'" : String.valueOf(right));
	}
}
