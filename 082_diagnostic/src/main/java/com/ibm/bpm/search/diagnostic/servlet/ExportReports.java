/*
 * Produces the full diagnostic bundle as background work. run writes each report into its own file
 * under a temporary directory in the log directory, then zips that directory into the log
 * directory. The two batch sizes are plain fields that the creator sets through the setters before
 * the work starts; only the missing instance and missing task reports use them. The instance
 * sections are skipped when BPMSystemInfo reports isReleasePriorTo8500 as true. Every checked
 * failure ends as a single logged SEVERE message, so a failed run shows only in the log and by the
 * missing zip.
 */
package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.reports.AttributeSummaryReport;
import com.ibm.bpm.search.diagnostic.reports.IndexSummaryReport;
import com.ibm.bpm.search.diagnostic.reports.InstanceSummaryReport;
import com.ibm.bpm.search.diagnostic.reports.InstancesNotInIndexTrackingReport;
import com.ibm.bpm.search.diagnostic.reports.InstancesWithDeletedIndexTrackingEntryReport;
import com.ibm.bpm.search.diagnostic.reports.MissingInstancesReport;
import com.ibm.bpm.search.diagnostic.reports.MissingTasksReport;
import com.ibm.bpm.search.diagnostic.reports.TaskSummaryReport;
import com.ibm.bpm.search.diagnostic.reports.TasksNotInIndexTrackingReport;
import com.ibm.bpm.search.diagnostic.reports.TasksWithDeletedIndexTrackingEntryReport;
import com.ibm.bpm.search.diagnostic.reports.TopIndexJobsReport;
import com.ibm.bpm.search.diagnostic.reports.TopIndexJobsWithCountReport;
import com.ibm.websphere.asynchbeans.Work;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.PrivilegedActionException;
import java.util.logging.Level;

public class ExportReports extends AbstractIndexDiagnosticServlet implements Work
{
   public static final String   COPYRIGHT       = "Copyright IBM Corporation 2015, 2016.";

   private static final long    serialVersionUID = 1L;

   /**
    * This field and the next stay at zero unless their setters are called, and both are passed
    * unchanged to the two missing-item reports.
    */
   private int reconcileBatchSize;
   private int dbSelectBatchSize;
   
   public ExportReports()
   {
   }
 
   public void setReconcileBatchSize(int reconcileBatchSize)
   {
      this.reconcileBatchSize = reconcileBatchSize;
   }
   
   public void setDbSelectBatchSize(int dbSelectBatchSize)
   {
      this.dbSelectBatchSize = dbSelectBatchSize;
   }
   
   @Override
   public void run()
   {
      final String METHOD = "run()";
      
      // The base name is fetched again here rather than passed in. The temporary directory and the
      // zip name are both built from it.
      String baseFileName = DiagnosticSearchUtility.getDiagnosticFileName();

      try
      {  
         // Read once, so the summary file and the missing-instance block apply the same release
         // check within one run.
         boolean releasePriorTo8500 = BPMSystemInfo.getInstance().isReleasePriorTo8500();
         
         // This instance is used only at the end, to build the zip.
         DiagnosticSearchUtility serachUtility = new DiagnosticSearchUtility();

         try 
         {
            String indexDiagnosticDirectory = DiagnosticSearchUtility.getLogDirectory();
            // For a base name X, the reports go into logDir/X.tmp and the archive becomes
            // logDir/X.zip.
            String tempIndexDiagnosticDirectory = indexDiagnosticDirectory + "/" + baseFileName + ".tmp";

            // Create temp output resultDir
            boolean createDir = new File(tempIndexDiagnosticDirectory).mkdirs();
            
            // mkdirs also returns false when the directory already exists. A temporary directory
            // left behind by an earlier run with the same base name therefore stops the export
            // before any report is written.
            if (createDir == false)
            {
               throw new IndexDiagnosticException("Unable to create temporary report directory: " + tempIndexDiagnosticDirectory);
            }
            
            // ----------------------------------------------------------------------------
            // IndexSummaryReport.html Index Tracking Summary
            // ----------------------------------------------------------------------------
            File outputFile = new File(tempIndexDiagnosticDirectory, "IndexSummaryReport.html");
            // IndexSummaryReport.html collects up to four sections through one writer. The writer
            // stays open until the attribute summary has been appended.
            FileOutputStream fileout = new FileOutputStream (outputFile);
            PrintWriter pw = new PrintWriter(fileout);
            IndexSummaryReport indexSummary = new IndexSummaryReport();
            indexSummary.buildIndexSummaryReport(pw); 
            
            // ----------------------------------------------------------------------------
            // IndexSummaryReport.html Instance Table Summary
            // ----------------------------------------------------------------------------
            if (releasePriorTo8500 == false)
            {
               InstanceSummaryReport instanceSummaryReport = new InstanceSummaryReport();
               instanceSummaryReport.buildInstanceSummaryReport(pw);
            }
            
            // ----------------------------------------------------------------------------
            // IndexSummaryReport.html Task Table Summary
            // ----------------------------------------------------------------------------
            TaskSummaryReport taskSummaryReport = new TaskSummaryReport();
            taskSummaryReport.buildTaskSummary(pw);

            // ----------------------------------------------------------------------------
            // IndexSummaryReport.html Federated Summary Report 
            // ----------------------------------------------------------------------------
            AttributeSummaryReport attributeSummary = new AttributeSummaryReport();
            attributeSummary.buildAttributeSummaryReport(pw);
            // Closing flushes the buffered writer and closes the stream under it; before this,
            // output may not have reached the file.
            pw.close();
            
            // ----------------------------------------------------------------------------
            // TopIndexJobsReport.html
            // ----------------------------------------------------------------------------
            outputFile = new File(tempIndexDiagnosticDirectory, "TopIndexJobsReport.html");
            fileout = new FileOutputStream (outputFile);
            pw = new PrintWriter(fileout);
            // TopIndexJobsReport writes a closing body tag but not an opening one, so the opening
            // tag is written here.
            pw.println("<BODY>");
   
            TopIndexJobsReport listTopIndexJobs = new TopIndexJobsReport();
            // 25 is both the row limit and the count shown in the report heading.
            listTopIndexJobs.buildListTopIndexJobsReport(pw, 25);
            pw.println("</BODY>");
            pw.close();
   
            // ----------------------------------------------------------------------------
            // TopIndexJobsWithCountReport.html
            // ----------------------------------------------------------------------------
            outputFile = new File(tempIndexDiagnosticDirectory, "TopIndexJobsWithCountReport.html");
            fileout = new FileOutputStream (outputFile);
            pw = new PrintWriter(fileout);
            pw.println("<BODY>");
   
            TopIndexJobsWithCountReport listTopIndexJobsWithCount = new TopIndexJobsWithCountReport();
            // This report is given the same 25-row limit. The other arguments are passed through
            // as given.
            listTopIndexJobsWithCount.buildListTopIndexJobsReport(pw, 0, 25, "startTime");
            pw.println("</BODY>");
            pw.close();
            
            // ----------------------------------------------------------------------------
            // Missing Instance Reporting
            // ----------------------------------------------------------------------------   
            if (releasePriorTo8500 == false)
            {
               // ----------------------------------------------------------------------------
               // InstancesNotInSearchIndex.txt
               // ----------------------------------------------------------------------------   
               outputFile = new File(tempIndexDiagnosticDirectory, "InstancesNotInSearchIndex.txt");
               // The text writer and the script writer are both opened before the report runs,
               // because the report fills the listing and the SQL script in a single pass.
               fileout = new FileOutputStream (outputFile);
               pw = new PrintWriter(fileout);

               // fileout is reassigned, but the first stream is still held by pw, which closes it.
               outputFile = new File(tempIndexDiagnosticDirectory, "InstancesNotInSearchIndex.sql");
               fileout = new FileOutputStream (outputFile);
               PrintWriter scriptPw = new PrintWriter(fileout);
   
               MissingInstancesReport missingInstancesReport = new MissingInstancesReport();
               // Along with the script writer, the script's own file name is passed in, plus the
               // two batch sizes from the setters.
               missingInstancesReport.buildMissingInstanceReport(pw, 0L, null, false, true, scriptPw, "InstancesNotInSearchIndex.sql", null, null, reconcileBatchSize, dbSelectBatchSize, false, 0L);
   
               // Close both the printwriters
               pw.close();
               scriptPw.close();
               
               pw.close();

               // ----------------------------------------------------------------------------
               // InstancesNotInIndexTracking.txt
               // ----------------------------------------------------------------------------   
               outputFile = new File(tempIndexDiagnosticDirectory, "InstancesNotInIndexTracking.txt");
               fileout = new FileOutputStream (outputFile);
               pw = new PrintWriter(fileout);
   
               InstancesNotInIndexTrackingReport instancesNotInIndexTrackingReport = new InstancesNotInIndexTrackingReport();
               
               // The same report object runs twice. With false in the fourth argument it writes
               // the .txt listing; with true and the script name it writes the .sql file below.
               instancesNotInIndexTrackingReport.buildMissingInstanceReport(pw, null, false, false, null, false);
   
               pw.close(); 
               
               // InstancesNotInIndexTracking SQL
               outputFile = new File(tempIndexDiagnosticDirectory, "InstancesNotInIndexTracking.sql");
               fileout = new FileOutputStream (outputFile);
               pw = new PrintWriter(fileout);
   
               instancesNotInIndexTrackingReport.buildMissingInstanceReport(pw, null, false, true, "InstancesNotInIndexTracking.sql", false);
   
               pw.close(); 
               
               // ----------------------------------------------------------------------------
               // InstancesWithDeletedIndexTrackingEntry.txt
               // ----------------------------------------------------------------------------         
               outputFile = new File(tempIndexDiagnosticDirectory, "InstancesWithDeletedIndexTrackingEntry.txt");
               fileout = new FileOutputStream (outputFile);
               pw = new PrintWriter(fileout);
   
               InstancesWithDeletedIndexTrackingEntryReport instancesWithDeletedIndexTrackingEntryReport = new InstancesWithDeletedIndexTrackingEntryReport();
               
               // This follows the same two-pass pattern as the index-tracking report: the listing
               // first, then the SQL.
               instancesWithDeletedIndexTrackingEntryReport.buildReport(pw, null, false, false, null, false);
   
               pw.close(); 
               
               // InstancesWithDeletedIndexTrackingEntry SQL
               outputFile = new File(tempIndexDiagnosticDirectory, "InstancesWithDeletedIndexTrackingEntry.sql");
               fileout = new FileOutputStream (outputFile);
               pw = new PrintWriter(fileout);
   
               instancesWithDeletedIndexTrackingEntryReport.buildReport(pw, null, false, true, "InstancesWithDeletedIndexTrackingEntry.sql", false);
   
               pw.close(); 
            }
            
            // ----------------------------------------------------------------------------
            // Missing Task Reporting
            // ----------------------------------------------------------------------------           
            // ----------------------------------------------------------------------------
            // TasksNotInSearchIndex.txt
            // ----------------------------------------------------------------------------      
            outputFile = new File(tempIndexDiagnosticDirectory, "TasksNotInSearchIndex.txt");
            // Task reporting runs whatever the release check returned, unlike the instance block
            // above.
            fileout = new FileOutputStream (outputFile);
            pw = new PrintWriter(fileout);

            outputFile = new File(tempIndexDiagnosticDirectory, "TasksNotInSearchIndex.sql");
            fileout = new FileOutputStream (outputFile);
            PrintWriter scriptPw = new PrintWriter(fileout);

            MissingTasksReport missingTasksReport = new MissingTasksReport();
            // The task report takes the same batch sizes and the same pair of text and script
            // writers as the instance version.
            missingTasksReport.buildMissingTasksReport(pw, 0L, null, false, true, true, true, true, true, scriptPw, "TasksNotInSearchIndex.sql", null, null, reconcileBatchSize, dbSelectBatchSize, false, 0L);
               
            // Close both the printwriters
            pw.close();
            scriptPw.close();

            // ----------------------------------------------------------------------------
            // TasksNotInIndexTracking.txt
            // ----------------------------------------------------------------------------   
            outputFile = new File(tempIndexDiagnosticDirectory, "TasksNotInIndexTracking.txt");
            fileout = new FileOutputStream (outputFile);
            pw = new PrintWriter(fileout);

            TasksNotInIndexTrackingReport tasksNotInIndexTrackingReport = new TasksNotInIndexTrackingReport();
            // Run twice like the instance reports: false in the fourth argument for the .txt
            // listing, true with the script name for the .sql file.
            tasksNotInIndexTrackingReport.buildMissingTasksReport(pw, null, false, false, null, false);

            pw.close(); 
            
            // TasksNotInIndexTracking SQL
            outputFile = new File(tempIndexDiagnosticDirectory, "TasksNotInIndexTracking.sql");
            fileout = new FileOutputStream (outputFile);
            pw = new PrintWriter(fileout);

            tasksNotInIndexTrackingReport.buildMissingTasksReport(pw, null, false, true, "TasksNotInIndexTracking.sql", false);

            pw.close(); 
            
            // ----------------------------------------------------------------------------
            // TasksWithDeletedIndexTrackingEntry.txt
            // ----------------------------------------------------------------------------         
            outputFile = new File(tempIndexDiagnosticDirectory, "TasksWithDeletedIndexTrackingEntry.txt");
            fileout = new FileOutputStream (outputFile);
            pw = new PrintWriter(fileout);

            TasksWithDeletedIndexTrackingEntryReport tasksWithDeletedIndexTrackingEntryReport = new TasksWithDeletedIndexTrackingEntryReport();
            // Same listing-then-SQL pattern: a text pass here and an SQL pass into its own file
            // below.
            tasksWithDeletedIndexTrackingEntryReport.buildReport(pw, null, false, false, null, false);

            pw.close(); 
            
            // TasksWithDeletedIndexTrackingEntry SQL
            outputFile = new File(tempIndexDiagnosticDirectory, "TasksWithDeletedIndexTrackingEntry.sql");
            fileout = new FileOutputStream (outputFile);
            pw = new PrintWriter(fileout);
   
            tasksWithDeletedIndexTrackingEntryReport.buildReport(pw, null, false, true, "TasksWithDeletedIndexTrackingEntry.sql", false);
   
            // Every writer must be closed before the zip step that follows, or buffered output
            // could be missing from the archive.
            pw.close(); 
            
            // ----------------------------------------------------------------------------
            // Create zip file
            // ----------------------------------------------------------------------------
            serachUtility.createOutputZip(tempIndexDiagnosticDirectory, indexDiagnosticDirectory, baseFileName + ".zip");   
         }          
         catch (PrivilegedActionException e)
         {
            // Each checked failure is wrapped into IndexDiagnosticException, even one that already
            // has that type, so the outer catch handles all of them in one place.
            throw new IndexDiagnosticException(e);
         }         
         catch (IOException e)
         {
            throw new IndexDiagnosticException(e);
         }
         catch (IndexDiagnosticException e)
         {
            throw new IndexDiagnosticException(e);
         }
      }
      catch (IndexDiagnosticException e)
      {
         // Logging is the only result of a failure. Files already written stay in the temporary
         // directory, and no zip is made if the failure comes before the zip step.
         if (getLogger().isLoggable(Level.SEVERE))
            getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, 
                             "Error creating diagnostic report zip file." + e.getLocalizedMessage());
      }
   }

   /**
    * A work manager calls release to ask running work to end. It is empty here, so a started
    * export runs until it finishes or fails.
    */
   @Override
   public void release()
   {
      
   }
}
