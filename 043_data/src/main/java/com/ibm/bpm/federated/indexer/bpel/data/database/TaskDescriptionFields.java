package com.ibm.bpm.federated.indexer.bpel.data.database;

/**
 * Column and view names of the TASK_DESC view.
 */
public interface TaskDescriptionFields {
	static final String COPYRIGHT = "Copyright Acme Works 2014."; //$NON-NLS-1$
	
	//
	// Constants that pertain to the TASK_DESC View
	//
	static final String TD_VIEW_ALIAS = "TD"; //$NON-NLS-1$
	static final String TD_VIEW_NAME = "TASK_DESC"; //$NON-NLS-1$
	
	//
	// Columns of the TASK_DESC View
	//
	static final String TD_VIEW_TKIID = "TKIID"; //$NON-NLS-1$
	static final String TD_VIEW_LOCALE = "LOCALE"; //$NON-NLS-1$
	static final String TD_VIEW_DESCRIPTION = "DESCRIPTION"; //$NON-NLS-1$
	static final String TD_VIEW_DISPLAY_NAME = "DISPLAY_NAME"; //$NON-NLS-1$
}
