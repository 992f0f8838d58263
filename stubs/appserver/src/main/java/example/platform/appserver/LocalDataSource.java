// Stand-in for the application server's configured JDBC data source and its user transaction: connections come
// from DriverManager (H2 in the compatibility mode of the code's SQL) and their metadata reports the product
// that mode imitates; begin() binds one connection to the thread until commit() or rollback().
package example.platform.appserver;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.sql.DataSource;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

public class LocalDataSource implements DataSource, UserTransaction {

  private final String url;
  private final String productName;
  private final ThreadLocal<Connection> transaction = new ThreadLocal<Connection>();

  public LocalDataSource(String url, String productName) {
    this.url = url;
    this.productName = productName;
  }

  public Connection getConnection() throws SQLException {
    Connection tx = transaction.get();
    return wrap(tx != null ? tx : DriverManager.getConnection(url), tx != null);
  }

  public Connection getConnection(String user, String password) throws SQLException {
    return getConnection();
  }

  /** The connection reports productName; inside a transaction its close() leaves it open for commit(). */
  private Connection wrap(Connection connection, boolean inTransaction) {
    return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class}, (p, m, args) -> {
      if (m.getName().equals("close") && inTransaction)
        return null;
      if (m.getName().equals("getMetaData")) {
        DatabaseMetaData meta = connection.getMetaData();
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DatabaseMetaData.class}, (q, n, a) ->
            n.getName().equals("getDatabaseProductName") ? productName : n.getName().equals("getConnection") ? p : call(n, meta, a));
      }
      return call(m, connection, args);
    });
  }

  private static Object call(java.lang.reflect.Method m, Object target, Object[] args) throws Throwable {
    try {
      return m.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  public void begin() throws NotSupportedException, SystemException {
    if (transaction.get() != null)
      throw new NotSupportedException("Nested transactions are not supported");
    try {
      Connection connection = DriverManager.getConnection(url);
      connection.setAutoCommit(false);
      transaction.set(connection);
    } catch (SQLException e) {
      throw (SystemException) new SystemException(e.toString()).initCause(e);
    }
  }

  public void commit() throws RollbackException, SystemException {
    Connection connection = end();
    try {
      connection.commit();
    } catch (SQLException e) {
      rollback(connection);
      throw (RollbackException) new RollbackException(e.toString()).initCause(e);
    } finally {
      close(connection);
    }
  }

  public void rollback() throws SystemException {
    Connection connection = end();
    try {
      rollback(connection);
    } finally {
      close(connection);
    }
  }

  private Connection end() {
    Connection connection = transaction.get();
    if (connection == null)
      throw new IllegalStateException("No transaction on this thread");
    transaction.remove();
    return connection;
  }

  private static void rollback(Connection connection) throws SystemException {
    try {
      connection.rollback();
    } catch (SQLException e) {
      throw (SystemException) new SystemException(e.toString()).initCause(e);
    }
  }

  private static void close(Connection connection) throws SystemException {
    try {
      connection.close();
    } catch (SQLException e) {
      throw (SystemException) new SystemException(e.toString()).initCause(e);
    }
  }

  public int getStatus() {
    return transaction.get() == null ? Status.STATUS_NO_TRANSACTION : Status.STATUS_ACTIVE;
  }

  public void setRollbackOnly() {
    throw new UnsupportedOperationException();
  }

  public void setTransactionTimeout(int seconds) {
  }

  public PrintWriter getLogWriter() {
    return null;
  }

  public void setLogWriter(PrintWriter out) {
  }

  public void setLoginTimeout(int seconds) {
  }

  public int getLoginTimeout() {
    return 0;
  }

  public Logger getParentLogger() {
    return Logger.getLogger(getClass().getName());
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new SQLException("Not a wrapper");
  }

  public boolean isWrapperFor(Class<?> iface) {
    return false;
  }
}
