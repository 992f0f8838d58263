/*
 * Supplies WHERE-clause fragments for queries built in AbstractIndexDiagnosticPM. They narrow task
 * rows (alias TX) or instance rows (alias TI) by MAJOR_EVENT_DATETIME, and process rows (alias PR)
 * by PROCESS_TYPE. The date fragments carry ? placeholders for one bound date (strictly before) or
 * two (inclusive BETWEEN). Each fragment begins with " AND ", so it can only be appended to a
 * clause that already has a WHERE.
 */
package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public abstract class IndexDiagnosticPMImplGeneric extends AbstractIndexDiagnosticPM {
	public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";

	/**
	 * TASK_UPDATE_DATE_RANGE_PATTERN is declared further down but is a static constant, so it is
	 * already set when this instance field is initialized. It has no {0}, so format returns it
	 * unchanged.
	 */
	private final String sqlTaskUpdateDateRange = MessageFormat.format(TASK_UPDATE_DATE_RANGE_PATTERN, getSchemaName());

	public static final String TASK_UPDATE_DATE_LESSTHAN_PATTERN =
			" AND TX.MAJOR_EVENT_DATETIME < ? ";

	public static final String SYSTEM_TASK_PATTERN =
		" AND (PR.PROCESS_TYPE = 6 ) ";

	public static final String HUMAN_TASK_PATTERN =
		" AND (PR.PROCESS_TYPE = 3 OR PR.PROCESS_TYPE = 10) ";

	/**
	 * Under SQL three-valued logic, a row whose PROCESS_TYPE is NULL fails both this fragment and
	 * HUMAN_TASK_PATTERN, so the two together do not cover every row.
	 */
	public static final String EXCLUDE_HUMAN_TASK_PATTERN =
		" AND NOT (PR.PROCESS_TYPE = 3 OR PR.PROCESS_TYPE = 10) ";

	public static final String TASK_UPDATE_DATE_RANGE_PATTERN =
			" AND TX.MAJOR_EVENT_DATETIME BETWEEN ? AND ? ";

	public static final String INSTANCE_UPDATE_DATE_LESSTHAN_PATTERN =
			" AND TI.MAJOR_EVENT_DATETIME < ? ";

	public static final String INSTANCE_UPDATE_DATE_RANGE_PATTERN =
			" AND TI.MAJOR_EVENT_DATETIME BETWEEN ? AND ? ";


	@Override
	protected String getSqlTaskUpdateDateRange() {return sqlTaskUpdateDateRange;}

	private final String sqlTaskUpdateDateLessThan = MessageFormat.format(TASK_UPDATE_DATE_LESSTHAN_PATTERN, getSchemaName());

	@Override
	protected String getSqlTaskUpdateDateLessThan() {return sqlTaskUpdateDateLessThan;}

	private final String sqlInstanceUpdateDateRange = MessageFormat.format(INSTANCE_UPDATE_DATE_RANGE_PATTERN, getSchemaName());

	@Override
	protected String getSqlInstanceUpdateDateRange() {return sqlInstanceUpdateDateRange;}

	private final String sqlInstanceUpdateDateLessThan = MessageFormat.format(INSTANCE_UPDATE_DATE_LESSTHAN_PATTERN, getSchemaName());

	public IndexDiagnosticPMImplGeneric(String jdbcJndi,
			DataSource dataSource, String schemaName) throws TaskIndexPersistenceException {
		super(jdbcJndi, dataSource, schemaName);
	}

	@Override
	protected String getSqlInstanceUpdateDateLessThan() {return sqlInstanceUpdateDateLessThan;}
}
