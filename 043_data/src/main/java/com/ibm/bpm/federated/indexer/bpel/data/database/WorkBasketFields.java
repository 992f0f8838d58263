package com.ibm.bpm.federated.indexer.bpel.data.database;

/**
 * Column and view names of the WORK_BASKET view.
 */
public interface WorkBasketFields {
	/** Work Basket View names and columns */
    static final String WORK_BASKET_VIEW_WB_NAME = "NAME"; //$NON-NLS-1$
    static final String WORK_BASKET_VIEW_ALIAS = "WB"; //$NON-NLS-1$
    static final String WORK_BASKET_VIEW_WBID = "WBID"; //$NON-NLS-1$
    static final String WORK_BASKET_VIEW_NAME = "WORK_BASKET"; //$NON-NLS-1$	  
}
