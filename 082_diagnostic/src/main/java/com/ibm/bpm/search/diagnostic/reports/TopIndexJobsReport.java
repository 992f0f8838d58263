/*
 * Renders the most recent task index jobs for the current index as an HTML table, written to a
 * writer the caller supplies. The schema name and index ID come from the BPMSystemInfo singleton.
 * The jobs come from a persistence manager obtained for that schema, and each job becomes one
 * table row under a coloured header row. The method writes a closing body tag but no opening one,
 * so the caller writes the opening tag before calling it.
 */
package com.ibm.bpm.search.diagnostic.reports;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJob;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.io.PrintWriter;
import java.util.List;

public class TopIndexJobsReport extends AbstractIndexDiagnosticReport
{
   public static final String   COPYRIGHT    = "Copyright IBM Corporation 2015, 2016.";

   private static final long    serialVersionUID = 1L;

   public TopIndexJobsReport()
   {
   }

   /**
    * rowCount sets both the query limit and the number in the heading: 25 gives "Last 25 Index Job
    * Entries" and at most 25 rows. A persistence failure is rethrown wrapped in
    * IndexDiagnosticException, so callers handle only that type.
    */
   public void buildListTopIndexJobsReport(PrintWriter pw, int rowCount) throws IndexDiagnosticException
   {
      String schemaName = BPMSystemInfo.getInstance().getSchemaName();
      String indexId = BPMSystemInfo.getInstance().getIndexId();

      try
      {
         // The data source name is fixed; only the schema changes with the system.
         IndexDiagnosticPersistenceManager diagPersistManager = 
            IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);

         List<TaskIndexJob> listJobs = diagPersistManager.listTopTaskIndexJobsById(indexId, rowCount);

         AnalysisHmtlUtils.printHeader(pw, "Last " + rowCount + " Index Job Entries", 2);
         AnalysisHmtlUtils.addBlankLine(pw);

         AnalysisHmtlUtils.openTable(pw, "75");   // Set width to 75%

         // The header row carries a colour value, while each data row below passes null in that
         // position.
         AnalysisHmtlUtils.addRow(pw, new String[] { "Index ID", "Index Start Time",  "Index End Time", "Last Purge Time", "Records Indexed" }, "\"#009688\"", true);

         for (TaskIndexJob taskIndexJob : listJobs)
         {
            // The three timestamps go through getDisplayString before display; the index ID and
            // record count are shown as they are.
            AnalysisHmtlUtils.addRow(pw, new String[] {
               taskIndexJob.getIndexId(), 
               DiagnosticSearchUtility.getDisplayString(taskIndexJob.getIndexStartTime()), 
               DiagnosticSearchUtility.getDisplayString(taskIndexJob.getIndexEndTime()),
               DiagnosticSearchUtility.getDisplayString(taskIndexJob.getIndexLastPurgeTime()),
               taskIndexJob.getRecordsIndexed().toString()
            }, null);
         }
         AnalysisHmtlUtils.closeTable(pw);
         pw.println("</BODY>");
      }
      catch (TaskIndexPersistenceException e)
      {
         throw new IndexDiagnosticException (e);
      }

   }
}
