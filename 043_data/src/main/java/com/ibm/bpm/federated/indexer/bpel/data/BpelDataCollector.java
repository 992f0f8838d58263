/*
 * Base type for objects that are both an index document and the loader of that document's data. A
 * concrete subclass fills itself in in retrieveData, using the properties and data source handed
 * over by setIndexProps. canDataBeIndexed then reports whether the result may be indexed. Deleted
 * documents skip that check.
 */
package com.ibm.bpm.federated.indexer.bpel.data;

import com.ibm.bpm.elasticsearch.receiver.spi.FedDataIndexDocument;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;

import java.util.Dictionary;
import java.util.List;

import javax.sql.DataSource;

public abstract class BpelDataCollector extends FedDataIndexDocument implements BpelIndexConstants {
	
	public static final String COPYRIGHT = "Copyright Example Vendor 2014."; 
	
	protected static final String CONFIG_SCHEMA_NAME = "schemaName";
	
	protected Dictionary<String, ?> props = null;
	protected DataSource dataSource = null;
	
	protected final String documentType;
    protected final String indexKeyField;
    protected final String indexKey;
    protected final boolean deletedDocument;
    protected boolean multiple = false;
    
    /**
     * Stays false unless a subclass sets it, and canDataBeIndexed returns it for every document
     * not marked deleted.
     */
    protected boolean canBeIndexed = false;
    
    public BpelDataCollector(String documentType, String indexKeyField, String indexKey) {
    	this(documentType, indexKeyField, indexKey, false);
    }
    
    /**
     * Stores the same four values it passes to the superclass in its own final fields, which
     * subclasses read directly.
     */
    public BpelDataCollector(String documentType, String indexKeyField, String indexKey, boolean deletedDocument) {
        super(documentType, indexKeyField, indexKey, deletedDocument);
    	this.documentType = documentType;
        this.indexKeyField = indexKeyField;
        this.indexKey = indexKey;
        this.deletedDocument = deletedDocument;
    }
    
    /**
     * A deleted document always counts as indexable. The method is final, so subclasses change the
     * outcome only through canBeIndexed.
     */
    public final boolean canDataBeIndexed() throws IndexingException {
        
    	if (deletedDocument) {
            return true;
        }
        
        return canBeIndexed;
    }
    
    abstract public void retrieveData() throws IndexingException;
    
    /**
     * Both fields stay null until this is called, so any subclass code that reads them earlier
     * sees null.
     */
    public final void setIndexProps(Dictionary<String, ?> props, DataSource dataSource) {
    	this.props = props;
    	this.dataSource = dataSource;
    }
    
    /**
     * By default a collector stands for a single document.
     */
    public boolean isMultiple() {
    	return multiple;
    }
    
    /**
     * The base returns null rather than an empty list, so callers must check for null before
     * iterating.
     */
    public List<BpelDataCollector> getChildrenCollectors() {
	    return null;
    }
}
