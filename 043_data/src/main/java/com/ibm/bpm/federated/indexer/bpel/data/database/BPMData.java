/*
 * Holds one row of indexable values keyed by column name, with subclasses supplying the column
 * list and a per-column conversion. Values enter through setIndexableColumnvalue, which runs
 * convertValue first, and leave through getColumnValue or toString.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public abstract class BPMData {
    public final static String COPYRIGHT = "Copyright Example Vendor 2014.";
    
    protected Map<String, Object> indexableDataMap = new HashMap<String, Object>();

    public abstract String[] getIndexableColumnNames();

    protected abstract Object convertValue(String columnName, Object columnValue);

    /**
     * A null result from convertValue is never stored, so a later getColumnValue for that column
     * returns null, just as if it had never been set.
     */
    protected void setIndexableColumnvalue(String columnName, Object columnValue) {
        Object convertedValue = convertValue(columnName, columnValue);
        if (convertedValue != null) {
            indexableDataMap.put(columnName, convertedValue);
        }
    }

    protected Object getColumnValue(String columnName) {
        return indexableDataMap.get(columnName);
    }

    protected String getKey() {
        return null;
    }

    protected String getSecondKey() {
        return null;
    }
    
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, formatting in UTC
     * with a literal Z suffix.
     */
    public static final ThreadLocal<SimpleDateFormat> ISO_DATE_FORMATTER = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    };

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("{BPMData:");
        // Columns that were never stored print as null.
        for (String colNamae : getIndexableColumnNames()) {
            sb.append('[');
            sb.append(colNamae);
            sb.append(":");
            sb.append(indexableDataMap.get(colNamae));
            sb.append("] ");
        }
        sb.append("}");
        return sb.toString();
    }
}
