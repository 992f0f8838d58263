// Stand-in for the engine's JDBC statement helpers.
package com.alvilin.utility.db;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * JDBC statement helpers.
 */
public class QueryUtil {

	/** Binds the stream of the given length to the parameter. */
	public static void setBinaryStream(int parameterIndex, PreparedStatement statement, InputStream in, long length) throws SQLException {
		statement.setBinaryStream(parameterIndex, in, length);
	}
}
