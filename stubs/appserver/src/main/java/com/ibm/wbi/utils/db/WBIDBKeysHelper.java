// Stand-in for the process server's database type keys (DB2_UNIVERSAL, DB2UDBOS390..., ORACLE..., MSSQLSERVER_...).
package com.ibm.wbi.utils.db;

public class WBIDBKeysHelper {

  public static boolean isOracle(String dbType) {
    return dbType != null && dbType.toUpperCase().startsWith("ORACLE");
  }

  public static boolean isSQLServer(String dbType) {
    return dbType != null && dbType.toUpperCase().startsWith("MSSQLSERVER");
  }

  public static boolean isDB2zOS(String dbType) {
    return dbType != null && dbType.toUpperCase().startsWith("DB2UDBOS390");
  }
}
