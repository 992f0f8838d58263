// Stand-in for the engine's JDBC helpers: quiet, null-safe closing.
package com.alvilin.utility.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class DbUtil {
	private DbUtil() {
	}

	public static void closeResultSet(ResultSet rs) {
		close(rs);
	}

	public static void closePreparedStatement(PreparedStatement ps) {
		close(ps);
	}

	public static void closeStatement(Statement s) {
		close(s);
	}

	public static void closeConnection(Connection c) {
		close(c);
	}

	private static void close(AutoCloseable c) {
		if (c != null) {
			try {
				c.close();
			} catch (SQLException e) {
				// nothing more to do with it
			} catch (Exception e) {
				// nothing more to do with it
			}
		}
	}
}
