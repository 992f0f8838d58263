/*
 * Supplies DB2 for z/OS SQL text to the index diagnostic persistence manager by overriding the
 * statement getters of IndexDiagnosticPMImplDB2. Each prepared statement is formatted once per
 * instance from a pattern whose {0} receives getSchemaName(), and its getter returns that cached
 * string. The script getters instead return raw templates that the caller still has to format.
 * Every timestamp is written as CURRENT TIMESTAMP minus CURRENT TIMEZONE, which in DB2 turns the
 * server's local time into UTC.
 */
package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class IndexDiagnosticPMImplDB2Z extends IndexDiagnosticPMImplDB2 {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";

    /**
     * Holds no {0}, so formatting leaves it unchanged; sysibm.sysdummy1 is DB2's one-row table, so
     * the query yields exactly one UTC timestamp.
     */
    private static final String GET_CURRENT_TIMESTAMP_PATTERN = "SELECT CURRENT TIMESTAMP-CURRENT TIMEZONE FROM sysibm.sysdummy1";

	/**
	 * Refreshes the event time of an existing instance row and clears DELETED_DATETIME, with the
	 * single ? taking the instance id; the task variant below does the same keyed on TASK_ID.
	 */
	private static final String UPDATE_INSTANCE_SINGLE_PATTERN =
			"UPDATE {0}BPM_INSTANCE_INDEX SET "
			+ "MAJOR_EVENT_DATETIME=current timestamp-current timezone, "
			+ "DELETED_DATETIME= NULL "
			+ "WHERE {0}BPM_INSTANCE_INDEX.INSTANCE_ID = ? ";

	private static final String UPDATE_TASK_SINGLE_PATTERN =
			"UPDATE {0}BPM_TASK_INDEX SET "
			+ "MAJOR_EVENT_DATETIME=current timestamp-current timezone, "
			+ "DELETED_DATETIME= NULL "
			+ "WHERE {0}BPM_TASK_INDEX.TASK_ID = ? ";

	private static final String INSERT_TASK_PATTERN =
			"INSERT INTO {0}BPM_TASK_INDEX "
			+ "(TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME ) "
			+ "VALUES ( ?, ?, current timestamp-current timezone)";

	/**
	 * Used when a task has no instance id: INSTANCE_ID is left out of the column list rather than
	 * bound.
	 */
	private static final String INSERT_TASK_NO_INSTANCE_PATTERN =
			"INSERT INTO {0}BPM_TASK_INDEX "
			+ "(TASK_ID, MAJOR_EVENT_DATETIME ) "
			+ "VALUES ( ?, current timestamp-current timezone)";

	/**
	 * WITH UR reads at uncommitted-read isolation, so this existence check does not wait on row
	 * locks but may see rows not yet committed.
	 */
	private static final String GET_TASK_PATTERN = "SELECT {0}BPM_TASK_INDEX.TASK_ID "
			+ "FROM {0}BPM_TASK_INDEX "
			+ "WHERE ({0}BPM_TASK_INDEX.TASK_ID=?) WITH UR";

	private static final String INSERT_INSTANCE_PATTERN =
			"INSERT INTO {0}BPM_INSTANCE_INDEX "
			+ "(INSTANCE_ID, MAJOR_EVENT_DATETIME ) "
			+ "VALUES ( ?, current timestamp-current timezone)";

	private static final String GET_INSTANCE_PATTERN = "SELECT {0}BPM_INSTANCE_INDEX.INSTANCE_ID "
			+ "FROM {0}BPM_INSTANCE_INDEX "
			+ "WHERE ({0}BPM_INSTANCE_INDEX.INSTANCE_ID=?) WITH UR";

	// script templates: {0} is the schema prefix, {1} and {2} the ids
	private final String SQL_UPDATE_INSTANVCE_INDEX_MAJOR_EVENT =
			"UPDATE {0}BPM_INSTANCE_INDEX "
			+ "SET MAJOR_EVENT_DATETIME = CURRENT TIMESTAMP - CURRENT TIMEZONE WHERE INSTANCE_ID = {1};" + "\n";
	private final String SQL_INSERT_INSTANVCE_INDEX =
			"INSERT INTO {0}BPM_INSTANCE_INDEX "
			+ "(INSTANCE_ID, MAJOR_EVENT_DATETIME) "
			+ "VALUES ( "
			+ " {1}, CURRENT TIMESTAMP - CURRENT TIMEZONE );" + "\n";
	private final String SQL_UPDATE_TASK_INDEX_MAJOR_EVENT =
			"UPDATE {0}BPM_TASK_INDEX "
			+ "SET MAJOR_EVENT_DATETIME = CURRENT TIMESTAMP - CURRENT TIMEZONE WHERE TASK_ID = {1};" + "\n";
	/**
	 * Each template ends in ";\n" so that formatted statements can be appended one after another
	 * into a script.
	 */
	private final String SQL_INSERT_TASK_INDEX =
			"INSERT INTO {0}BPM_TASK_INDEX "
			+ "(TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME) "
			+ "VALUES ( "
			+ " {1}, {2}, CURRENT_TIMESTAMP - CURRENT_TIMEZONE );" + "\n";

	private final String SQL_INSERT_TASK_INDEX_NO_INSTANCE =
			"INSERT INTO {0}BPM_TASK_INDEX "
			+ "(TASK_ID, MAJOR_EVENT_DATETIME) "
			+ "VALUES ( "
			+ " {1}, CURRENT_TIMESTAMP - CURRENT_TIMEZONE );" + "\n";

	@Override
	protected String getSqlGetCurrentDateTime() {
		return sqlGetCurrentDateTime;
	}
	/**
	 * These initializers run only after super(...) returns, so getSchemaName() sees the state the
	 * superclass constructor set, and a getter called while that constructor is still running sees
	 * null. Because {0} is joined straight to the table name, a schema value of "S." yields
	 * S.BPM_TASK_INDEX.
	 */
	private final String sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());

	@Override
	protected String getSqlUpdateInstanceIndexItem() {return sqlUpdateInstanceIndexItem;}
	private final String sqlUpdateInstanceIndexItem = MessageFormat.format(UPDATE_INSTANCE_SINGLE_PATTERN, getSchemaName());

	@Override
	protected String getSqlUpdateTaskIndexItem() {return sqlUpdateTaskIndexItem;}
	private final String sqlUpdateTaskIndexItem = MessageFormat.format(UPDATE_TASK_SINGLE_PATTERN, getSchemaName());


	@Override
	protected String getSqlTaskInsert() {return sqlTaskInsert;}
	private final String sqlTaskInsert = MessageFormat.format(INSERT_TASK_PATTERN, getSchemaName());

	@Override
	protected String getSqlTaskInsertNoInstance() {return sqlTaskInsertNoInstance;}
	private final String sqlTaskInsertNoInstance = MessageFormat.format(INSERT_TASK_NO_INSTANCE_PATTERN, getSchemaName());

	@Override
	protected String getSqlTaskSelect() {return sqlTaskSelect;}
	private final String sqlTaskSelect = MessageFormat.format(GET_TASK_PATTERN, getSchemaName());

	@Override
	protected String getSqlInstanceInsert() {return sqlInstanceInsert;}
	private final String sqlInstanceInsert = MessageFormat.format(INSERT_INSTANCE_PATTERN, getSchemaName());

	@Override
	protected String getSqlInstanceSelect() {return sqlInstanceSelect;}
	private final String sqlInstanceSelect = MessageFormat.format(GET_INSTANCE_PATTERN, getSchemaName());

	/**
	 * Only delegates; the formatted fields are filled right after the superclass constructor
	 * finishes, and any exception it throws propagates unchanged.
	 */
	public IndexDiagnosticPMImplDB2Z(String jdbcJndi,
			DataSource dataSource, String schemaName) throws TaskIndexPersistenceException {
		super(jdbcJndi, dataSource, schemaName);
	}

	/**
	 * Returns the template unformatted, so the caller must still supply {0} and the id.
	 */
	@Override
	public String getSQLScriptTaskUpdateMajorEvent() {
		return SQL_UPDATE_TASK_INDEX_MAJOR_EVENT;
	}

	@Override
	public String getSQLScriptInstanceInsert() {
		return SQL_INSERT_INSTANVCE_INDEX;
	}

	@Override
	public String getSQLScriptInstanceUpdateMajorEvent() {
		return SQL_UPDATE_INSTANVCE_INDEX_MAJOR_EVENT;
	}

	@Override
	public String getSQLScriptTaskInsert() {
		return SQL_INSERT_TASK_INDEX;
	}

	@Override
	public String getSQLScriptTaskInsertNoInstance() {
		return SQL_INSERT_TASK_INDEX_NO_INSTANCE;
	}
}
