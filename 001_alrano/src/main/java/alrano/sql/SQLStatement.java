package alrano.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * An SQL text with its parameters (IN with a value, OUT, or both, each with an optional type) and
 * an optional limit on the rows read from each result set.
 */
public class SQLStatement {
	private final String sql;
	private final List<Object[]> parameters = new ArrayList<Object[]>();
	private int maxRows = -1;

	public SQLStatement(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}

	/** An IN parameter (type null: the driver's type for the value). */
	public void addParameter(Object value, SQLType type) {
		parameters.add(new Object[] { value, type, true, false });
	}

	/** An OUT parameter, or IN OUT with the given value. */
	public void addOutParameter(SQLType type, boolean in, Object value) {
		parameters.add(new Object[] { value, type, in, true });
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public boolean getHasMaxRows() {
		return maxRows >= 0;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public int getParameterCount() {
		return parameters.size();
	}

	public Object getParameterValue(int index) {
		return parameters.get(index)[0];
	}

	public SQLType getParameterType(int index) {
		return (SQLType) parameters.get(index)[1];
	}

	public boolean isInParameter(int index) {
		return (Boolean) parameters.get(index)[2];
	}

	public boolean isOutParameter(int index) {
		return (Boolean) parameters.get(index)[3];
	}

	public boolean getHasOutputParameters() {
		for (int i = 0; i < parameters.size(); i++) {
			if (isOutParameter(i)) {
				return true;
			}
		}
		return false;
	}

	/** Refuses an empty text and OUT parameters without a type. */
	public void validate() {
		if (sql == null || sql.trim().length() == 0) {
			throw new IllegalArgumentException("SQL text is not defined");
		}
		for (int i = 0; i < parameters.size(); i++) {
			if (isOutParameter(i) && getParameterType(i) == null) {
				throw new IllegalArgumentException("OUT parameter " + (i + 1) + " has no type");
			}
		}
	}
}
