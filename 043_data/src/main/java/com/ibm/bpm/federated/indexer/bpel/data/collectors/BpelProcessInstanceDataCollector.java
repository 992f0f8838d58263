/*
 * Builds the search-index fields for one business process instance identified by indexKey.
 * retrieveData loads the instance through a BPEL data access manager, inside a start/end
 * transaction pair. It skips that load when the document is marked deleted or when
 * setProcessInstanceData already supplied the data. Either path sets canBeIndexed once data is
 * present. getSearchDataFields then turns that data, plus any query properties given to
 * setProcessQueryPropertyData, into one flat field map. The map is built once and cached in ret,
 * so data must be loaded or injected before the first call.
 */
package com.ibm.bpm.federated.indexer.bpel.data.collectors;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManager;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.data.database.ProcessInstanceData;
import com.ibm.bpm.federated.indexer.bpel.data.database.QueryPropertyData;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BpelProcessInstanceDataCollector extends BpelDataCollector
{
   private static final String      sourceClass = BpelProcessInstanceDataCollector.class.getName();
   private static final Logger      logger      = Logger.getLogger(sourceClass);
   private static final Level       logLevel    = Level.FINER;
   
   public static final String COPYRIGHT =
	      "Copyright Acme Software 2014.";  //$NON-NLS-1$
   
   /**
    * Null until setProcessInstanceData or retrieveData supplies it; getSearchDataFields reads it
    * only after canBeIndexed is true, which is only set together with a non-null value here.
    */
   private ProcessInstanceData proInstanceData = null;
   private List<QueryPropertyData> qpList = null;
   /**
    * Filled on the first indexable getSearchDataFields call and never cleared, so later changes to
    * proInstanceData or qpList do not reach the returned map.
    */
   final Map<String, Object> ret = new HashMap<String, Object>();
   
   public BpelProcessInstanceDataCollector(String documentType,
         String indexKeyField, String indexKey, boolean deletedDoc){
      super(documentType,indexKeyField,indexKey,deletedDoc);
   
   }
   
   /**
    * Lets a caller hand in already loaded data so retrieveData skips the database; passing null
    * also clears canBeIndexed.
    */
   protected void setProcessInstanceData(ProcessInstanceData pData){
      this.proInstanceData = pData;
      if(proInstanceData != null)
         canBeIndexed = true;
      else
         canBeIndexed = false;
   }
   
   protected void setProcessQueryPropertyData(List<QueryPropertyData> data){
      this.qpList = data;
   }
   
   public Map<String,Object>getSearchDataFields(Map<String,Object>props){
      boolean deleted = deletedDocument;
      
      // A deleted document yields null even when instance data is loaded.
      if(deleted || !canBeIndexed){
         return null;
      }  
      
      // An already populated map is returned as it stands, without being rebuilt.
      if(!ret.isEmpty())
         return ret;
      
      if(ret.isEmpty()){
         ret.put("instance.piid.key", proInstanceData.getPIID());
         ret.put("instance.processinstancename.string", proInstanceData.getName());
         ret.put("process.processtemplateid.key", proInstanceData.getPTID());
         // The display name is optional: a null value leaves its key out of the map rather than
         // storing null.
         String displayName = proInstanceData.getDisplayName();
         if(displayName != null)
           ret.put("instance.processinstancedisplayname.string", displayName);
         ret.put("process.processtemplatename.string", proInstanceData.getTemplateName());
         ret.put("instance.processinstancestarter.key", proInstanceData.getStarter());
         ret.put("instance.status.key", proInstanceData.getState());
   
         // Query properties are optional; a null list adds only the fixed instance fields.
         if(qpList != null){
            for(QueryPropertyData qpd:qpList){
               String fieldName = qpd.getName();
               Object fieldValue = qpd.getValue();
               if(fieldValue != null){
                  // The key is bd.<name>.<value's simple class name in lower case>, so a property
                  // named amount with Integer value 5 becomes bd.amount.integer. Null values are
                  // skipped, and a repeated name with the same value type overwrites the earlier
                  // entry.
                  String name = new StringBuilder("bd.").append(fieldName).append(".").
                     append(fieldValue.getClass().getSimpleName().toLowerCase()).toString();
                  ret.put(name, fieldValue);
               }
            }
         }
      }
      
      return ret;
   }
   
   @Override
   public void retrieveData() throws IndexingException 
   {  
      final boolean TRACE = logger.isLoggable(logLevel);
      
      if(TRACE)
         logger.entering(sourceClass, "retrieveProcessInstanceData");
      
      boolean deleted = deletedDocument;
      
   
      BpelDataAccessManager bpelDBMgr = null;
      try{
         // The query runs only for a live document with no injected data. If it finds nothing,
         // canBeIndexed keeps its previous value and at most a warning is logged.
         if(!deleted && proInstanceData == null){
            bpelDBMgr = BpelDataAccessManagerFactory.getDatabaseAccessManager(dataSource,
                  (String) props.get("schemaName"));
            if (bpelDBMgr == null)
            {
               if (TRACE)
                  logger.severe(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[] {indexKey, "getDatabaseAccessManager return null"}));    
               // Raised inside the try, so the catch below logs it, reports it to FFDC and
               // rethrows it wrapped in a new IndexingException.
               throw new IndexingException(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[] {indexKey, "getDatabaseAccessManager return null"}));             
            }
                
            bpelDBMgr.startTransaction();
            
            proInstanceData = bpelDBMgr.getProcessInstanceDataByPIID(indexKey);
            if(proInstanceData == null){
               if (TRACE)
                  logger.warning(NlsHelper.getLocalizedMessage("CWMFS3200W",
                        new Object[]{indexKey}));
            }else{
               canBeIndexed = true;
            }
         }

      } catch (Exception e1) {
          // Any failure from the factory, the transaction or the query ends up here and reaches
          // the caller as an IndexingException.
          logger.severe(NlsHelper.
                getLocalizedMessage("CWMFS3201E", new Object[] {indexKey,e1}));
        
          FFDCFilter.processException(e1, this.getClass().getName(), "0002", this,  //$NON-NLS-1$
                new Object[] { this, e1 });
          throw new IndexingException(e1);
      }finally{
         // endTransaction runs whenever a manager was obtained, on success or failure, so a
         // transaction opened above is always closed.
         if(bpelDBMgr != null){
            bpelDBMgr.endTransaction();

         }
         if (TRACE)
            logger.exiting(sourceClass, "retrieveProcessInstanceData"); 
      }
   }


}
