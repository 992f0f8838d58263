/*
 * Builds the search-index fields for one process template identified by indexKey. retrieveData
 * fetches the template through a BPEL data access manager within a transaction, unless the
 * document is deleted or setProcessTemplateData already supplied it. It sets canBeIndexed from
 * whether a template came back. getSearchDataFields maps the template into a field map that is
 * built on first use and cached in ret. It returns null for deleted or non-indexable documents.
 */
package com.ibm.bpm.federated.indexer.bpel.data.collectors;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManager;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.data.database.ProcessTemplateData;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BpelProcessTemplateDataCollector extends BpelDataCollector
{
   private static final String      sourceClass = BpelProcessTemplateDataCollector.class.getName();
   private static final Logger      logger      = Logger.getLogger(sourceClass);
   public static final String COPYRIGHT =
         "Copyright Acme Software 2014.";  //$NON-NLS-1$
   
   private ProcessTemplateData ptData = null;
   /**
    * Cached result of getSearchDataFields; once filled it is returned unchanged on every later
    * call, even if ptData is replaced.
    */
   final Map<String, Object> ret = new HashMap<String, Object>();
   
   public BpelProcessTemplateDataCollector(String documentType,
         String indexKeyField, String indexKey, boolean deletedDoc){
      super(documentType,indexKeyField,indexKey,deletedDoc);
   
   }
   
   /**
    * Injecting data here makes retrieveData skip the query; null marks the document as not
    * indexable.
    */
   protected void setProcessTemplateData(ProcessTemplateData data){
      this.ptData = data;
      if(ptData != null)
         canBeIndexed = true;
      else
         canBeIndexed = false;
   }
   
   @Override
   public void retrieveData() throws IndexingException 
   { 
      final boolean TRACE = logger.isLoggable(Level.FINER);
      
      if(TRACE)
         logger.entering(sourceClass, "retrieveProcessTemplateData");
      
       boolean deleted = deletedDocument;
       BpelDataAccessManager bpelDBMgr = null;
       try{
     
          // No query runs for a deleted document or when template data is already present; in both
          // cases canBeIndexed keeps its current value.
          if(!deleted && ptData == null){
             bpelDBMgr = BpelDataAccessManagerFactory.getDatabaseAccessManager(dataSource,
                   (String) props.get("schemaName"));
             if (bpelDBMgr == null)
             {
                if (TRACE)
                    logger.severe(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[] {indexKey, "getDatabaseAccessManager return null"}));
                    
                throw new IndexingException(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[] {indexKey, "getDatabaseAccessManager return null"}));
            
             }
             bpelDBMgr.startTransaction();
             
             //Query Processtemplate data
             ptData = bpelDBMgr.getProcessTemplateDataByPTID(indexKey);
             
             // A missing template row is not treated as an error: canBeIndexed simply becomes
             // false, and getSearchDataFields will return null.
             canBeIndexed = ptData != null;
                
          }
          
       } catch (Exception e1) {
           // Any failure here, including the IndexingException thrown above for a null manager, is
           // logged, reported to FFDC and rethrown wrapped in a new IndexingException.
           logger.severe(NlsHelper.
                 getLocalizedMessage("CWMFS3202E", new Object[] {indexKey,e1}));
         
           FFDCFilter.processException(e1, this.getClass().getName(), "0002", this,  //$NON-NLS-1$
                 new Object[] { this, e1 });
           throw new IndexingException(e1);
       }finally{
           // Closes the transaction on every path where a manager was obtained.
           if (bpelDBMgr != null) {
             bpelDBMgr.endTransaction();
          }
          if (TRACE)
             logger.exiting(sourceClass, "retrieveProcessTemplateData");
       }

   }

   public Map<String, Object> getSearchDataFields(Map<String, Object> props) {
      boolean deleted = deletedDocument;
      // Deletion takes precedence: a deleted document yields null even if template data was
      // loaded.
      if(deleted || !canBeIndexed){
         return null;
      }
      
      if(ret.isEmpty()){
         ret.put("process.processtemplatename.string", ptData.getName());
         ret.put("process.processtemplateid.key", ptData.getPTID());
         ret.put("process.processtemplatename.string", ptData.getName());
         ret.put("process.created.date",ptData.getCreated());
         // Acronym and snapshot fields are optional; null values leave their keys absent from the
         // map instead of mapping them to null.
         String acronym = ptData.getProcessAcronym();
         if(acronym != null)
            ret.put("process.processappacronym.string", acronym);
         String snapshotID = ptData.getSnapshotID();
         if(snapshotID != null)
           ret.put("instance.snapshotid.key", snapshotID);
         String snapshotName = ptData.getSnapshotName();
         if(snapshotName != null)
            ret.put("instance.snapshotname.string", snapshotName);
      }
      
      
      
      return ret;
   }


}
