// Stand-in for the engine's comparison of two operands in a performance search; values compare as numbers, dates or text.
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

import example.platform.engine.Searches;

import java.util.Map;
import java.util.regex.Pattern;

public abstract class BinaryConstraintData extends SearchConstraintData {
	private final ExpressionData leftExpression;
	private final ExpressionData rightExpression;

	protected BinaryConstraintData(ExpressionData leftExpression, ExpressionData rightExpression) {
		this.leftExpression = leftExpression;
		this.rightExpression = rightExpression;
	}

	public ExpressionData getLeftExpression() {
		return leftExpression;
	}

	public ExpressionData getRightExpression() {
		return rightExpression;
	}

	public boolean matches(Map<String, Object> row) {
		Object left = leftExpression.valueIn(row);
		Object right = rightExpression.valueIn(row);
		return left != null && right != null && holds(left, right);
	}

	protected abstract boolean holds(Object left, Object right);

	protected static int compare(Object left, Object right) {
		return Searches.compare(left, right);
	}

	/** A SQL LIKE pattern (% any text) matched by the text of the value. */
	protected static boolean like(Object value, Object pattern) {
		String[] parts = String.valueOf(pattern).split("%", -1);
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < parts.length; i++)
			regex.append(i > 0 ? ".*" : "").append(Pattern.quote(parts[i]));
		return String.valueOf(value).matches(regex.toString());
	}
}
