// Stand-in for the engine's performance search condition: the left operand is like (starts with) the right one.
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class StartsWithConstraintData extends BinaryConstraintData {
	public StartsWithConstraintData(ExpressionData left, ExpressionData right) {
		super(left, right);
	}

	protected boolean holds(Object left, Object right) {
		return like(left, right);
	}
}
