// Stand-in for the engine's names of registry entries.
package com.alvilin.server;

public interface PsRegistryConstants {
	String JDBC_TEMPLATE = "jdbcTemplate";
	String DATA_SOURCE = "dataSource";
}
