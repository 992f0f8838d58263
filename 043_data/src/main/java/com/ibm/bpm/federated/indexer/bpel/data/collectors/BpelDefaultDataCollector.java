package com.ibm.bpm.federated.indexer.bpel.data.collectors;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollector;

import java.util.Map;

/**
 * <p>
 * Default BPEL data collector, which retrieves no data.
 *
 */
public class BpelDefaultDataCollector extends BpelDataCollector
{
   public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

   /**
    * Constructor.
    * 
    * @param indexKey - the index document key
    * @param dataSource - data source name
    * @param docType - document type ({@link com.ibm.bpm.federated.indexer.bpel.data.IndexDocumentType})
    * @param isDeleted - flag to indicate if this document is already delete or not
    */
   public BpelDefaultDataCollector(String indexKey, String dataSource, String docType, boolean isDeleted)
   {
      super(indexKey, dataSource, docType, isDeleted);
   }

   /**
    * Nothing is fetched here, so a document built by this collector carries only what the base
    * class holds.
    */
   @Override
   public void retrieveData() throws IndexingException {}

   public Map<String, Object> getSearchDataFields(Map<String, Object> dataMap)
   {
      // Returns null rather than an empty map, so callers must handle null as no extra search
      // fields.
      return null;
   }

}
