package com.ibm.bpm.elasticsearch.receiver.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * The base class for ElasticSearch FedDataIndexDocuments.  Each instance of this class 
 * models an ES document together with the index context (document type, key field and optional parent) needed by the indexer.
 *
 */
public abstract class FedDataIndexDocument {
	
	public static final String COPYRIGHT = 
			"Copyright Sample Vendor 2014, 2015.";
	
	/**
	 * Every field except deletedRecord is final, so the document type and keys cannot change after
	 * construction.
	 */
	private final String documentType;
	private final String indexKeyField;
	private final String indexKey;
	private final String parentKeyField;
	private final String parentKey;
	/**
	 * Stays mutable through setDeletedRecord, so a document can be flagged as deleted after it is
	 * built.
	 */
	private boolean deletedRecord = false;
	
	
	/**
	 * This constructor should be used for documents that have a parent document 
	 * 
	 * @param documentType the type of ES document to store
	 * @param indexKeyField the key field of the document
	 * @param indexKey the id of the key field 
	 * @param parentKeyField the field that contains the parent of this document
	 * @param parentKey the id of the parent field
	 * @param deletedRecord true if this document represents a deleted document, false if not
	 */
	public FedDataIndexDocument(String documentType, String indexKeyField, String indexKey, String parentKeyField, String parentKey, boolean deletedRecord) {
		this.documentType = documentType;
		this.indexKeyField = indexKeyField;
		this.indexKey = indexKey;
		this.parentKeyField = parentKeyField;
		this.parentKey = parentKey;
		this.deletedRecord = deletedRecord;
	}
	
	/**
	 * Creates a non-parent document 
	 * 
	 * @param documentType the type of ES document to store
	 * @param indexKeyField the key field of the document
	 * @param indexKey the id of the key field 
	 * @param deletedRecord true if this document represents a deleted document, false if not
	 * 
	 */
	public FedDataIndexDocument(String documentType, String indexKeyField, String indexKey, boolean deletedRecord) {
		this.documentType = documentType;
		this.indexKeyField = indexKeyField;
		this.indexKey = indexKey;
		// No parent, so getParentKeyField and getParentKey return null for documents made by this
		// constructor.
		this.parentKeyField = null;
		this.parentKey = null;
		this.deletedRecord = deletedRecord;
	}
	
	/**
	 * Creates a new FedDataIndexDocument with deletedRecord set to false.
	 * 
	 * @param documentType the type of ES document to store
	 * @param indexKeyField the key field of the document
	 * @param indexKey the id of the key field 
	 */
	public FedDataIndexDocument(String documentType, String indexKeyField, String indexKey) {
		this.documentType = documentType;
		this.indexKeyField = indexKeyField;
		this.indexKey = indexKey;
		this.parentKeyField = null;
		this.parentKey = null;
		this.deletedRecord = false;
	}	
	
	/**
	 * This method is called each time getElasticSearchData() is invoked.  The contents of this method
	 * should contain the actual mapping of the implementing POJO into the ES document.  To that end, the entries in the Map should
	 * be prefixed with an appropriate task, instance or process entity tag (task, instance or process respectively).  The map may also include
	 * a key consisting of the following format:
	 * 
	 * <prefix>.<key_field>
	 * 
	 * i.e. for a task document, the key field might be "task.tkiid"
	 * 
	 * @param root the root map object, will be the same map as the value returned by getElasticSearchData()
	 * @return Map of entries for ES processing
	 */
	public abstract Map<String, Object> getSearchDataFields(Map<String, Object> root) throws IndexingException;

	/**
	 * Validation hook for the assembled document.  Can be overridden by subclasses; the default implementation accepts every document.
	 * 
	 * @param root the root object for the document, containing the assembled ES data
	 * @return true if the document is deemed to be valid
	 */
	public boolean validateSearchDataFields(Map<String, Object> root) {
		// Runs only after validate() passes; returning false makes getElasticSearchData return
		// null rather than throw.
		return true;
	}

	/**
	 * Gets the ElasticSearch data for the index.  The map holds the index key along with the fields returned by getSearchDataFields(Map).
	 * 
	 * @return Map of ES elements for ES, or null if the document fails validation. 
	 */
	public final Map<String, Object> getElasticSearchData() throws IndexingException {
		// Builds the document in this order: seed the key, let the subclass add fields, merge
		// them, then validate.
		boolean allValid = true;
		
		Map<String, Object> rootData = new HashMap<String, Object>();
		// The key is seeded first so getSearchDataFields can read it through root. A null
		// indexKeyField still becomes a HashMap entry with a null key.
		rootData.put(indexKeyField, indexKey);
		// The subclass may write straight into root, return a separate map, or return null; all
		// three are handled below.
		Map<String, Object> mapData = getSearchDataFields(rootData);
		// The implementation of this method may have filled in the keys already, or maybe even did not do any processing.  Merge the map
		// into the root for freedom of movement.  The presence, or lack there-of, of the actual index key field is the responsibility of
		// the implementing method.
		if(mapData != null) {
			// Entries from the returned map replace existing ones, so a subclass can overwrite the
			// seeded index key.
			rootData.putAll(mapData);
		}
		allValid = validate(rootData);
		if(allValid) {
			allValid = validateSearchDataFields(rootData);
		}
		
		// Callers must handle null, which means the document failed validation and should not be
		// indexed.
		return allValid ? rootData : null;
	}
	
	/**
	 * Performs additional validation on elements.
	 * 
	 * @param root the root object for the document, possibly containing the ES data already indexed
	 * @return true if the document is deemed to be valid
	 */
	private boolean validate(Map<String, Object> root) {
		// Always returns true, so only validateSearchDataFields decides validity.
		return true;
	}

	public String getDocumentType() {
		return documentType;
	}

	public String getIndexKeyField() {
		return indexKeyField;
	}

	public String getIndexKey() {
		return indexKey;
	}

	public String getParentKeyField() {
		return parentKeyField;
	}

	public String getParentKey() {
		return parentKey;
	}
	
	public boolean isDeletedRecord() {
		return deletedRecord;
	}
	
	/**
	 * 
	 * @param deletedRecord true if this document represents a deleted document, false if not
	 */
	public void setDeletedRecord(boolean deletedRecord) {
		this.deletedRecord = deletedRecord;
	}
	
}
