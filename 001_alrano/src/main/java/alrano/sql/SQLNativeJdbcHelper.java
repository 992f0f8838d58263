package alrano.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Reaches the driver's own statement behind a pooled (wrapped) one.
 */
public class SQLNativeJdbcHelper {
	private static final SQLNativeJdbcHelper INSTANCE = new SQLNativeJdbcHelper();

	public static SQLNativeJdbcHelper getInstance() {
		return INSTANCE;
	}

	/** The Oracle statement the given one wraps, else the statement itself. */
	public PreparedStatement getNativePreparedStatement(PreparedStatement statement) throws SQLException {
		if (statement.isWrapperFor(oracle.jdbc.OraclePreparedStatement.class)) {
			return statement.unwrap(oracle.jdbc.OraclePreparedStatement.class);
		}
		return statement;
	}
}
