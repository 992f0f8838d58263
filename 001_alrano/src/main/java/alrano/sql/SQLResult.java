package alrano.sql;

import java.util.List;

/**
 * One result of a statement: a result set (columns and rows), an update count, or the values of
 * the OUT parameters.
 */
public class SQLResult {
	private final SQLResultType type;
	private List<SQLResultSetColumn> columns;
	private List<IndexedMap<String, Object>> rows;
	private int updateCount = -1;
	private List<Object> outValues;

	public SQLResult(List<SQLResultSetColumn> columns, List<IndexedMap<String, Object>> rows) {
		type = SQLResultType.RESULT_SET;
		this.columns = columns;
		this.rows = rows;
	}

	public SQLResult(int updateCount) {
		type = SQLResultType.UPDATE_COUNT;
		this.updateCount = updateCount;
	}

	public SQLResult(List<Object> outValues) {
		type = SQLResultType.OUT_PARAMETERS;
		this.outValues = outValues;
	}

	public SQLResultType getType() {
		return type;
	}

	public List<SQLResultSetColumn> getColumns() {
		return columns;
	}

	public List<IndexedMap<String, Object>> getRows() {
		return rows;
	}

	public int getUpdateCount() {
		return updateCount;
	}

	public List<Object> getOutValues() {
		return outValues;
	}
}
