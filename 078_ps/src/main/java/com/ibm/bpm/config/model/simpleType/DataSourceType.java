package com.ibm.bpm.config.model.simpleType;

/**
 * The data sources of a deployment environment.
 */
public enum DataSourceType {
  ProcessServer
}
