package com.ibm.bpm.config.spi;

/**
 * The database a data source of the deployment environment uses.
 */
public class DatabaseInfo {

  private final String schema;

  public DatabaseInfo(String schema) {
    this.schema = schema;
  }

  /** The schema of the data source's tables, or null when none is configured. */
  public String getSchema() {
    return schema;
  }
}
