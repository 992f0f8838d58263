// Stand-in for the engine's performance search condition: the left operand is equal the right one.
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class EqualsConstraintData extends BinaryConstraintData {
	public EqualsConstraintData(ExpressionData left, ExpressionData right) {
		super(left, right);
	}

	protected boolean holds(Object left, Object right) {
		return compare(left, right) == 0;
	}
}
