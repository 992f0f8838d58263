/*
 * Finds tasks in the base task table that have no row in the index tracking table and can
 * optionally insert the missing tracking rows. It reports what is still missing as an HTML detail
 * file, as tab-separated text on pw, or as a SQL correction script on pw. The work runs in two
 * passes, human tasks first and external activities second, and both passes share one output. Pass
 * 0 opens the HTML table or writes the text or script header. Pass 1 closes the table, writes the
 * summary and appends the script terminator. Rows are read through the persistence manager in
 * windows of 1000.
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public class TasksNotInIndexTrackingReport extends AbstractIndexDiagnosticReport {

	public static final String COPYRIGHT = "Copyright Example Corporation 2015.";

	private static final long serialVersionUID = 1L;
	/**
	 * Static, so every instance shares it, and each call replaces it with the status labels from
	 * the system info. It maps a stored task status to the text shown in the Status column.
	 */
	private static HashMap<String, String> taskStatusValues = new HashMap<String, String>();

	public TasksNotInIndexTrackingReport() {
	}

	/**
	 * useHTML chooses the output first and generateCorrectionSQL second. With useHTML set, the SQL
	 * flag only adds the terminator line to pw. The returned count covers both passes and is taken
	 * after any auto-correction.
	 */
	public Long buildMissingTasksReport(PrintWriter pw, File tempDirectory, boolean useHTML,
			boolean generateCorrectionSQL, String scriptName, boolean autoCorrect) throws IndexDiagnosticException {
		final String METHOD = "buildMissingTasksReport()";

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: ");
		}

		PrintWriter reportPw = null;
		Long totalMissingCount = 0L;
		File reportFile = null;

		try {
			// Get the schema name to use in the scripts. We'll substitute the value of @SCHEMA@ if not set
			String schemaName = BPMSystemInfo.getInstance().getSchemaName();

			IndexDiagnosticPersistenceManager diagPersistManager = IndexDiagnosticPersistenceManagerFactory
					.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);

			taskStatusValues = BPMSystemInfo.getInstance().getTaskStatusValues();

			if (getLogger().isLoggable(Level.FINER)) {
				getLogger().logp(Level.FINER, getLoggerName(), METHOD, "taskStatusValues=" + taskStatusValues);
			}

			// The temporary file is created on every call, even when no HTML is written. It is
			// removed when the JVM exits normally.
			reportFile = File.createTempFile("TASK_", ".htm", tempDirectory);
			reportFile.deleteOnExit();

			Boolean taskIndexIncludeSystemTasks = BPMSystemInfo.getInstance().isIncludeSystemTasks();
			Boolean isPriorTo8500 = BPMSystemInfo.getInstance().isReleasePriorTo8500();

			// Generate the report twice, one for human tasks and another for the external activities.

			for (int pass = 0; pass < 2; pass++) {
				// Pass 0 handles human tasks and pass 1 handles external activities, and this flag
				// is passed to every query in the pass.
				boolean externalActivites = (pass != 0);

				if (getLogger().isLoggable(Level.FINER)) {
					getLogger().logp(Level.FINER, getLoggerName(), METHOD,
							"Pass #" + pass + " : externalActivites = " + externalActivites);
				}

				// chunk the database query
				int beginRow = 1;
				int batchSize = 1000;
				// The window bounds are inclusive, so the first window is rows 1 to 1000.
				int endRow = beginRow + batchSize - 1;

				List<TaskObject> listTasks = new ArrayList<TaskObject>();
				int recordCount = 0;

				// Each insert removes a task from the query result, so the first window of rows 1
				// to 1000 is requested again until it comes back empty. A task that is never
				// inserted, such as one with a null ID, stays in that window, so the loop stops
				// once a window holds only tasks that were already tried.
				if (autoCorrect) {
					listTasks = diagPersistManager.listTasksNotInIndexTracking(beginRow, endRow,
							(!taskIndexIncludeSystemTasks), externalActivites);
					recordCount = listTasks.size();
					Set<String> attemptedTaskIds = new HashSet<String>();

					while (recordCount > 0) {
						boolean newTaskFound = false;
						for (TaskObject task : listTasks) {
							// Set.add returns false for an ID already seen, a repeated null
							// included, so only IDs new to this call set newTaskFound.
							if (!attemptedTaskIds.add(task.getTaskId())) {
								continue;
							}
							newTaskFound = true;
							// A null ID counts as new the first time it is seen, so it alone can
							// trigger one more query before the loop stops.
							if (task.getTaskId() == null) {
								continue;
							}

							// IDs are strings parsed by the Long constructor, so a non-numeric ID
							// throws NumberFormatException out of the method.
							Long instanceId = task.getInstanceId() == null ? null : new Long(task.getInstanceId());
							diagPersistManager.insertTaskIfNotExists(new Long(task.getTaskId()),
									instanceId, isPriorTo8500);
						}
						if (!newTaskFound) {
							break;
						}
						listTasks = diagPersistManager.listTasksNotInIndexTracking(beginRow, endRow,
								(!taskIndexIncludeSystemTasks), externalActivites);
						recordCount = listTasks.size();
					}
				}

				// The window is reset and queried again after correction, so the report and count
				// show only what is still missing.
				beginRow = 1;
				endRow = beginRow + batchSize - 1;

				listTasks = diagPersistManager.listTasksNotInIndexTracking(beginRow, endRow,
						(!taskIndexIncludeSystemTasks), externalActivites);

				// get and update the count of the current total
				recordCount = listTasks.size();
				// The first window's size is counted here, and each later window is added inside
				// the loop below.
				totalMissingCount += recordCount;

				// The header is written only on pass 0, so the rows of both passes land in one
				// table, text listing or script.
				if (!externalActivites) {
					if (useHTML) {
						// Opened on pass 0 and left open into pass 1, which adds its rows and then
						// closes it. Opening a PrintWriter on the file truncates it.
						reportPw = new PrintWriter(reportFile);

						// Start of the detail report
						AnalysisHmtlUtils.printHeader(reportPw, "Tasks in LSW_TASK and not in BPM_TASK_INDEX", 2);
						AnalysisHmtlUtils.addBlankLine(reportPw);
						AnalysisHmtlUtils.openTable(reportPw);

						AnalysisHmtlUtils.addRow(reportPw,
								new String[] { "Service Name", "Activity Name", "Task ID", "Status", "Subject",
										"Received Date", "Due Date", "Closed Date", "BPD Instance ID",
										"BPD Instance Name", "BPD Name", "Index Major Event Time", "Snapshot ID",
										"Snapshot Name" },
								"\"#009688\"", true);
					} else if (!generateCorrectionSQL) {
						pw.println(
								"ServiceName\tActivityName\tTaskID\tStatus\tSubject\tReceivedDate\tDueDate\tClosedDate\tBPDInstanceID\tBPDInstanceName\tBPDName\tIndexMajorEventTime\tSnapshotID\tSnapshotName");
					} else {
						// The script header is a MessageFormat pattern that receives scriptName as
						// its first argument.
						pw.println(MessageFormat.format(diagPersistManager.getSQLScriptHeader(), scriptName));
					}
				}

				while (recordCount > 0) {
					for (TaskObject task : listTasks) {
						if (getLogger().isLoggable(Level.FINER)) {
							getLogger().logp(Level.FINER, getLoggerName(), METHOD, "task=" + task);
						}

						// A status with no label yields null, which the text output prints as
						// "null".
						String taskStatus = taskStatusValues.get(task.getTaskStatus());

						if (useHTML) {
							AnalysisHmtlUtils.addRow(reportPw,
									new String[] { task.getProcessName(), task.getActivutyName(), task.getTaskId(),
											taskStatus, task.getSubject(),
											DiagnosticSearchUtility.getDisplayString(task.getRcvdDate()),
											DiagnosticSearchUtility.getDisplayString(task.getDueDate()),
											DiagnosticSearchUtility.getDisplayString(task.getCloseDate()),
											task.getInstanceId(), task.getInstanceName(), task.getBpdName(),
											DiagnosticSearchUtility.getDisplayString(task.getMajorEventDatetime()),
											task.getSnapshotId(), task.getSnapshotName() },
									null);
						} else {
							if (!generateCorrectionSQL) {
								pw.println(task.getProcessName() + "\t" + task.getActivutyName() + "\t"
										+ task.getTaskId() + "\t" + taskStatus + "\t" + task.getSubject() + "\t"
										+ DiagnosticSearchUtility.getDisplayString(task.getRcvdDate()) + "\t"
										+ DiagnosticSearchUtility.getDisplayString(task.getDueDate()) + "\t"
										+ DiagnosticSearchUtility.getDisplayString(task.getCloseDate()) + "\t"
										+ task.getInstanceId() + "\t" + task.getInstanceName() + "\t"
										+ task.getBpdName() + "\t"
										+ DiagnosticSearchUtility.getDisplayString(task.getMajorEventDatetime()) + "\t"
										+ task.getSnapshotId() + "\t" + task.getSnapshotName());
							} else {
								// The @SCHEMA@ placeholder keeps the script usable when no schema
								// name is configured.
								String scriptSchema = (schemaName == null) ? "@SCHEMA@" : schemaName;
								// insert without the BPD instance ID in releases prior to 8.5
								String sql = MessageFormat
										.format(isPriorTo8500
												? diagPersistManager.getSQLScriptTaskInsertNoInstance()
												: diagPersistManager.getSQLScriptTaskInsert(), scriptSchema,
												task.getTaskId(), task.getInstanceId());
								pw.println(sql);
							}
						}
					}

					// Read in the next chunk
					beginRow = beginRow + batchSize;
					endRow = endRow + batchSize;
					listTasks = diagPersistManager.listTasksNotInIndexTracking(beginRow, endRow,
							(!taskIndexIncludeSystemTasks), externalActivites);

					// get and update the count of the current total
					recordCount = listTasks.size();
					totalMissingCount += recordCount;
				}

				// Generate the completion text. Be sure to do this *after* the loops above as we need the
				// totalMissingCount value
				if (useHTML) {
					// Closing and the summary wait for pass 1 because the total must include the
					// external activities as well as the human tasks.
					if (externalActivites) {
						AnalysisHmtlUtils.closeTable(reportPw);
						AnalysisHmtlUtils.addBlankLine(reportPw);
						reportPw.close();

						if (totalMissingCount > 0) {

							Object[] missingInstances = { totalMissingCount };
							// MessageFormat formats the number with the default locale, so 2500
							// may appear as 2,500.
							AnalysisHmtlUtils.printHeader(pw, MessageFormat.format(
									"Found {0} tasks that are missing records in the index tracking table BPM_TASK_INDEX",
									missingInstances), 3);
							AnalysisHmtlUtils.addBlankLine(pw);

							Object[] downloadFile = { reportFile.getName() };
							// The link carries only the temporary file's name, not its directory.
							AnalysisHmtlUtils.addHyperLink(pw,
									MessageFormat.format("DownloadFile?fileName=/{0}", downloadFile),
									"Tasks Missing Tracking Records");
							AnalysisHmtlUtils.addBlankLine(pw);
						} else {
							AnalysisHmtlUtils.printHeader(pw,
									"All tasks have tracking records in the table BPM_TASK_INDEX", 3);
							AnalysisHmtlUtils.addBlankLine(pw);
						}
					}
				}

				if (generateCorrectionSQL) {
					// The terminator is written once, after pass 1, closing the single script that
					// both passes share.
					if (externalActivites) {
						// add the script termination
						pw.println(diagPersistManager.getSQLScriptTermination());
					}
				}
			}

			return totalMissingCount;
		} catch (TaskIndexPersistenceException e) {
			// Persistence failures and I/O failures, including creating or opening the temporary
			// file, reach the caller as IndexDiagnosticException.
			throw new IndexDiagnosticException(e);
		} catch (IndexDiagnosticException e) {
			throw new IndexDiagnosticException(e);
		} catch (IOException e) {
			throw new IndexDiagnosticException(e);
		}
	}
}
