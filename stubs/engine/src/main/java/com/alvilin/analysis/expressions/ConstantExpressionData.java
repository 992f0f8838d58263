// Stand-in for the engine's constant operand of a performance search condition.
package com.alvilin.analysis.expressions;

import java.util.Map;

public class ConstantExpressionData extends ExpressionData {
	private final Object constant;

	public ConstantExpressionData(Object constant) {
		this.constant = constant;
	}

	public Object getConstant() {
		return constant;
	}

	public Object valueIn(Map<String, Object> row) {
		return constant;
	}
}
