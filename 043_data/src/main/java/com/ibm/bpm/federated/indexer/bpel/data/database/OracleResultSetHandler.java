package com.ibm.bpm.federated.indexer.bpel.data.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * ResultSetHandler that reads the columns of each record by index and delegates the creation of the data instances to
 * a wrapped handler.
 */
public class OracleResultSetHandler<T extends BPMData> extends ResultSetHandler<T> {

    public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

    private ResultSetHandler<T> handler = null;

    /**
     * The wrapped handler is used only as a factory for new data instances; it must not be null,
     * or every row fails in getTInstance.
     */
    public OracleResultSetHandler(ResultSetHandler<T> handler) {
        this.handler = handler;
    }

    @Override
    public T handle(ResultSet rs) throws SQLException {
        if (rs == null)
            return null;
        // A new instance is created per call, so each row gets its own column map.
        T PTData = getTInstance();
        int count = rs.getMetaData().getColumnCount();
        for (int j = 1; j <= count; j++) {
            Object value = rs.getObject(j);
            String columnName = rs.getMetaData().getColumnName(j);
            // SQL NULL columns are skipped entirely, so a missing key means NULL rather than an
            // entry holding null.
            if (value != null) {
                int type = rs.getMetaData().getColumnType(j);
                // Timestamp columns are re-read with getTimestamp so the value is a
                // java.sql.Timestamp whatever type getObject returns for that column.
                if (type == Types.TIMESTAMP) {
                    PTData.setIndexableColumnvalue(columnName, rs.getTimestamp(j));
                } else {
                    PTData.setIndexableColumnvalue(columnName, value);
                }
            }
        }
        return PTData;
    }

    /**
     * The real implementation of parsing each record in the result set using the pre-defined results columns.
     */
    private T handle(ResultSet rs, String[] colNames, int[] colTypes) throws SQLException {
        if (rs == null)
            return null;
        int count = colNames.length;

        T PTData = getTInstance();
        for (int j = 1; j <= count; j++) {
            Object value = rs.getObject(j);

            if (value != null) {
                String columnName = colNames[j - 1];
                int type = colTypes[j - 1];
                if (type == Types.TIMESTAMP) {
                    PTData.setIndexableColumnvalue(columnName, rs.getTimestamp(j));
                } else {
                    PTData.setIndexableColumnvalue(columnName, value);
                }
            }
        }
        return PTData;
    }

    /**
     * Parses and fetches the records contained in a ResultSet, starting with the record the ResultSet currently points
     * to and continuing until no further record is available.
     * 
     * @param rs - An instance of ResultSet to be processed.
     * @return A List with one data instance per record, or null if the ResultSet is null.
     * @throws SQLException When any exception occurs.
     */
    @Override
    public List<T> handleMultiple(ResultSet rs) throws SQLException {
        if (rs == null)
            return null;
        // Column names and types are read once up front instead of once per row.
        int colCount = rs.getMetaData().getColumnCount();
        String[] colNames = new String[colCount];
        int[] colTypes = new int[colCount];

        for (int i = 0; i < colCount; i++) {
            colNames[i] = rs.getMetaData().getColumnName(i + 1);
            colTypes[i] = rs.getMetaData().getColumnType(i + 1);
        }

        List<T> result = new ArrayList<T>();

        // A do-while handles the current row before calling next, so the caller must already have
        // positioned the cursor on a row; on an empty result set this still reads once.
        do {
            T pt = handle(rs, colNames, colTypes);
            result.add(pt);
        } while (rs != null && rs.next());
        return result;
    }

    @Override
    public T getTInstance() {
        return handler.getTInstance();
    }

}
