/*
 * Expands one staff query instance, identified by indexKey, into a set of task collectors instead
 * of producing a document itself. retrieveData opens a transaction and reads every row linked to
 * the query. For each row it creates a BpelTaskDataCollector keyed by that row's TKIID, passing on
 * this collector's properties and data source, and keeps only children that report
 * canDataBeIndexed. It then marks this collector as multiple, so the results come from
 * getChildrenCollectors. getSearchDataFields always returns null.
 */
package com.ibm.bpm.federated.indexer.bpel.data.collectors;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManager;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.data.database.PersistenceException;
import com.ibm.bpm.federated.indexer.bpel.data.database.StaffQueryInstanceData;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StaffQueryInstanceDataCollector extends BpelDataCollector
{
   public static final String COPYRIGHT = "Copyright Acme Software 2014.";  //$NON-NLS-1$
   private static final String sourceClass =
         StaffQueryInstanceDataCollector.class.getName();
   private static final Logger logger = Logger.getLogger(sourceClass);
   
   /**
    * Null until retrieveData finds at least one linked row. It stays null for deleted documents
    * and for empty results, so callers of getChildrenCollectors must handle null.
    */
   private List<BpelDataCollector> children;
   
   public StaffQueryInstanceDataCollector(String documentType, String indexKeyField, String indexKey, boolean deleteDocument)
   {
      super(documentType,indexKeyField,indexKey,deleteDocument);
      children = null;
   }

   @Override
   public void retrieveData() throws IndexingException
   {
      final boolean TRACE = logger.isLoggable(Level.FINER);
      if (TRACE)
         logger.entering(sourceClass, "retrieveData"); //$NON-NLS-1$
      
      BpelDataAccessManager bpelDBMgr = null;
      
      // There is no cached-data shortcut here: every non-deleted call queries the database again
      // and replaces children.
      boolean isDeleted = isDeletedRecord();
      
      try
      {

         if(!isDeleted)
         {
            bpelDBMgr = BpelDataAccessManagerFactory.getDatabaseAccessManager(dataSource,
                  (String) props.get("schemaName"));
            if (bpelDBMgr == null)
            {
               if (TRACE)
                 logger.severe(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[] {indexKey, "getDatabaseAccessManager return null"})); 
               
               // Neither catch below matches this exception, so it reaches the caller unwrapped
               // once the finally block has closed nothing.
               throw new IndexingException(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[] {indexKey, "getDatabaseAccessManager return null"}));
            
            }
         
               //Open a transaction
            bpelDBMgr.startTransaction();
            
            List<StaffQueryInstanceData> key = bpelDBMgr.getStaffQueryInstanceDataListByQIID(indexKey);
            
            if (TRACE)
            {
               logger.logp(Level.FINER,
                  sourceClass,
                  "retrieveData",
                  NlsHelper.getNoneLocalizedMessage("CWMFS3259I", new Object[] {key}));
            }
                        
            // Null and empty results are handled alike: no children are built, multiple and
            // canBeIndexed are not set, and a warning is logged only when tracing is on.
            if (key != null && !key.isEmpty())
            {
               children = new ArrayList<BpelDataCollector>();
               for (Iterator<StaffQueryInstanceData> iterator = key.iterator(); iterator.hasNext() ;) 
               {
                  StaffQueryInstanceData asqID = iterator.next();
                  
                  String key1 = asqID.getTKIID();
                  
                  
                  // Each child shares this collector's document type, key field and deletion flag;
                  // only the key changes to the row's TKIID. For example, three rows give three
                  // candidate children.
                  BpelDataCollector child = new BpelTaskDataCollector(documentType, indexKeyField,key1,deletedDocument);
                  child.setIndexProps(props, dataSource);
                  // Children that cannot be indexed are dropped, so children may end up empty even
                  // though rows were found.
                  if (child.canDataBeIndexed())
                     children.add(child);
               }
               
               if (TRACE)
               {
                  logger.logp(Level.FINER,
                     sourceClass,
                     "retrieveData",
                     NlsHelper.getNoneLocalizedMessage("CWMFS3211I", new Object[] {children.size(), indexKey}));
               }
               
               // Set whenever rows were found, even if every child was dropped, so a caller can
               // see multiple with an empty children list.
               multiple = true;
               canBeIndexed = true;
            }
            else if (TRACE)
            {
               logger.logp(Level.WARNING,
                  sourceClass,
                  "retrieveData",
                  NlsHelper.getLocalizedMessage("CWMFS3204W", new Object[] {indexKey}));
            }
         }

      }
      catch (NullPointerException e)
      {
         // Null-pointer and persistence failures are the only exceptions wrapped here; the two
         // FFDC probe ids 0001 and 0002 tell the two paths apart.
         logger.logp(Level.SEVERE,sourceClass,"retrieveData",
               NlsHelper.getLocalizedMessage("CWMFS3205E", new Object[] {e, indexKey})); 
         FFDCFilter.processException(e, this.getClass().getName(), "0001", this,  //$NON-NLS-1$
               new Object[] { this, e });
         throw new IndexingException(e);
      }catch (PersistenceException pe){
         logger.logp(Level.SEVERE,sourceClass,"retrieveData",
           NlsHelper.getLocalizedMessage("CWMFS3206E", new Object[] {pe, indexKey})); 
         FFDCFilter.processException(pe, this.getClass().getName(), "0002", this,  //$NON-NLS-1$
               new Object[] { this, pe });
         throw new IndexingException(pe);
      }finally
      {
         // Ends the transaction whenever a manager was obtained, whether the query succeeded or
         // threw.
         if(bpelDBMgr != null)
         {
            bpelDBMgr.endTransaction(); 
         }
         if (TRACE)
            logger.exiting(sourceClass, "retrieveData"); //$NON-NLS-1$

      }      
   }

   /**
    * This collector contributes no fields of its own; its indexable content is only in the child
    * collectors.
    */
   public Map<String, Object> getSearchDataFields(Map<String, Object> props)
   {
      return null;
   }
   
   @Override
   public List<BpelDataCollector> getChildrenCollectors()
   {  
      return children;
   }


}
