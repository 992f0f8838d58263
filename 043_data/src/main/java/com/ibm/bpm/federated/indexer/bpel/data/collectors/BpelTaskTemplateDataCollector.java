/*
 * Builds the search-index fields for one human task template identified by indexKey. retrieveData
 * loads the template through a BPEL data access manager inside a transaction, but only when the
 * document is not deleted and setTaskTemplateData has not already supplied it. It sets
 * canBeIndexed from the result. getSearchDataFields converts the template into a field map, fills
 * it once and returns the cached ret afterwards. For deleted or non-indexable documents it returns
 * null.
 */
package com.ibm.bpm.federated.indexer.bpel.data.collectors;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManager;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.data.database.TaskTemplateData;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BpelTaskTemplateDataCollector extends BpelDataCollector 
{ 
   public static final String COPYRIGHT =
         "Copyright Acme Software 2014.";  //$NON-NLS-1$
   private static final String sourceClass = BpelTaskTemplateDataCollector.class.getName();
   private static final Logger logger = Logger.getLogger(sourceClass);
   
   private TaskTemplateData templateData = null;
   /**
    * Filled lazily by getSearchDataFields and never cleared, so it reflects the template seen on
    * the first indexable call.
    */
   final Map<String, Object> ret = new HashMap<String, Object>();
   
   public BpelTaskTemplateDataCollector(String documentType,
         String indexKeyField, String indexKey,
         boolean deleteDocument)
   {
      super(documentType, indexKeyField, indexKey, deleteDocument);
   }

   /**
    * Supplying data here avoids the database read in retrieveData; a null argument makes the
    * document non-indexable.
    */
   protected void setTaskTemplateData(TaskTemplateData tData){
      this.templateData = tData;
      if(templateData != null)
         canBeIndexed = true;
      else
         canBeIndexed = false;
   }
   
   public Map<String, Object> getSearchDataFields(Map<String, Object> props) {
      boolean deleted = deletedDocument;
      
      // Null signals that nothing should be indexed, either because the document is deleted or
      // because no template was found.
      if(deleted || !canBeIndexed){
         return null;
      }
      
      if(ret.isEmpty()){
         ret.put("task.tktid.key", templateData.getTktid());
         ret.put("task.name.string",templateData.getName());
         // Acronym and snapshot values are optional and are only put into the map when non-null.
         String acronym = templateData.getProcesAppAcronym();
         if(acronym != null)
            ret.put("process.processappacronym.string", acronym);
         String snapshotID = templateData.getSnapshotId();
         if(snapshotID != null)
           ret.put("instance.snapshotid.key", snapshotID);
         String snapshotName = templateData.getSnapshotName();
         if(snapshotName != null)
            ret.put("instance.snapshotname.string", snapshotName);

      }
      
      return ret;
   }

@Override
   public void retrieveData() throws IndexingException 
   {
    final boolean TRACE = logger.isLoggable(Level.FINER);
      
      if(TRACE)
         logger.entering(sourceClass, "retrieveIndexData");
      
      boolean deleted = deletedDocument;
      
      BpelDataAccessManager bpelDBMgr = null;
      try{
         // Both conditions must hold before the query runs; a deleted document or an injected
         // template means no database access, and canBeIndexed is left unchanged.
         if(!deleted){

         if(templateData == null){
      
                       
            bpelDBMgr = BpelDataAccessManagerFactory.getDatabaseAccessManager(dataSource,
                  (String) props.get("schemaName"));
            if (bpelDBMgr == null)
            {
                if (TRACE)
                    logger.severe(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[] {indexKey, "getDatabaseAccessManager return null"}));
                    
                throw new IndexingException(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[] {indexKey, "getDatabaseAccessManager return null"}));
            
             }
           
            //Open a transaction
            bpelDBMgr.startTransaction();
            
            // The task template is looked up by using indexKey as its TKTID.
            templateData = bpelDBMgr.getTaskTemplateDataByTKTID(indexKey);
            
            // No matching row gives null here, so the document is marked non-indexable rather than
            // failing.
            canBeIndexed = templateData != null;
            
         }
        
         }
      }catch(Exception e1){
          // Any exception from this try, including the IndexingException for a null manager, is
          // logged, sent to FFDC and rethrown wrapped in a new IndexingException.
          logger.severe(NlsHelper.
                getLocalizedMessage("CWMFS3207E", new Object[] {indexKey,e1}));
          
          FFDCFilter.processException(e1, this.getClass().getName(), "0002", this,  //$NON-NLS-1$
                new Object[] { this, e1 });
          
          throw new IndexingException(e1);
       }finally{
          
          // The transaction is ended only if a manager was obtained, and it is ended on both
          // success and failure.
          if (bpelDBMgr != null) {
             bpelDBMgr.endTransaction();
          }
          if (TRACE)
             logger.exiting(sourceClass, "retrieveIndexData"); 
       }
   }

}
