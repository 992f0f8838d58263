package alrano.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The kind of database behind a connection, from its product name.
 */
public class SQLDatabaseType {
	private final String productName;

	private SQLDatabaseType(String productName) {
		this.productName = productName;
	}

	public static SQLDatabaseType getInstance(Connection connection) throws SQLException {
		return new SQLDatabaseType(connection.getMetaData().getDatabaseProductName());
	}

	public boolean isOracle() {
		return productName != null && productName.toLowerCase().contains("oracle");
	}

	public String toString() {
		return productName;
	}
}
