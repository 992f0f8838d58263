/*
 * Loads database data for a set of child collectors in batched queries, so each child can then
 * build its own document without querying alone. retrieveData registers every non-deleted child in
 * docMap by index key and sorts its key into a list by document type. It then fetches process
 * templates, task templates, process instances with query properties and task data, and finally
 * calls retrieveData on every child. Each helper splits its ID list into slices of at most the
 * chunk size and pushes results into the matching child looked up in docMap. Three static caches
 * let template queries be skipped, and all queries run inside one access-manager transaction that
 * is ended in the finally block.
 */
package com.ibm.bpm.federated.indexer.bpel.data.collectors;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.config.spi.LRUCacheMap;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.IndexDocumentType;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManager;
import com.ibm.bpm.federated.indexer.bpel.data.database.BpelDataAccessManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.data.database.BusinessCategoryData;
import com.ibm.bpm.federated.indexer.bpel.data.database.PersistenceException;
import com.ibm.bpm.federated.indexer.bpel.data.database.ProcessInstanceData;
import com.ibm.bpm.federated.indexer.bpel.data.database.ProcessTemplateData;
import com.ibm.bpm.federated.indexer.bpel.data.database.QueryPropertyData;
import com.ibm.bpm.federated.indexer.bpel.data.database.QueryPropertyTemplateData;
import com.ibm.bpm.federated.indexer.bpel.data.database.TaskData;
import com.ibm.bpm.federated.indexer.bpel.data.database.TaskTemplateData;
import com.ibm.bpm.federated.indexer.bpel.data.database.WorkBasketData;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * BPEL data collector that holds a set of child <code>BpelDataCollector</code>s. It retrieves the data of all its
 * children from the BPM database in batches and hands the data to the children before they are asked to retrieve
 * their own data.
 * 
 * Scope:
 * <ul>
 * <li>process instance data with query properties</li>
 * <li>process template data</li>
 * <li>task template data</li>
 * <li>task data, including work basket and business category data</li>
 * </ul>
 */
public class BpelMultilDocumentsDataCollector extends BpelDataCollector
{
   /**
    * Used as the source class name in every logger entering and exiting call of this class.
    */
   private static final String sourceClass = BpelMultilDocumentsDataCollector.class.getName();
   private static final Logger logger = Logger.getLogger(sourceClass);
   public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

   /**
    * Only containment context IDs that start with this prefix are treated as process instance IDs
    * in retrieveTaskData; tasks with any other containment context get no process instance, query
    * property or process template data.
    */
   private static final String _PI = "_PI";

   /**
    * The static caches are shared by every instance and keep their entries after a retrieveData
    * call ends, so a template fetched for one batch is not queried again for a later batch. This
    * one is keyed by PTID and is read in retrieveTaskData to pass the process template to each
    * task collector.
    */
   private static Map<String, ProcessTemplateData> procTemplateCache = new LRUCacheMap<String, ProcessTemplateData>(256);
   /**
    * Keyed by TKTID; filled by retrieveTaskTemplatesData and read in step 6 of retrieveTaskData,
    * so a template must be fetched before that step for the task collector to receive it.
    */
   private static Map<String, TaskTemplateData> taskTemplateCache = new LRUCacheMap<String, TaskTemplateData>(2048);
   /**
    * Keyed by PTID; each value maps a query property name to its template, which is used to set
    * the Java type on each QueryPropertyData of an instance of that process template.
    */
   private static Map<String, Map<String, QueryPropertyTemplateData>> qpTemplateCache = new LRUCacheMap<String, Map<String, QueryPropertyTemplateData>>(
      2560);

   /**
    * getChildrenCollectors returns this list itself, so children added through that method are the
    * ones processed by retrieveData.
    */
   private List<BpelDataCollector> children = new ArrayList<BpelDataCollector>();

   /**
    * Maps an index key (PTID, TKTID, PIID or TKIID) to its child. It is filled at the start of
    * retrieveData and cleared after the children have run. The helpers cast the entry to the
    * collector type that matches the ID kind, so a key must belong to a child of that kind.
    */
   Map<String, BpelDataCollector> docMap = new HashMap<String, BpelDataCollector>();

   /**
    * Constructor.
    * 
    * @param indexKey - the index document key
    * @param dataSource - data source name
    * @param docType - document type ({@link com.ibm.bpm.federated.indexer.bpel.data.IndexDocumentType})
    */
   public BpelMultilDocumentsDataCollector(String indexKey, String dataSource, String docType)
   {
      // No deleted flag is passed here, unlike the single-document collectors that call the
      // four-argument constructor.
      super(indexKey, dataSource, docType);
   }

   /**
    * Retrieve the task template data for received TKTIDs.
    * 
    * @param accessManager - BPM database access manager
    * @param tktids - a list of task template IDs
    * @param chuckSize - the chuck size for splitting the total template IDs
    * @throws PersistenceException
    */
   private void retrieveTaskTemplatesData(BpelDataAccessManager accessManager, List<String> tktids, int chuckSize)
      throws PersistenceException
   {
      // Computed once so that the entering and exiting log calls cost nothing when this level is
      // off.
      final boolean isFinest = logger.isLoggable(Level.ALL);

      if (isFinest)
         logger.entering(sourceClass, "retrieveTaskTemplatesData", tktids.size());

      // Slicing example: with 250 IDs and a chunk size of 100, the slices are [0,100), [100,200)
      // and [200,250); after the third slice start equals 250 and the loop breaks. The other
      // helpers slice their lists the same way.
      int start = 0;
      int end = tktids.size() <= chuckSize ? tktids.size() : chuckSize;

      int totalSize = tktids.size();

      List<TaskTemplateData> templates = new ArrayList<TaskTemplateData>();
      for (;;)
      {
         // subList returns a view of the caller's list, and it is passed directly to the query.
         List<String> tspids = tktids.subList(start, end);
         templates.addAll(accessManager.getTaskTemplateDataByTKTIDs(tspids));
         start = end;
         if (start == totalSize)
            break;
         end = end + chuckSize > totalSize ? totalSize : end + chuckSize;
      }

      for (TaskTemplateData template : templates)
      {
         // Every returned template is cached, including templates fetched from the task path for
         // which no template child exists.
         taskTemplateCache.put(template.getTktid(), template);

         // Only a template whose TKTID is registered in docMap is handed to a child; the cast
         // assumes that key belongs to a BpelTaskTemplateDataCollector.
         if (docMap.get(template.getTktid()) != null)
            ((BpelTaskTemplateDataCollector) docMap.get(template.getTktid())).setTaskTemplateData(template);
      }

      templates.clear();

      if (isFinest)
         logger.exiting(sourceClass, "retrieveTaskTemplatesData");

   }

   /**
    * Retrieve the the query properties template data.
    * 
    * @param accessManager - BPM database access manager
    * @param ptids - a list of process template IDs
    * @param chuckSize - the chuck size for splitting the total template IDs
    * @throws PersistenceException
    */
   private void retrieveQueryPropertyTemplateData(BpelDataAccessManager accessManager, List<String> ptids, int chuckSize)
      throws PersistenceException
   {
      final boolean isFinest = logger.isLoggable(Level.ALL);

      if (isFinest)
         logger.entering(sourceClass, "retrieveQueryPropertyTemplateData", ptids.size());

      int totalSize = ptids.size();

      // PTIDs already in qpTemplateCache are skipped, so only uncached templates are queried.
      List<String> ptidWithoutCache = new ArrayList<String>();
      for (String ptid : ptids)
         if (qpTemplateCache.get(ptid) == null)
            ptidWithoutCache.add(ptid);

      int start = 0;
      int end = ptidWithoutCache.size() <= chuckSize ? totalSize : chuckSize;
      for (;;)
      {
         List<String> subIDs = ptidWithoutCache.subList(start, end);
         Map<String, Map<String, QueryPropertyTemplateData>> templateData = accessManager
            .getQueryPropertyTemplateDataByPTIDs(subIDs);

         // The result is keyed by PTID, so callers can look up the query property templates by the
         // PTID of an instance right after this call.
         qpTemplateCache.putAll(templateData);
         start = end;
         if (start == totalSize)
            break;
         end = end + chuckSize > totalSize ? totalSize : end + chuckSize;
      }

      if (isFinest)
         logger.exiting(sourceClass, "retrieveQueryPropertyTemplateData");

   }

   /**
    * 
    * Retrieve the process template data with the provided template IDs.
    * 
    * @param accessManager
    * @param ptids
    * @throws PersistenceException
    */
   private void retrieveProcessTemplatesData(BpelDataAccessManager accessManager, List<String> ptids, int chuckSize)
      throws PersistenceException
   {
      final boolean isFinest = logger.isLoggable(Level.ALL);
      if (isFinest)
         logger.entering(sourceClass, "retrieveProcessTemplatesData", ptids.size());

      int totalSize = ptids.size();
      int start = 0;
      // The slices follow the same rule as in retrieveTaskTemplatesData.
      int chuckEnd = ptids.size() <= chuckSize ? totalSize : chuckSize;

      List<ProcessTemplateData> templateDatas = new ArrayList<ProcessTemplateData>();
      for (;;)
      {
         List<String> subList = ptids.subList(start, chuckEnd);
         templateDatas.addAll(accessManager.getProcessTemplateDataByPTIDs(subList));

         start = chuckEnd;
         if (start == totalSize)
            break;
         chuckEnd = chuckEnd + chuckSize > totalSize ? totalSize : chuckEnd + chuckSize;
      }

      for (ProcessTemplateData data : templateDatas)
      {
         // Caching every result lets retrieveTaskData skip PTIDs it has already seen and pass the
         // template to task collectors.
         procTemplateCache.put(data.getPTID(), data);

         // The lookup returns null when the PTID came from the task path and no process template
         // child was registered; that case only fills the cache.
         BpelProcessTemplateDataCollector collector = (BpelProcessTemplateDataCollector) docMap.get(data.getPTID());
         if (collector != null)
            collector.setProcessTemplateData(data);
      }

      // The exiting entry logs the number of templates before the list is cleared.
      if (isFinest)
         logger.exiting(sourceClass, "retrieveProcessTemplatesData", templateDatas.size());
      templateDatas.clear();
   }

   /**
    * 
    * Retrieve ProcessInstanceData from PIID list
    * 
    * @param accessManager
    * @param piids
    *
    * @throws PersistenceException
    */
   private Map<String, ProcessInstanceData> retrieveProcessInstanceWithQueryPropertyData(
      BpelDataAccessManager accessManager, List<String> piids, int chuckSize)
      throws PersistenceException
   {

      final boolean isFinest = logger.isLoggable(Level.ALL);

      if (isFinest)
         logger.entering(sourceClass, "retrieveProcessInstanceWithQueryPropertyData", new Object[] { piids.size() });

      // The returned map is used later as PIID-keyed, both when query properties are attached and
      // when task collectors look up their process instance.
      Map<String, ProcessInstanceData> piidMap = new HashMap<String, ProcessInstanceData>();
      // An empty ID list returns an empty map without querying the database.
      if (piids.isEmpty())
         return piidMap;

      int totalSize = piids.size();
      int start = 0;
      int end = piids.size() <= chuckSize ? totalSize : chuckSize;

      for (;;)
      {
         List<String> subPIIDs = piids.subList(start, end);
         Map<String, ProcessInstanceData> piids1 = accessManager.getProcessInstanceDataByPIIDs(subPIIDs);
         // A null batch result is skipped, so a slice with no instances adds nothing.
         if (piids1 != null)
            piidMap.putAll(piids1);

         start = end;

         if (start == totalSize)
            break;

         end = end + chuckSize > totalSize ? totalSize : end + chuckSize;
      }

      // Collects PTIDs whose query property templates are not cached yet; several instances of one
      // template can add the same PTID more than once.
      List<String> ptids = new ArrayList<String>();
      for (ProcessInstanceData data : piidMap.values())
      {
         String piid = data.getPIID();
         // Instance data goes only to a child registered under that PIID; instances fetched for
         // the task path have no such child.
         if (docMap.containsKey(piid))
         {
            BpelProcessInstanceDataCollector collector = (BpelProcessInstanceDataCollector) docMap.get(piid);
            collector.setProcessInstanceData(data);
         }

         if (qpTemplateCache.get(data.getPTID()) == null)
         {
            ptids.add(data.getPTID());
         }
      }

      // The missing templates must be cached before the per-instance map below is built, or those
      // instances would get no Java types.
      if (ptids.size() > 0)
         this.retrieveQueryPropertyTemplateData(accessManager, ptids, chuckSize);

      // Re-keys the cached templates by PIID, so the query property step can find the templates
      // for each instance directly.
      Map<String, Map<String, QueryPropertyTemplateData>> qpTemplateDatas = new HashMap<String, Map<String, QueryPropertyTemplateData>>();
      for (ProcessInstanceData pid : piidMap.values())
      {
         Map<String, QueryPropertyTemplateData> ptidData = qpTemplateCache.get(pid.getPTID());
         if (ptidData != null)
            qpTemplateDatas.put(pid.getPIID(), ptidData);
      }

      // The returned map is not used here; the query properties reach the children and the
      // ProcessInstanceData objects through setters inside that method.
      retrieveProcessInstanceQueryPropertyData(accessManager, piids, qpTemplateDatas, piidMap, chuckSize);

      qpTemplateDatas.clear();
      ptids.clear();

      if (isFinest)
         logger.exiting(sourceClass, "retrieveProcessInstanceWithQueryPropertyData", piidMap.size());

      return piidMap;
   }

   /**
    * Retrieve workbasket data from list of workbaskets names
    * 
    * @param accessManager
    * @param wbNames
    * 
    * @throws PersistenceException
    */
   private Map<String, WorkBasketData> retrieveWorkBasketData(BpelDataAccessManager accessManager, List<String> wbNames,
                                                              int chuckSize)
      throws PersistenceException
   {
      final boolean isFinest = logger.isLoggable(Level.ALL);

      if (isFinest)
         logger.entering(sourceClass, "retrieveWorkBasketData", new Object[] { wbNames.size() });

      // Keyed by work basket name; an empty name list returns an empty map without a query.
      Map<String, WorkBasketData> wbDataMap = new HashMap<String, WorkBasketData>();
      if (wbNames.isEmpty())
         return wbDataMap;

      int totalSize = wbNames.size();
      int start = 0;
      int end = wbNames.size() <= chuckSize ? totalSize : chuckSize;

      for (;;)
      {
         List<String> subWBNames = wbNames.subList(start, end);
         Map<String, WorkBasketData> wbDatas = accessManager.getWorkBasketDataByNames(subWBNames);
         if (wbDatas != null)
            wbDataMap.putAll(wbDatas);
         start = end;

         if (start == totalSize)
            break;

         end = end + chuckSize > totalSize ? totalSize : end + chuckSize;
      }

      if (isFinest)
         logger.exiting(sourceClass, "retrieveWorkBasketData", wbDataMap.size());

      return wbDataMap;

   }

   /**
    * 
    * Retrieve BusinessCategory data from list of business categories names
    * 
    * @param accessManager
    * @param bcNames
    * @param chuckSize
    * 
    * @throws PersistenceException
    */
   private Map<String, BusinessCategoryData> retrieveBusinessCategoryData(BpelDataAccessManager accessManager,
                                                                          List<String> bcNames, int chuckSize)
      throws PersistenceException
   {
      final boolean isFinest = logger.isLoggable(Level.ALL);

      if (isFinest)
         logger.entering(sourceClass, "retrieveBusinessCategoryData", new Object[] { bcNames.size() });

      // Keyed by business category name; an empty name list returns an empty map without a query.
      Map<String, BusinessCategoryData> bcDataMap = new HashMap<String, BusinessCategoryData>();
      if (bcNames.isEmpty())
         return bcDataMap;

      int totalSize = bcNames.size();
      int start = 0;
      int end = bcNames.size() <= chuckSize ? totalSize : chuckSize;

      for (;;)
      {
         List<String> subWBNames = bcNames.subList(start, end);
         Map<String, BusinessCategoryData> bcDatas = accessManager.getBusinessCategoryDataByNames(subWBNames);
         if (bcDatas != null)
            bcDataMap.putAll(bcDatas);
         start = end;

         if (start == totalSize)
            break;

         end = end + chuckSize > totalSize ? totalSize : end + chuckSize;
      }

      if (isFinest)
         logger.exiting(sourceClass, "retrieveBusinessCategoryData", bcDataMap.size());

      return bcDataMap;
   }

   /**
    * Retrieve query property data for received PI IDs
    * 
    * @param accessManager
    * @param piids
    * @param queryPropertyTemplateByPIID
    * @param piidToPiData
    * @param chuckSize
    * 
    * @throws PersistenceException
    */
   private Map<String, List<QueryPropertyData>> retrieveProcessInstanceQueryPropertyData(BpelDataAccessManager accessManager,
                                                                                         List<String> piids,
                                                                                         Map<String, Map<String, QueryPropertyTemplateData>> queryPropertyTemplateByPIID,
                                                                                         Map<String, ProcessInstanceData> piidToPiData,
                                                                                         int chuckSize)
      throws PersistenceException
   {
      final boolean isFinest = logger.isLoggable(Level.ALL);

      if (isFinest)
         logger.entering(sourceClass, "retrieveProcessInstanceQueryPropertyData", new Object[] { piids.size() });

      // Keyed by PIID, each value holding the list of query properties of that instance.
      Map<String, List<QueryPropertyData>> queryPropertyDatas = new HashMap<String, List<QueryPropertyData>>();

      if (piids.isEmpty())
         return queryPropertyDatas;

      int totalSize = piids.size();
      int start = 0;
      int end = piids.size() <= chuckSize ? totalSize : chuckSize;

      for (;;)
      {
         List<String> subPIIDs = piids.subList(start, end);

         Map<String, List<QueryPropertyData>> qpDatas = accessManager.getQueryPropertiesDataByPIIDs(subPIIDs);

         if (qpDatas != null)
            queryPropertyDatas.putAll(qpDatas);

         start = end;

         if (start == totalSize)
            break;
         end = end + chuckSize > totalSize ? totalSize : end + chuckSize;
      }

      // For each instance with query properties, a Java type is set on each property whose name
      // has a matching template. The list then goes to the registered child and onto the
      // ProcessInstanceData.
      for (String piid : queryPropertyDatas.keySet())
      {
         Map<String, QueryPropertyTemplateData> templateDatas = queryPropertyTemplateByPIID.get(piid);
         if (templateDatas != null)
         {
            for (QueryPropertyData qpData : queryPropertyDatas.get(piid))
            {
               QueryPropertyTemplateData tempData = templateDatas.get(qpData.getName());
               if (tempData != null)
               {
                  qpData.setJavaType(tempData.getJavaType());
               }
            }
         }

         if (docMap.containsKey(piid))
         {
            BpelProcessInstanceDataCollector collector = (BpelProcessInstanceDataCollector) docMap.get(piid);
            collector.setProcessQueryPropertyData(queryPropertyDatas.get(piid));
         }
         // This relies on piidToPiData holding an entry for every PIID returned by the query
         // property query; a missing entry throws NullPointerException.
         piidToPiData.get(piid).setQueryproperties(queryPropertyDatas.get(piid));
      }

      if (isFinest)
         logger.exiting(sourceClass, "retrieveProcessInstanceQueryPropertyData", queryPropertyDatas.size());

      return queryPropertyDatas;

   }

   /**
    * Retrieve the task-related data
    * 
    * @param accessManager
    * @param tkiids
    * @param chuckSize
    * 
    * @throws PersistenceException
    */
   private void retrieveTaskData(BpelDataAccessManager accessManager, List<String> tkiids, int chuckSize)
      throws PersistenceException
   {
      final boolean isFinest = logger.isLoggable(Level.ALL);

      if (isFinest)
         logger.entering(sourceClass, "retrieveTaskData", tkiids.size());
      // build process/taskinstance map
      try
      {

         // All three maps are keyed by TKIID; the description and work item values are raw lists
         // passed unchanged to the task collector.
         Map<String, TaskData> tkInstDataMap = new HashMap<String, TaskData>(); // TKII-->TK
         Map<String, List> tkInstWIMap = new HashMap<String, List>();
         Map<String, List> tkInstTDMap = new HashMap<String, List>();

         int totalSize = tkiids.size();
         int start = 0;
         int end = tkiids.size() <= chuckSize ? totalSize : chuckSize;

         // 1. retrieve task data & work item data
         for (;;)
         {
            List<String> tkiidsSub = tkiids.subList(start, end);
            Map<String, TaskData> sTkInstDataMap = accessManager.getTaskDataByTKIIDs(tkiidsSub);

            // get task descriptions and work items only for the tasks that were found
            if (!sTkInstDataMap.isEmpty())
            {
               tkInstDataMap.putAll(sTkInstDataMap);
               tkInstTDMap.putAll(accessManager.getTaskDescriptionDataListByTKIIDs(tkiidsSub));
               tkInstWIMap.putAll(accessManager.getWorkItemsByTKIIDs(tkiidsSub));
            }

            start = end;

            if (start == totalSize)
               break;

            end = end + chuckSize > totalSize ? totalSize : end + chuckSize;
         }

         List<String> taskTemplateIds = new ArrayList<String>();

         List<String> bcNames = new ArrayList<String>();
         List<String> wbNames = new ArrayList<String>();
         List<String> piids = new ArrayList<String>();

         for (TaskData td : tkInstDataMap.values())
         {
            // Tasks with no TKTID, or whose template is already cached, add nothing; duplicates
            // can still be added when several tasks share an uncached template.
            if (td.getTktid() != null && taskTemplateCache.get(td.getTktid()) == null)
            {
               taskTemplateIds.add(td.getTktid());
            }

            String piid = td.getContainmentCtxID();
            // Each PIID is kept only once, checked by a linear contains on the list.
            if (piid != null && piid.startsWith(_PI) && !piids.contains(piid))
               piids.add(td.getContainmentCtxID());

            // Business category and work basket names are not de-duplicated, so the same name can
            // appear in more than one slice.
            if (td.getType() != null && !td.getType().isEmpty())
               bcNames.add(td.getType());

            if (td.getWorkBasket() != null && !td.getWorkBasket().isEmpty())
               wbNames.add(td.getWorkBasket());

         }

         // 2 retrieve task template data
         if (taskTemplateIds.size() > 0)
            this.retrieveTaskTemplatesData(accessManager, taskTemplateIds, chuckSize);

         // 3 retrieve process instance data and its query properties
         Map<String, ProcessInstanceData> pidMap = this.retrieveProcessInstanceWithQueryPropertyData(accessManager,
            piids, chuckSize);

         // 4 get process template data, if not existing
         List<String> ptids = new ArrayList<String>();
         // Process templates can only be found after the instances are loaded, because the PTIDs
         // come from the instance data.
         for (ProcessInstanceData pid : pidMap.values())
         {
            String ptid = pid.getPTID();
            // Skips PTIDs already cached or already listed, so each missing template is queried
            // once.
            if (!procTemplateCache.containsKey(ptid) && !ptids.contains(ptid))
               ptids.add(ptid);
         }

         if (ptids.size() > 0)
            this.retrieveProcessTemplatesData(accessManager, ptids, chuckSize);

         // 5 retrieve Business Category and Workbasket data
         Map<String, BusinessCategoryData> bcDataMap = this.retrieveBusinessCategoryData(accessManager, bcNames,
            chuckSize);
         // Both name-keyed maps are complete before step 6, which looks up each task's type and
         // work basket in them.
         Map<String, WorkBasketData> wbDataMap = this.retrieveWorkBasketData(accessManager, wbNames, chuckSize);

         // 6 set the data to the collector, so that collector can get data when requested
         for (String tkiid : tkiids)
         {
            // Every TKIID here came from a TASK child that is not a staff or work basket query
            // collector, so the cast expects a BpelTaskDataCollector.
            BpelTaskDataCollector taskDataCollector = (BpelTaskDataCollector) docMap.get(tkiid);
            TaskData td = tkInstDataMap.get(tkiid);
            // A task with no data receives no call, so its collector keeps whatever state it had.
            if (td == null)
               continue; // the task is deleted
            // Descriptions and work items can be null when their queries found nothing for this
            // task.
            List tds = tkInstTDMap.get(tkiid);

            List wis = tkInstWIMap.get(tkiid);
            // The template can be null if the template query returned no row for this TKTID.
            TaskTemplateData ttd = taskTemplateCache.get(td.getTktid());
            // A task outside a process instance, or whose instance was not found, gets null for
            // the instance, its query properties and the process template.
            ProcessInstanceData pid = pidMap.get(td.getContainmentCtxID());
            BusinessCategoryData bcData = bcDataMap.get(td.getType());
            taskDataCollector.setTaskRelatedData(td, ttd, tds, wbDataMap.get(td.getWorkBasket()), bcData,
               pid == null ? null : pid.getQueryProperties(),
               wis, pid, pid == null ? null : procTemplateCache.get(pid.getPTID()));

         }

         // 7 clean up
         tkInstDataMap.clear();
         // Clearing the local maps releases the fetched rows once each collector holds its data.
         tkInstWIMap.clear();
         pidMap.clear();
         tkInstTDMap.clear();
         taskTemplateIds.clear();
         bcDataMap.clear();
         wbDataMap.clear();
         ptids.clear();

      }
      finally
      {
         // The exiting entry is logged even when a query throws.
         if (isFinest)
            logger.exiting(sourceClass, "retrieveTaskData");
      }
   }

   @Override
   public void retrieveData() throws IndexingException
   {
      // This method logs at FINER, while the helpers use a separate level check for their own
      // tracing.
      boolean _isFiner = logger.isLoggable(Level.FINER);
      if (_isFiner)
         logger
            .entering(sourceClass, "retrieveData", children.size());

      long startTime = System.currentTimeMillis();

      BpelDataAccessManager accessManager = null;
      try
      {
         // The schema name comes from the collector's props, so a missing entry passes null to the
         // factory.
         accessManager = BpelDataAccessManagerFactory.getDatabaseAccessManager(dataSource,
            (String) props.get("schemaName"));

         // Without an access manager no query can run, so the whole batch fails.
         if (accessManager == null)
         {
            if (_isFiner)
               logger.severe(NlsHelper.getLocalizedMessage("CWMFS3203E",
                  new Object[] { this.indexKey, "getDatabaseAccessManager return null" }));
            throw new IndexingException(NlsHelper.getLocalizedMessage("CWMFS3203E",
               new Object[] { this.indexKey, "getDatabaseAccessManager return null" }));
         }
         // All batch queries below, and the children's own retrieveData calls, run inside this one
         // transaction.
         accessManager.startTransaction();

         // temperorily store the index document Keys (PIID,TstInstID) for some batch operation.
         List<String> pdtemIDs = new ArrayList<String>();
         List<String> tkTemIDs = new ArrayList<String>();
         List<String> piIDs = new ArrayList<String>();
         List<String> tkIDs = new ArrayList<String>();

         for (BpelDataCollector child : children)
         {

            // Deleted children are neither registered nor queried, but they still get their own
            // retrieveData call in the loop below.
            if (child.isDeletedRecord())
               continue;

            // Registration comes before the switch, so children of every type, including the query
            // collectors skipped below, are present in docMap.
            docMap.put(child.getIndexKey(), child); // mapping indexKey to collector

            // If getByValue returns null, the switch throws NullPointerException, which the catch
            // below turns into an IndexingException.
            IndexDocumentType docType = IndexDocumentType.getByValue(child.getDocumentType());

            // Because the document key need to be used in batch operation, the key is categroed into list
            switch (docType)
            {
               case TASK:
                  // Staff query and work basket query collectors have the TASK type but are left
                  // out of the task instance query.
                  if (child instanceof StaffQueryInstanceDataCollector || child instanceof WorkBasketQueryDataCollector)
                     break;
                  else
                     tkIDs.add(child.getIndexKey());
                  break;
               case PROCESS_TEMPLATE:
                  pdtemIDs.add(child.getIndexKey());
                  break;
               case INSTANCE:
                  piIDs.add(child.getIndexKey());
                  break;
               case TASK_TEMPLATE:
                  tkTemIDs.add(child.getIndexKey());
                  break;
               default:
                  // Any unsupported document type is just ignored.
                  if (_isFiner)
                     logger.warning(NlsHelper.getNoneLocalizedMessage("CWMFS3212W",
                        new Object[] { child.getIndexKey(), "unsupported document type:" + docType }));
                  break;
            }
         }

         // The batch limit from the superclass sets the slice size for every query issued in this
         // call.
         int chuckSize = MAX_QUERY_BATCH_SIZE;

         // Templates requested directly are fetched first. The task path fetches only templates
         // still missing from the caches afterward, so a template needed by both is queried once.
         if (pdtemIDs.size() > 0)
            this.retrieveProcessTemplatesData(accessManager, pdtemIDs, chuckSize);

         if (tkTemIDs.size() > 0)
            this.retrieveTaskTemplatesData(accessManager, tkTemIDs, chuckSize);

         // Only retrieve ProcessInstanceData if it is necessary. For task document indexing, the process instance will
         // be handled in retrieveTaskData.
         if (piIDs.size() > 0)
            this.retrieveProcessInstanceWithQueryPropertyData(accessManager, piIDs, chuckSize);

         // Task data comes last because it can also fill the task template, process instance and
         // process template data for its tasks.
         if (tkIDs.size() > 0)
            this.retrieveTaskData(accessManager, tkIDs, chuckSize);

         // Every child, deleted or not, runs its own retrieveData after the batch data has been
         // handed to it.
         for (BpelDataCollector collector : children)
         {
            collector.retrieveData();
         }

         // the bpel data might ready for the indexer, clean up the key mapping to release the space.
         docMap.clear();
         // The key lists are cleared only on the success path; after an exception the method exits
         // through the catch block.
         pdtemIDs.clear();
         tkTemIDs.clear();
         piIDs.clear();
         tkIDs.clear();
      }
      catch (Exception e)
      {
         // Any failure, whether a persistence error, a child's IndexingException or a runtime
         // exception, is logged, passed to FFDCFilter and rethrown wrapped in an
         // IndexingException.
         logger.severe(NlsHelper.getLocalizedMessage("CWMFS3202E",
            new Object[] { indexKey, e }));

         FFDCFilter.processException(e, this.getClass().getName(), "0002", this,
            new Object[] { this, e });

         throw new IndexingException(e);
      }
      finally
      {
         // The transaction is ended on both success and failure, but only when a manager was
         // obtained.
         if (accessManager != null)
         {
            accessManager.endTransaction();
         }

         // Logs the elapsed time in milliseconds as the exit value.
         if (_isFiner)
            logger.exiting(sourceClass, "retrieveData", System.currentTimeMillis() - startTime);
      }

   }

   @Override
   public boolean isMultiple()
   {
      // Returning true marks this collector as one that holds children, which are reached through
      // getChildrenCollectors.
      return true;
   }

   @Override
   public List<BpelDataCollector> getChildrenCollectors()
   {
      // The list itself is returned, so callers that add children change what retrieveData
      // processes.
      return this.children;
   }

   /**
    * Returns null because this collector reads nothing from the existing index data.
    */
   public Map<String, Object> getSearchDataFields(Map<String, Object> dataMap)
   {
      // nothing need to get from the existing index data for this multiple collector.
      return null;
   }
}
