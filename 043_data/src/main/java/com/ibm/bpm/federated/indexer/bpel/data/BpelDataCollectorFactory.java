/*
 * Chooses which collector builds an index document. The document type string is mapped through
 * IndexDocumentType, and for task documents the numeric key type is mapped through
 * BpelChangeLogOjbectType to pick the task, staff query instance or work basket query collector.
 * Deleted documents and unknown document or key types get default collectors. Unknown types share
 * one static instance built with empty strings, while each deleted document gets its own instance
 * that carries its key. Each public entry point wraps its work in FINER entering and exiting
 * trace, with the exit written in a finally block so it is logged however the method leaves.
 */
package com.ibm.bpm.federated.indexer.bpel.data;

import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogOjbectType;
import com.ibm.bpm.federated.indexer.bpel.data.collectors.BpelDefaultDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.collectors.BpelMultilDocumentsDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.collectors.BpelProcessInstanceDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.collectors.BpelProcessTemplateDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.collectors.BpelTaskDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.collectors.BpelTaskTemplateDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.collectors.StaffQueryInstanceDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.collectors.WorkBasketQueryDataCollector;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BpelDataCollectorFactory {
	
    public static final String COPYRIGHT = "Copyright Example Vendor 2014."; 

	private final static String sourceClass = BpelDataCollectorFactory.class.getName();
	private final static Logger logger = Logger.getLogger (sourceClass);
	
	/*
	 * returned for unknown document or object types
	 */
	private static BpelDefaultDataCollector defaultCollector = new BpelDefaultDataCollector("", "", "", false);
	
	/**
	 * Builds a fresh multi-document collector on each call, with null type, key field and key.
	 */
	public static final BpelDataCollector getBpelDataCollector(List<? extends Object> indexDocuments)
	{
		// The level is checked once, so the entering and exiting lines are both written or both
		// skipped, and no trace message is built when FINER is off.
		final boolean isTraceLogged = logger.isLoggable(Level.FINER);
		
		if (isTraceLogged)
			logger.entering(sourceClass, "getBpelDataCollector", "Create Collector for multiple entries");
		
		try {
			return new BpelMultilDocumentsDataCollector(null, null, null);
		} finally {
			if (isTraceLogged)
				logger.exiting(sourceClass, "getBpelDataCollector");
		}
	}
	
	/**
	 * Uses the same lookup as the five-argument form with deletedDocument false but without its
	 * deleted-document shortcut. Its trace message leaves out pkType.
	 */
	public static final BpelDataCollector getBpelDataCollector(String documentType, String indexKeyField, int pkType, String indexKey)
	{
		final boolean isTraceLogged = logger.isLoggable(Level.FINER);
		
		if (isTraceLogged)
			logger.entering(sourceClass, "getBpelDataCollector", NlsHelper.getNoneLocalizedMessage("CWMFS3255I", 
				new Object[] { documentType, indexKeyField, indexKey, false }));
		
		try {
			return getBpelDataCollectorByDocumentType(documentType, indexKeyField, pkType, indexKey, false);
		} finally {
			if (isTraceLogged)
				logger.exiting(sourceClass, "getBpelDataCollector");
		}
	}

	public static final BpelDataCollector getBpelDataCollector(String documentType, String indexKeyField, int pkType, String indexKey, boolean deletedDocument)
	{
		final boolean isTraceLogged = logger.isLoggable(Level.FINER);
		
		if (isTraceLogged)
			logger.entering(sourceClass, "getBpelDataCollector", NlsHelper.getNoneLocalizedMessage("CWMFS3255I", 
					new Object[] { documentType, indexKeyField, pkType, indexKey, deletedDocument }));
		
		try {
			
			// deleted documents get a default collector
			if (deletedDocument) {
				// The new default collector carries the document's own type, key field and key, so
				// it still identifies its document, and canDataBeIndexed on it returns true.
				return new BpelDefaultDataCollector(documentType, indexKeyField, indexKey, deletedDocument);
			}
			
			return getBpelDataCollectorByDocumentType(documentType, indexKeyField, pkType, indexKey, deletedDocument);
		} finally {
			if (isTraceLogged)
				logger.exiting(sourceClass, "getBpelDataCollector");
		}
	}
	
	/**
	 * Example: documentType "task" with a pkType that maps to BPEL_OBJECT_QIID yields a
	 * StaffQueryInstanceDataCollector, "instance" yields a BpelProcessInstanceDataCollector
	 * whatever pkType is, and "foo" yields the shared default collector.
	 */
	private static BpelDataCollector getBpelDataCollectorByDocumentType(String documentType, String indexKeyField, int pkType, String indexKey, boolean deletedDocument) {
		IndexDocumentType indexDocType = IndexDocumentType.getByValue(documentType);
		// getByValue returns null for any string that is not one of the four document type values,
		// including null, since the map holds no null key.
		if (indexDocType == null) {
			// The same shared instance goes to every such caller, so any state set on it through
			// setIndexProps is seen by all of them.
			return defaultCollector;
		}
		
		switch(indexDocType) {
		case TASK:
			
			// pkType is consulted only for task documents, and the other document types ignore it.
			BpelChangeLogOjbectType objectType = BpelChangeLogOjbectType.getByValue(pkType);
			
			switch(objectType) {
			case BPEL_OBJECT_TKIID:
				return new BpelTaskDataCollector(documentType, indexKeyField, indexKey, deletedDocument);
			case BPEL_OBJECT_QIID:
				return new StaffQueryInstanceDataCollector(documentType, indexKeyField, indexKey, deletedDocument);
			case BPEL_OBJECT_WBID:
				return new WorkBasketQueryDataCollector(documentType, indexKeyField, indexKey, deletedDocument);
			default:
				// other object type -> return default collector
				return defaultCollector;
			}
		case INSTANCE:
			return new BpelProcessInstanceDataCollector(documentType, indexKeyField, indexKey, deletedDocument);

		case PROCESS_TEMPLATE:
			return new BpelProcessTemplateDataCollector(documentType, indexKeyField, indexKey, deletedDocument);
		case TASK_TEMPLATE:
			return new BpelTaskTemplateDataCollector(documentType, indexKeyField, indexKey, deletedDocument);
		// Not reached for any of the four current constants, each of which has its own case. A
		// constant added later would land here and get the shared default.
		default:
			return defaultCollector;
		}
	}
}
