/*
 * Finds tasks in the base task table whose index tracking row is marked deleted, optionally clears
 * those marks in batches, and reports the tasks that remain marked. Unlike the missing-tracking
 * report, it reads the whole list in one query, with no row windows and no passes. It writes an
 * HTML detail file linked from pw, tab-separated text, or a SQL script of per-task updates. The
 * returned count is the number of tasks still marked after any correction.
 */
package com.ibm.bpm.search.diagnostic.reports;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.search.diagnostic.persistence.spi.TaskObject;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

public class TasksWithDeletedIndexTrackingEntryReport extends AbstractIndexDiagnosticReport {

	public static final String COPYRIGHT = "Copyright Example Corporation 2015, 2016.";

	private static final long serialVersionUID = 1L;
	/**
	 * Static and shared by every instance; each call replaces it with the current status labels
	 * used for the Status column.
	 */
	private static HashMap<String, String> taskStatusValues = new HashMap<String, String>();

	/**
	 * Public Constructor
	 */
	public TasksWithDeletedIndexTrackingEntryReport() {
	}

	/**
	 * useHTML chooses the output first and generateCorrectionSQL second, and pw is never closed
	 * here. With useHTML set, the SQL flag only appends the terminator.
	 */
	public Long buildReport(PrintWriter pw, File tempDirectory, boolean useHTML, boolean generateCorrectionSQL,
			String scriptName, boolean autoCorrect) throws IndexDiagnosticException {

		final String METHOD = "buildReport()";
		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: ");
		}

		PrintWriter reportPw = null;
		Long totalIncorrectCount = 0L;

		try {
			// Get the schema name to use in the scripts. We'll substitute the value of @SCHEMA@ if not set
			String schemaName = BPMSystemInfo.getInstance().getSchemaName();

			IndexDiagnosticPersistenceManager diagPersistManager = IndexDiagnosticPersistenceManagerFactory
					.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);

			taskStatusValues = BPMSystemInfo.getInstance().getTaskStatusValues();

			if (getLogger().isLoggable(Level.FINER)) {
				getLogger().logp(Level.FINER, getLoggerName(), METHOD, "taskStatusValues=" + taskStatusValues);
			}

			Boolean taskIndexIncludeSystemTasks = BPMSystemInfo.getInstance().isIncludeSystemTasks();
			List<TaskObject> listTasks = new ArrayList<TaskObject>();

			// Perform a batch update if auto correct is enabled

			if (autoCorrect) {
				// The list is read once for correction and again below, so the report only shows
				// tasks the updates did not clear.
				listTasks = diagPersistManager.listTasksWithTrackingDeletedDate((!taskIndexIncludeSystemTasks));

				// Create a new array list for the values we're going to update
				ArrayList<Long> updateTasks = new ArrayList<Long>();

				// Add in the current task ID and ensure we execute in batches of 1000 max
				for (TaskObject taskObject : listTasks) {
					// A null ID is skipped, and any other ID is parsed by the Long constructor,
					// which throws NumberFormatException on non-numeric text.
					if (taskObject.getTaskId() != null) {
						updateTasks.add(new Long(taskObject.getTaskId()));
					}
					// For example, 2350 IDs are sent as batches of 1000 and 1000 here, and the
					// remaining 350 go in the final call after the loop.
					if (updateTasks.size() == 1000) {
						diagPersistManager.batchUpdateTaskIndexItems(updateTasks);
						updateTasks.clear();
					}
				}
				// Complete the batch update with any leftover tasks
				diagPersistManager.batchUpdateTaskIndexItems(updateTasks);
				updateTasks.clear();
			}

			listTasks = diagPersistManager.listTasksWithTrackingDeletedDate((!taskIndexIncludeSystemTasks));

			// update the count
			int recordCount = listTasks.size();
			// The count comes from the second query, so it excludes marks that auto-correction
			// already cleared.
			totalIncorrectCount += recordCount;

			File reportFile = null;

			if (useHTML) {
				// Unlike the missing-tracking report, the temporary file is created only in HTML
				// mode and is removed when the JVM exits normally.
				reportFile = File.createTempFile("TASK_", ".htm", tempDirectory);
				reportFile.deleteOnExit();

				reportPw = new PrintWriter(reportFile);

				// Start of the detail report
				AnalysisHmtlUtils.printHeader(reportPw, "Tasks in LSW_TASK and marked deleted in BPM_TASK_INDEX", 2);
				AnalysisHmtlUtils.addBlankLine(reportPw);
				AnalysisHmtlUtils.openTable(reportPw);

				AnalysisHmtlUtils.addRow(reportPw,
						new String[] { "Service Name", "Activity Name", "Task ID", "Status", "Subject", "Received Date",
								"Due Date", "Closed Date", "BPD Instance ID", "BPD Instance Name", "BPD Name",
								"Index Major Event Time", "Snapshot ID", "Snapshot Name" },
						"\"#009688\"", true);
			} else if (!generateCorrectionSQL) {
				pw.println(
						"ServiceName\tActivityName\tTaskID\tStatus\tSubject\tReceivedDate\tDueDate\tClosedDate\tBPDInstanceID\tBPDInstanceName\tBPDName\tIndexMajorEventTime\tSnapshotID\tSnapshotName");
			} else {
				// The script header is a MessageFormat pattern that receives scriptName as its
				// first argument.
				pw.println(MessageFormat.format(diagPersistManager.getSQLScriptHeader(), scriptName));
			}

			for (TaskObject task : listTasks) {
				if (getLogger().isLoggable(Level.FINER)) {
					getLogger().logp(Level.FINER, getLoggerName(), METHOD, "task=" + task);
				}

				// A status with no label yields null, which the text output prints as "null".
				String taskStatus = taskStatusValues.get(task.getTaskStatus());

				if (useHTML) {
					AnalysisHmtlUtils.addRow(reportPw,
							new String[] { task.getProcessName(), task.getActivutyName(), task.getTaskId(), taskStatus,
									task.getSubject(), DiagnosticSearchUtility.getDisplayString(task.getRcvdDate()),
									DiagnosticSearchUtility.getDisplayString(task.getDueDate()),
									DiagnosticSearchUtility.getDisplayString(task.getCloseDate()), task.getInstanceId(),
									task.getInstanceName(), task.getBpdName(),
									DiagnosticSearchUtility.getDisplayString(task.getMajorEventDatetime()),
									task.getSnapshotId(), task.getSnapshotName() },
							null);
				} else {
					if (!generateCorrectionSQL) {
						pw.println(task.getProcessName() + "\t" + task.getActivutyName() + "\t" + task.getTaskId()
								+ "\t" + taskStatus + "\t" + task.getSubject() + "\t"
								+ DiagnosticSearchUtility.getDisplayString(task.getRcvdDate()) + "\t"
								+ DiagnosticSearchUtility.getDisplayString(task.getDueDate()) + "\t"
								+ DiagnosticSearchUtility.getDisplayString(task.getCloseDate()) + "\t"
								+ task.getInstanceId() + "\t" + task.getInstanceName() + "\t" + task.getBpdName() + "\t"
								+ DiagnosticSearchUtility.getDisplayString(task.getMajorEventDatetime()) + "\t"
								+ task.getSnapshotId() + "\t" + task.getSnapshotName());
					} else {
						// if schema is null, put a reference to the variable in order
						// for it to be replaced later
						String scriptSchema = (schemaName == null) ? "@SCHEMA@" : schemaName;
						// The update template receives the schema, or the @SCHEMA@ placeholder,
						// followed by the task ID.
						String sql = MessageFormat.format(diagPersistManager.getSQLScriptTaskUpdateDeletedDatetime(),
								scriptSchema, task.getTaskId());
						pw.println(sql);
					}

				}
			}

			// finished table
			if (useHTML) {
				AnalysisHmtlUtils.closeTable(reportPw);
				AnalysisHmtlUtils.addBlankLine(reportPw);
				reportPw.close();

				// The summary goes to pw, while the detail rows went to the temporary file that
				// was just closed.
				if (totalIncorrectCount > 0) {
					Object[] errorCount = { totalIncorrectCount };
					// MessageFormat formats the number with the default locale, so 1500 may appear
					// as 1,500.
					AnalysisHmtlUtils.printHeader(pw, MessageFormat.format(
							"Found {0} tasks that are incorrectly marked as deleted in the index tracking table BPM_TASK_INDEX",
							errorCount), 3);
					AnalysisHmtlUtils.addBlankLine(pw);

					Object[] downloadFile = { reportFile.getName() };
					AnalysisHmtlUtils.addHyperLink(pw,
							MessageFormat.format("DownloadFile?fileName=/{0}", downloadFile),
							"Tasks Incorrectly Marked as Deleted in Index Tracking");
					AnalysisHmtlUtils.addBlankLine(pw);
				} else {
					AnalysisHmtlUtils.printHeader(pw,
							"All deleted tasks are correctly marked as deleted in the tracking table BPM_TASK_INDEX",
							3);
					AnalysisHmtlUtils.addBlankLine(pw);
				}
			}

			if (generateCorrectionSQL) {
				// Appended whenever SQL generation is on, even in HTML mode, where no script
				// header was written.
				pw.println(diagPersistManager.getSQLScriptTermination());
			}

			return totalIncorrectCount;

		} catch (TaskIndexPersistenceException e) {
			// Persistence failures and I/O failures, including creating the temporary file, reach
			// the caller as IndexDiagnosticException.
			throw new IndexDiagnosticException(e);
		} catch (IndexDiagnosticException e) {
			throw new IndexDiagnosticException(e);
		} catch (IOException e) {
			throw new IndexDiagnosticException(e);
		}

	}
}
