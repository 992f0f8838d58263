package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.websphere.logging.WsLevel;
import com.ibm.ws.ffdc.FFDCFilter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Abstract class for persistence manager classes, with convenience methods.
 * 
 */
public abstract class AbstractPersistenceManager {

    public static final String COPYRIGHT = "Copyright Example Vendor 2012.";

    /** The name of the logger */
    private final String loggerName;

    /** The logger */
    private final Logger logger;

    /** The JNDI name for the JDBC connection */
    private final String jdbcJndi;

    /** The JDBC data source for the database */
    private final DataSource dataSource;
    
    /** The name of the database schema holding the target database tables */
    private final String schemaName;

    /**
     * Create the persistence manager. If no data source is given, it is looked up by the JNDI name.
     */
    protected AbstractPersistenceManager(String jdbcJndi, DataSource dataSource, String schemaName)
                    throws TaskIndexPersistenceException {
        super();
        // Validate args first
        if (schemaName == null) {
            throw new IllegalArgumentException("schemaName may not be null!");
        }
        // A supplied data source wins and the JNDI name is then only recorded, so it may be null
        // or empty in that case.
        if (dataSource == null) {
            if (jdbcJndi == null) {
                throw new IllegalArgumentException("jdbcJndi may not be null!");
            }
            if ("".equals(jdbcJndi)) {
                throw new IllegalArgumentException("jdbcJndi may not be empty!");
            }
            // Retrieve datasource
            try {
                Context context = new InitialContext();
                this.dataSource = (DataSource) context.lookup(jdbcJndi);
                // The context is only needed for the lookup; if lookup throws, close is skipped
                // and the naming failure is reported instead.
                context.close();
            }
            catch (NamingException exception) {
                FFDCFilter.processException(exception, getClass().getName(), "0001", this,
                                new Object[] { jdbcJndi, dataSource, schemaName });
                // Naming failures surface as the persistence exception so callers handle one
                // checked type for construction.
                throw new TaskIndexPersistenceException(exception);
            }
        }
        else {
            this.dataSource = dataSource;
        }
        this.jdbcJndi = jdbcJndi;
        this.schemaName = schemaName;
        // The logger is named after the concrete subclass, so each manager logs under its own
        // class name.
        this.loggerName = getClass().getName();
        this.logger = Logger.getLogger(loggerName);
    }

    /**
     * Clause generated for dynamically creating an insert statement.
     * 
     */
    protected class DynamicInsertClause {
        public static final String COPYRIGHT = "Copyright Example Vendor 2011.";
        private final String columns;
        private final String parameters;
        /**
         * Create a DynamicInsertClause object.
         * 
         * @param columns The list of columns
         * @param parameters The list of parameters
         */
        private DynamicInsertClause(String columns, String parameters) {
            this.columns = columns;
            this.parameters = parameters;
        }
        /**
         * Return a String representation of this DynamicInsertClause.
         * 
         * @return A String representation of this DynamicInsertClause.
         */
        public String toString() {
            return "{columns=" + getColumns() + ", parameters=" + getParameters() + "}";
        }
        /**
         * @return the columns
         */
        public String getColumns() {
            return columns;
        }
        /**
         * @return the parameters
         */
        public String getParameters() {
            return parameters;
        }
    }

    /**
     * Create the dynamic SQL clause for an insert given a set of columns, along with
     * parameter stand-ins for their values.
     * 
     * @param columns The columns
     * @return The DynamicInsertClause holding the column list and the parameter list.
     */
    protected DynamicInsertClause createDynamicInsertClause(List<ColumnValue<?>> columns) {
        String columnsSql = "";
        String parametersSql = "";
        // Columns and placeholders are built in the same loop, so the nth "?" always lines up with
        // the nth column; three columns give "A, B, C" and "?, ?, ?". An empty list gives two
        // empty strings.
        for (Iterator<ColumnValue<?>> colIterator = columns.iterator(); colIterator.hasNext();) {
            ColumnValue<?> currColValue = colIterator.next();
            columnsSql += currColValue.getColumnName();
            parametersSql += "?";
            if (colIterator.hasNext()) {
                columnsSql += ", ";
                parametersSql += ", ";
            }
        }
        return new DynamicInsertClause(columnsSql, parametersSql);
    }

    /**
     * Clause generated for dynamically creating a merge statement.
     * 
     */
    protected class DynamicMergeClause {
        public static final String COPYRIGHT = "Copyright Example Vendor 2011.";
        private final String targetColumns;
        private final String sourceColumns;
        /**
         * Create a DynamicMergeClause object.
         * 
         * @param targetColumns The list of target columns
         * @param sourceColumns The list of source columns
         */
        protected DynamicMergeClause(String targetColumns, String sourceColumns) {
            this.targetColumns = targetColumns;
            this.sourceColumns = sourceColumns;
        }
        /**
         * Return a String representation of this DynamicMergeClause.
         * 
         * @return A String representation of this DynamicMergeClause.
         */
        public String toString() {
            return "{targetColumns=" + getTargetColumns() + ", sourceColumns=" + getSourceColumns()
                            + ", }";
        }
        /**
         * @return the targetColumns
         */
        public String getTargetColumns() {
            return targetColumns;
        }
        public String getSourceColumns() {
            return sourceColumns;
        }
    }

    /**
     * Create the dynamic SQL clause for an update by retrieving the column names and populating them
     * such that they include parameter substitutions. <br>
     * <br>
     * Example return:<br>
     * <br>
     * CUSTOM_VALUE_1=?, CUSTOM_VALUE_2=?, CUSTOM_VALUE_3=?<br>
     * 
     * @param columns The columns for which the column names are returned.
     * @return A dynamically generated SQL clause for use in an update to set the column values,
     *         using each column name along with a parameter substitution.
     */
    protected String createDynamicUpdateClause(List<ColumnValue<?>> columns) {
        String ret = "";
        for (Iterator<ColumnValue<?>> colIterator = columns.iterator(); colIterator.hasNext();) {
            ColumnValue<?> currColValue = colIterator.next();
            // Each entry becomes NAME=?, so two columns give "A=?, B=?". The order must match the
            // list later passed to substituteParameters.
            ret += "" + currColValue.getColumnName() + "=?";
            if (colIterator.hasNext()) {
                ret += ", ";
            }
        }
        return ret;
    }

    /**
     * Retrieve a value for the given column from the given result set.
     * 
     * @param resultSet The result set from which values are to be retrieved.
     * @param columnName The name of the column to retrieve.
     * @param type The type of the column to retrieve.
     * @return The value from the column in the result set. If byte[] is specified for the type,
     *         the bytes of the {@link Blob} are returned, or null if the column is null.
     * @throws SQLException
     */
    protected <R> R retrieveColumnValue(ResultSet resultSet, String columnName, Class<R> type)
                    throws SQLException {
        // Only byte[] is supported; any other requested type is rejected rather than read.
        if (byte[].class.getName().equals(type.getName())) {
            Blob blob = resultSet.getBlob(columnName);
            @SuppressWarnings("unchecked")
            R ret = (blob == null) ? null : (R) blob.getBytes(1, (int) blob.length());
            return ret;
        }
        throw new IllegalArgumentException("Unknown type of \"" + type.getName() + "\"!");
    }

    /**
     * Cleanup any non-pooled JDBC objects silently.
     * 
     * @param connection The non-pooled connection, if applicable.
     * @param preparedStatement The prepared statement, if applicable.
     * @param resultSet The result set, if applicable.
     */
    protected void cleanupJDBCResources(Connection connection,
                    PreparedStatement preparedStatement, ResultSet resultSet) {
        final String METHOD_NAME = "cleanupJDBCResources";
        try
        {
            // Resources close in reverse order of creation, each in its own try, so a failure
            // closing one still lets the others close.
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (Exception exception) {
            // Close failures are only recorded for diagnostics, never rethrown, so cleanup in a
            // finally block cannot hide the original exception.
            FFDCFilter.processException(exception, 
                loggerName + "::" + METHOD_NAME, "0024",
                this, new Object[] {
                    connection, preparedStatement, resultSet});
        }
        try
        {
            if (preparedStatement != null) {
                preparedStatement.close();
            }
        } catch (Exception exception) {
            FFDCFilter.processException(exception, 
                loggerName + "::" + METHOD_NAME, "0025",
                this, new Object[] {
                    connection, preparedStatement, resultSet});
        }
        try
        {
            if (connection != null) {
                connection.close();
            }
        } catch (Exception exception) {
            FFDCFilter.processException(exception, 
                loggerName + "::" + METHOD_NAME, "0026",
                this, new Object[] {
                    connection, preparedStatement, resultSet});
        }
    }

    /**
     * Get a Serializable value from the blob column.
     */
    protected Serializable getSerializable(ResultSet resultSet, String col) throws SQLException,
                    IOException, ClassNotFoundException {
        byte bytes[] = retrieveColumnValue(resultSet, col, byte[].class);
        if (bytes == null) {
            return null;
        }
        ByteArrayInputStream bytesAsObject = new ByteArrayInputStream(bytes);
        // The bytes are expected to hold one Java-serialized object; a null column yields null
        // rather than an empty stream error.
        ObjectInputStream objectIn = new ObjectInputStream(bytesAsObject);
        return (Serializable) objectIn.readObject();
    }

    /**
     * Get a value of GregorianCalendar or null from the UTC column.
     */
    protected GregorianCalendar getGregorianCalendarFromUTCTimestamp(ResultSet resultSet, String col)
                    throws SQLException {
        // Reading through the shared UTC calendar means the stored value is taken as UTC, matching
        // how substituteParameters writes timestamps.
        Timestamp t = resultSet.getTimestamp(col, TIMEZONE_CALENDARS.get());
        // The result uses the default time zone but the same instant in milliseconds.
        GregorianCalendar ret = (t == null) ? null : new GregorianCalendar();
        if (t != null) {
            ret.setTimeInMillis(t.getTime());
        }
        return ret;
    }

    /**
     * Get a value of Long or null from long column.
     */
    protected Long getLong(ResultSet resultSet, String col) throws SQLException {
        long t = resultSet.getLong(col);
        // wasNull must be checked after getLong because a SQL NULL reads as 0; without it NULL and
        // zero would look the same.
        return (resultSet.wasNull()) ? null : (Long) t;
    }

    /**
     * Get a value of Short or null from short column.
     */
    protected Short getShort(ResultSet resultSet, String col) throws SQLException {
        short t = resultSet.getShort(col);
        // Same as getLong: a SQL NULL reads as 0, so wasNull tells the two apart.
        return (resultSet.wasNull()) ? null : (Short) t;
    }

    /** 
     * Persist the given object into the database using the given insert statement pattern.  Note that
     * the method checks to see if the object is persisted already.
     * 
     * The insert statement pattern (insertSQLPattern) is expanded as follows:
     * 
     * 1. "{0}" -> Used for the columns placed into the table/view.
     * 2. "{1}" -> Used for the stand-ins (?) for the object values.
     * 
     * @param insertSQLPattern The pattern used to compose the insert.
     * @param toPersist the object to persist.
     * @throws TaskIndexPersistenceException if there was a database error on persist.
     * @throws IllegalArgumentException if object is null or already present in the database.
     */
    protected void insert(String insertSQLPattern, PersistedObject toPersist)
                    throws TaskIndexPersistenceException {
        if (toPersist == null) {
            throw new IllegalArgumentException("toPersist may not be null!");
        }
        // Inserting an object already persisted would duplicate the row, so it is refused up
        // front.
        if (toPersist.isPresentInDatabase()) {
            throw new IllegalArgumentException(
                            "toPersist may not be present in the database already!");
        }
        final String METHOD = "insert(sqlPattern)";
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD,
                            "Entry: sqlPattern=" + insertSQLPattern + " toPersist=" + toPersist);
        }
        // Only dirty values are inserted; columns not in the dirty list are left to the table's
        // defaults.
        List<ColumnValue<?>> colVals = getColumnValues(
                        (Collection<PersistedValue<?>>) (Collection) toPersist.getDirtyList());
        DynamicInsertClause insertClause = createDynamicInsertClause(colVals);
        // With MessageFormat, {0} takes the column list and {1} the placeholders; single quotes in
        // the pattern are treated as MessageFormat quoting, not SQL.
        String sql = MessageFormat.format(insertSQLPattern, insertClause.getColumns(),
                        insertClause.getParameters());
        if (getLogger().isLoggable(WsLevel.FINEST)) {
            getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
        }
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try
        {
            /*
             * Get a connection from the data source
             */
            connection = getDataSource().getConnection();
            /*
             * Create the prepared statement using the SQL String (with the parameterized clause)
             */
            preparedStatement = connection.prepareStatement(sql);
            substituteParameters(preparedStatement, colVals);
            int rowsUpdated = preparedStatement.executeUpdate();
            // Exactly one row is expected; drivers that report SUCCESS_NO_INFO are accepted too,
            // anything else is a failure.
            if (rowsUpdated == 1 || rowsUpdated == PreparedStatement.SUCCESS_NO_INFO) {
                // The object is marked persisted only after the row count is confirmed, so a
                // failed insert can be retried.
                toPersist.markPersisted();
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit");
                }
            }
            else {
                throw new TaskIndexPersistenceException("Insert of \""
                                + toPersist
                                + "\" failed for some unknown reason using statement \"" + sql
                                + "\" with params \"" + colVals + "\"!", sql);
            }
        }
        catch (SQLException sqlex)
        {
            /* The statement, column values, clause and object are added to the diagnostic data. */
            FFDCFilter.processException(sqlex, getClass().getName(),
                            "0006", this, new Object[]
                                            { sql, colVals, insertClause, toPersist });
            // The SQL text is carried in the exception so callers can see which statement failed.
            throw new TaskIndexPersistenceException(sqlex, sql);
        }
        finally
        {
            /*
             * Close the JDBC resources.
             */
            cleanupJDBCResources(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Extract a list of {@link ColumnValue} instances from the set of keys.
     * 
     * @param keys The set of keys to extract the ColumnValue instances from.
     * @return The list of {@link ColumnValue} instances.
     */
    protected List<ColumnValue<?>> getColumnValues(Collection<PersistedValue<?>> keys) {
        List<ColumnValue<?>> columns = new ArrayList<ColumnValue<?>>();
        for (PersistedValue<?> key : keys) {
            // One persisted value may contribute several columns; their order here fixes the
            // parameter order of the statement.
            columns.addAll(key.getColumnValues());
        }
        return columns;
    }

    /**
     * Replace the parameters in the given prepared statement given the list of {@link ColumnValue}
     * instances.
     * 
     * @param preparedStatement The prepared statement in which the parameters are to be replaced.
     * @param columns The list of {@link ColumnValue} instances holding the values.
     * @throws SQLException
     */
    protected void substituteParameters(PreparedStatement preparedStatement,
                    List<ColumnValue<?>> columns) throws SQLException {
        /*
         * Substitute in the parameter list for each column and its corresponding value
         */
        for (int i = 0; i < columns.size(); i++) {
            /*
             * JDBC parameters start at ONE, not zero and thus the zeroth list index needs to
             * correspond to JDBC parameter index ONE.
             */
            int preparedStatementIndex = i + 1;
            ColumnValue<?> currColValue = columns.get(i);
            Object parameterVal = currColValue.getValue();
            int parameterSqlType = currColValue.getSqlType();
            if (parameterVal == null) {
                // A null value is bound with setNull using the column's declared SQL type, so
                // nulls never reach the typed setters below.
                preparedStatement.setNull(preparedStatementIndex, parameterSqlType);
            }
            else {
                /** @see java.sql.Types */
                switch (parameterSqlType) {
                case Types.VARCHAR:
                    preparedStatement.setString(preparedStatementIndex, (String) parameterVal);
                    break;
                case Types.SMALLINT:
                    preparedStatement.setShort(preparedStatementIndex, (Short) parameterVal);
                    break;
                case Types.BIGINT:
                    // BIGINT columns accept Long, Integer or Short values, widened to long; other
                    // value types are rejected.
                    if (parameterVal instanceof Long) {
                        preparedStatement.setLong(preparedStatementIndex, (Long) parameterVal);
                    }
                    else if (parameterVal instanceof Integer) {
                        preparedStatement.setLong(preparedStatementIndex, (Integer) parameterVal);
                    }
                    else if (parameterVal instanceof Short) {
                        preparedStatement.setLong(preparedStatementIndex, (Short) parameterVal);
                    }
                    else {
                        throw new IllegalArgumentException("Unknown column type and parameter combination of \""
                                        + parameterSqlType + "\" with value \""
                                        + parameterVal + "\" of type \""
                                        + parameterVal.getClass().getName() + "\"!");
                    }
                    break;
                case Types.BLOB:
                    preparedStatement.setBytes(preparedStatementIndex, (byte[]) parameterVal);
                    break;
                case Types.TIMESTAMP:
                    preparedStatement.setTimestamp(preparedStatementIndex, (Timestamp) parameterVal,
                                    TIMEZONE_CALENDARS.get());
                    break;
                default:
                    // Only the SQL types handled above can be bound; any other type fails before
                    // the statement runs.
                    throw new IllegalArgumentException(
                                    "Unknown column type of \"" + parameterSqlType
                                                    + "\" with value \"" + parameterVal + "\"!");
                } // end switch
            }
        }
    }

    /**
     * @return the loggerName
     */
    protected String getLoggerName() {
        return loggerName;
    }

    /**
     * @return the logger
     */
    protected Logger getLogger() {
        return logger;
    }

    /**
     * @return the schemaName
     */
    protected String getSchemaName() {
        return schemaName;
    }

    /**
     * @return the dataSource
     */
    protected DataSource getDataSource() {
        return dataSource;
    }

    /** Thread local {@link SimpleDateFormat} -- indirected through the {@link #getDisplayFormat()} method */
    private static final ThreadLocal<SimpleDateFormat> DISPLAY_FORMATS = new ThreadLocal<SimpleDateFormat>() {
        // SimpleDateFormat is not thread-safe, so each thread gets its own instance.
        @Override
        protected SimpleDateFormat initialValue() {
            // Example output for a UTC instant: 2012-01-31T13:45:00.000+0000, with the offset of
            // the default time zone.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }

    };

    /**
     * Retrieve the display format.
     * 
     * @return The display format to use for dates or timestamps.
     */
    protected static SimpleDateFormat getDisplayFormat() {
        return DISPLAY_FORMATS.get();
    }

    /**
     * Retrieve the display string for the given object.
     * 
     * @param cal the Calendar object on which to base the display string, or null.
     * @return String "null" if null.
     */
    public static String getDisplayString(Calendar cal) {
        return (cal != null) ? DISPLAY_FORMATS.get().format(cal.getTime()) : "null";
    }

    /**
     * Retrieve the display string for the given value.
     * 
     * @param val the value object on which to base the value.
     * @return String the String version of the value.
     */
    public static String getDisplayString(PersistedValue<? extends Object> val) {
        String ret = "";
        // Three cases are kept apart: NOT_RETRIEVED when never loaded, NULL when loaded but empty,
        // otherwise the value's text.
        if (val.isRetrieved()) {
            if (val.getCurrentValue() != null) {
                ret = "" + val.getCurrentValue();
            }
            else {
                ret = "NULL";
            }
        }
        else {
            ret = "NOT_RETRIEVED";
        }
        return ret;
    }

    /** Thread local {@link GregorianCalendar} set to timezone UTC. */
    protected static final ThreadLocal<GregorianCalendar> TIMEZONE_CALENDARS = new ThreadLocal<GregorianCalendar>() {
        @Override
        protected GregorianCalendar initialValue() {
            GregorianCalendar ret = new GregorianCalendar();
            // Starting at epoch 0 makes the calendar's initial state fixed; only its time zone
            // matters to the JDBC calls.
            ret.setTimeInMillis(0);
            ret.setTimeZone(TimeZone.getTimeZone("UTC"));
            return ret;
        }
    };

}
