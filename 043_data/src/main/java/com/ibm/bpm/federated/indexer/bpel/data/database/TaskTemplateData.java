package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.bpm.federated.config.spi.TaskKind;
import com.ibm.wbimonitor.persistence.base.api.IdConverter;

/**
 * Indexed row of the TASK_TEMPL view, keyed in SQL by TKTID.
 */
public class TaskTemplateData extends BPMDataDBInfo implements TaskTemplateFields {

	public static final String COPYRIGHT = "Copyright Acme Works 2014."; //$NON-NLS-1$
	
    /**
     * Filters on TT.TKTID, with {1} left as a placeholder. Example: " WHERE TT.TKTID {1} ".
     */
    private static final String GET_TASK_TEMPLATE_WHERE_PATTERN = " WHERE " + TASK_TEMPL_VIEW_ALIAS +"." + TASK_TEMPL_VIEW_TKTID + " {1} ";             
    
    /**
     * Only these columns are read. The other TaskTemplateFields constants are not indexed here.
     */
    private static final String[] indexableColumns = new String[] {
																   TASK_TEMPL_VIEW_TKTID,
																   TASK_TEMPL_VIEW_DEFINITION_NAME, 
                                                                   TASK_TEMPL_VIEW_KIND,
                                                                   TASK_TEMPL_VIEW_PROCESS_APP_ACRONYM,
                                                                   TASK_TEMPL_VIEW_SNAPSHOT_ID,
                                                                   TASK_TEMPL_VIEW_SNAPSHOT_NAME,
                                                                   TASK_TEMPL_VIEW_PROCESS_APP_NAME,
                                                                   TASK_TEMPL_VIEW_CONTAINMENT_CTX_ID
                                                                  };                   
                                                             
    
    /**
     * Get the id of the task template.
     * 
     * @return The task template's id.
     */
    public String getTktid() {
        return (String) this.indexableDataMap.get(TASK_TEMPL_VIEW_TKTID);
    }
    
    /**
     * Get task template name.
     * 
     * @return The task template name.
     */
    public String getName() {
        // The template name comes from DEFINITION_NAME, not from the NAME column.
        return (String) this.indexableDataMap.get(TASK_TEMPL_VIEW_DEFINITION_NAME);
    }
    
    /**
     * Return the task template kind.
     * 
     * @return The task template kind.
     */
    public String getKind() {
    	Object kind = this.indexableDataMap.get(TASK_TEMPL_VIEW_KIND);
    	return kind != null ? kind.toString() : null;
    }
    
    /**
     * Return the acronym of the process application.
     * 
     * @return The acronym of the process application.
     */
    public String getProcesAppAcronym() {
        return (String) this.indexableDataMap.get(TASK_TEMPL_VIEW_PROCESS_APP_ACRONYM);
    }
    
    /**
     * Return the snapshot id for the task template.
     * 
     * @return The snapshot id for the task template.
     */
    public String  getSnapshotId() {
    	return (String) this.indexableDataMap.get(TASK_TEMPL_VIEW_SNAPSHOT_ID);
    }
    
    /**
     * Return the snapshot name for the task template.
     * 
     * @return The snapshot name for the task template. 
     */
    public String getSnapshotName() {
		return (String) this.indexableDataMap.get(TASK_TEMPL_VIEW_SNAPSHOT_NAME);
    }
    
    /**
     * Return the process application's name
     * 
     * @return The process application's name.
     */
    public String getProcessAppName() {
        return (String) this.indexableDataMap.get(TASK_TEMPL_VIEW_PROCESS_APP_NAME);
    }
    
    /**
     * Return the containment context ID. 
     * 
     * @return The containment context ID.
     */
    public String getContainmentCtxID() {
        return (String) this.indexableDataMap.get(TASK_TEMPL_VIEW_CONTAINMENT_CTX_ID);
    }
    
    @Override
    public String[] getIndexableColumnNames() {
    	return indexableColumns;
    }

    @Override
    public Object convertValue(String columnName, Object value) {
		//
    	// Handle columns that are bytes
    	//
    	if (TASK_TEMPL_VIEW_TKTID.equals(columnName) ||
    		TASK_TEMPL_VIEW_CONTAINMENT_CTX_ID.equals(columnName)) {
    		
    		// Both ID columns arrive as byte[] and are turned into text.
    		return IdConverter.toString((byte[]) value);
    	}

    	
		//
    	// Handle the task kind.
    	//
    	if (TASK_TEMPL_VIEW_KIND.equals(columnName)) {
    		// Unlike TaskData, this stores the TaskKind value itself rather than a string.
    		return TaskKind.getByValue(((Number) value).intValue());
    	}
    	
    	return value;
    }
    
    @Override 
    protected String getViewAlias() {
    	return TASK_TEMPL_VIEW_ALIAS;
    }
    
    @Override 
    protected String getViewName() {
    	return TaskTemplateFields.TASK_TEMPL_VIEW_NAME;
    }

	@Override
	protected String getWhereClasue() {
		return GET_TASK_TEMPLATE_WHERE_PATTERN;
	}
}
