/*
 * Describes one business category row: the NAME and BCID columns of the BUSINESS_CATEGORY view
 * under alias BC. It is queried with a where clause whose {1} is filled by a later format call.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.IdConverter;

public class BusinessCategoryData extends BPMDataDBInfo implements BusinessCategoryFields {
    
    public final static String COPYRIGHT = "Copyright Example Vendor 2014.";
    /*
     * columns to be indexed.
     */
    private static final String[] indexableColumns = { BC_VIEW_BC_NAME, BC_VIEW_BCID };
   
    private static final String GET_BUSINESS_CATEGORY_WHERE_PATTERN = " WHERE BC.NAME {1} "; 
    
    
    public String getBCID() {
        return (String) indexableDataMap.get(BC_VIEW_BCID);
    }

    @Override
    protected String getViewName() {
        return BC_VIEW_NAME;
    }
    
    @Override
    protected String getViewAlias() {
        return BC_VIEW_ALIAS;
    }

    @Override
    protected String getWhereClasue() {
        return GET_BUSINESS_CATEGORY_WHERE_PATTERN;
    }

    @Override
    public String[] getIndexableColumnNames() {
        return indexableColumns;
    }

    @Override
    protected Object convertValue(String columnName, Object columnValue) {
        if(BC_VIEW_BCID.equals(columnName)) {
            // BCID arrives as a byte array and is stored as the string produced by IdConverter;
            // every other column is stored unchanged.
            return IdConverter.toString((byte[])columnValue);
        }
        return columnValue;
    }
    
    @Override
    protected String getKey() {
        // Returns the column name NAME, not the row's value; the value itself is read through
        // getColumnValue.
        return BC_VIEW_BC_NAME;
    }

}
