/*
 * Supplies the DB2 for z/OS texts of the task index insert, update and mark-deleted statements,
 * and reports no MERGE statement; every other statement is inherited from the DB2 parent. Each
 * text is formatted with the schema name once, when the instance is built, and the getters hand
 * back that same string on every call. Insert and update texts still carry literal {0} and {1}
 * placeholders for the columns and values that are filled in before execution.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * DB2 for z/OS persistence manager for task indexes.<br/>
 *
 * The patterns are formatted once with the schema name; the quoted <code>'{0}'</code> and <code>'{1}'</code>
 * markers survive that step as placeholders for the columns and values filled in later.
 */
public class TaskIndexPMImplDB2Z extends TaskIndexPMImplDB2 {
	
    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$

    /** Sql for MERGE. Must return NULL on DB2 z/OS */
    @Override
    public String getSqlMerge() {
        return null;
    }

    /**
     * current timestamp-current timezone subtracts the server's offset from its local time, so the
     * stored event time is in UTC. With schema S this pattern becomes INSERT INTO S.BPM_TASK_INDEX
     * (MAJOR_EVENT_DATETIME, {0}) VALUES (..., {1}), so the column list and its matching values
     * must line up one for one.
     */
    private static final String INSERT_MAJOR_CHANGE_PATTERN =
        "INSERT INTO {0}.BPM_TASK_INDEX (MAJOR_EVENT_DATETIME, '{0}') VALUES (current timestamp-current timezone, '{1}')"; //$NON-NLS-1$

    private static final String INSERT_MINOR_CHANGE_PATTERN =
        "INSERT INTO {0}.BPM_TASK_INDEX (MINOR_EVENT_DATETIME, '{0}') VALUES (current timestamp-current timezone, '{1}')"; //$NON-NLS-1$

    private static final String INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN =
        "INSERT INTO {0}.BPM_TASK_INDEX (MAJOR_EVENT_DATETIME, MINOR_EVENT_DATETIME, '{0}') VALUES (current timestamp-current timezone, current timestamp-current timezone, '{1}')"; //$NON-NLS-1$

    /**
     * The {0} left after formatting follows the timestamp expression with no comma between them,
     * so text filled in there must begin with its own comma (such as , COL=?) or be empty. The
     * task ID binds to the single ? in the WHERE clause.
     */
    private static final String UPDATE_MAJOR_CHANGE_PATTERN =
        "UPDATE {0}.BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME=current timestamp-current timezone'{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) "; //$NON-NLS-1$

    private static final String UPDATE_MINOR_CHANGE_PATTERN =
        "UPDATE {0}.BPM_TASK_INDEX SET MINOR_EVENT_DATETIME=current timestamp-current timezone'{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) "; //$NON-NLS-1$

    private static final String UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN =
        "UPDATE {0}.BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME=current timestamp-current timezone, MINOR_EVENT_DATETIME=current timestamp-current timezone'{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) "; //$NON-NLS-1$

    /**
     * Has no quoted markers, so formatting yields finished SQL. It stamps the bound time on each
     * index row not yet marked deleted whose TASK_ID no longer appears in LSW_TASK. LSW_TASK has
     * no schema prefix, so it resolves in the connection's default schema.
     */
    private static final String UPDATE_DELETED_DATE_PATTERN =
        "UPDATE {0}.BPM_TASK_INDEX I SET DELETED_DATETIME = ? WHERE I.DELETED_DATETIME IS NULL AND NOT EXISTS (SELECT 1 FROM LSW_TASK T WHERE I.TASK_ID = T.TASK_ID)"; //$NON-NLS-1$

    /**
     * Instance field initializers run after the super constructor returns, so getSchemaName() is
     * read here once the parent is built, and the strings never change afterwards.
     */
    private final String sqlUpdateMajor =
        MessageFormat.format(UPDATE_MAJOR_CHANGE_PATTERN, getSchemaName());
    private final String sqlUpdateMinor =
        MessageFormat.format(UPDATE_MINOR_CHANGE_PATTERN, getSchemaName());
    private final String sqlUpdateMajorAndMinor =
        MessageFormat.format(UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());
    private final String sqlUpdateDeleted =
        MessageFormat.format(UPDATE_DELETED_DATE_PATTERN, getSchemaName());
    private final String sqlInsertMajor =
        MessageFormat.format(INSERT_MAJOR_CHANGE_PATTERN, getSchemaName());
    private final String sqlInsertMinor =
        MessageFormat.format(INSERT_MINOR_CHANGE_PATTERN, getSchemaName());
    private final String sqlInsertMajorAndMinor =
        MessageFormat.format(INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());

    /**
     * Constructor
     * 
     * @param dataSource
     *            Database connection
     * @param schemaName
     *            Name of the database schema
     * @throws MonitorPersistenceException
     */
    public TaskIndexPMImplDB2Z(DataSource dataSource, String schemaName) throws MonitorPersistenceException {
        super(dataSource, schemaName);
    }

	@Override
	public String getSqlUpdateMajor() {
		return sqlUpdateMajor;
	}

	@Override
	public String getSqlUpdateMinor() {
		return sqlUpdateMinor;
	}

	@Override
	public String getSqlUpdateMajorAndMinor() {
		return sqlUpdateMajorAndMinor;
	}

	@Override
	public String getSqlInsertMajor() {
		return sqlInsertMajor;
	}

	@Override
	public String getSqlInsertMinor() {
		return sqlInsertMinor;
	}

	@Override
	public String getSqlInsertMajorAndMinor() {
		return sqlInsertMajorAndMinor;
	}

	@Override
	public String getSqlUpdateDeleted() {
		return sqlUpdateDeleted;
	}

}
