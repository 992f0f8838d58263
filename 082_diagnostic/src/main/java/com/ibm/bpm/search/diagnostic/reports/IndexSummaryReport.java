package com.ibm.bpm.search.diagnostic.reports;

import com.ibm.bpm.search.core.BPMSearchException;
import com.ibm.bpm.search.core.SearchUtility;
import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJob;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.io.PrintWriter;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * This class will handle the analysis and reporting of the main index summary for IBM Business
 * Process Manager.
 * <p>
 * 
 * @ibm-private-in-use
 * 
 */
public class IndexSummaryReport extends AbstractIndexDiagnosticReport {
	/**
	 * Copyright notice.
	 */
	public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2016.";

	private static final long serialVersionUID = 1L;

	public IndexSummaryReport() throws IndexDiagnosticException {
		super();
	}

	/**
	 * Build the default index information report.
	 * 
	 * @param pw
	 * @throws IndexDiagnosticException
	 */
	public void buildIndexSummaryReport(PrintWriter pw) throws IndexDiagnosticException {

		DiagnosticSearchUtility searchUtil = new DiagnosticSearchUtility();

		// get search location
		String processSearchIndex = null;
		try {
			// The placeholder is resolved to the configured task index directory; failure here
			// means the index configuration itself is broken.
			processSearchIndex = SearchUtility.getIndexSearchDirectory("${BPM_SEARCH_TASK_INDEX}");
		} catch (BPMSearchException e) {
			// should not have an error here. Since this is a configuration issue and would imply that the index
			// configuration is corrupted.
			throw new IndexDiagnosticException(e);
		}

		// get the indexId and schema
		String indexId = BPMSystemInfo.getInstance().getIndexId();
		// Unlike the attribute report, the schema name is passed on as returned, including any
		// trailing period.
		String schemaName = BPMSystemInfo.getInstance().getSchemaName();

		try{
			// initialize the Database manager
			IndexDiagnosticPersistenceManager diagPersistManager = IndexDiagnosticPersistenceManagerFactory
					.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);

			// Document count
			Long docCount = searchUtil.getDocumentCount();

			// Last commit timestamp of the index
			GregorianCalendar lastCommitCal = DiagnosticSearchUtility.getLastCommitTime();
			// Last commit is shown as null when the index has no commit time yet.
			String lastCommitTime = lastCommitCal != null ? DiagnosticSearchUtility.getDisplayString(lastCommitCal)
					: null;

			// Get the latest indexing job
			List<TaskIndexJob> indexJobs = diagPersistManager.listTopTaskIndexJobsById(indexId, 1);
			// Requests at most one job; an empty list gives an empty start time rather than an
			// error.
			String lastIndexJobTime = (indexJobs.size() > 0 ? DiagnosticSearchUtility.getDisplayString(indexJobs.get(0)
					.getIndexStartTime()) : "");

			// Current Database Timestamp
			String currentTimeStamp = DiagnosticSearchUtility.getDisplayString(diagPersistManager
					.getCurrentDatabaseTime());

			// Summary data will be printed here
			AnalysisHmtlUtils.printHeader(pw, "Search Index Summary", 2);
			AnalysisHmtlUtils.addBlankLine(pw);

			// Print data here
			AnalysisHmtlUtils.openTable(pw, "50");
			AnalysisHmtlUtils.addRow(pw, new String[] { "Attribute", "Value" }, "\"#009688\"", true);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Index ID", indexId }, null);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Process index location", processSearchIndex }, null);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Current Timestamp", currentTimeStamp }, null);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Last Commit", lastCommitTime }, null);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Last Index Job Start Time", lastIndexJobTime }, null);
			// docCount is unboxed via toString, so the search utility must return a non-null
			// count.
			AnalysisHmtlUtils.addRow(pw, new String[] { "Document Count in search index", docCount.toString() }, null);

			AnalysisHmtlUtils.closeTable(pw);
			AnalysisHmtlUtils.addBlankLine(pw);

		} catch (IndexDiagnosticException e) {
			// Re-wrapping keeps the declared exception type while nesting the original one as the
			// cause.
			throw new IndexDiagnosticException(e);
		} catch (TaskIndexPersistenceException e) {
			throw new IndexDiagnosticException(e);
		}
	}
}
