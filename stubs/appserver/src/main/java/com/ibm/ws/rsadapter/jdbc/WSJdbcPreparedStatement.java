// Stand-in for the application server's pooled prepared statement, which wraps the driver's own.
package com.ibm.ws.rsadapter.jdbc;

import java.sql.PreparedStatement;

public interface WSJdbcPreparedStatement extends PreparedStatement {
}
