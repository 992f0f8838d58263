package com.ibm.wbimonitor.persistence.base.spi;

import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.IdConverter;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.spi.impl.ColumnValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.ws.ffdc.FFDCFilter;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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

import javax.sql.DataSource;

/**
 * This is the AbstractPersistenceManager class that all of the different PersistenceManagers will
 * extend.
 */
public abstract class AbstractPersistenceManager {

    // ---------------------------------------------------------------------
    // Static Fields
    // ---------------------------------------------------------------------

    public static final String COPYRIGHT = "Copyright Sample Vendor 2008, 2015.";

    // SQLSTATEs in the "Integrity Constraint Violation" class are on the form 23xyz. So, if a
    // SQLException has a SQLSTATE that starts with "23" it must be an Integrity Constraint
    // Violation exception.
    private static final String SQLSTATE_CLASS_CONSTRAINT_VIOLATION = "23";

    /**
     * This ThreadLocal holds a per-thread <code>GregorianCalendar</code> set to UTC, used when
     * reading and writing timestamps in the database.
     */
    protected static final ThreadLocal<GregorianCalendar> TIMEZONE_CALENDARS =
        new ThreadLocal<GregorianCalendar>() {

            // Each thread gets its own calendar because GregorianCalendar is mutable and not
            // thread-safe. Drivers may set fields on the calendar passed to getTimestamp or
            // setTimestamp.
            @Override
            protected GregorianCalendar initialValue() {
                GregorianCalendar calendar = new GregorianCalendar();
                // The calendar starts at the epoch so its state is fixed. Only its zone matters
                // when it is handed to JDBC.
                calendar.setTimeInMillis(0);
                calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                return calendar;
            }
        };

    /**
     * This ThreadLocal holds the <code>SimpleDateFormat</code> for formatting dates for display.
     */
    private static final ThreadLocal<SimpleDateFormat> DISPLAY_FORMATS =
        new ThreadLocal<SimpleDateFormat>() {

            // SimpleDateFormat is not thread-safe, so one instance is kept per thread instead of
            // one shared instance.
            @Override
            protected SimpleDateFormat initialValue() {
                // This pattern produces output like "2015-03-01T12:00:00.000+0000". Z prints the
                // offset of the JVM default zone, not the zone of the formatted calendar.
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            }
        };

    // ---------------------------------------------------------------------
    // Instance Fields
    // ---------------------------------------------------------------------

    /**
     * The logger for implementations
     */
    private final Logger logger;

    private final String loggerName;

    /**
     * The data source used to connect to the database
     */
    private final DataSource dataSource;

    /**
     * Type of the database connected to
     */
    private final DatabaseType databaseType;

    /**
     * The schema we're using.
     */
    private final String schemaName;

    protected final String timezone;

    // ---------------------------------------------------------------------
    // Constructor Method Summary
    // ---------------------------------------------------------------------

    /**
     * Creates a persistence manager for the given data source and schema without an explicit
     * timezone; the default timezone is used when reading timestamps.
     */
    public AbstractPersistenceManager(DataSource dataSource, String schemaName)
        throws MonitorPersistenceException {
        super();
        this.dataSource = dataSource;
        // The database type is resolved once, at construction, from the data source. It drives
        // which duplicate-key SQLSTATE isDuplicateKeyException expects.
        this.databaseType = DatabaseType.getDatabaseType(this.dataSource);
        this.schemaName = schemaName;
        // A null timezone makes getGregorianCalendarFromTimestamp use the JVM default zone.
        this.timezone = null;

        // The logger is named after the concrete subclass, so each manager logs under its own
        // class name.
        this.loggerName = this.getClass().getName();
        logger = Logger.getLogger(this.loggerName);
    }

    public AbstractPersistenceManager(DataSource dataSource,
                                      String schemaName,
                                      String timezone)
        throws MonitorPersistenceException {
        super();
        this.dataSource = dataSource;
        this.databaseType = DatabaseType.getDatabaseType(this.dataSource);
        this.schemaName = schemaName;
        this.timezone = timezone;

        this.loggerName = this.getClass().getName();
        logger = Logger.getLogger(this.loggerName);
    }

    public DatabaseType getDatabaseType() {
        return this.databaseType;
    }

    public abstract String getPersistenceManagerName();

    /**
     * Checks if SQLException shows that an exception is caused by a duplicate key exception.
     * 
     * @param sqle The SQLException to test.
     * @return Whether the exception is a duplicate key exception.
     */
    protected boolean isDuplicateKeyException(SQLException sqle) {
        // getSQLState may return null, for example for driver-internal errors, and then the result
        // is false.
        String sqlState = sqle.getSQLState();
        boolean isDuplicateKeyException = false;
        // Any SQLSTATE in class 23 counts as a duplicate key unless the database type defines a
        // specific duplicate-key code. In that case only an exact match counts, so other
        // constraint violations such as foreign-key or check failures are excluded.
        if (sqlState != null && sqlState.startsWith(SQLSTATE_CLASS_CONSTRAINT_VIOLATION)) {
            isDuplicateKeyException = true;
            if (getDatabaseType().getMajorDatabaseType()
                                 .SQLSTATE_CODE_CONSTRAINT_VIOLATION_DUPLICATE_KEY != null) {
                // The database's TYPE has a single SQLSTATE defined for it.
                isDuplicateKeyException =
                                sqlState.equals(getDatabaseType().getMajorDatabaseType()
                                                                 .SQLSTATE_CODE_CONSTRAINT_VIOLATION_DUPLICATE_KEY);
            }
            // The database's TYPE does not have a single SQLSTATE defined for it.
        }
        return isDuplicateKeyException;
    }

    // ---------------------------------------------------------------------
    // Inherited Methods
    // ---------------------------------------------------------------------

    @Override
    public String toString() {
        // String.valueOf keeps toString from failing if a subclass returns a null name.
        return new StringBuilder(String.valueOf(getPersistenceManagerName())).append(" Persistence Manager ")
                                                                             .append(getDatabaseType())
                                                                             .toString();
    }

    /**
     * Closes JDBC resources without the disturbing various coding exercises and seemingly redundant
     * exception handling
     * 
     * @param connection The <code>Connection</code> to close or <code>null</code>
     * @param preparedStatement The <code>PreparedStatement</code> to close or <code>null</code>
     */
    protected void cleanupJDBCResources(Connection connection,
                                        PreparedStatement preparedStatement) {
        cleanupJDBCResources(connection, preparedStatement, null);
    }

    /**
     * Closes JDBC resources without the disturbing various coding exercises and seemingly redundant
     * exception handling
     * 
     * @param connection The <code>Connection</code> to close or <code>null</code>
     * @param preparedStatement The <code>PreparedStatement</code> to close or <code>null</code>
     * @param resultSet The <code>ResultSet</code> to close or <code>null</code>
     */
    protected void cleanupJDBCResources(Connection connection,
                                        PreparedStatement preparedStatement,
                                        ResultSet resultSet) {
        // Close everything in a try catch
        try {
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (Exception e) {
            FFDCFilter.processException(e, loggerName + "::" + "cleanupJDBCResources", "0024", this,
                                        new Object[]{connection, preparedStatement, resultSet});
        }

        try {
            if (preparedStatement != null) {
                preparedStatement.close();
            }
        } catch (Exception e) {
            FFDCFilter.processException(e, loggerName + "::" + "cleanupJDBCResources", "0025", this,
                                        new Object[]{connection, preparedStatement, resultSet});
        }

        try {
            if (connection != null) {
                connection.close();
            }
        } catch (Exception e) {
            FFDCFilter.processException(e, loggerName + "::" + "cleanupJDBCResources", "0026", this,
                                        new Object[]{connection, preparedStatement, resultSet});
        }
    }

    /**
     * Reads a java.sql.Timestamp stored in UTC from the database and converts it to a calendar in
     * the default time zone.
     * 
     * @param resultSet The java.sql.ResultSet from which to read the time.
     * 
     * @param columnName The column name from which to read the time from the database.
     * 
     * @return The calendar for the timestamp, or <code>null</code> if the column is null.
     */
    protected GregorianCalendar getGregorianCalendarFromUTCTimestamp(ResultSet resultSet,
                                                                     String columnName)
        throws SQLException {

        // The shared UTC calendar tells the driver to interpret the stored value as UTC. The
        // result is then copied into a new calendar in the JVM default zone, so callers never
        // receive the per-thread instance.
        Timestamp timestamp = resultSet.getTimestamp(columnName, TIMEZONE_CALENDARS.get());
        GregorianCalendar gregorianCalendar;
        if (null == timestamp) {
            gregorianCalendar = null;
        } else {
            // A fresh calendar is created because returning TIMEZONE_CALENDARS.get() would share
            // the thread's calendar with every other caller on that thread.
            gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTimeInMillis(timestamp.getTime());
        }
        return gregorianCalendar;
    }

    public boolean convertToBoolean(Short dbRepresentation) {
        boolean retval = false;
        if (dbRepresentation == null) {
            retval = false;
        } else {
            // Only the value 1 maps to true. Null, 0 and any other value map to false.
            if (dbRepresentation.shortValue() == 1) {
                retval = true;
            } else {
                retval = false;
            }
        }
        return retval;
    }

    /**
     * Reads a java.sql.Timestamp from the database using the configured time zone, or the default
     * time zone if none was configured.
     * 
     * @param resultSet The java.sql.ResultSet from which to read the time.
     * 
     * @param columnName The column name from which to read the time from the database.
     * 
     * @return The calendar for the timestamp, or <code>null</code> if the column is null.
     */
    protected GregorianCalendar getGregorianCalendarFromTimestamp(ResultSet resultSet,
                                                                  String columnName)
        throws SQLException {

        // We make a calendar from the java.sql.Timestamp in the database.
        // This calendar is at the current timezone (if one was set), or
        // at the default timezone (if one was not set).
        GregorianCalendar gregorianCalendar;
        // TimeZone.getTimeZone falls back to GMT when it does not recognise the ID, so a misspelt
        // configured zone is read as GMT rather than failing.
        final TimeZone timeZone;
        if (null == this.timezone) {
            // The timezone was not set by the user
            timeZone = TimeZone.getDefault();
        } else {
            // The timezone was set by the user
            timeZone = TimeZone.getTimeZone(this.timezone);
        }
        gregorianCalendar = new GregorianCalendar(timeZone);
        // The same calendar is passed to the driver for zone interpretation and then reused as the
        // return value. When the column is null it is discarded and null is returned.
        Timestamp timestamp = resultSet.getTimestamp(columnName, gregorianCalendar);

        if (null == timestamp) {
            gregorianCalendar = null;
        } else {
            // Setting the millis keeps the calendar's zone while moving it to the instant read
            // from the column.
            gregorianCalendar.setTimeInMillis(timestamp.getTime());
        }
        return gregorianCalendar;
    }

    /**
     * This method will read the long from the current row of the result set and it will only return
     * the long if the ResultSet.wasNull returns false. Otherwise it will return null.
     * 
     * @param rs The ResultSet to retrieve the next row long from.
     * 
     * @param colName The column name to use when retrieving the value for the row.
     * 
     * @return The value of the row or null.
     */
    protected Long getLong(ResultSet rs,
                           String colName)
        throws SQLException {

        Long retval;
        // getLong returns 0 for SQL NULL, so the result is only trusted once both getObject and
        // wasNull show the column was not null. wasNull reflects the most recent read, here the
        // getObject call.
        long truth = rs.getLong(colName);
        Object ref = rs.getObject(colName);
        if (ref == null || rs.wasNull()) {
            retval = null;
        } else {
            retval = truth;
        }
        return retval;
    }

    /**
     * This method will read the short from the current row of the result set and it will only
     * return the short if the ResultSet.wasNull returns false. Otherwise it will return null.
     * 
     * @param rs The ResultSet to retrieve the next row short from.
     * 
     * @param colName The column name to use when retrieving the value for the row.
     * 
     * @return The value of the row or null.
     */
    protected Short getShort(ResultSet rs,
                             String colName)
        throws SQLException {

        Short retval;
        // wasNull must be called straight after getShort, because it reports on the last column
        // read.
        short truth = rs.getShort(colName);
        if (rs.wasNull()) {
            retval = null;
        } else {
            retval = truth;
        }
        return retval;
    }

    /**
     * Inserts a set of {@link PersistedObject}s into the database in one JDBC statement. The
     * following example shows how the SQL pattern can look:
     * 
     * <pre>
     * INSERT INTO dcpw.Links ({0}) VALUES ( {1} )
     * </pre>
     * 
     * @param sqlPattern The SQL pattern to base the statement on including the {0} which will be
     *            replaced with the list of columns that are dirty and the {1} which will be
     *            replaced with the list of parameter markers to be substituted, one for each of the
     *            dirty columns.
     * @param toPersist The list of {@link PersistedObject}s to persist.
     */
    protected void insertBatch(String sqlPattern,
                               List<? extends PersistedObject> toPersist)
        throws MonitorPersistenceException {
        // -----------------------------------------------------------------
        // Check the input parameters
        // -----------------------------------------------------------------

        if (toPersist == null ||
            toPersist.size() == 0) {
            throw new IllegalArgumentException("toPersist may not be null!");
        }
        // Every object is checked before any SQL runs, so a single already-persisted object
        // rejects the whole batch without touching the database.
        for (PersistedObject object : toPersist) {
            if (object.isPresentInDatabase()) {
                throw new IllegalArgumentException("toPersist may not be present in the database already!");
            }
        }

        // -----------------------------------------------------------------
        // Inserting the entry in the database
        // -----------------------------------------------------------------
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(),
                             "insertBatch(sqlPattern)",
                             "Entry: sqlPattern=" + sqlPattern + ", tasks to be indexed:" + toPersist.size());

            getLogger().logp(Level.ALL, getLoggerName(),
                             "insertBatch(sqlPattern)", toPersist.toString());
        }

        // The first object we'll use to determine the columns to
        // insert.
        List<ColumnValue<?>> columns = null;
        // The statement text is built once from the first object's dirty columns and reused for
        // every row. Every object in the batch must therefore have the same dirty columns in the
        // same order, or the parameters will not line up with the column list.
        columns = getColumnValues(toPersist.get(0).getDirtyList());
        DynamicInsertClause insertStatementClause = createDynamicInsertClause(columns);
        // MessageFormat replaces {0} with the column names and {1} with the markers. For columns A
        // and B the pattern "INSERT INTO t ({0}) VALUES ( {1} )" becomes "INSERT INTO t (A, B)
        // VALUES ( ?, ? )". A literal single quote in the pattern is treated as MessageFormat
        // quoting and does not reach the SQL unchanged.
        String sql = MessageFormat.format(sqlPattern,
                                          insertStatementClause.getColumns(),
                                          insertStatementClause.getParameters());

        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(),
                             "insertBatch(sqlPattern)", "sql=" + sql);
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {

            connection = getDataSource().getConnection();

            preparedStatement = connection.prepareStatement(sql);

            // Fill in each of the parameter markers with the values to be
            // persisted.
            for (PersistedObject object : toPersist) {
                // Each object's own dirty values are bound here. This relies on their count, order
                // and SQL types matching the columns taken from the first object.
                columns = getColumnValues(object.getDirtyList());
                substituteParameters(preparedStatement, columns);
                // Parameters bound before addBatch are copied into the batch, so the next
                // iteration can overwrite them without affecting rows already queued.
                preparedStatement.addBatch();
            }

            int[] rowsUpdated = preparedStatement.executeBatch();
            // executeBatch returns one count per addBatch call, in the order the objects were
            // added, so index i maps back to toPersist.get(i). Objects before a failing count have
            // already been marked persisted when the exception is thrown.
            for (int i = 0; i < rowsUpdated.length; i++) {

                // One inserted row or SUCCESS_NO_INFO counts as success; anything else
                // aborts the batch.
                if (rowsUpdated[i] == 1 || rowsUpdated[i] == Statement.SUCCESS_NO_INFO) {
                    // Only objects whose row count confirms the insert are marked persisted. A
                    // later retry can therefore tell which objects still need inserting.
                    toPersist.get(i).markPersisted();
                } else {
                    throw new MonitorPersistenceException("Insert of \"" + toPersist +
                                                          "\" failed for some unknown reason using statement \"" +
                                                          sql + "\" with params \""
                                                          + columns + "\"!",
                                                          sql);
                }
            }

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER,
                                 getLoggerName(),
                                 "insertBatch(sqlPattern)",
                                 "Exit with Row Updated:" + rowsUpdated.length);
            }

        } catch (SQLException sqle) {

            FFDCFilter.processException(sqle, this.getClass().getName(), "0006", this,
                                        new Object[]{sql, columns, insertStatementClause, toPersist});
            throw new MonitorPersistenceException(sqle, sql);
        } finally {
            // The finally block closes the statement and returns the connection on every path,
            // including the MonitorPersistenceException thrown for an unexpected row count.
            cleanupJDBCResources(connection, preparedStatement, generatedKeys);
        }
    }

    protected void insert(String sqlPattern,
                          PersistedObject toPersist)
        throws MonitorPersistenceException {

        // -----------------------------------------------------------------
        // Check the input parameters
        // -----------------------------------------------------------------

        if (toPersist == null) {
            throw new IllegalArgumentException("toPersist may not be null!");
        }
        if (toPersist.isPresentInDatabase()) {
            throw new IllegalArgumentException("toPersist may not be present in the database already!");
        }

        // -----------------------------------------------------------------
        // Inserting the entry in the database
        // -----------------------------------------------------------------
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(),
                             "insert(sqlPattern)",
                             "Entry: sqlPattern=" + sqlPattern + " toPersist=" + toPersist);
        }

        // The dirty values of the object determine the columns to
        // insert.
        List<ColumnValue<?>> columns = null;

        columns = getColumnValues(toPersist.getDirtyList());
        DynamicInsertClause insertStatementClause = createDynamicInsertClause(columns);
        // Only the dirty columns appear in the INSERT, so columns left out take whatever default
        // the table defines.
        String sql = MessageFormat.format(sqlPattern,
                                          insertStatementClause.getColumns(),
                                          insertStatementClause.getParameters());

        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "insert(sqlPattern)",
                             "sql=" + sql);
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {

            connection = getDataSource().getConnection();

            preparedStatement = connection.prepareStatement(sql);

            substituteParameters(preparedStatement, columns);

            int rowsUpdated = preparedStatement.executeUpdate();
            // One inserted row or SUCCESS_NO_INFO counts as success.
            if (rowsUpdated == 1 || rowsUpdated == Statement.SUCCESS_NO_INFO) {
                // The object is marked persisted only after the database confirms the row. If the
                // insert throws, isPresentInDatabase stays false and the same object can be passed
                // to insert again.
                toPersist.markPersisted();

            } else {
                throw new MonitorPersistenceException("Insert of \"" + toPersist +
                                                      "\" failed for some unknown reason using statement \"" + sql +
                                                      "\" with params \"" + columns + "\"!", sql);
            }
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "insert(sqlPattern)", "Exit");
            }

        } catch (SQLException sqle) {
            FFDCFilter.processException(sqle, this.getClass().getName(), "0006", this, new Object[]{sql,
                                                                                                    columns,
                                                                                                    insertStatementClause,
                                                                                                    toPersist});
            throw new MonitorPersistenceException(sqle, sql);
        } finally {
            cleanupJDBCResources(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * Retrieves the list of column values for every column of the dirty list of persisted values.
     * 
     * @param dirtyList The list of dirty {@link PersistedValue}s.
     * @return The list of {@link ColumnValue}s.
     */
    protected List<ColumnValue<?>> getColumnValues(Collection<PersistedValue<?>> dirtyList) {
        List<ColumnValue<?>> columns = new ArrayList<ColumnValue<?>>();
        for (PersistedValue<?> value : dirtyList) {
            columns.addAll(value.getColumnValues());
        }
        return columns;
    }

    /**
     * Substitutes the parameters in the statement.
     * 
     * @param preparedStatement The prepared statement.
     * 
     * @param columns The list of column values representing the parameters.
     */
    protected void substituteParameters(PreparedStatement preparedStatement,
                                        List<ColumnValue<?>> columns)
        throws SQLException {
        for (int i = 0; i < columns.size(); i++) {
            // JDBC parameter indexes are 1-based, so list position 0 binds to marker 1.
            int param = i + 1;
            ColumnValue<?> columnValue = columns.get(i);
            Object value = columnValue.getValue();
            int sqlType = columnValue.getSqlType();
            String columnName = columnValue.getColumnName();
            if (value == null) {
                // A null value always becomes setNull with the column's declared SQL type,
                // whatever that type is. The per-type checks below never see null.
                preparedStatement.setNull(param, sqlType);
            } else {

                switch (sqlType) {
                    case Types.SMALLINT:
                        preparedStatement.setShort(param, (Short) value);
                        break;

                    case Types.VARCHAR:

                        // SPECIAL CASE: IDs in the PKID and OBJECT_ID columns are held
                        // in string form but stored as bytes.
                        if (columnName.equals("PKID")) {

                            preparedStatement.setBytes(param, IdConverter.toByteArray((String) value));

                        } else if (columnName.equals("OBJECT_ID")) {
                            preparedStatement.setBytes(param, IdConverter.toByteArray((String) value));
                        } else {
                            preparedStatement.setString(param, (String) value);
                        }
                        break;

                    case Types.BLOB:
                        preparedStatement.setBytes(param, (byte[]) value);
                        break;

                    case Types.CLOB: // CLOB values are held as bytes.
                        // The InputStreamReader uses the platform default charset to turn the
                        // stored bytes into characters, so the text written depends on the JVM's
                        // encoding.
                        ByteArrayInputStream bais = new ByteArrayInputStream((byte[]) value);
                        preparedStatement.setClob(param, new InputStreamReader(bais));
                        break;

                    case Types.BIGINT:

                        // Integer and Short values are widened to long, so smaller numeric holders
                        // may be mapped to a BIGINT column. Any other value type is rejected.
                        if (value instanceof Long) {
                            preparedStatement.setLong(param, ((Long) value).longValue());
                        } else if (value instanceof Integer) {
                            preparedStatement.setLong(param, ((Integer) value).intValue());
                        } else if (value instanceof Short) {
                            preparedStatement.setLong(param, ((Short) value).shortValue());
                        } else {
                            throw new IllegalArgumentException(
                                                               "Unknown column type and parameter combination of \"" +
                                                                        sqlType + "\" with value \"" + value +
                                                                        "\" of type \"" +
                                                                        value.getClass().getName() + "\"!");
                        }
                        break;

                    case Types.TIMESTAMP:
                        // Timestamps are always written in UTC, matching
                        // getGregorianCalendarFromUTCTimestamp on the read side.
                        preparedStatement.setTimestamp(param, (java.sql.Timestamp) value,
                                                       TIMEZONE_CALENDARS.get());
                        break;

                    // Any SQL type not handled above, for example INTEGER or DECIMAL, is rejected
                    // before the statement runs.
                    default:
                        throw new IllegalArgumentException("Unknown column type of \"" + sqlType + "\" with value \"" +
                                                           value + "\"!");

                }
            }
        }
    }

    protected class DynamicInsertClause {
        public static final String COPYRIGHT = "Copyright Sample Vendor 2011.";
        private final String columns;
        private final String parameters;

        private DynamicInsertClause(String columns,
                                    String parameters) {
            this.columns = columns;
            this.parameters = parameters;
        }

        @Override
        public String toString() {
            StringBuilder buffer = new StringBuilder("{");
            buffer.append("columns=").append(getColumns()).append(", ");
            buffer.append("parameters=").append(getParameters());
            buffer.append("}");
            return buffer.toString();
        }

        /**
         * @return Returns the columns.
         */
        public String getColumns() {
            return this.columns;
        }

        /**
         * @return Returns the parameters.
         */
        public String getParameters() {
            return this.parameters;
        }
    }

    /**
     * Creates the string that will contain the list of columns that will be inserted using the
     * passed list of column values.
     * 
     * @param columns The list of columns we will insert.
     * 
     * @return The string containing the list of column names and the parameter markers ("?,?,?").
     */
    protected DynamicInsertClause createDynamicInsertClause(List<ColumnValue<?>> columns) {
        String columnNames = "";
        String parameterMarkers = "";
        // The iterator is used so the separator is added only between entries. For columns A and B
        // the result is "A, B" and "?, ?". An empty list yields two empty strings.
        for (Iterator<ColumnValue<?>> iterator = columns.iterator(); iterator.hasNext();) {
            ColumnValue<?> column = iterator.next();

            columnNames += column.getColumnName();
            parameterMarkers += "?";
            if (iterator.hasNext()) {
                columnNames += ", ";
                parameterMarkers += ", ";
            }
        }
        return new DynamicInsertClause(columnNames, parameterMarkers);
    }

    /**
     * Creates the string that will contain the list of column assignments that can be
     * updated using the passed list of column values.
     * 
     * @param columns The list of columns we will update.
     * 
     * @return The string containing the column names each followed by a parameter marker ("A=?, B=?").
     */
    protected String createDynamicUpdateClause(List<ColumnValue<?>> columns) {
        String columnNames = "";
        for (Iterator<ColumnValue<?>> iterator = columns.iterator(); iterator.hasNext();) {
            ColumnValue<?> column = iterator.next();

            // For columns A and B this yields "A=?, B=?". The markers follow list order, so
            // substituteParameters must be given the same list.
            columnNames += column.getColumnName() + "=?";
            if (iterator.hasNext()) {
                columnNames += ", ";
            }
        }
        return columnNames;
    }

    protected class DynamicMergeClause {
        public static final String COPYRIGHT = "Copyright Sample Vendor 2011.";
        private final String targetColumns;
        private final String sourceColumns;

        public DynamicMergeClause(String targetColumns,
                                  String sourceColumns) {
            this.targetColumns = targetColumns;
            this.sourceColumns = sourceColumns;
        }

        @Override
        public String toString() {
            StringBuilder buffer = new StringBuilder("{");
            buffer.append("targetColumns=").append(getTargetColumns()).append(", ");
            buffer.append("sourceColumns=").append(getSourceColumns()).append(", ");
            buffer.append("}");
            return buffer.toString();
        }

        /**
         * @return Returns the targetColumns.
         */
        public String getTargetColumns() {
            return this.targetColumns;
        }

        /**
         * @return Returns the sourceColumns.
         */
        public String getSourceColumns() {
            return this.sourceColumns;
        }
    }

    /**
     * Retrieves the column value for a given type.
     * 
     * @param resultSet The result set from which to get the column.
     * 
     * @param columnName The name of the column to get
     * 
     * @param returnClass The class for which we need a column value
     */
    @SuppressWarnings("unchecked")
    protected <R> R retrieveColumnValue(ResultSet resultSet,
                                        String columnName,
                                        Class<R> returnClass)
        throws SQLException {
        R value = null;
        // The classes are compared by name, so a byte[] requested through any class loader is
        // matched.
        if (byte[].class.getName().equals(returnClass.getName())) {
            Blob blob = resultSet.getBlob(columnName);
            if (blob == null) {
                value = null;
            } else {
                // Blob positions are 1-based. The cast to int limits the value to blobs under 2
                // GB. Only byte[] is supported as returnClass, and a SQL NULL column gives null.
                value = (R) blob.getBytes(1, (int) blob.length());
            }
        } else {
            throw new IllegalArgumentException("Unknown type of \"" + returnClass.getName() + "\"!");
        }
        return value;
    }

    protected static SimpleDateFormat getDisplayFormat() {
        return DISPLAY_FORMATS.get();
    }

    /**
     * Formats the calendar for display as a string.
     * 
     * @param c The <code>Calendar</code> to print as a string or <code>null</code>
     * 
     * @return The string representing the calendar input. If the input calendar is <code>null</code>
     *         then the string 'null' is returned.
     */
    public static String getDisplayString(
                                          Calendar c) {

        String retval;
        if (c != null) {
            // Only the instant from c.getTime() is formatted, so the calendar's own time zone is
            // ignored in favour of the format's default zone.
            retval = AbstractPersistenceManager.getDisplayFormat().format(c.getTime());
        } else {
            retval = "null";
        }
        return retval;
    }

    /**
     * Retrieves the value of the persisted value in a displayable string format.
     * 
     * @param persistedValue The PersistedValue to access for the value.
     * @return The current state of the passed <code>PersistedValue</code> in human readable form.
     * 
     */
    public static String getDisplayString(PersistedValue<? extends Object> persistedValue) {
        // Three states are distinguished: a value that was never read, a value that was read as
        // null, and a real value.
        if (persistedValue.isRetrieved()) {
            if (persistedValue.getCurrentValue() != null) {
                return "" + persistedValue.getCurrentValue();
            } else {
                return "NULL";
            }
        } else {
            return "NOT_RETRIEVED";
        }
    }

    // ---------------------------------------------------------------------
    // Instance Methods
    // ---------------------------------------------------------------------

    /**
     * Gets the data source (the "DataSource" field) in a synchronized fashion
     * 
     * @return The data source that the driver calls to connect to the database
     */
    public synchronized DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Implements <code>getLogger</code>.
     */
    public Logger getLogger() {
        return logger;
    }

    /**
     * Implements <code>getLoggerName</code>.
     */
    public String getLoggerName() {
        return loggerName;
    }

    public String getSchemaName() {
        return schemaName;
    }

}
