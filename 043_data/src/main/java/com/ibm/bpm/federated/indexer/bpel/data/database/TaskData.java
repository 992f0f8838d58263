package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.bpm.federated.config.spi.TaskKind;
import com.ibm.bpm.federated.config.spi.TaskState;
import com.ibm.wbimonitor.persistence.base.api.IdConverter;

/**
 * Indexed row of the TASK view. Values live in indexableDataMap, keyed by column name, after
 * convertValue has run. The getters cast to the type that convertValue produced for that column.
 */
public class TaskData extends BPMDataDBInfo implements TaskDataFields {
	public static final String COPYRIGHT = "Copyright Acme Works 2014, 2016."; //$NON-NLS-1$
	
    /**
     * Filters on T.TKIID. The {1} placeholder is left for the caller to fill in. Example: "  WHERE
     * T.TKIID {1} ".
     */
    private static final String GET_TASK_INFO_WHERE_PATTERN = "  WHERE " + TASK_VIEW_ALIAS + '.' + TASK_VIEW_TKIID + " {1} "; //$NON-NLS-1$ //$NON-NLS-2$
        
    /**
     * Columns read into indexableDataMap. A getter whose column is not in this list has no value
     * to return.
     */
    private static final String[] indexableColumns = new String[]{TASK_VIEW_CONTAINMENT_CTX_ID, 
    															  TASK_VIEW_EXPIRES,
    															  TASK_VIEW_DUE, 
    															  TASK_VIEW_FIRST_ACTIVATED, 
    															  TASK_VIEW_PRIORITY,
    															  TASK_VIEW_KIND,
    															  TASK_VIEW_STATE,
    															  TASK_VIEW_ORIGINAGOR, 
    															  TASK_VIEW_STARTER,
    															  TASK_VIEW_OWNER,
    															  TASK_VIEW_IS_WAIT_FOR_SUB_TK,
    															  TASK_VIEW_TASK_NAME,
    															  TASK_VIEW_APPLIC_NAME,
    													          TASK_VIEW_TKIID,
    					                                          TASK_VIEW_TKTID,
    					                                          TASK_VIEW_IS_ESCALATED,
    					                                          TASK_VIEW_SUSPENDED,
    					                                          TASK_VIEW_RESUMES,
    					                                          TASK_VIEW_SUPPORT_CLAIM_SUSP,
    					                                          TASK_VIEW_WORK_BASKET,
    					                                          TASK_VIEW_IS_READ,
                                                                  TASK_VIEW_IS_TRANSFERRED_TO_WORK_BASKET,
    					                                          TASK_VIEW_COMPLETED,
    					                                          TASK_VIEW_STARTED,
    					                                          TASK_VIEW_TYPE,
    					                                          TASK_VIEW_INVOKED_INSTANCE_ID,
    					                                          TASK_VIEW_TOP_TKIID,
    					                                          TASK_VIEW_IS_CHILD};
    	
    /** Set when the STATE column is converted. */
    private TaskState state = null;
    /** Set when the KIND column is converted. */
    private TaskKind kind = TaskKind.KIND_HUMAN;

    /**
     * Get the ID of the invoked instance.
     * 
     * @return The ID of the invoked instance.
     */
    public String getInvokedInstanceID() {
    	// Already a string: convertValue turns the raw byte ID into text through IdConverter.
    	return (String) this.indexableDataMap.get(TASK_VIEW_INVOKED_INSTANCE_ID);
	}

    /**
     * Get the type of the task.
     * 
     * @return The type of the task.
     */
    public String getType() {
    	return (String) this.indexableDataMap.get(TASK_VIEW_TYPE);
	}

    /**
     * Get the ID of the containment context.
     * 
     * @return The ID of the containment context.
     */
    public String getContainmentCtxID() {
    	return (String) this.indexableDataMap.get(TASK_VIEW_CONTAINMENT_CTX_ID);
	}    
	
    /**
     * Get the task expire date.
     * 
     * @return The task expire date.
     */
	public String getExpires() {
		return (String) this.indexableDataMap.get(TASK_VIEW_EXPIRES);
	}
	
    /**
     * Get the task completion date.
     * @return The task completion date.
     */
	public String getCompleted() {
		return (String) this.indexableDataMap.get(TASK_VIEW_COMPLETED);
	}
	
    /**
     * Get the task start date.
     * @return The task started date.
     */
	public String getStarted() {
		return (String) this.indexableDataMap.get(TASK_VIEW_STARTED);
	}

	/**
	 *  Get the task due date.
	 * @return The task due date.
	 */
	public String getDue() {
		return (String) this.indexableDataMap.get(TASK_VIEW_DUE);
	}
    
	/**
	 * Get the due time of the resume.
	 * @return The due time of the resume.
	 */
	public String getResume() {
		return (String) this.indexableDataMap.get(TASK_VIEW_RESUMES);
	}
	
    /**
     * Get the date/time of the first activation of this object.
     * 
     * @return The date/time of the first activation of this object.
     */	
    public String getFirstActivated() {
    	 return (String) this.indexableDataMap.get(TASK_VIEW_FIRST_ACTIVATED);
	}
    
    /**
     * Get the task priority.
     * @return The task priority.
     */
    public int getPriority() {
    	// The map holds a Number here. If PRIORITY is absent, unboxing throws
    	// NullPointerException.
    	return ((Number) this.indexableDataMap.get(TASK_VIEW_PRIORITY)).intValue();
	}
    
    /**
     * Get the kind of the task as string.
     * 
     * @return The kind of the task as string.
     * @see #getKind
     */
    public String getKindString() {
        return (String) this.indexableDataMap.get(TASK_VIEW_KIND);
	}
    
    /**
     * Get the kind of the task.
     * 
     * @return The kind of the task.
     * @see #getKindString
     */
    public TaskKind getKind() {
    	// Defaults to KIND_HUMAN until the KIND column has been converted. After that it holds the
    	// last converted value.
    	return this.kind;
	}
    
    /**
     * Get the state of the task as string.
     * 
     * @return The task state.
     */
    public String getStateAsString() {
        return (String) this.indexableDataMap.get(TASK_VIEW_STATE);
	}
    
    /**
     * Get the state of the task.
     * 
     * @return The state of the task.
     */
    public TaskState getState() {
    	// Null until the STATE column has been converted for this instance.
    	return this.state;
	}
    
    /**
     * Get the name of the task originator.
     * @return The name of the task originator.
     */
    public String getOriginator() {
        return (String) this.indexableDataMap.get(TASK_VIEW_ORIGINAGOR);
	}
    
	/**
	 * Get the starter of the task.
	 * @return The starter of the task.
	 */
	public String getStarter() {
		return (String) this.indexableDataMap.get(TASK_VIEW_STARTER);
	}

    /**
     * Get the name of the task owner.
     * @return The name of the task owner.
     */
    public String getOwner() {
        return (String) this.indexableDataMap.get(TASK_VIEW_OWNER);
	}

	/**
     * Get the flag that indicates if the task waits until all of its sub-tasks are completed.
     * 
     * @return A boolean value indicating if the task waits until all of its sub-tasks are completed.
     */	
    public boolean isWaitForSubTask() {
		// convertValue stores a Boolean for this column (non-zero means true). If the value is
		// missing, unboxing throws NullPointerException. The same holds for the other boolean
		// getters below.
		return ((Boolean) this.indexableDataMap.get(TASK_VIEW_IS_WAIT_FOR_SUB_TK)).booleanValue();
	}
    
    /**
     * Get the task name.
     * @return The task name.
     */
   public String getName() {
        return (String) this.indexableDataMap.get(TASK_VIEW_TASK_NAME);
	}

	public void setName(String name) {
		this.indexableDataMap.put(TASK_VIEW_TASK_NAME, name);
	}

    /**
     * Get the name of the application to which the task belongs.
     * @return The name of the application to which the task belongs.
     */
    public String getApplicationName() {
        return (String) this.indexableDataMap.get(TASK_VIEW_APPLIC_NAME);
	}
	
    /**
     * Get the internal unique identifier of this task. 
     * @return The internal unique identifier of this task. 
     */
    public String getTkiid() {
    	return (String) this.indexableDataMap.get(TASK_VIEW_TKIID);
	}
	
    /**
     * Get the internal unique identifier of the task template. 
     * @return The internal unique identifier of the task template. 
     */
    public String getTktid() {
		return (String) this.indexableDataMap.get(TASK_VIEW_TKTID);
	}

	public void setTktid(String tktid) {
		this.indexableDataMap.put(TASK_VIEW_TKTID, tktid);
	}
    
    /**
     * Returns a value indicating if this task was escalated.
     * @return if this task was escalated.
     */
    public boolean isEsclated() {
		return ((Boolean) this.indexableDataMap.get(TASK_VIEW_IS_ESCALATED)).booleanValue();
	}
    
    /**
     * Get the suspension flag of the task.
     * When the value of this property returns true then the task is currently in the suspended state.
     * @return The suspension flag of the task.  
     */
    public boolean isSuspended() {
		return ((Boolean) this.indexableDataMap.get(TASK_VIEW_SUSPENDED)).booleanValue();
	}
    
    /**
     * Get the flag that indicates if the task supports claiming while suspended.
     * @return Value that indicates if the task supports claiming while suspended.
     */
    public boolean isSupportClaimOnSuspended() {
		return ((Boolean) this.indexableDataMap.get(TASK_VIEW_SUPPORT_CLAIM_SUSP)).booleanValue();
	}

    /**
     * This flag indicates the task read status.
     * @return The read status flag of the task.
     */
    public boolean isRead() {
		return ((Boolean) this.indexableDataMap.get(TASK_VIEW_IS_READ)).booleanValue();
	}
    
    /**
     * This flag indicates if the task has a parent task.
     * @return The flag that indicates if the task has a parent task.
     */
    public boolean isChild() {
		return ((Boolean) this.indexableDataMap.get(TASK_VIEW_IS_CHILD)).booleanValue();
	}
    
    /**
     * This flag indicates if this task was transferred to a work basket.
     * @return if the task was transferred to a work basket.
     */
    public boolean isTransferredToWorkBasket() {
		return ((Boolean) this.indexableDataMap.get(TASK_VIEW_IS_TRANSFERRED_TO_WORK_BASKET)).booleanValue();
	}
    
    /**
     * The work basket that keeps the task.
     *
     * @return The work basket that keeps the task.
     */
    public String getWorkBasket() {
		return (String) this.indexableDataMap.get(TASK_VIEW_WORK_BASKET);
	}
	
    /**
	 * The id of the Top Level task (the task at the top of the hierarchy)
	 * @return the id of the Top Level task.
	 */
	public String getTopLevelkiid() {
        return (String) this.indexableDataMap.get(TASK_VIEW_TOP_TKIID);
	}
    
    
    /**
     * Return the names of the columns to be indexed.
     * 
     * @return The list of columns to index.
     */
    @Override
    public String[] getIndexableColumnNames() {
    	return indexableColumns;
    }    
    
    /**
     * Maps a raw column value to the form the getters expect. KIND and STATE also update the kind
     * and state fields as a side effect, so each row needs its own instance.
     */
    @Override
    protected Object convertValue(String columnName, Object value) {
    	//
    	// Handle columns that are bytes
    	//
    	if (columnName.equals(TASK_VIEW_TKIID) ||
    		columnName.equals(TASK_VIEW_TKTID) ||
    		columnName.equals(TASK_VIEW_CONTAINMENT_CTX_ID) ||
    		columnName.equals(TASK_VIEW_PARENT_CONTEXT_ID) ||
    		columnName.equals(TASK_VIEW_TOP_TKIID) ||
    		columnName.equals(TASK_VIEW_INVOKED_INSTANCE_ID))
		{
    		// The byte[] ID columns become strings here. PARENT_CONTEXT_ID is handled too, even
    		// though it is not in indexableColumns.
    		return IdConverter.toString((byte[]) value);
	    }

    	//
    	// Handle "kind" columns
    	//
		if (columnName.equals(TASK_VIEW_KIND)) {
			// The numeric code is kept as a TaskKind for getKind. The map stores its toString()
			// form for getKindString.
			kind = TaskKind.getByValue(((Number)value).intValue());
			return kind.toString(); 
		}
		
    	//
    	// Handle "state" columns
    	//
		if (columnName.equals(TASK_VIEW_STATE)) {  
			// The map stores the state name, for example what getName() returns, while getState
			// returns the enum itself.
			state = TaskState.getByValue(((Number)value).intValue());
			return state.getName();
		}
		
		//
		// Handle date columns.
		//
		if (columnName.equals(TASK_VIEW_FIRST_ACTIVATED) ||
		    columnName.equals(TASK_VIEW_DUE) ||
		    columnName.equals(TASK_VIEW_RESUMES) ||			
			columnName.equals(TASK_VIEW_STARTED) ||
			columnName.equals(TASK_VIEW_COMPLETED) ||
			columnName.equals(TASK_VIEW_STARTED) ||
			columnName.equals(TASK_VIEW_EXPIRES)) {
			
			// Date columns are stored as ISO-formatted strings, which is why the date getters
			// return String. The formatter is fetched through get() on every call rather than
			// shared directly.
			return ISO_DATE_FORMATTER.get().format(value);
		}
		
		//
		// Handle boolean(numeric) columns
		//
		if (columnName.equals(TASK_VIEW_IS_ESCALATED) ||
		    columnName.equals(TASK_VIEW_IS_WAIT_FOR_SUB_TK) ||
		    columnName.equals(TASK_VIEW_IS_READ) ||
			columnName.equals(TASK_VIEW_SUPPORT_CLAIM_SUSP) ||
			columnName.equals(TASK_VIEW_IS_TRANSFERRED_TO_WORK_BASKET) ||
			columnName.equals(TASK_VIEW_IS_CHILD) ||
			columnName.equals(TASK_VIEW_SUSPENDED) ) {
			// Numeric flags become Boolean: 0 maps to false and any other value, such as 1 or -1,
			// to true.
			return (((Number)value).intValue() != 0);
		}
		
		// Columns not listed above pass through unchanged.
		return value;
    }
    
    @Override 
    protected String getViewAlias() {
    	return TASK_VIEW_ALIAS;
    }
    
    @Override 
    protected String getViewName() {
    	return TaskDataFields.TASK_VIEW_NAME;
    }

	@Override
	protected String getWhereClasue() {
		return TaskData.GET_TASK_INFO_WHERE_PATTERN;
	}

	@Override
	protected String getKey() {
		// TKIID is the key column, matching the column in the where pattern.
		return TaskDataFields.TASK_VIEW_TKIID;
	}
}
