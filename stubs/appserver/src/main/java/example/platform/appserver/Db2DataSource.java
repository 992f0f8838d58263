// Stand-in for a DB2 data source: H2 in DB2 mode (a LocalDataSource reporting product DB2/LINUXX8664) that also
// takes DB2's isolation clause (WITH UR, CS, RS or RR) at the end of an UPDATE or DELETE, which H2 lacks, by dropping it.
package example.platform.appserver;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.regex.Pattern;

public class Db2DataSource extends LocalDataSource {

  private static final Pattern ISOLATION = Pattern.compile("(?is)^(\\s*(?:UPDATE|DELETE)\\b.*?)\\s+WITH\\s+(?:UR|CS|RS|RR)\\s*$");

  public Db2DataSource(String h2Url) {
    super(h2Url, "DB2/LINUXX8664");
  }

  public Connection getConnection() throws SQLException {
    Connection connection = super.getConnection();
    return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class}, (p, m, args) -> {
      if ((m.getName().equals("prepareStatement") || m.getName().equals("prepareCall")) && args[0] instanceof String) {
        args[0] = ISOLATION.matcher((String) args[0]).replaceFirst("$1");
      }
      try {
        return m.invoke(connection, args);
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw e.getCause();
      }
    });
  }
}
