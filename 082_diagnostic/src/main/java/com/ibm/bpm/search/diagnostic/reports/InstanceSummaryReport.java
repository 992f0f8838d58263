/*
 * Compares instance counts from three sources and prints them as HTML tables: per-status counts
 * read from the base table, a count from the tracking table, and the number of instance documents
 * in the search index. The per-status list is walked twice, first to sum a total that skips null
 * counts and then to print one row per status followed by that total. Persistence failures are
 * rethrown as IndexDiagnosticException.
 */
package com.ibm.bpm.search.diagnostic.reports;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.search.diagnostic.persistence.spi.SummaryCount;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

/**
 * This class will handle the analysis and reporting of the instances data related to indexing 
 * of IBM Business Process Manager.
 * <p>
 * 
 * @ibm-private-in-use
 * 
 */
public class InstanceSummaryReport extends AbstractIndexDiagnosticReport{
	/**
	 * Copyright notice.
	 */
	public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2017.";

	private static final long serialVersionUID = 1L;

	public InstanceSummaryReport() {
		super();
	}

	/**
	 * Build the default report.
	 * 
	 * @param pw
	 * @throws IndexDiagnosticException
	 */
	public void buildInstanceSummaryReport(PrintWriter pw) throws IndexDiagnosticException {

		String schemaName = BPMSystemInfo.getInstance().getSchemaName();

		DiagnosticSearchUtility searchUtil = new DiagnosticSearchUtility();

		try{
			// initialize the Database manager
			IndexDiagnosticPersistenceManager diagPersistManager = IndexDiagnosticPersistenceManagerFactory
					.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);

			// Instance count by status
			List<SummaryCount> instanceCountList = diagPersistManager.listInstanceCountByStatus();
			Integer bpmInstanceIndexCount = diagPersistManager.getInstanceCountFromInstanceTracking(true);

			// Determine the instance count from the data
			Long instanceCount = 0L;
			// Sums the per-status counts, skipping nulls, for example counts 5, null and 3 give a
			// total of 8.
			Iterator<SummaryCount> it = instanceCountList.iterator();
			while (it.hasNext()) {
				SummaryCount entry = it.next();
					if (entry.getCount() != null){
						instanceCount += entry.getCount();
					}
			}
			// Counts search-index documents matching the query string "+searchdoctype:instance".
			Integer instanceCountIndex = searchUtil.getDocumentCount("+searchdoctype:instance");

			AnalysisHmtlUtils.printHeader(pw, "Instance Summary Comparison", 2);
			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.openTable(pw, "50");
			// Four header cells line up with the four cells of the row below; the first is blank
			// above the row label.
			AnalysisHmtlUtils.addRow(pw, new String[] { "", "Base Table LSW_BPM_INSTANCE", "Tracking Table BPM_INSTANCE_INDEX", "Instance Documents in Search Index" }, "\"#009688\"", true);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Instances", instanceCount.toString(), bpmInstanceIndexCount.toString(), instanceCountIndex.toString() }, null);
			AnalysisHmtlUtils.closeTable(pw);
			AnalysisHmtlUtils.addBlankLine(pw);

			AnalysisHmtlUtils.printHeader(pw, "Instance Breakdown from base table LSW_BPD_INSTANCE", 2);
			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.openTable(pw, "50");
			AnalysisHmtlUtils.addRow(pw, new String[] { "Instance Status", "Number of Instances" }, "\"#009688\"", true);

			// A fresh iterator is needed because the summing loop exhausted the first one.
			it = instanceCountList.iterator();
			while (it.hasNext()) {
				SummaryCount entry = it.next();
				// A null count is shown as "0", which matches the total, where nulls were skipped.
				AnalysisHmtlUtils.addRow(pw, new String[] {entry.getName(),  entry.getCount() != null ? entry.getCount().toString() : "0"}, null);
			}
			// The total row is passed a different colour string and no header flag, using the
			// three-argument form of addRow.
			AnalysisHmtlUtils.addRow(pw, new String[] {"Total",  instanceCount.toString()}, "\"#A7FFEB\"");

			AnalysisHmtlUtils.closeTable(pw);
			AnalysisHmtlUtils.addBlankLine(pw);
		} catch (TaskIndexPersistenceException e) {
			throw new IndexDiagnosticException(e);
		}
	}
}
