/*
 * Finds the task IDs tied to a work item through WORK_ITEM_T: the WHERE pattern takes the QIIDs of
 * rows whose OBJECT_ID matches the bound parameter and keeps rows with those QIIDs whose
 * OBJECT_TYPE is 5. The overridden select clause returns only distinct OBJECT_ID values, which
 * convertValue decodes from bytes and getTKIID returns.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.IdConverter;

public class WorkBasketQueryData extends BPMDataDBInfo implements WorkItemFields {
    public static final String COPYRIGHT = "Copyright Acme Works 2014."; //$NON-NLS-1$
    
    /**
     * The subquery reuses the alias WI, and {0} is left in the text for the schema, like the FROM
     * clause in getSelectSQLClause.
     */
    private static final String GET_WORK_BASKET_WEHRE_PATTERN  = "WHERE WI.QIID " +
            "IN (SELECT WI.QIID " +
            "FROM {0}.WORK_ITEM_T " + 
            "WI " +
            "WHERE WI.OBJECT_ID = ?) " +
            "AND WI.OBJECT_TYPE = 5"; 
            
    private static final String[] indexableColumns = new String[]{"OBJECT_ID"};
    
	@Override
	protected String getViewName() {
		return "WORK_ITEM_T";
	}
	
	@Override
	protected String getViewAlias() {
		return "WI";
	}
	
	@Override
	protected String getWhereClasue() {
		return WorkBasketQueryData.GET_WORK_BASKET_WEHRE_PATTERN;
	}
    
    /**
     * Get the task ID of the work item.
     * 
     * @return The task ID associated with the work item.
     */
    public String getTKIID() {
        return (String) this.indexableDataMap.get("OBJECT_ID");
    }
    
    @Override
    public String[] getIndexableColumnNames() {
    	return indexableColumns;
    }

    @Override
    protected Object convertValue(String columnName, Object value) {
		//
    	// All columns are bytes
    	//
    	return IdConverter.toString((byte[]) value);
    }
    
    @Override
    protected String getSelectSQLClause() {
        // DISTINCT collapses rows that share an OBJECT_ID, so each task ID appears once.
        StringBuffer buffer = new StringBuffer("SELECT DISTINCT( ");
        buffer.append(getViewAlias()).append('.').append("OBJECT_ID");
        buffer.append(") FROM {0}.").append(getViewName()).append(' ').append(getViewAlias()).append(' ');

        return buffer.toString();
    }
}
