/*
 * Maps the document type strings from BpelIndexConstants to enum constants and back. A static map
 * filled once at class load makes getByValue a single hash lookup that returns null for unknown
 * strings.
 */
package com.ibm.bpm.federated.indexer.bpel.data;

import java.util.HashMap;
import java.util.Map;

public enum IndexDocumentType {
	
	TASK(BpelIndexConstants.INDEX_DOCUMENT_TYPE_TASK),
	INSTANCE(BpelIndexConstants.INDEX_DOCUMENT_TYPE_INSTANCE),
	PROCESS_TEMPLATE(BpelIndexConstants.INDEX_DOCUMENT_TYP_PROCESS_TEMPLATE),
	TASK_TEMPLATE(BpelIndexConstants.INDEX_DOCUMENT_TYPE_TASK_TEMPLATE);
	
    public static final String COPYRIGHT = "Copyright Example Vendor 2014."; 

	private String value;
	
	private static final Map<String, IndexDocumentType>  docTypeMap = new HashMap<String, IndexDocumentType>();
	
	static {
		// This runs after all constants exist, because enum constants are initialized before later
		// static fields. If two constants shared a value, the later one in values() order would
		// win.
		for (IndexDocumentType type : values()) {
			docTypeMap.put(type.getValue(), type);
		}
	}
	
	IndexDocumentType(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return this.value;
	}
	
	public static IndexDocumentType getByValue(String value) {
		return docTypeMap.get(value);
	}
}
