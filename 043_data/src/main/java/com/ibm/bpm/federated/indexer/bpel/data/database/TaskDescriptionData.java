package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.IdConverter;

/**
 * Indexed row of the TASK_DESC view, one row per TKIID and locale translation.
 */
public class TaskDescriptionData extends BPMDataDBInfo implements TaskDescriptionFields {
	public static final String COPYRIGHT = "Copyright Acme Works 2014."; //$NON-NLS-1$
	
    /**
     * Filters on TD.TKIID, with {1} left as a placeholder. TKIID is the join key back to TaskData.
     */
    private static final String GET_TASK_DESC_WEHRE_PATTERN = "WHERE "+TD_VIEW_ALIAS+"."+TD_VIEW_TKIID+" {1} ";
    
    private static final String[] indexableColumns = new String[]{TD_VIEW_TKIID, 
																  TD_VIEW_DESCRIPTION,
																  TD_VIEW_DISPLAY_NAME, 
																  TD_VIEW_LOCALE};
	
    /**
     * Return the task description's name.
     * 
     * @return The task description's name.
     */
    public String getDescriptionName() {
        return (String) this.indexableDataMap.get(TD_VIEW_DISPLAY_NAME);
    }
    
    /**
     * Return the task description.
     * 
     * @return The task description.
     */
    public String getDescription() {
        return (String) this.indexableDataMap.get(TD_VIEW_DESCRIPTION);
    }
    
    /**
     * Return the locale for this translation.
     * 
     * @return The locale for this translation.
     */
    public String getLocale() {
        return (String) this.indexableDataMap.get(TD_VIEW_LOCALE);
    }
    
    /**
     * Return the TKIID that uniquely identifies a task.
     * 
     * @return The TKIID that uniquely identifies a task.
     */
    public String getTKIID() {
        return (String) this.indexableDataMap.get(TD_VIEW_TKIID);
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
		if (TD_VIEW_TKIID.equals(columnName)) {
			// Only TKIID is binary. Description, display name and locale pass through unchanged.
			return IdConverter.toString((byte[]) value);
		}
		    	
    	return value;
    }

    
    @Override 
    protected String getViewAlias() {
    	return TD_VIEW_ALIAS;
    }
    
    @Override 
    protected String getViewName() {
    	return TaskDescriptionFields.TD_VIEW_NAME;
    }

	@Override
	protected String getWhereClasue() {
		return GET_TASK_DESC_WEHRE_PATTERN;
	}

	@Override
	protected String getKey() {
		// Keyed by TKIID, like TaskData. Several locale rows can therefore share one key.
		return TaskDescriptionFields.TD_VIEW_TKIID;
	}    
}
