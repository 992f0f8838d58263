// Stand-in for the engine's operand of a performance search condition: its value for an instance's performance row.
package com.alvilin.analysis.expressions;

import java.util.Map;

public abstract class ExpressionData {
	/** The operand's value in the row (predefined columns by database column name, tracked fields by id). */
	public abstract Object valueIn(Map<String, Object> row);
}
