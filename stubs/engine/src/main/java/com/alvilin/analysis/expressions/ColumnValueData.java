// Stand-in for the engine's operand naming a predefined column of the performance data.
package com.alvilin.analysis.expressions;

import java.util.Map;

public class ColumnValueData extends ExpressionData {
	private final String column;

	/** The column of the table (none: the instance table). */
	public ColumnValueData(String table, String column) {
		this.column = column;
	}

	public Object valueIn(Map<String, Object> row) {
		return row.get(column);
	}
}
