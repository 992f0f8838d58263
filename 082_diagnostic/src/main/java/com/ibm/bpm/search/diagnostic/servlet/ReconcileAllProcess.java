/*
 * Reconciles the index tracking tables and the search index against the process database and
 * writes each correction into a text report that is zipped once all steps finish. run() reads
 * system settings, adds missing instance tracking rows and clears their deleted markings (skipped
 * when releasePriorTo8500 is set), does the same for tasks, waits, then pages through instances
 * and tasks to find ones the search index lacks or disagrees with. The helpers share the fields
 * set in run(): schemaName, searchUtil and searcherManager must be set before the search-index
 * steps, and the cursors lastInstanceId and lastTaskId are advanced by processMissingInstances and
 * processMissingTasks and read by the paging loops.
 */
package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.search.diagnostic.persistence.spi.InstanceObject;
import com.ibm.bpm.search.diagnostic.persistence.spi.SummaryCount;
import com.ibm.bpm.search.diagnostic.persistence.spi.TaskObject;
import com.ibm.bpm.search.diagnostic.reports.MissingInstancesReport;
import com.ibm.bpm.search.diagnostic.reports.MissingTasksReport;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.websphere.asynchbeans.Work;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.PrivilegedActionException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.apache.lucene.search.SearcherManager;

/**
 * Implements Work so run() can execute as asynchronous work; the fields below hold the state of a
 * single run and are shared by every helper method.
 */
public class ReconcileAllProcess extends AbstractIndexDiagnosticServlet implements Work {

   public static final String COPYRIGHT = "Copyright IBM Corporation 2016.";
   
   private static final long serialVersionUID = 1L;
   /**
    * Number of records passed to each search-index query subset; a page of database records is
    * split into chunks of this size before querying.
    */
   private int indexQuerySize = 1000;
   /**
    * Page size for the database paging loops, set through the setter before run(); those loops
    * stop only when a page comes back shorter than this value.
    */
   private int dbSelectBatchSize;
   /**
    * Paging cursor for instances: reset to 0 when the instance loop starts, then set by
    * processMissingInstances to the id of each page's last instance and passed as the starting
    * point of the next page query.
    */
   private long lastInstanceId = 0;
   /**
    * Paging cursor for tasks, kept in the same way by processMissingTasks and
    * correctSearchIndexTasks.
    */
   private long lastTaskId = 0;
   /**
    * Its negation is passed to every task query, so system tasks are left out of the checks unless
    * this flag is true.
    */
   private boolean taskIndexIncludeSystemTasks;
   /**
    * When true, every instance step is skipped and only task tracking and task search-index checks
    * run; it is also handed to insertTaskIfNotExists.
    */
   private boolean releasePriorTo8500;
   private String schemaName;
   /**
    * Used only to build the final zip file.
    */
   private DiagnosticSearchUtility searchUtility;
   /**
    * Supplies the SearcherManager and is passed with it to the report querySubSet calls.
    */
   private DiagnosticSearchUtility searchUtil;
   private SearcherManager searcherManager;
   private String tempIndexDiagnosticDirectory;

   public void setDbSelectBatchSize(int dbSelectBatchSize) {
      this.dbSelectBatchSize = dbSelectBatchSize;
   }

   /**
    * Runs all steps in a fixed order: tracking rows are repaired first so the later search-index
    * pass sees them, and the pass is bounded by a database-time cutoff. Every failure is turned
    * into an IndexDiagnosticException and only logged, so the method always returns normally and
    * the caller sees no error.
    */
   @Override
   public void run() {
      final String METHOD = "run()";

      // The same base name is used for the ".tmp" working directory and the ".zip" archive.
      String baseFileName = DiagnosticSearchUtility.getReconcileFileName();

      try {
         schemaName = BPMSystemInfo.getInstance().getSchemaName();
         releasePriorTo8500 = BPMSystemInfo.getInstance().isReleasePriorTo8500();

         searchUtility = new DiagnosticSearchUtility();
         taskIndexIncludeSystemTasks = BPMSystemInfo.getInstance().isIncludeSystemTasks();
         searchUtil = new DiagnosticSearchUtility();
         // This manager is read by every querySubSet call in the batch helpers, so it must be set
         // before the search-index steps.
         searcherManager = searchUtil.getIndexSearcherManager();

         try {
            String indexDiagnosticDirectory = DiagnosticSearchUtility.getLogDirectory();
            tempIndexDiagnosticDirectory = indexDiagnosticDirectory + "/" + baseFileName + ".tmp";

            // mkdirs returns false when nothing was created, so the run fails if a directory of
            // this name already exists from an earlier run.
            boolean createDir = new File(tempIndexDiagnosticDirectory).mkdirs();

            if (!createDir) {
               throw new IndexDiagnosticException("Unable to create temporary report directory: " + tempIndexDiagnosticDirectory);
            }
            // Create the file for the summary report.
            File outputFile = new File(tempIndexDiagnosticDirectory, "ReconciliationReport.txt");
            // The report file is created, or emptied if present, inside the temporary directory
            // that is later zipped.
            FileOutputStream fileout = new FileOutputStream(outputFile);
            PrintWriter pw = new PrintWriter(fileout);

            IndexDiagnosticPersistenceManager diagPersistManager = IndexDiagnosticPersistenceManagerFactory
                  .getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);

            // Instance tracking repairs run only when releasePriorTo8500 is false; the task
            // repairs below run in every case.
            if (!releasePriorTo8500) {
               correctMissingInstanceTrackingEntries(pw, diagPersistManager);
               correctInconsistentInstanceTrackingEntries(pw, diagPersistManager);
            }

            correctMissingTaskTrackingEntries(pw, diagPersistManager);
            correctInconsistentTaskTrackingEntries(pw, diagPersistManager);

            if (getLogger().isLoggable(Level.FINE)) {
               getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                     "Sleep for 20 seconds to allow any tracking changes to process");
            }
            // Pauses 20 seconds so that tracking changes made by the steps above can process
            // before the search index is checked; an interrupt aborts the whole run.
            try {
               Thread.sleep(20000);
            } catch (InterruptedException e) {
               throw new IndexDiagnosticException(e);
            }

            // Cutoff for the paging queries, five minutes before the database's own clock; for
            // example a database time of 10:30 gives 10:25 as the end time passed to
            // listBpdInstances and listTasks.
            GregorianCalendar endDiagnosticTime = diagPersistManager.getCurrentDatabaseTime();
            endDiagnosticTime.add(Calendar.MINUTE, -5);

            correctSearchIndexInstances(pw, diagPersistManager, endDiagnosticTime);
            correctSearchIndexTasks(pw, diagPersistManager, endDiagnosticTime);

            // Closing the writer flushes its buffered report text into the file before the
            // directory is zipped; without it the zip could hold a truncated report.
            pw.close();
            searchUtility.createOutputZip(tempIndexDiagnosticDirectory, indexDiagnosticDirectory, baseFileName + ".zip");

         } catch (PrivilegedActionException e) {
            // Each checked exception, including an IndexDiagnosticException itself, is wrapped in
            // a new IndexDiagnosticException so the single outer catch handles them all.
            throw new IndexDiagnosticException(e);
         } catch (IOException e) {
            throw new IndexDiagnosticException(e);
         } catch (IndexDiagnosticException e) {
            throw new IndexDiagnosticException(e);
         } catch (TaskIndexPersistenceException e) {
            throw new IndexDiagnosticException(e);
         }
      }

      catch (IndexDiagnosticException e) {
         // Only logs the message; there is no cleanup here, so the temporary directory and a
         // partial report stay on disk.
         if (getLogger().isLoggable(Level.SEVERE)) {
            getLogger().logp(Level.SEVERE, getLoggerName(), "run()",
                  "Error creating diagnostic report zip file." + e.getLocalizedMessage());
         }
      }
   }

   /**
    * Pages through every instance up to the cutoff time, asks the search index which of them are
    * missing or inconsistent, and records the corrected ids in the report. Does nothing, and
    * writes no report section, when releasePriorTo8500 is true.
    */
   private void correctSearchIndexInstances(PrintWriter pw, IndexDiagnosticPersistenceManager diagPersistManager,
         GregorianCalendar endDiagnosticTime) throws TaskIndexPersistenceException, IndexDiagnosticException

   {
      final String METHOD = "correctSearchIndexInstances";
      // Resets the cursor so the scan always starts from the first instance rather than from where
      // a previous scan stopped.
      lastInstanceId = 0;
      List<InstanceObject> listInstances = new ArrayList<InstanceObject>();

      if (!releasePriorTo8500) {
         if (getLogger().isLoggable(Level.FINE)) {
            getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                  "Begin - Correct inconsistent instance documents in the Search Index");
         }

         // The total is summed over all status groups, skipping null counts, and is used only for
         // the progress message.
         List<SummaryCount> instanceCountList = diagPersistManager.listInstanceCountByStatus();
         Long instanceTotalCount = 0L;

         for (SummaryCount entry : instanceCountList) {
            if (entry.getCount() != null) {
               instanceTotalCount += entry.getCount();
            }
         }

         MissingInstancesReport missingInstance = new MissingInstancesReport();
         listInstances = new ArrayList<InstanceObject>();
         ArrayList<Long> missingInstanceList = new ArrayList<Long>();

         pw.println("Instances corrected in the Search Index:");
         long totalCount = 0;
         Long instanceProgressCount = 0L;
         // Each pass fetches one page after lastInstanceId and processMissingInstances moves the
         // cursor forward. With a page size of 500 and 1200 instances the pages hold 500, 500 and
         // 200 and the loop ends after the third; with exactly 1000 instances a fourth, empty page
         // ends it.
         do {
            long startTime = System.currentTimeMillis();
            listInstances = diagPersistManager.listBpdInstances(dbSelectBatchSize, lastInstanceId, null,
                  endDiagnosticTime);
            instanceProgressCount += listInstances.size();
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime);
            if (getLogger().isLoggable(Level.FINE)) {
               getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                     "Instance Database query returned " + listInstances.size() + " records and took " + duration
                           + " ms.   Progress: ( " + instanceProgressCount
                           + " of " + instanceTotalCount + " )");
            }

            // Returns the ids the search index reported for this page; each is printed under the
            // section heading and counted.
            missingInstanceList = processMissingInstances(missingInstance, pw, diagPersistManager, listInstances,
                  indexQuerySize);
            for (long instanceId : missingInstanceList) {
               pw.println(instanceId);
               totalCount++;
            }
            if (getLogger().isLoggable(Level.FINE)) {
               getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                     "Corrected " + missingInstanceList.size() + " inconsistent instance documents in the Search Index");
            }
         } while (listInstances.size() == dbSelectBatchSize);

         // "None" is written only when no page produced any corrected instance.
         if (totalCount == 0) {
            pw.println("None");
         }

         if (getLogger().isLoggable(Level.FINE)) {
            getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                  "Complete - Correct inconsistent instance documents in the Search Index");
         }

         pw.println("");
         pw.println("");

      }

   }

   /**
    * Same paging scheme as correctSearchIndexInstances, applied to tasks, and run regardless of
    * releasePriorTo8500.
    */
   private void correctSearchIndexTasks(PrintWriter pw, IndexDiagnosticPersistenceManager diagPersistManager,
         GregorianCalendar endDiagnosticTime) throws TaskIndexPersistenceException, IndexDiagnosticException

   {
      final String METHOD = "correctSearchIndexTasks";
      lastTaskId = 0;

      MissingTasksReport missingTask = new MissingTasksReport();
      List<TaskObject> listTasks = new ArrayList<TaskObject>();
      ArrayList<Long> missingTaskList = new ArrayList<Long>();

      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD,
               "Begin - Correct inconsistent task documents in the Search Index");
      }

      // Counts are summed per status, null counts skipped, and used only in the progress log.
      List<SummaryCount> taskCountList = diagPersistManager.listTaskCountByStatus(!taskIndexIncludeSystemTasks);
      Long taskTotalCount = 0L;

      for (SummaryCount entry : taskCountList) {
         if (entry.getCount() != null) {
            taskTotalCount += entry.getCount();
         }
      }

      pw.println("Tasks corrected in the Search Index:");
      long totalCount = 0;
      Long taskProgressCount = 0L;

      // The loop ends when a page returns fewer than dbSelectBatchSize tasks, lastTaskId having
      // been advanced by processMissingTasks.
      do {
         long startTime = System.currentTimeMillis();
         listTasks = diagPersistManager.listTasks(dbSelectBatchSize, lastTaskId, !taskIndexIncludeSystemTasks,
               null, endDiagnosticTime);
         taskProgressCount += listTasks.size();
         long endTime = System.currentTimeMillis();
         long duration = (endTime - startTime);
         if (getLogger().isLoggable(Level.FINE)) {
            getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                  "Task Database query returned " + listTasks.size() + " records and took " + duration + " ms    Progress: ( "
                        + taskProgressCount
                        + " of " + taskTotalCount + " )");
         }

         missingTaskList = processMissingTasks(missingTask, pw, diagPersistManager, listTasks);
         for (long taskId : missingTaskList) {
            pw.println(taskId);
            totalCount++;
         }
         if (getLogger().isLoggable(Level.FINE)) {
            getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                  "Corrected " + missingTaskList.size() + " inconsistent task documents in the Search Index");
         }

      } while (listTasks.size() == dbSelectBatchSize);

      if (totalCount == 0) {
         pw.println("None");
      }

      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD,
               "Complete - Correct inconsistent task documents in the Search Index");
      }

      pw.println("");
      pw.println("");

   }

   /**
    * Adds tracking rows for tasks the tracking table lacks, in two passes: pass 0 handles tasks
    * not tied to external activities and pass 1 those that are, so the latter are always inserted
    * last.
    */
   private void correctMissingTaskTrackingEntries(PrintWriter pw, IndexDiagnosticPersistenceManager diagPersistManager)
         throws TaskIndexPersistenceException, IndexDiagnosticException {

      final String METHOD = "correctMissingTaskTrackingEntries";
      int recordCount = 0;
      int totalRecordCount = 0;
      int batchSize = 1000;
      int beginRow = 1;
      // Rows 1 to 1000 inclusive: beginRow 1 plus batchSize 1000 minus 1 gives 1000.
      int endRow = beginRow + batchSize - 1;

      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD, "Begin - Add missing tasks to BPM_TASK_INDEX");
      }

      pw.println("Tasks added to BPM_TASK_INDEX:");
      List<TaskObject> listTasks = new ArrayList<TaskObject>();

      // This loop forces the tasks associated with external activities to be
      // processed last.
      for (int pass = 0; pass < 2; pass++) {
         boolean externalActivites = ((pass != 0) ? true : false);

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD,
                  "Pass #" + pass + " : externalActivites = " + externalActivites);
         }
         // Counters and window are reset per pass; totalRecordCount is not, so it sums both
         // passes.
         recordCount = 0;
         beginRow = 1;
         endRow = beginRow + batchSize - 1;

         listTasks = diagPersistManager
               .listTasksNotInIndexTracking(beginRow, endRow, !taskIndexIncludeSystemTasks, externalActivites);
         recordCount = listTasks.size();
         totalRecordCount += recordCount;

         // Checked only on the second pass, so "None" is written once and only when neither pass
         // found any untracked task.
         if (totalRecordCount == 0 && externalActivites == true) {
            pw.println("None");
            if (getLogger().isLoggable(Level.FINE)) {
               getLogger().logp(Level.FINE, getLoggerName(), METHOD, "Added 0 missing tasks to BPM_TASK_INDEX");
            }
         }

         // The same row window is re-queried each time, as inserted tasks drop out of the
         // untracked result. A task that is never inserted stays in it, so the loop also ends
         // once a window holds only tasks already tried.
         Set<String> attemptedTaskIds = new HashSet<String>();
         while (recordCount > 0) {
            boolean newTaskFound = false;
            for (TaskObject task : listTasks) {
               // HashSet.add returns false for an id already seen in this pass, so a task still
               // present after an insert attempt is skipped rather than inserted again; the set is
               // rebuilt for each pass.
               if (!attemptedTaskIds.add(task.getTaskId())) {
                  continue;
               }
               newTaskFound = true;
               // A null task id is counted once as new but nothing is inserted or printed for it.
               if (task.getTaskId() != null) {
                  // A task without an instance id is inserted with a null instance id.
                  Long instanceId = task.getInstanceId() != null ? new Long(task.getInstanceId()) : null;
                  diagPersistManager.insertTaskIfNotExists(new Long(task.getTaskId()), instanceId,
                        releasePriorTo8500);
                  pw.println(task.getTaskId());
               }

            }
            // The logged figure is the size of the whole window, including tasks skipped as
            // already tried.
            if (getLogger().isLoggable(Level.FINE)) {
               getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                     "Added " + listTasks.size() + " missing tasks to BPM_TASK_INDEX");
            }
            // Stops when every task in the window was tried before, since re-querying the same
            // window would return the same rows again.
            if (!newTaskFound) {
               break;
            }
            listTasks = diagPersistManager.listTasksNotInIndexTracking(beginRow, endRow, !taskIndexIncludeSystemTasks,
                  externalActivites);
            recordCount = listTasks.size();
            totalRecordCount += recordCount;
         }
      }
      pw.println("");
      pw.println("");

      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD, "Complete - Add missing tasks to BPM_TASK_INDEX");
      }
   }

   /**
    * Adds tracking rows for process instances the tracking table lacks, re-reading the first 1000
    * untracked rows until no new instance appears.
    */
   private void correctMissingInstanceTrackingEntries(PrintWriter pw,
         IndexDiagnosticPersistenceManager diagPersistManager)
         throws TaskIndexPersistenceException {

      final String METHOD = "correctMissingInstanceTrackingEntries";
      List<InstanceObject> listInstances = new ArrayList<InstanceObject>();

      int recordCount = 0;
      int batchSize = 1000;
      int beginRow = 1;
      int endRow = beginRow + batchSize - 1;

      pw.println("Instances added to BPM_INSTANCE_INDEX:");

      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD, "Begin - Add missing instances to BPM_INSTANCE_INDEX");
      }

      listInstances = diagPersistManager.listBpdInstancesNotInIndexTracking(beginRow, endRow);
      recordCount = listInstances.size();

      // "None" is written only when the first query finds nothing; the loop below is then skipped.
      if (recordCount == 0) {
         pw.println("None");
         if (getLogger().isLoggable(Level.FINE)) {
            getLogger().logp(Level.FINE, getLoggerName(), METHOD, "Added 0 missing instances to BPM_INSTANCE_INDEX");
         }
      }
      Set<String> attemptedInstanceIds = new HashSet<String>();
      while (recordCount > 0) {
         boolean newInstanceFound = false;
         for (InstanceObject instance : listInstances) {
            // An id returned again after its insert attempt is skipped, which is what lets the
            // newInstanceFound check below end the loop.
            if (!attemptedInstanceIds.add(instance.getInstanceId())) {
               continue;
            }
            newInstanceFound = true;
            // A null instance id is recorded as tried but not inserted or printed.
            if (instance.getInstanceId() != null) {
               diagPersistManager.insertInstanceIfNotExists(new Long(instance.getInstanceId()));
               pw.println(instance.getInstanceId());
            }

         }
         if (getLogger().isLoggable(Level.FINE)) {
            getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                  "Added " + listInstances.size() + " missing instances to BPM_INSTANCE_INDEX");
         }
         // Ends the loop when the window holds only instances already tried.
         if (!newInstanceFound) {
            break;
         }
         // The window stays at rows 1 to 1000. Progress depends on inserted instances no longer
         // being returned; an instance never inserted ends the loop once only such are left.
         listInstances = diagPersistManager.listBpdInstancesNotInIndexTracking(beginRow, endRow);
         recordCount = listInstances.size();
      }

      pw.println("");
      pw.println("");

      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD, "Complete - Add missing instances to BPM_INSTANCE_INDEX");
      }
   }

   /**
    * Collects every task whose tracking row carries a deleted date and sends the ids in batches to
    * batchUpdateTaskIndexItems, printing each id.
    */
   private void correctInconsistentTaskTrackingEntries(PrintWriter pw,
         IndexDiagnosticPersistenceManager diagPersistManager)
         throws TaskIndexPersistenceException {
      final String METHOD = "correctInconsistentTaskTrackingEntries";

      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD,
               "Begin - Update tasks in BPM_TASK_INDEX to remove deleted markings");
      }

      List<TaskObject> listTasks = new ArrayList<TaskObject>();

      pw.println("Tasks updated in BPM_TASK_INDEX to remove deleted marking:");

      listTasks = diagPersistManager.listTasksWithTrackingDeletedDate(!taskIndexIncludeSystemTasks);

      if (listTasks.size() == 0) {
         pw.println("None");
      }

      ArrayList<Long> updateTasks = new ArrayList<Long>();

      for (TaskObject taskObject : listTasks) {

         // Null task ids are skipped, so a batch can fill more slowly than the loop advances; the
         // size check still runs on every element.
         if (taskObject.getTaskId() != null) {
            updateTasks.add(new Long(taskObject.getTaskId()));
            pw.println(taskObject.getTaskId());
         }

         // Batch the update by 1000 at a time.
         if (updateTasks.size() == 1000) {
            diagPersistManager.batchUpdateTaskIndexItems(updateTasks);
            if (getLogger().isLoggable(Level.FINE)) {
               getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                     "Updated " + updateTasks.size() + " tasks in BPM_TASK_INDEX");
            }
            updateTasks.clear();
         }

      }
      // Sends the remainder after the loop: 2500 ids go as 1000, 1000 and 500. When the count is
      // zero or an exact multiple of 1000 this call receives an empty list.
      diagPersistManager.batchUpdateTaskIndexItems(updateTasks);
      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD,
               "Updated " + updateTasks.size() + " tasks in BPM_TASK_INDEX");
      }

      updateTasks.clear();

      pw.println("");
      pw.println("");

      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD,
               "Complete - Update tasks in BPM_TASK_INDEX to remove deleted markings");
      }
   }

   /**
    * Same batching as correctInconsistentTaskTrackingEntries, applied to instances whose tracking
    * row carries a deleted date.
    */
   private void correctInconsistentInstanceTrackingEntries(PrintWriter pw,
         IndexDiagnosticPersistenceManager diagPersistManager)
         throws TaskIndexPersistenceException {
      final String METHOD = "correctInconsistentInstanceTrackingEntries";
      List<InstanceObject> listInstances = new ArrayList<InstanceObject>();

      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD,
               "Begin - Update instances in BPM_INSTANCE_INDEX to remove deleted markings");
      }


      pw.println("Instances updated in BPM_INSTANCE_INDEX to remove deleted marking:");

      listInstances = diagPersistManager.listBpdInstancesWithTrackingDeletedDate();
      ArrayList<Long> updateInstances = new ArrayList<Long>();

      // "None" is printed for an empty result, but the final batch call below still runs with an
      // empty list.
      if (listInstances.size() == 0) {
         pw.println("None");
      }

      for (InstanceObject instance : listInstances) {

         if (instance.getInstanceId() != null) {
            updateInstances.add(new Long(instance.getInstanceId()));
            pw.println(instance.getInstanceId());
         }

         // Batch the update by 1000 at a time.
         if (updateInstances.size() == 1000) {
            diagPersistManager.batchUpdateInstanceIndexItems(updateInstances);
            if (getLogger().isLoggable(Level.FINE)) {
               getLogger().logp(Level.FINE, getLoggerName(), METHOD,
                     "Updated " + updateInstances.size() + " instances in BPM_INSTANCE_INDEX");
            }
            updateInstances.clear();
         }
      }

      // Sends the ids left over after the last full batch of 1000.
      diagPersistManager.batchUpdateInstanceIndexItems(updateInstances);
      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD,
               "Updated " + updateInstances.size() + " instances in BPM_INSTANCE_INDEX");
      }

      updateInstances.clear();

      pw.println("");
      pw.println("");

      if (getLogger().isLoggable(Level.FINE)) {
         getLogger().logp(Level.FINE, getLoggerName(), METHOD,
               "Complete - Update instances in BPM_INSTANCE_INDEX to remove deleted markings");
      }

   }

   /**
    * Splits one database page into chunks of indexQuerySize, queries each chunk through
    * processMissingInstancesBatch and concatenates the returned ids; for 2500 instances and a size
    * of 1000 the chunks hold 1000, 1000 and 500.
    */
   private ArrayList<Long> processMissingInstances(MissingInstancesReport missingInstance, PrintWriter pw,
         IndexDiagnosticPersistenceManager diagPersistManager, List<InstanceObject> listInstances,
         Integer indexQuerySize)
         throws IndexDiagnosticException, TaskIndexPersistenceException {
      List<InstanceObject> listInstancesSubSet = new ArrayList<InstanceObject>();
      ArrayList<Long> missingInstanceList = new ArrayList<Long>();

      for (InstanceObject instance : listInstances) {
         listInstancesSubSet.add(instance);
         // A new list is started after each full chunk rather than cleared, so the list just
         // handed to the batch method is not changed afterwards.
         if (listInstancesSubSet.size() >= indexQuerySize) {
            missingInstanceList.addAll(processMissingInstancesBatch(missingInstance, pw, diagPersistManager,
                  listInstancesSubSet));
            listInstancesSubSet = new ArrayList<InstanceObject>();
         }
         // Overwritten for every element, so after the loop the cursor holds the id of the page's
         // last instance; new Long(String) throws NumberFormatException on a null or non-numeric
         // id.
         lastInstanceId = new Long(instance.getInstanceId());
      }

      // Queries the final partial chunk; an empty page makes no query and returns an empty list.
      if (listInstancesSubSet.size() > 0) {
         missingInstanceList.addAll(processMissingInstancesBatch(missingInstance, pw, diagPersistManager,
               listInstancesSubSet));
      }
      return missingInstanceList;

   }

   /**
    * Asks MissingInstancesReport which instances of the chunk need correction, passes their
    * non-null ids to batchUpdateInstanceIndexItems in groups of 100, and returns the report's list
    * as it was returned.
    */
   private ArrayList<Long> processMissingInstancesBatch(MissingInstancesReport missingInstance, PrintWriter pw,
         IndexDiagnosticPersistenceManager diagPersistManager, List<InstanceObject> listInstancesSubSet) throws IndexDiagnosticException, TaskIndexPersistenceException

   {
      ArrayList<Long> instanceIds = new ArrayList<Long>();
      ArrayList<Long> missingInstanceList = missingInstance.querySubSet(pw, pw, schemaName, diagPersistManager,
            searchUtil, searcherManager, listInstancesSubSet, true, false, null, null, true);

      for (Long instanceId : missingInstanceList) {

         if (instanceId != null) {
            instanceIds.add(instanceId);
         }

         // Batch the update by 100 at a time.
         if (instanceIds.size() >= 100) {
            diagPersistManager.batchUpdateInstanceIndexItems(instanceIds);
            instanceIds.clear();
         }

      }

      // Flushes the remainder: 250 ids are sent as 100, 100 and 50.
      if (instanceIds.size() > 0) {
         diagPersistManager.batchUpdateInstanceIndexItems(instanceIds);
         instanceIds.clear();
      }

      return missingInstanceList;

   }

   /**
    * Task counterpart of processMissingInstances; it reads the indexQuerySize field directly and
    * leaves lastTaskId at the id of the page's last task.
    */
   private ArrayList<Long> processMissingTasks(MissingTasksReport missingTask, PrintWriter pw,
         IndexDiagnosticPersistenceManager diagPersistManager, List<TaskObject> listTasks)
         throws IndexDiagnosticException, TaskIndexPersistenceException {
      List<TaskObject> listTasksSubSet = new ArrayList<TaskObject>();
      ArrayList<Long> missingTaskList = new ArrayList<Long>();
      for (TaskObject task : listTasks) {
         listTasksSubSet.add(task);
         if (listTasksSubSet.size() >= indexQuerySize) {
            missingTaskList.addAll(processMissingTasksBatch(missingTask, pw, diagPersistManager, listTasksSubSet));
            listTasksSubSet = new ArrayList<TaskObject>();
         }
         // new Long(String) throws NumberFormatException on a null or non-numeric task id.
         lastTaskId = new Long(task.getTaskId());
      }

      // Handles the last partial chunk; an empty page makes no query.
      if (listTasksSubSet.size() > 0) {
         missingTaskList.addAll(processMissingTasksBatch(missingTask, pw, diagPersistManager,
               listTasksSubSet));
      }

      return missingTaskList;
   }

   /**
    * Queries MissingTasksReport for the chunk, sends non-null ids to batchUpdateTaskIndexItems in
    * groups of 100, and returns the report's full list.
    */
   private ArrayList<Long> processMissingTasksBatch(MissingTasksReport missingTask, PrintWriter pw,
         IndexDiagnosticPersistenceManager diagPersistManager, List<TaskObject> listTasksSubSet) throws IndexDiagnosticException, TaskIndexPersistenceException {

      ArrayList<Long> taskIds = new ArrayList<Long>();
      ArrayList<Long> missingTaskList = missingTask.querySubSet(
            pw, pw, schemaName, diagPersistManager,
            searchUtil, searcherManager, listTasksSubSet,
            true, true, true, true, true, false, null, true);

      for (Long taskId : missingTaskList) {

         if (taskId != null) {
            taskIds.add(taskId);
         }

         // Batch the update by 100 at a time.
         if (taskIds.size() >= 100) {
            diagPersistManager.batchUpdateTaskIndexItems(taskIds);
            taskIds.clear();
         }

      }

      // Sends any ids left after the last full group of 100.
      if (taskIds.size() > 0) {
         diagPersistManager.batchUpdateTaskIndexItems(taskIds);
         taskIds.clear();
      }

      return missingTaskList;

   }

   /**
    * Has no effect, so a release request does not shorten a run already in progress.
    */
   @Override
   public void release() {
      // Nothing to do here
   }
}
