/*
 * Turns a small text query language into one parameterized SQL SELECT for the configured database
 * system and runs it through JDBC. The constructor parses the select list, the condition
 * expression and the order-by list. Each step resolves table.column references through the query
 * info manager and records every table it touches in _referencedTables, which the FROM and join
 * builders read afterwards, so all parsing must come first. Literal values from the condition are
 * not inlined but collected in _sqlParameterObjects in the same order as their "?" placeholders.
 * execute binds those values, fills named $parameters from the caller's map, applies the row limit
 * and skipping, and copies the rows into a QueryResultSet.
 */
package com.ibm.wbimonitor.persistence;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * One instance holds one compiled statement; execute only reads the fields the constructor set, so
 * it can be called repeatedly with different parameter maps.
 */
public class Query {
    public final static String COPYRIGHT =
        "(C) Copyright Example Software 2001, 2007";

    // private instance variables

    private PersistenceManagerInterface _tom;

    /**
     * Compared against DbSystem constants to choose the row-limit syntax (ROWNUM or FETCH FIRST),
     * the ORDER BY column form, the DB2 for iSeries retry loop and the UTC calendar used for
     * timestamps.
     */
    private short _dbSystem;  // short format db system type
    /**
     * Lookup for every table name in all three clauses; a null result from it becomes a
     * QueryUnknownTableException.
     */
    private QueryInfoManager _queryInfoManager;

    // Note: we need a HashMap of referenced tables so we can generate
    //       the SQL statement's "from" clause. We cannot use the
    //       _selectColumns list since that may contain references without
    //       table qualifiers (i.e. column names only).
    private HashMap _referencedTables;

    /**
     * QueryColumnInfo entries in select-list order: one per resolved column outside COUNT(...),
     * plus _countColumnInfo for each COUNT. This list describes the result columns to
     * QueryResultSetImpl, and parseOrderByClause checks it so an ordering column is not selected
     * twice.
     */
    private List _selectColumns;

    /**
     * Full SQL text with "?" placeholders, built once in the constructor and prepared again on
     * each execute call.
     */
    private String _sqlQueryString;

    /**
     * The clauses are parsed in a fixed order. Select comes first so parseOrderByClause can see
     * _selectColumns. Where and order-by follow, and both may add tables. FROM and join come last
     * because they read the finished _referencedTables. Any unknown table or column, bad operand,
     * timestamp or id ends construction with the matching declared exception.
     */
    public Query(PersistenceManagerInterface pm,
                 String strPrimaryTableName,
                 String strSelectColumns,
                 String strConditionExpression,
                 String strOrderByColumns,
                 Integer skipRows,
                 Integer maxRows,
                 TimeZone timezone,
                 boolean omitPrimaryTable)
                throws QueryUnknownTableException,
                QueryUnknownColumnException,
                QueryUnknownOperatorException,
                QueryInvalidTimestampException,
                QueryInvalidOperandException,
                IdWrongFormatException {
        if (TraceLog.isTracing)
            TraceLog.entry();

        // The persistence manager's info manager and db system type are cached here, so later
        // changes on the manager do not affect this compiled query.
        _tom = pm;
        _queryInfoManager = pm.getQueryInfoManager();
        _dbSystem = pm.getDbSystem();
        _selectColumns = new ArrayList();
        _strPrimaryTableName = strPrimaryTableName;
        _timezone = timezone;
        _threshold = maxRows;
        _skipRows = skipRows;

        // A null skipRows means no skipping, and zero behaves the same in execute; only a negative
        // value is rejected.
        if (_skipRows != null && _skipRows.intValue() < 0)
            throw new IllegalArgumentException();

        // if skip rows is specified, add threshold and skiprows value
        // to set the maxRows big enough.
        // to limit results of 10 (or any maxRows value)
        // we need to execute query to get records between 0 and 20
        // And take record 11 to 20.
        if ((_skipRows != null) && (_threshold != null)) {
            // When only one of the two values is given, _threshold stays as passed. The summed
            // value feeds both the SQL row limit and setMaxRows in execute.
            _threshold = new Integer(_threshold.intValue()
                    + _skipRows.intValue());
        }

        QueryTableInfo primaryTableInfo =
            _queryInfoManager.getTableInfo(_strPrimaryTableName);

        // The primary table must resolve even when it is left out of FROM, because
        // parseOrderByClause resolves unqualified order-by columns against it.
        if (primaryTableInfo == null) {
            throw new QueryUnknownTableException(
                new Object [] { _strPrimaryTableName} );
        }

        // Keyed by alias name, so repeated references to one table collapse into one FROM entry.
        // If omitPrimaryTable is true, the primary table reaches FROM only when a qualified column
        // reference adds it later.
        _referencedTables = new HashMap();

        // Add primary table to the list of referenced tables.
        if (omitPrimaryTable == false)
            _referencedTables.put(primaryTableInfo.getAliasName(), primaryTableInfo);

        // Must exist before parseWhereClause runs, since that method appends one value for each
        // placeholder it writes.
        _sqlParameterObjects = new ArrayList();

        // Parse each clause into a SQL string

        String where = null;
        String joinStr = null;

        // Runs before parseOrderByClause so the order-by step can tell which ordering columns are
        // already selected.
        String select = parseSelectClause(strSelectColumns);

        where = parseWhereClause(strConditionExpression);

        // Also fills _orderByColumns with ordering columns missing from the select list;
        // makeSqlString later appends them to the SELECT.
        String order = parseOrderByClause(primaryTableInfo,
                                          strOrderByColumns);

        // Built only after every clause is parsed, so tables referenced only in the condition or
        // the ordering still appear in FROM.
        String from = makeFromClause();

        // Returns null for fewer than two referenced tables, and makeSqlString then writes no join
        // condition.
        joinStr = makeJoinClause();

        String stmt =
            makeSqlString(select, where, order,
                          from, joinStr, _threshold);

        // SQL Server 2000 gets the isolation qualifier in the FROM clause instead
        String isql = DbSystem.getIsolationQualifier();
        // For every other system the qualifier goes after the whole statement, after ORDER BY and
        // FETCH FIRST.
        if ((isql != null) &&
          (DbSystem.getDbSystemStatic() != DbSystem.DBSYSTEM_MSSQL2000)) {
            stmt += isql;
        }

        _sqlQueryString = stmt;

        // Logs each collected value by zero-based position; named parameters show as
        // QueryParameter objects because their values are only known in execute.
        if (TraceLog.isTracing) {
            TraceLog.trace( TraceLogger.TYPE_DEBUG, _sqlQueryString);
            for (int i = 0; i < _sqlParameterObjects.size(); i++) {
                TraceLog.trace(TraceLogger.TYPE_DEBUG,
                         "parm(" + i + ") = " + 
                              String.valueOf(_sqlParameterObjects.get(i)));
            }
            TraceLog.exit();
        }
    }

    /**
     * Assembles the pieces in this order: SELECT list, extra ordering columns, FROM, WHERE, ORDER
     * BY, then the DB2 row limit. For example, with one joined table and a DB2 system it yields
     * "SELECT a.X FROM pa a, pb b WHERE (a.K = b.K) AND (a.X =? ) ORDER BY a.X FETCH FIRST 20 ROWS
     * ONLY", where pa and pb stand for prefixed table names.
     */
    private final String makeSqlString(String selectClause,
                                       String whereClause,
                                       String orderByClause,
                                       String fromClause,
                                       String joinClause,
                                       Integer threshold) {
        StringBuffer buf = new StringBuffer(512);

        buf.append("SELECT ");

        buf.append(selectClause);

        // Extra columns added so that DB can order the result set.
        if ((_orderByColumns != null) && (orderByClause != null)) {
            // These alias.column entries come from parseOrderByClause and are not in
            // _selectColumns, so QueryResultSetImpl is not told about them.
            for (int i = 0; i < _orderByColumns.size(); i++) {
                buf.append(", ");
                buf.append((String)_orderByColumns.get(i));
            }
        }

        buf.append(" FROM ");
        buf.append(fromClause);

        // WHERE is written only when there is a join or a user condition. So the Oracle ROWNUM
        // limit is added only in that case and only without ORDER BY; otherwise the limit rests on
        // setMaxRows in execute.
        if ((whereClause != null) || (joinClause != null)) {
            buf.append(" WHERE ");
            // these db systems limit the row count with ROWNUM
            if ((threshold != null) && (threshold.intValue() > 0) &&
                    (orderByClause == null) &&
            	    ((_dbSystem == DbSystem.DBSYSTEM_ORACLE9_OCI) ||
                     (_dbSystem == DbSystem.DBSYSTEM_ORACLE9_THIN) ||
                     (_dbSystem == DbSystem.DBSYSTEM_ORACLE10)))
            {
        		    buf.append("ROWNUM <= ");
                buf.append(threshold.toString());
                // ROWNUM comes first inside WHERE, so an AND is needed whenever a join or user
                // condition follows it.
                if ((joinClause != null) || (whereClause != null))   //only && if something more coming
                    buf.append(" AND ");
        	   }

            // The join conditions and the user condition are each wrapped in brackets, so an OR in
            // the user condition cannot bind with the join equalities under SQL operator
            // precedence.
            if (joinClause != null) {
                buf.append("(");
                buf.append(joinClause);
                buf.append(")");
                if (whereClause != null)
                    buf.append(" AND ");
            }

            if (whereClause != null) {
                buf.append("(");
                buf.append(whereClause);
                buf.append(")");
            }
        }

        if (orderByClause != null) {
            buf.append(" ORDER BY ");
            buf.append(orderByClause);
        }

        // these db systems limit the row count with FETCH FIRST
        if ((threshold != null) && (threshold.intValue() > 0) && 
               ((_dbSystem == DbSystem.DBSYSTEM_DB2) ||
                (_dbSystem == DbSystem.DBSYSTEM_DB2V7ZOS) ||
                (_dbSystem == DbSystem.DBSYSTEM_DB2V8ZOS) ||
                (_dbSystem == DbSystem.DBSYSTEM_DB2iSeries)))
        {
            // Written after ORDER BY, as FETCH FIRST must end the statement. The threshold already
            // includes skipped rows, e.g. skip 10 and max 10 gives FETCH FIRST 20.
            buf.append(" FETCH FIRST ");
            buf.append(threshold.toString());
            buf.append(" ROWS ONLY");
        }

        return buf.toString();
    }

    /**
     * Copies the select list into SQL token by token, replacing each table.column with
     * alias.COLUMN, registering the table and recording result columns. A null list throws at
     * once; an empty string yields an empty select list.
     */
    private final String parseSelectClause(String selectColumns)
        throws QueryUnknownTableException, QueryUnknownColumnException {

        if (selectColumns == null)
            throw new QueryUnknownColumnException(
                new Object [] { String.valueOf(selectColumns) });

        StringBuffer buf = new StringBuffer();
        QueryColumnInfo columnInfo = null;
        QueryTableInfo tableInfo = null;
        boolean iscolumnfunc = false;

        // With returnDelims set to true, spaces, brackets and commas come back as tokens and are
        // copied into the SQL unchanged, keeping the user's layout.
        StringTokenizer columns = new StringTokenizer(selectColumns, ",() \n", true);

        while (columns.hasMoreTokens()) {
            String tok = columns.nextToken();
            int period = tok.indexOf('.');
            // Only a period after the first character marks a qualified reference; ".X" or a word
            // without a period goes to the else branch and is copied as is.
            if (period > 0)
            {
                String strTable = tok.substring(0, period);
                String strColumn = tok.substring(period + 1);

                tableInfo =
                    _queryInfoManager.getTableInfo(strTable);

                if (tableInfo == null)
                    throw new QueryUnknownTableException(
                        new Object [] {strTable});

                // Keyed by alias, so selecting several columns of one table adds a single FROM
                // entry.
                _referencedTables.put(tableInfo.getAliasName(), tableInfo);

                columnInfo = tableInfo.getColumnInfo(strColumn);
                if (columnInfo == null)
                    throw new QueryUnknownColumnException(
                        new Object [] {tok});

                // Columns inside COUNT(...) are not result columns; the COUNT token has already
                // added _countColumnInfo for the value the database returns. For "COUNT(T.ID)",
                // _selectColumns gets only the count entry.
                if (iscolumnfunc == false) {
                    _selectColumns.add(columnInfo);
                }

                buf.append(tableInfo.getAliasName()).
                    append('.').
                    append(columnInfo.getColumnName()).
                    append(' ');
            } else {
                // Matches COUNT in any letter case; the closing bracket resets iscolumnfunc, so
                // columns after ")" are added again.
                if (tok.equalsIgnoreCase("COUNT")) {
                    iscolumnfunc = true;
                    _selectColumns.add(_countColumnInfo);
                } else if (tok.equals(")")) {
                	    iscolumnfunc = false;
                } else if (tok.equals(",")) {
                	    // Each comma must follow at least one resolved column since the previous
                	    // comma. For "ABC, T.B" the bare word ABC leaves columnInfo null, so the
                	    // first comma throws with the whole select list.
                	    if (columnInfo == null) {
                        throw new QueryUnknownColumnException(
                            new Object [] {selectColumns});
                	    }
                    columnInfo = null;
                    tableInfo = null;
                } else if (tok.equals("\n")) {
                    // A newline is written as a space, so a multi-line select list becomes
                    // single-line SQL.
                    tok = " ";
                }
                // Other tokens, such as brackets, spaces and unqualified words like DISTINCT, are
                // copied without any check against table info.
                buf.append(tok);
            }
        } // end of while loop - while (columns.hasMoreTokens())

        return buf.toString();
    }

    /**
     * Lists every referenced table as schema prefix + table name + space + alias, separated by ",
     * ". The order follows HashMap iteration over the aliases, not the order in which tables were
     * referenced.
     */
    private final String makeFromClause()
    {
        StringBuffer buf = new StringBuffer();

        Iterator it = _referencedTables.values().iterator();

        QueryTableInfo tableInfo = null;

        boolean first = true;

        while (it.hasNext()) {
            if (first == false)
                buf.append(", ");
            else
                first = false;

            tableInfo = (QueryTableInfo)it.next();

            buf.append(_tom.getSchemaPrefix());

            buf.append(tableInfo.getTableName()).
                append(' ').
                append(tableInfo.getAliasName());

            // SQL Server 2000 needs the isolation qualifier in the FROM clause.
            String isql = DbSystem.getIsolationQualifier();
            // Here the qualifier follows each table entry, matching the constructor, which leaves
            // it off the statement end for this system.
            if ((isql != null) &&
                (DbSystem.getDbSystemStatic() == DbSystem.DBSYSTEM_MSSQL2000))
                buf.append(isql);
        }

        return buf.toString();
    }

    /**
     * Builds the equality conditions linking the referenced tables into one join. Tables are
     * ordered by join level, highest first, and each is joined to its predecessor or, failing
     * that, to an earlier table. If no table with matching join columns is found, it throws
     * QueryInvalidOperandException with the table name.
     */
    private final String makeJoinClause()
        throws QueryInvalidOperandException
    {
        // One table needs no join condition; the constructor's null joinStr then leaves only the
        // user condition in WHERE.
        if (_referencedTables.size() < 2)
            return null;

        // First, sort the tables according to the join-level of the tables
        ArrayList list = new ArrayList();

        for (Iterator it = _referencedTables.values().iterator(); it.hasNext(); )
        {
            list.add(it.next());
        }

        // Exchange sort into descending join level: each position receives the highest remaining
        // level. Levels [1, 3, 2] become [3, 2, 1]. Tables with equal levels keep their HashMap
        // order relative to each other.
        for (int i  = 0; i < list.size() - 1; i++) {
            QueryTableInfo iTabInfo = (QueryTableInfo)list.get(i);
            for (int j = i + 1; j < list.size(); j++) {
                QueryTableInfo jTabInfo = (QueryTableInfo)list.get(j);
                if (iTabInfo.getJoinLevel() < jTabInfo.getJoinLevel()) {
                    list.set(i, jTabInfo);
                    list.set(j, iTabInfo);
                    iTabInfo = jTabInfo;
                 }
            }
        }

        StringBuffer buf = new StringBuffer();

        QueryTableInfo prevInfo = null;
        for (int i=0; i<list.size(); i++) {
            QueryTableInfo tableInfo = (QueryTableInfo)list.get(i);

            if (prevInfo != null) {
                // The preferred join columns are those the earlier table declares for this table's
                // name, falling back to its primary join columns. The current table is looked up
                // the same way in reverse, and only if the earlier side found something.
                QueryTableInfo table1 = prevInfo;

                // first, use table-specific join columns (if any)
                String[] join1 = table1.getJoinColumn(tableInfo.getTableName());
                String[] join2 = null;
                if (join1 == null) {
                   join1 = prevInfo.getPrimaryJoinColumn();
                }
                if (join1 != null) {
                   join2 = tableInfo.getJoinColumn(table1.getTableName());
                   if (join2 == null)
                      join2 = tableInfo.getPrimaryJoinColumn();
                }

                // if no join columns could be found or if the
                // number of join-columns doesn't match, search
                // all previous tables for join columns that
                // we could use to join on.
                if ((join1 == null) || (join2 == null) || 
                    (join1 != null && join2 != null &&
                     join1.length != join2.length)) {
                    // Searches backwards from the nearest earlier table and stops at the first one
                    // giving two non-null column arrays of equal length. table1 then names the
                    // table actually joined to.
                    for (int j = i - 1; j >= 0; j--) {
                        table1 = (QueryTableInfo)list.get(j);
                        join1 = table1.getJoinColumn(tableInfo.getTableName());
                        if (join1 == null) {
                           join1 = table1.getPrimaryJoinColumn();
                        }
                        if (join1 != null) {
                           join2 = tableInfo.getJoinColumn(table1.getTableName());
                           if (join2 == null)
                              join2 = tableInfo.getPrimaryJoinColumn();

                           if ((join2 != null && join1.length == join2.length))
                              break;
                        }
                    }
                }

                // Both arrays must exist and pair up one to one, since each index c becomes one
                // "a.col = b.col" condition.
                if ((join1 == null) || (join2 == null) || 
                    (join1 != null && join2 != null && join1.length != join2.length))
                   throw new QueryInvalidOperandException(
                         new Object [] { tableInfo.getTableName()});

                for (int c = 0; c < join1.length; c++)
                {
                    // The first condition of the whole clause gets no AND. For three tables A, B,
                    // C with one join column each, the result is "a.x = b.y AND b.z = c.w".
                    if (i > 1 || c > 0)
                        buf.append(" AND ");

                    buf.append(table1.getAliasName()).
                        append('.').
                        append(join1[c]).
                        append(" = ").
                        append(tableInfo.getAliasName()).
                        append('.').
                        append(join2[c]);
                }
            }

            prevInfo = tableInfo;
        }

        return buf.toString();
    }

    /**
     * Walks the condition with nextToken and rebuilds it as SQL. Each value becomes "?" with its
     * object added to _sqlParameterObjects, and each table.column becomes alias.COLUMN. "T.A = 'x'
     * AND T.B > 5" gives "alias.A =? AND alias.B >? " with parameters ["x", 5]. Null or empty
     * input returns null, and makeSqlString then writes no user condition.
     */
    private final String parseWhereClause(String conditionExpression)
        throws QueryUnknownTableException,
               QueryUnknownColumnException,
               QueryUnknownOperatorException,
               QueryInvalidTimestampException,
               QueryInvalidOperandException,
               IdWrongFormatException
    {
        if (conditionExpression == null || conditionExpression.length() == 0)
            return null;

        StringBuffer whereClause = new StringBuffer();

        ParseString pstr = new ParseString(conditionExpression);

        String tok = null;
        // nextToken writes the advanced index back into pstr, so this loop ends once the whole
        // string is consumed.
        while (pstr._index < pstr._length) {

            tok = nextToken(pstr);
            switch (pstr._type) {
            // A START type comes back when only spaces remained, so nothing is written.
            case TOKTYPE_START:
                continue;
            case TOKTYPE_STRING:
                whereClause.append("? ");
                _sqlParameterObjects.add(tok);
                continue;
            case TOKTYPE_OID:
                BaseId oid = BaseId.newId(tok);

                // Informix 9 receives the id bytes as a Base64 string; other systems receive the
                // raw byte array.
                if (DbSystem.getDbSystemStatic() == DbSystem.DBSYSTEM_INFORMIX9) 
                    _sqlParameterObjects.add(Base64.encode(oid.toByteArray()));
                else
                    _sqlParameterObjects.add(oid.toByteArray());
                // Oracle wraps the placeholder in HEXTORAW; the bound value is the same as for the
                // other non-Informix systems.
                if (DbSystem.isDbSystemOracle()) {
                   whereClause.append(" HEXTORAW(?) ");
                } else {
                   whereClause.append(" ? ");
                }
                continue;
            case TOKTYPE_NUMBER:
                whereClause.append("? ");
                // NUMBER tokens hold only digits, so new Integer cannot meet a sign or a decimal
                // point. A digit run beyond the int range throws NumberFormatException.
                _sqlParameterObjects.add(new Integer(tok));
                continue;
            case TOKTYPE_BRACKET:
            case TOKTYPE_COMMA:
            case TOKTYPE_CMPOPER:
                // Brackets, commas and comparison operators are copied without a trailing space,
                // so "A<=B" stays compact.
                whereClause.append(tok);
                continue;
            case TOKTYPE_TEXT:
                // A qualified name is resolved; a bare word such as AND, OR, LIKE or NULL is
                // copied verbatim further down.
                int period = tok.indexOf('.');
                if (period > 0) {
                    String strTable = tok.substring(0, period);
                    String strColumn = tok.substring(period + 1);

                    QueryTableInfo tableInfo =
                        _queryInfoManager.getTableInfo(strTable);
                    if (tableInfo == null)
                        throw new QueryUnknownTableException
                            (new Object [] {strTable});

                    QueryColumnInfo columnInfo =
                        tableInfo.getColumnInfo(strColumn);

                    boolean reference = false;

                    // "T.C.K" is read as column C of table T and named constant K of that column.
                    // The constant's Integer value is bound as a parameter, and the column is not
                    // referenced, so table T is not added to FROM.
                    if (columnInfo == null) {
                        // table.column.constant is replaced by the constant's value
                        period = strColumn.indexOf('.');
                        if (period > 0) {
                            String strColumn2 = strColumn.substring(0, period);
                            String strConstant = strColumn.substring(period + 1);

                            columnInfo = tableInfo.getColumnInfo(strColumn2);

                            if (columnInfo != null) {
                                Integer value = columnInfo.getConstant(strConstant);
                                if (value != null) {
                                    whereClause.append("? ");
                                    _sqlParameterObjects.add(value);
                                    continue;
                                }
                            }
                        }
                    } else {
                        reference = true;
                    }

                    // Only a direct column match is written as a reference. A failed constant
                    // lookup, or a name without a second period, ends in
                    // QueryUnknownColumnException with the whole token.
                    if (reference == true) {
                        whereClause.append(tableInfo.getAliasName()).
                            append('.').
                            append(columnInfo.getColumnName()).
                            append(' ');

                        // Add the table to the referenced list.
                        // It may have already been added before,
                        // but since this is a map, we cannot get
                        // more than one copy.
                        _referencedTables.put(tableInfo.getAliasName(),
                                              tableInfo);

                    } else {
                        throw new QueryUnknownColumnException
                            (new Object [] {tok});
                    }
                } else {
                    whereClause.append(tok).append(' ');
                }

                continue;
            case TOKTYPE_PARAMETER:
                whereClause.append("? ");
                // Only the name is stored; execute swaps it for the caller's value, so the
                // statement text is the same whatever values are passed.
                _sqlParameterObjects.add(new QueryParameter(tok));
                continue;
            case TOKTYPE_BINSTRING:
                try {
                  // The text between BIN(' and ') is bound as its UTF-8 bytes, Base64-encoded for
                  // Informix 9 like ids and hex literals.
                  if (DbSystem.getDbSystemStatic() == DbSystem.DBSYSTEM_INFORMIX9) 
                     _sqlParameterObjects.add(Base64.encode(tok.getBytes("UTF-8")));
                  else
                    _sqlParameterObjects.add(tok.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                  throw new QueryInvalidOperandException
                     (new Object [] {tok}, e);
                }
                whereClause.append("? ");
                continue;
            case TOKTYPE_TIMESTAMP:
                try
                {
                    // Without a time zone the literal goes through the single-argument UTCDate
                    // constructor; a ParseException becomes QueryInvalidTimestampException with
                    // the literal.
                    UTCDate utc = (_timezone == null)
                        ? new UTCDate(tok)
                        : new UTCDate(tok, _timezone);

                    whereClause.append("? ");
                    _sqlParameterObjects.add(utc.getTimestamp());
                }
                catch (ParseException pe)
                {
                    throw new QueryInvalidTimestampException
                        (new Object [] {tok}, pe);
                }

                continue;
            case TOKTYPE_BINARY:

                whereClause.append("? ");

                // Upper-casing lets a-f pass the range check below. An odd length cannot form
                // whole bytes and is rejected before any conversion.
                String str = tok.toUpperCase();
                if ((str.length() & 1) != 0) // check if string is even sized
                    throw new QueryInvalidOperandException
                        (new Object [] {str});
                byte[] binval = new byte[str.length() / 2];

                // Convert each pair of ascii hex characters into a byte.
                int bi = 0;
                for (int i = 0; i < str.length(); i += 2) {
                    char c1 = str.charAt(i);
                    char c2 = str.charAt(i + 1);
                    if ((((c1 < '0') || (c1 > '9')) &&
                         ((c1 < 'A') || (c1 > 'F'))) ||
                        (((c2 < '0') || (c2 > '9')) &&
                         ((c2 < 'A') || (c2 > 'F'))))
                        throw new QueryInvalidOperandException
                            (new Object [] {str});


                    // Each hex digit maps to 0 to 15. For "1F", high is 1 and low is 10 + ('F' -
                    // 'A') = 15, giving 1*16 + 15 = 31.
                    byte high = (byte)((c1 >= '0' && c1 <= '9')
                                       ? c1 - '0'
                                       : 10 + (c1 - 'A'));
                    byte low =  (byte)((c2 >= '0' && c2 <= '9')
                                       ? c2 - '0'
                                       : 10 + (c2 - 'A'));
                    binval[bi++] = (byte)(high*0x10 + low);
                }

                if (DbSystem.getDbSystemStatic() == DbSystem.DBSYSTEM_INFORMIX9) 
                    _sqlParameterObjects.add(Base64.encode(binval));
                else
                  _sqlParameterObjects.add(binval);
                continue;
            case TOKTYPE_TRUE:
            case TOKTYPE_FALSE:
                whereClause.append("? ");
                // Booleans are bound as the integers 1 and 0.
                _sqlParameterObjects.add((pstr._type == TOKTYPE_TRUE)
                                         ? new Integer(1)
                                         : new Integer(0));
                continue;
            case TOKTYPE_CURRENT_DATE:
                whereClause.append("? ");
                // The timestamp is taken while the constructor runs, so every later execute of
                // this Query binds that same instant.
                _sqlParameterObjects.add(new UTCDate().getTimestamp());
                continue;
            case TOKTYPE_CUSTOMSQL:
                // The text between braces goes into the SQL unchanged and is not checked against
                // table info.
                whereClause.append(tok);
                continue;
            default:
                // Reached only for a token type this switch does not handle; after the assertion
                // call the loop carries on with the next token.
                Assert.assertion(false,
                                 "Unknown token type in query: " + pstr._type);
                break;
            }
        }

        return whereClause.toString();
    }

    /**
     * A character-level state machine. It starts at pstr._index, skips leading spaces and picks a
     * token type from the first character or keyword prefix. It collects characters until the
     * type's end rule is met, then stores the type in pstr._type and the new position in
     * pstr._index. The returned text has no quotes, braces or wrapper keywords; a character that
     * ends a token without belonging to it is pushed back for the next call.
     */
    private final String nextToken(ParseString pstr)
    {
        StringBuffer buf = new StringBuffer();

        String str = pstr._string;
        int len = pstr._length;
        int index = pstr._index;
        boolean done = false;

        // The type is reset each call; if only spaces remain it stays START and the text is empty.
        pstr._type = TOKTYPE_START;

        char c;

        while (index < len && !done) {
            c = str.charAt(index++);

            switch (pstr._type) {
            case TOKTYPE_START:
                if (c == ' ') {
                    continue;
                } else if (c == '\'') {
                    pstr._type = TOKTYPE_STRING;
                    continue;
                } else if (c >= '0' && c <= '9') {
                    pstr._type = TOKTYPE_NUMBER;
                } else if (c == '(' || c == ')') {
                    pstr._type = TOKTYPE_BRACKET;
                    done = true;
                } else if (c == '<' || c == '>' || c == '=') {
                    pstr._type = TOKTYPE_CMPOPER;
                } else if (c == ',') {
                    pstr._type = TOKTYPE_COMMA;
                    done = true;
                } else if ((c == 'X' || c == 'x') &&
                           index < len &&
                           (str.charAt(index) == '\'')) {
                    index++;
                    pstr._type = TOKTYPE_BINARY;
                    continue;
                } else if (c == '$') {
                    pstr._type = TOKTYPE_PARAMETER;
                    continue;
                } else if (c == '{') {
                    pstr._type = TOKTYPE_CUSTOMSQL;
                    continue ;
                } else {
                    // index already points one past the current character, so index - 1 is where
                    // the keyword starts. For "TS('" (four characters) index += 3 lands just after
                    // the opening quote.
                    if (str.startsWith("ID('", index - 1)) {
                        index += 3;
                        pstr._type = TOKTYPE_OID;
                        continue;
                    } else if (str.startsWith("TS('", index - 1)) {
                        index += 3;
                        pstr._type = TOKTYPE_TIMESTAMP;
                        continue;
                    } else if (str.startsWith("BIN('", index - 1)) {
                        index += 4;
                        pstr._type = TOKTYPE_BINSTRING;
                        continue;
                    } else if (str.startsWith("TRUE", index - 1)) {
                        index += 3;
                        pstr._type = TOKTYPE_TRUE;
                        done = true;
                    } else if (str.startsWith("FALSE", index - 1)) {
                        index += 4;
                        pstr._type = TOKTYPE_FALSE;
                        done = true;
                    } else if (str.startsWith("CURRENT_DATE", index - 1)) {
                        index += 11;
                        pstr._type = TOKTYPE_CURRENT_DATE;
                        done = true;
                    } else {
                        pstr._type = TOKTYPE_TEXT;
                    }
                }

                // The first character is kept for NUMBER, CMPOPER and TEXT tokens; for TRUE, FALSE
                // and CURRENT_DATE it is stored too, though parseWhereClause does not read their
                // text.
                buf.append(c);
                break;

            case TOKTYPE_STRING:
                if (c == '\'') {
                    // A doubled quote stands for one literal quote: 'it''s' yields it's. A single
                    // quote ends the string and is dropped.
                    if (index < len && str.charAt(index) == '\'') {
                        index++;
                    } else {
                        done = true;
                        continue;
                    }
                }
                buf.append(c);
                break;

            case TOKTYPE_NUMBER:
                if (c >= '0' && c <= '9') {
                    buf.append(c);
                } else {
                    done = true;
                    // Stepping back leaves the terminating character for the next call; "5)"
                    // yields "5", then ")".
                    index--;
                }

                break;

            case TOKTYPE_CMPOPER:
                if (c == '>' || c == '<' || c == '=') {
                    buf.append(c);
                } else {
                    done = true;
                    index--;
                }

                break;

            case TOKTYPE_TEXT:
                // Letters, digits, '.' and '_' form one TEXT token, so "T.COL_1" arrives whole for
                // the table.column split.
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
                    (c >= '0' && c <= '9') || c == '.' || c == '_') {
                    buf.append(c);
                } else {
                    index--;
                    done = true;
                }
                break;

            case TOKTYPE_PARAMETER:
                // Parameter names accept no period, so "$a.b" yields parameter "a" followed by
                // TEXT ".b".
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
                    (c >= '0' && c <= '9') || c == '_') {
                    buf.append(c);
                } else {
                    index--;
                    done = true;
                }
                break;

            case TOKTYPE_CUSTOMSQL:
                // Custom SQL ends at the first closing brace, so it cannot itself contain "}".
                if (c == '}')
                  done = true;
                else
                 buf.append(c);
                break;
            case TOKTYPE_BINARY:
                if (c == '\'')
                    done = true;
                else
                    buf.append(c);
                break;
            case TOKTYPE_OID:
            case TOKTYPE_TIMESTAMP:
            case TOKTYPE_BINSTRING:
                // These wrapped literals end only at a quote directly followed by ')'; a quote
                // without ')' after it is dropped and scanning continues.
                if (c == '\'') {
                    if (index < len && str.charAt(index) == ')') {
                        index++;
                        done = true;
                    }
                } else
                    buf.append(c);
                break;
            }
        }

        // Writing the index back is what moves parseWhereClause forward; without it the same token
        // would be returned forever.
        pstr._index = index;

        return buf.toString();
    }

    /**
     * Rewrites the order-by list as SQL and records in _orderByColumns each ordering column
     * missing from the select list. A column may be table-qualified or bare; bare names resolve
     * against the primary table. Null or empty input returns null, so ORDER BY is left out and
     * _orderByColumns stays null.
     */
    private final String parseOrderByClause(
            QueryTableInfo primaryTableInfo,
            String orderByColumns)
        throws QueryUnknownTableException,
               QueryUnknownColumnException
    {
        if (orderByColumns == null || orderByColumns.length() == 0)
            return null;

        Assert.assertion(primaryTableInfo != null, "primaryTableInfo != null");

        StringBuffer buf = new StringBuffer();
        StringTokenizer columns = new StringTokenizer(orderByColumns, ", \n", true);
        // STATE_OPERATOR expects a column reference; state 1 copies modifiers such as DESC until
        // the next comma.
        int state = STATE_OPERATOR;

        // Set only when an order-by is present; makeSqlString checks both this list and the order
        // clause before appending extra columns.
        _orderByColumns = new ArrayList();

        while (columns.hasMoreTokens()) {

            String tok = columns.nextToken();

            switch (state) {
            case STATE_OPERATOR: // state 0
                QueryTableInfo tableInfo = null;
                String strColumn = null;

                if (tok.equals(" "))
                    continue;
                else if (tok.equals("\n"))
                {
                   buf.append(" ");
                   continue;
                }

                int period = tok.indexOf('.');

                if (period > 0) {
                    String strTable = tok.substring(0, period);
                    strColumn = tok.substring(period + 1);

                    tableInfo =
                        _queryInfoManager.getTableInfo(strTable);

                    if (tableInfo == null)
                        throw new QueryUnknownTableException(
                            new Object [] {strTable});

                    _referencedTables.put(
                        tableInfo.getAliasName(),
                        tableInfo);
                } else {
                    // An unqualified name needs no new FROM entry, since it refers to the primary
                    // table.
                    tableInfo = primaryTableInfo;

                    strColumn = tok;
                }

                QueryColumnInfo columnInfo = tableInfo.getColumnInfo(strColumn);
                if (columnInfo == null) {
                    throw new QueryUnknownColumnException(new Object [] {tok});
                }

                String aliasCol = tableInfo.getAliasName() + "." + columnInfo.getColumnName();

                // DB2 for iSeries orders by the bare column name
                if (_dbSystem == DbSystem.DBSYSTEM_DB2iSeries) {
                    buf.append(columnInfo.getColumnName()).append(' ');
                } else
                    buf.append(aliasCol).append(' ');

                // Columns are compared by object identity against the infos kept during select
                // parsing. For "T.A DESC, B" with only T.A selected, the output is "alias.A  DESC,
                // palias.B " and only palias.B is added as an extra select column.
                if ((_orderByColumns != null) && (_selectColumns != null))
                {
                    boolean found = false;
                    int size = _selectColumns.size();
                    for (int i = 0; (found == false) && (i < size); i++) {
                        QueryColumnInfo ci = (QueryColumnInfo)_selectColumns.get(i);
                        if (ci == columnInfo)
                            found = true;
                    }

                    if (found == false)
                    {
                        _orderByColumns.add(aliasCol);
                    }
                }

                // After a column, the tokenizer's space and modifier tokens are copied until a
                // comma returns to STATE_OPERATOR.
                state = 1;

                break;

            case 1: // after a column, until the next comma
                if (tok.equals(",")) {
                    buf.append(",").append(' ');
                    state = STATE_OPERATOR;
                } else if (tok.equals("\n")) {
                   buf.append(" ");
                   continue;
                } else {
                    // Spaces and words such as ASC or DESC are copied as is; they are not checked.
                    buf.append(tok);
                }
                break;
            }
        }

        return buf.toString();
    }

    /**
     * Prepares the stored SQL, binds each collected value by position, runs the query and copies
     * rows into a new QueryResultSet, honouring skipRows and the threshold. parmMap may be null
     * only when the condition had no $parameters, since each named parameter is looked up in it.
     */
    public final QueryResultSet execute(HashMap parmMap)
        throws QueryUndefinedParameterException,
               SQLException {
        PreparedStatement extStmt = null;

        ResultSet rs = null;

        try {
            int startAbs = 0;
            // Null or zero skipRows leaves startAbs at 0, and then no skipping and no scrollable
            // cursor are used.
            if ((_skipRows != null) && (_skipRows.intValue() > 0))
               startAbs = _skipRows.intValue();

            // Skipping with absolute() needs a scrollable result set; Oracle gets a plain
            // statement and skips with next() further down.
            if ((startAbs != 0) && (DbSystem.isDbSystemOracle()==false)) //Oracle does not use scrollable RS
               extStmt = _tom.getConnection().prepareStatement(
                                    _sqlQueryString,
                                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                                    ResultSet.CONCUR_READ_ONLY);
            else
               extStmt = _tom.getConnection().prepareStatement(_sqlQueryString);

            // The list order matches the placeholder order in the SQL, and JDBC indexes start at
            // 1, hence i + 1.
            for (int i = 0; i < _sqlParameterObjects.size(); i++) {
                Object obj = _sqlParameterObjects.get(i);

                // Replace query parameters with actual parameter
                // values from the caller and then execute the query
                if (obj instanceof QueryParameter) {
                    QueryParameter parm = (QueryParameter)obj;
                    obj = parmMap.get(parm.getParameterName());

                    // A parameter named in the condition but missing from the map ends execution
                    // with its name before the query runs.
                    if (obj == null) {
                        throw new QueryUndefinedParameterException(
                            new Object [] { parm.getParameterName()});
                    }
                }

                // Timestamps are bound with the UTC calendar from DbAccBase for this db system;
                // all other values go through setObject.
                if (obj instanceof Timestamp) {
                	// Use a UTC calendar for stmt.setTimestamp
                    extStmt.setTimestamp( i + 1, (Timestamp)obj,
                                           DbAccBase.getUTCCalendar(_dbSystem));
                } else
                    extStmt.setObject(i + 1, obj);

            }

            // The threshold includes the skipped rows, so after skipping at most maxRows rows are
            // left to read.
            if (_threshold != null)
                extStmt.setMaxRows(_threshold.intValue());

            // DB2 for iSeries: retry the query up to five times on SQL error -913
            int sqlErr = 0;
            // On error code -913 the query runs again at once: a first attempt plus at most five
            // retries, with no delay. Any other error, or a sixth failure, is rethrown.
            if (_dbSystem == DbSystem.DBSYSTEM_DB2iSeries) {
                int retryCount = 0;
                while (true) {
                	  try {
                        rs = extStmt.executeQuery();
                	      break;
                    } catch (SQLException e) {
                  	    sqlErr = e.getErrorCode();
                        if (TraceLog.isTracing)
                           TraceLog.trace(TraceLogger.TYPE_DEBUG, "caught SQL Error " + sqlErr);

                        String sqls = e.getSQLState();
                        if (TraceLog.isTracing)
                             TraceLog.trace(TraceLogger.TYPE_DEBUG, "caught SQL SQLState " + sqls);
                       if ((sqlErr == -913) && (retryCount < 5)) {
                          retryCount++;
                    	  if (TraceLog.isTracing)
                              TraceLog.trace(TraceLogger.TYPE_DEBUG, "caught - retry " + retryCount);
                       } else {
                           throw e;
                       }
                    }
                }
            } else {
            	  rs = extStmt.executeQuery();
            }

            // skip rows after we executed the query
            if (startAbs > 0) {
               if (DbSystem.isDbSystemOracle()==false)
               {
                  // absolute(startAbs) leaves the cursor on row startAbs, so the following next()
                  // returns row startAbs + 1. Skipping 10 makes row 11 the first one copied.
                  rs.absolute(startAbs);
               }
               else
               {  //Use nextRS() - no scrollable Result sets with Oracle!
                   // Reads and discards startAbs rows, stopping early if the result runs out,
                   // which gives an empty result.
                   for (int i = 0; i < startAbs; i++) {
                      if ( rs.next() == false)
                          break;
                   }
               }
            }

            // The result set gets the select column infos and time zone, then every remaining row
            // is added.
            QueryResultSet qrs = new QueryResultSetImpl(_selectColumns, _timezone);

            while (rs.next()) {
                ((QueryResultSetImpl)qrs).add(_tom.getDbSystem(), rs);
            }

            return qrs;

        } catch (SQLException e) {
            throw e;
        } finally {
            // The result set is closed before its statement, on success and on failure alike.
            if (rs != null)
                rs.close();

            if (extStmt != null) {
                extStmt.close();
            }
        }
    }

    /**
     * Returns the SQL with "?" placeholders; the bound values are not part of it.
     */
    public final String getQueryString() {
        return _sqlQueryString;
    }

    /////////////////////////////////////////////////
    //
    //    Private members on Query
    //
    /////////////////////////////////////////////////

    static final int STATE_OPERATOR = 0;
    static final int STATE_OPERAND1 = 2;
    static final int STATE_OPERAND_IN = 3;
    static final int STATE_OPERAND2 = 4;
    static final int STATE_BOOL_OPERATION = 6;

    // These token types are returned in the nextToken() method

    static final int TOKTYPE_START = 0;
    static final int TOKTYPE_STRING = 1;
    static final int TOKTYPE_NUMBER = 2;
    static final int TOKTYPE_BRACKET = 3;
    static final int TOKTYPE_COMMA = 4;
    static final int TOKTYPE_CMPOPER = 5;
    static final int TOKTYPE_TEXT = 6;
    static final int TOKTYPE_BINARY = 7;
    static final int TOKTYPE_PARAMETER = 8;
    static final int TOKTYPE_OID = 9;
    static final int TOKTYPE_TIMESTAMP = 10;
    static final int TOKTYPE_BINSTRING = 11;
    static final int TOKTYPE_TRUE = 12;
    static final int TOKTYPE_FALSE = 13;
    static final int TOKTYPE_CURRENT_DATE = 14;
    static final int TOKTYPE_CUSTOMSQL = 15;

    /**
     * Mutable cursor over the condition text shared by parseWhereClause and nextToken: nextToken
     * advances _index and sets _type, and the caller reads both after each call.
     */
    private class ParseString
    {
        public final static String COPYRIGHT =
            "\n\n(C) Copyright Example Software 2001, 2007.\n\n";

        ParseString(String str)
        {
            _string = str;
            _length = str.length();
            _index = 0;
            _type = TOKTYPE_START;
        }

        final int _length;
        int _index;
        int _type;
        String _string;
    }

    /**
     * Stands for a named $parameter in _sqlParameterObjects until execute looks up its value in
     * the caller's map.
     */
    private class QueryParameter
    {
        public final static String COPYRIGHT =
            "\n\n(C) Copyright Example Software 2001, 2007.\n\n";

        QueryParameter(String parmName)
        {
            _parameterName = parmName;
        }

        final String getParameterName()
        {
            return _parameterName;
        }

        private String _parameterName;
    }

    // maximum number of rows to fetch
    private Integer _threshold = null;

    // rows to skip after the query is executed
    private Integer _skipRows = null;

    /**
     * Values for the "?" placeholders in SQL order: strings, Integers, byte arrays or Base64
     * strings, Timestamps, and QueryParameter entries resolved at execute time.
     */
    private List _sqlParameterObjects;

    private String _strPrimaryTableName;
    /**
     * Used both to parse TS(...) literals and to build the QueryResultSet; null selects the
     * single-argument UTCDate constructor.
     */
    private TimeZone _timezone;

    // Additional columns need to be selected in order to order the result set
    // properly.
    private List _orderByColumns = null;
    /**
     * Shared result-column entry added to _selectColumns for each COUNT in a select list, standing
     * for the count value returned in place of the counted column.
     */
    static final QueryColumnInfo _countColumnInfo =
        new QueryColumnInfo("COUNT", (short) 1, false);
}
