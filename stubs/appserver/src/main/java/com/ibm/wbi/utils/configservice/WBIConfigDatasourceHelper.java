// Stand-in for the process server runtime's data source helpers: JDBC URLs and driver classes of the provider types,
// and JDBCProvider / DataSource objects at a scope.
package com.ibm.wbi.utils.configservice;

import com.ibm.websphere.management.Session;

import example.platform.appserver.admin.Configs;

import java.util.Properties;

import javax.management.ObjectName;

public class WBIConfigDatasourceHelper {

  public static String getDatabaseURL(String database, String host, String port, String databaseType, String providerType) {
    return getDatabaseURL(database, host, port, databaseType, providerType, false);
  }

  /** The JDBC URL of the database for the database type (DB2, DB2zOS, Oracle, SQLServer). */
  public static String getDatabaseURL(String database, String host, String port, String databaseType, String providerType,
      boolean integratedSecurity) {
    String type = databaseType.replace(" ", "").toUpperCase();
    if (type.startsWith("ORACLE")) {
      return "jdbc:oracle:thin:@" + host + ":" + port + ":" + database;
    }
    if (type.startsWith("SQLSERVER") || type.startsWith("MSSQL")) {
      return "jdbc:sqlserver://" + host + ":" + port + ";databaseName=" + database
          + (integratedSecurity ? ";integratedSecurity=true" : "");
    }
    return "jdbc:db2://" + host + ":" + port + "/" + database;
  }

  /** The driver class of the JDBC provider type. */
  public static String getDriverClass(String providerType) {
    String type = providerType.toUpperCase();
    if (type.contains("ORACLE")) {
      return "oracle.jdbc.OracleDriver";
    }
    if (type.contains("SQL SERVER") || type.contains("SQLSERVER")) {
      return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
    }
    return "com.ibm.db2.jcc.DB2Driver";
  }

  /** The data source (and its JDBC provider, made when missing) at the scope. */
  public static ObjectName createDatasource(Session session, ObjectName scope, String providerType, String name,
      String jndiName, String authAlias, Properties resourceProperties) throws WBIConfigException {
    try {
      ObjectName provider = Configs.createOrUpdate(session, scope, "JDBCProvider", providerType, "implementationClassName",
          getDriverClass(providerType));
      ObjectName ds = Configs.createOrUpdate(session, provider, "DataSource", name, "jndiName", jndiName,
          "authDataAlias", authAlias);
      for (String key : resourceProperties.stringPropertyNames()) {
        Configs.cs().setAttributes(session, ds, Configs.attrs("property." + key, resourceProperties.getProperty(key)));
      }
      return ds;
    } catch (Exception e) {
      throw new WBIConfigException("Cannot create the data source " + name + ": " + e.getMessage());
    }
  }
}
