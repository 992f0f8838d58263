/*
 * Expands one work basket query, identified by indexKey, into per-task child collectors rather
 * than indexing a document of its own. retrieveData fetches every row linked to the query inside a
 * transaction. It builds a BpelTaskDataCollector for each row's TKIID with this collector's
 * properties and data source, keeping only children that can be indexed. Finding rows sets
 * multiple and canBeIndexed, which tells the caller to use getChildrenCollectors.
 * getSearchDataFields always returns null.
 */
package com.ibm.bpm.federated.indexer.bpel.data.collectors;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManager;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.data.database.PersistenceException;
import com.ibm.bpm.federated.indexer.bpel.data.database.WorkBasketQueryData;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WorkBasketQueryDataCollector extends BpelDataCollector
{
   public static final String COPYRIGHT = "Copyright Acme Software 2014.";  //$NON-NLS-1$
   private static final String sourceClass =
         WorkBasketQueryDataCollector.class.getName();
   private static final Logger logger = Logger.getLogger(sourceClass);
   
   /**
    * Remains null for deleted documents or when the query returns no rows; otherwise it is a fresh
    * list rebuilt on each retrieveData call.
    */
   private List<BpelDataCollector> children;
   
   public WorkBasketQueryDataCollector(String documentType, String indexKeyField, String indexKey, boolean deleteDocument)
   {
      super(documentType,indexKeyField,indexKey,deleteDocument);
      children = null;
   }

   @Override
   public void retrieveData() throws IndexingException
   {
      final boolean TRACE = logger.isLoggable(Level.FINER);
      if (TRACE){
         logger.entering(sourceClass, "retrieveData"); //$NON-NLS-1$
      }
      
      BpelDataAccessManager bpelDBMgr = null;

      // A deleted record skips all database work, leaving children null and the flags untouched.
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
               
               // This IndexingException is not caught by the handlers below and propagates
               // unchanged after the finally block.
               throw new IndexingException(NlsHelper.getLocalizedMessage("CWMFS3203E", new Object[] {indexKey, "getDatabaseAccessManager return null"}));
            
            }
         
            //Open a transaction
            bpelDBMgr.startTransaction();
            
            List<WorkBasketQueryData> key = bpelDBMgr.getWorkBasketQueryDataListByQIID(indexKey);
            
            if (TRACE)
            {
               logger.logp(Level.FINER,
                  sourceClass,
                  "retrieveData",
                  NlsHelper.getNoneLocalizedMessage("CWMFS3259I", new Object[] {key}));
            }
            
            // A null list and an empty list take the same branch: no children, no flag changes,
            // and a warning logged only when tracing is enabled.
            if (key != null && !key.isEmpty())
            {
               children = new ArrayList<BpelDataCollector>();
               for (Iterator<WorkBasketQueryData> iterator = key.iterator(); iterator.hasNext();) 
               {
                  WorkBasketQueryData wbQueryIID = iterator.next();
                  String key1 = wbQueryIID.getTKIID();
                  // Only the key differs from this collector: the child uses the row's TKIID with
                  // the same document type, key field and deletion flag. Five rows therefore
                  // produce up to five children.
                  BpelDataCollector child = new BpelTaskDataCollector(documentType, indexKeyField,key1,deletedDocument);
                  child.setIndexProps(props, dataSource);
                  // A child that cannot be indexed is discarded, so the list can be shorter than
                  // the row count, possibly empty.
                  if (child.canDataBeIndexed())
                     children.add(child);
               }
               
               if (TRACE)
               {
                  logger.logp(Level.FINER,
                     sourceClass,
                     "retrieveData",
                     NlsHelper.getNoneLocalizedMessage("CWMFS3210I", new Object[] {children.size(), indexKey}));
               }
               
               // These flags are set as soon as any row exists, independent of how many children
               // survived the filter.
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
      catch (NullPointerException e){
         // Only null-pointer and persistence exceptions are wrapped into IndexingException here;
         // FFDC probe ids 0001 and 0002 distinguish the two.
         logger.logp(Level.SEVERE, sourceClass, "retrieveData",
                     NlsHelper.getLocalizedMessage("CWMFS3205E", new Object[] {e, indexKey})); 
         FFDCFilter.processException(e, this.getClass().getName(), "0001", this,  //$NON-NLS-1$
               new Object[] { this, e });
         throw new IndexingException(e);
      }catch (PersistenceException pe){
         logger.logp(Level.SEVERE, sourceClass, "retrieveData", 
                    NlsHelper.getLocalizedMessage("CWMFS3206E", new Object[] {pe, indexKey})); 
         FFDCFilter.processException(pe, this.getClass().getName(), "0002", this,  //$NON-NLS-1$
               new Object[] { this, pe });
         throw new IndexingException(pe);
      }
      finally{
         // The transaction is closed on both normal and exceptional exit, but only when a manager
         // was actually obtained.
         if(bpelDBMgr != null){
            bpelDBMgr.endTransaction(); 
         }
         if (TRACE){
            logger.exiting(sourceClass, "retrieveData"); //$NON-NLS-1$
         }
      }
   }

   /**
    * Returns null in every case, because the indexed content comes from the child task collectors.
    */
   public Map<String, Object> getSearchDataFields(Map<String, Object> props){
      return null;
   }
   
   /**
    * Callers must handle null here, which is returned before retrieveData has run or when it found
    * no rows.
    */
   @Override
   public List<BpelDataCollector> getChildrenCollectors(){
      return children;
   }


}
