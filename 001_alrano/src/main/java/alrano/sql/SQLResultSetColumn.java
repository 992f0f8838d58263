package alrano.sql;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A column of a result set: its name and SQL type.
 */
public class SQLResultSetColumn {
	private final String name;
	private final int sqlType;

	public SQLResultSetColumn(ResultSetMetaData metaData, int columnIndex) throws SQLException {
		name = metaData.getColumnName(columnIndex);
		sqlType = metaData.getColumnType(columnIndex);
	}

	public String getName() {
		return name;
	}

	public int getSqlType() {
		return sqlType;
	}
}
