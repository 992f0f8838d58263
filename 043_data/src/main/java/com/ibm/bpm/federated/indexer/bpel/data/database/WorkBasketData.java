/*
 * Loads rows of the WORK_BASKET view, selecting them by basket name and decoding each basket's
 * WBID from bytes into a string. The alias, the name column and the WHERE pattern tie the query
 * together, and getKey also returns the name column.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.IdConverter;

public class WorkBasketData extends BPMDataDBInfo implements WorkBasketFields {
    public static final String COPYRIGHT = "Copyright Acme Works 2014."; //$NON-NLS-1$

    /**
     * The {1} placeholder follows WB.NAME, so the filter is on the basket name, not on WBID.
     */
    private static final String GET_WORK_BASKET_WHERE_PATTERN = " WHERE "+WORK_BASKET_VIEW_ALIAS+"."+WORK_BASKET_VIEW_WB_NAME+" {1} ";
    
    /**
     * Only these two columns are indexed; getWBID is the only getter.
     */
    private static final String[] indexableColumns = new String[]{WORK_BASKET_VIEW_WBID,
    															  WORK_BASKET_VIEW_WB_NAME};
    
    /**
     * Return The unique identifier of the work basket.
     * 
     * @return The unique identifier of the work basket.
     */
    public String getWBID() {
        return (String) this.indexableDataMap.get(WORK_BASKET_VIEW_WBID);
    }
    
    @Override
    public String[] getIndexableColumnNames() {
    	return indexableColumns;
    }

    @Override
    protected Object convertValue(String columnName, Object value) {
		//
    	// Handle columns that are bytes
    	//
		if (WORK_BASKET_VIEW_WBID.equals(columnName)) {
			// WBID arrives as bytes and is stored as the IdConverter string form.
			return IdConverter.toString((byte[]) value);
		}
		
		return value;
    }
    
    @Override
    protected String getKey() {
    	// Rows are keyed by basket name, matching the column in the WHERE pattern.
    	return WORK_BASKET_VIEW_WB_NAME;
    }
    
    @Override 
    protected String getViewAlias() {
    	return WORK_BASKET_VIEW_ALIAS;
    }
    
    @Override 
    protected String getViewName() {
    	return WorkBasketFields.WORK_BASKET_VIEW_NAME;
    }

	@Override
	protected String getWhereClasue() {
		return GET_WORK_BASKET_WHERE_PATTERN;
	}
}
