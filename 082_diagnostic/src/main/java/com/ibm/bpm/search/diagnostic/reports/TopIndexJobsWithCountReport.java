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

/**
 * Writes an HTML table of the most recent index jobs of the configured index that indexed more
 * than a given number of records, ordered by start time or by records indexed.
 */
public class TopIndexJobsWithCountReport extends AbstractIndexDiagnosticReport
{
   private static final long serialVersionUID = 1L;

   public TopIndexJobsWithCountReport()
   {
   }

   public void buildListTopIndexJobsReport(PrintWriter pw, int indexCount, int rowCount, String orderBy) throws IndexDiagnosticException
   {
      String schemaName = BPMSystemInfo.getInstance().getSchemaName();
      String indexId = BPMSystemInfo.getInstance().getIndexId();

      try
      {
         IndexDiagnosticPersistenceManager diagPersistManager = 
            IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);

         List<TaskIndexJob> listJobs = diagPersistManager.listTopTaskIndexJobsById(indexId, indexCount, rowCount, orderBy);

         AnalysisHmtlUtils.printHeader(pw, "Last " + rowCount + " Index Job Entries with more than " + indexCount + " Records Indexed", 2);
         AnalysisHmtlUtils.addBlankLine(pw);

         AnalysisHmtlUtils.openTable(pw, "75");

         AnalysisHmtlUtils.addRow(pw, new String[] { "Index ID", "Index Start Time",  "Index End Time", "Last Purge Time", "Records Indexed" }, "\"#009688\"", true);

         for (TaskIndexJob taskIndexJob : listJobs)
         {
            AnalysisHmtlUtils.addRow(pw, new String[] {
               taskIndexJob.getIndexId(), 
               DiagnosticSearchUtility.getDisplayString(taskIndexJob.getIndexStartTime()), 
               DiagnosticSearchUtility.getDisplayString(taskIndexJob.getIndexEndTime()),
               DiagnosticSearchUtility.getDisplayString(taskIndexJob.getIndexLastPurgeTime()),
               String.valueOf(taskIndexJob.getRecordsIndexed())
            }, null);
         }
         AnalysisHmtlUtils.closeTable(pw);
      }
      catch (TaskIndexPersistenceException e)
      {
         throw new IndexDiagnosticException (e);
      }
   }
}
