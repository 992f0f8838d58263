/*
 * Compares task counts from three sources: the base task table, the index tracking table and the
 * search index. It then writes a per-status breakdown of the base table as HTML to the supplied
 * writer. A persistence manager obtained for the current schema supplies the table counts, and the
 * search utility supplies the index count. The header is printed after the status breakdown and
 * index count are read, but before the tracking and base table counts.
 */
package com.ibm.bpm.search.diagnostic.reports;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.search.diagnostic.persistence.spi.SummaryCount;
import com.ibm.bpm.search.diagnostic.persistence.spi.TaskCountType;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.io.PrintWriter;
import java.util.List;

public class TaskSummaryReport extends AbstractIndexDiagnosticReport {

	public static final String COPYRIGHT = "Copyright Example Corporation 2015, 2016.";

	private static final long serialVersionUID = 1L;

	public TaskSummaryReport() {
	}

	/**
	 * Writes only to pw and never flushes or closes it, so the caller owns the writer and its
	 * lifetime.
	 */
	public void buildTaskSummary(PrintWriter pw) throws IndexDiagnosticException {

		String schemaName = BPMSystemInfo.getInstance().getSchemaName();

		DiagnosticSearchUtility searchUtil = new DiagnosticSearchUtility();
		boolean releasePriorTo8500 = BPMSystemInfo.getInstance().isReleasePriorTo8500();

		try {

			IndexDiagnosticPersistenceManager diagPersistManager = IndexDiagnosticPersistenceManagerFactory
					.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);

			// Get the task count breakdown by task status
			//
			Boolean taskIndexIncludeSystemTasks = BPMSystemInfo.getInstance().isIncludeSystemTasks();
			// The include setting is passed negated, so this argument is true exactly when system
			// tasks are not included in the index.
			List<SummaryCount> taskCountList = diagPersistManager.listTaskCountByStatus(!taskIndexIncludeSystemTasks);

			// Get the task count breakdown from the target search index
			//
			Integer taskCountIndex = 0;
			// From release 8.5 on, only documents matching searchdoctype:task are counted. Earlier
			// releases count every document in the index, using the no-argument overload whose
			// result is narrowed with intValue().
			if (!releasePriorTo8500) {
				taskCountIndex = searchUtil.getDocumentCount("+searchdoctype:task");
			} else {
				taskCountIndex = searchUtil.getDocumentCount().intValue();
			}

			AnalysisHmtlUtils.printHeader(pw, "Task Summary Comparison", 2);
			AnalysisHmtlUtils.addBlankLine(pw);

			// Now get the tracking entries for human tasks and other tasks from the tracking table BPM_TASK_INDEX
			//
			Integer taskTrackingCountHumanTasks = diagPersistManager
					.getTaskCountFromTaskTracking(TaskCountType.HUMAN_TASKS);
			Integer taskTrackingCountOtherTasks = diagPersistManager.getTaskCountFromTaskTracking(TaskCountType.OTHER);

			// Now get the task counts from the base tables LSW_TASK
			//
			Integer taskCountHumanTasks = diagPersistManager.getTaskCountByTaskType(TaskCountType.HUMAN_TASKS);
			Integer taskCountOtherTasks = diagPersistManager.getTaskCountByTaskType(TaskCountType.OTHER);

			// print the task summary comparison
			//
			AnalysisHmtlUtils.openTable(pw, "50");
			// The header row has four columns. The index count appears only in the Human Tasks
			// row, while the Other Tasks row carries just the name and the two table counts.
			AnalysisHmtlUtils.addRow(pw, new String[] { "", "Base Table LSW_TASK", "Tracking Table BPM_TASK_INDEX",
					"Task Documents in Search Index" }, "\"#009688\"", true);
			AnalysisHmtlUtils.addRow(pw,
					new String[] { "Human Tasks", taskCountHumanTasks.toString(), taskTrackingCountHumanTasks.toString(),
							taskCountIndex.toString() },
					null, false, 3, 3);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Other Tasks", taskCountOtherTasks.toString(),
					taskTrackingCountOtherTasks.toString() }, null);
			AnalysisHmtlUtils.closeTable(pw);
			AnalysisHmtlUtils.addBlankLine(pw);

			// print the task breakdown from the base table LSW_TASK
			//
			AnalysisHmtlUtils.printHeader(pw,
					taskIndexIncludeSystemTasks ? "Task Summary from base table LSW_TASK"
							: "Task Breakdown from base table LSW_TASK (Human Tasks and External Activities only)",
					2);
			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.openTable(pw, "50");

			AnalysisHmtlUtils.addRow(pw, new String[] { "Status", "Number of Tasks" }, "\"#009688\"", true);

			Long taskCount = 0L;
			// Sums each status count into a Long, and a null count adds nothing to the total. For
			// example, statuses with counts 12 and 30 give a Total row of 42.
			for (SummaryCount entry : taskCountList) {
				AnalysisHmtlUtils.addRow(pw, new String[] { entry.getName(), entry.getCount().toString() }, null);
				if (entry.getCount() != null) {
					taskCount += entry.getCount();
				}
			}
			AnalysisHmtlUtils.addRow(pw, new String[] { "Total", taskCount.toString() }, "\"#A7FFEB\"");

			// finished table
			AnalysisHmtlUtils.closeTable(pw);
			AnalysisHmtlUtils.addBlankLine(pw);

		} catch (TaskIndexPersistenceException e) {
			// A persistence failure in any manager call reaches the caller as
			// IndexDiagnosticException, after whatever HTML was already written to pw.
			throw new IndexDiagnosticException(e);
		}
	}
}
