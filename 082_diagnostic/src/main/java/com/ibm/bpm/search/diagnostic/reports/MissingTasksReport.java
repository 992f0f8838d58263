/*
 * Cross-checks task rows read from the LSW_TASK database table against task documents in the
 * search index and reports any task the index lacks or holds with different field values.
 * buildMissingTasksReport pages through the database by task id and collects tasks into groups of
 * up to 1000. It hands each group to querySubSet, which runs one combined index query and lists
 * the group's tasks that did not match. Those tasks go either to a tab-separated listing on the
 * main writer or to an HTML temp-file table, and optionally to a SQL correction script. In HTML
 * mode a summary follows with forms to verify the next batch, rerun this batch or correct the
 * listed tasks.
 */
package com.ibm.bpm.search.diagnostic.reports;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.search.diagnostic.persistence.spi.SummaryCount;
import com.ibm.bpm.search.diagnostic.persistence.spi.TaskObject;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;

import org.apache.lucene.document.DateTools;
import org.apache.lucene.search.SearcherManager;

public class MissingTasksReport extends AbstractIndexDiagnosticReport {
	private static final long serialVersionUID = 1L;
	public static final String COPYRIGHT = "Copyright Example Vendor 2015, 2016."; //$NON-NLS-1$
	
	/**
	 * Status code to display text map used in index queries and report rows; it is static, so each
	 * new instance replaces the map for all instances.
	 */
	private static HashMap<String, String> taskStatusValues = new HashMap<String, String> ();
	
	public MissingTasksReport() throws IndexDiagnosticException {
		super();
		
		// The map is loaded here rather than per query, so every querySubSet call on any instance
		// reads whatever the most recent constructor stored.
		taskStatusValues = BPMSystemInfo.getInstance().getTaskStatusValues();
	}

	/**
	 * Runs one reconciliation batch starting after firstTaskId. Paging stops once totalCount
	 * reaches the batch limit or a database page comes back short. totalVerified carries the count
	 * from earlier batches so the summary and the next-batch form can show a running total.
	 */
	public void buildMissingTasksReport(PrintWriter pw, long firstTaskId, File tempDirectory,
						    boolean useHTML, boolean includeStatus, boolean includeDueDate,
						    boolean includeUserId, boolean includeGroupId, boolean generateCorrectionSQL,
						    PrintWriter scriptPw, String scriptName,
						    String interval, Integer quantity,
						    int reconcileBatchSize, int dbSelectBatchSize, boolean isPaging,
						    long totalVerified) throws IndexDiagnosticException
	{
		final String METHOD = "buildMissingTasksReport()"; //$NON-NLS-1$
		if (getLogger().isLoggable(Level.FINER)) 
		{
			getLogger().logp(Level.FINER, getLoggerName(), METHOD, 
				"Entry:  useHTML=" + useHTML + "   includeStatus=" + includeStatus + "   includeDueDate=" + includeDueDate //$NON-NLS-1$ //$NON-NLS-2$
				 +   "   includeUserId=" + includeUserId + "   includeGroupId=" + includeGroupId); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if (getLogger().isLoggable(Level.FINE)) 
		{
			getLogger().logp(Level.FINE, getLoggerName(), METHOD, 
			    "Begin - Analyze inconsistent task documents in the Search Index.   firstTaskId=" + firstTaskId); //$NON-NLS-1$
		}
		DiagnosticSearchUtility searchUtil = new DiagnosticSearchUtility();
		String schemaName = BPMSystemInfo.getInstance().getSchemaName();
	      
	    int totalCount = 0;
	    long lastTaskId = firstTaskId;
	    PrintWriter reportPw = null;
		try {
			SearcherManager searcherManager = searchUtil.getIndexSearcherManager();
			
			// Opens the diagnostic persistence layer on the named JNDI data source for the current
			// schema; all task listing, counting and SQL script templates come from this manager.
			IndexDiagnosticPersistenceManager diagPersistManager = IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName); //$NON-NLS-1$
			
			// The database filters take the negation because the flag says whether system tasks
			// are indexed; when they are not, they must also be left out of the database side or
			// every one would look missing.
			Boolean taskIndexIncludeSystemTasks = BPMSystemInfo.getInstance().isIncludeSystemTasks();
			// Total number of tasks in the database, summed over all status values
			List<SummaryCount> taskCountList = diagPersistManager.listTaskCountByStatus(!taskIndexIncludeSystemTasks);
			
			// Null counts are skipped; the total only sizes the batch and drives the progress log,
			// it never filters rows.
			int taskTotalCount = 0;
			for (SummaryCount entry : taskCountList) {
				if (entry.getCount() != null) {
					taskTotalCount += entry.getCount();
				}
			}	    
	    
			
			
			// get current database time and diagnostic begin time.  Account for a mismatch between the database server and the JVM time
			// by subtracting 5 minutes from the end of the time window
			GregorianCalendar endDiagnosticTime = diagPersistManager.getCurrentDatabaseTime();
			endDiagnosticTime.add(GregorianCalendar.MINUTE,  -5);
					
			GregorianCalendar beginDiagnosticTime = null;
			// The time window applies only when both interval and quantity are given; otherwise
			// beginDiagnosticTime stays null and listTasks receives null as the start.
			if (interval != null && quantity != null) {
				// using specified interval for query
				beginDiagnosticTime = new GregorianCalendar();
				// Copies the end time into a fresh calendar so stepping back does not move the
				// end. For example, interval "weeks" with quantity 3 puts the start exactly three
				// weeks before the adjusted end.
				beginDiagnosticTime.setTimeInMillis(endDiagnosticTime.getTimeInMillis());
				if (interval.equalsIgnoreCase("years")) { //$NON-NLS-1$
					beginDiagnosticTime.add(GregorianCalendar.YEAR, -quantity);
				} 
				else if (interval.equalsIgnoreCase("months")) { //$NON-NLS-1$
					beginDiagnosticTime.add(GregorianCalendar.MONTH, -quantity);
				}
				else if (interval.equalsIgnoreCase("weeks")) { //$NON-NLS-1$
					beginDiagnosticTime.add(GregorianCalendar.WEEK_OF_YEAR, -quantity);
				}
				else if (interval.equalsIgnoreCase("days")) { //$NON-NLS-1$
					beginDiagnosticTime.add(GregorianCalendar.DAY_OF_YEAR, -quantity);
				}
				else if (interval.equalsIgnoreCase("hours")) { //$NON-NLS-1$
					beginDiagnosticTime.add(GregorianCalendar.HOUR_OF_DAY, -quantity);
				}
				else {
					// unrecognized interval is treated as days
					beginDiagnosticTime.add(GregorianCalendar.DAY_OF_YEAR, -quantity);
				}
				
				if (getLogger().isLoggable(Level.FINER)) {
					getLogger().logp(Level.FINER, getLoggerName(), METHOD, 
						"beginDiagnosticTime=" + DiagnosticSearchUtility.getDisplayString(beginDiagnosticTime) + "    endDiagnosticTime=" + DiagnosticSearchUtility.getDisplayString(endDiagnosticTime)); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			
			if (getLogger().isLoggable(Level.FINER)) 
			{
				getLogger().logp(Level.FINER, getLoggerName(), METHOD, 
					"taskStatusValues=" + taskStatusValues); //$NON-NLS-1$
			}
			
			// Two batch sizes are in play: selectBatchSize rows per database page, and
			// indexQuerySize task clauses per index query, which bounds the size of one OR query.
			int selectBatchSize = dbSelectBatchSize;
			int indexQuerySize = 1000;  // number of tasks ids to include in a single index query
			
			// Without paging the whole table is the target. With paging the target is the smaller
			// of the table total and reconcileBatchSize; for example, 5000 tasks with a batch size
			// of 1200 gives maxSize 1200.
			int maxSize = taskTotalCount;
			if (isPaging) {
				maxSize = (taskTotalCount < reconcileBatchSize) ? taskTotalCount : reconcileBatchSize; 
			} 
			
			File reconcileFile = null;
			if (useHTML) {
				// In HTML mode the detailed rows go to a separate temp file, later linked from the
				// summary through DownloadFile. deleteOnExit keeps it only for the life of the
				// JVM.
				reconcileFile = File.createTempFile("TASK_", ".htm", tempDirectory);    //$NON-NLS-1$ //$NON-NLS-2$
				reconcileFile.deleteOnExit();
				reportPw = new PrintWriter(reconcileFile);
				
				// initialize the report output
				AnalysisHmtlUtils.printHeader(reportPw, "Tasks in LSW_TASK and not in the Search Index", 2); //$NON-NLS-1$
				
				AnalysisHmtlUtils.addBlankLine(reportPw);
				AnalysisHmtlUtils.openTable(reportPw);
				
				AnalysisHmtlUtils.addRow(reportPw, new String[] {"Index Major Event Time", "Service Name", "Activity Name", "Task ID", "Status", "Subject", "Received Date", "Due Date", "Closed Date", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$  
						 												   "BPD Instance ID", "BPD Instance Name", "BPD Name", "Snapshot ID", "Snapshot Name" }, "\"#009688\"", true); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				// Plain-text mode writes the column header straight to the main writer, and
				// querySubSet later appends matching tab-separated rows in the same column order.
				pw.println("IndexMajorEventTime\tServiceName\tActivityName\tTaskID\tStatus\tSubject\tReceivedDate\tDueDate\tClosedDate\tBPDInstanceID\tBPDInstanceName\tBPDName\tSnapshotID\tSnapshotName"); //$NON-NLS-1$
			}   
			
			// write the correction script header
			if (generateCorrectionSQL && scriptPw != null) {
				// The script header template is filled with scriptName as its first argument; the
				// matching termination is written after all tasks have been processed.
				scriptPw.println(MessageFormat.format(diagPersistManager.getSQLScriptHeader(),scriptName));
			}
			
			// Tasks accumulate here across database pages, so one index query can mix tasks from
			// two pages; it is replaced rather than cleared after each flush.
			List<TaskObject> listTasksSubSet = new ArrayList<TaskObject>();
			int missingTaskCount = 0;
			ArrayList<Long> missingTasks = new ArrayList<Long>();
			int recordCount = 0;
			// page through a database query of LSW_TASK
			do {		      
				long startTime = System.currentTimeMillis();  
				
				// lastTaskId acts as the cursor: each page is requested starting from the last
				// task id seen on the previous page.
				List<TaskObject> listTasks = diagPersistManager.listTasks(selectBatchSize, lastTaskId, !taskIndexIncludeSystemTasks, beginDiagnosticTime, endDiagnosticTime);
				long endTime = System.currentTimeMillis();  
				long duration = endTime - startTime;
				recordCount = listTasks.size();
				totalCount += recordCount;
				
				 if (getLogger().isLoggable(Level.FINE)) 
			      {
			         getLogger().logp(Level.FINE, getLoggerName(), METHOD, 
			        	"Task Database query returned " + recordCount + " records and took " + duration + " ms.   Progress: ( "+ totalCount + " of " + maxSize + " )"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			      }
				 
				 for (TaskObject task: listTasks) {
					 listTasksSubSet.add(task);
				   
					 // When the group reaches 1000 tasks it is verified at once and a new list is
					 // started; suppressHtml is false, so rows are written to the report.
					 if (listTasksSubSet.size() >= indexQuerySize) { 
						 missingTasks.addAll(querySubSet(pw, reportPw, schemaName, diagPersistManager, searchUtil,
								 searcherManager, listTasksSubSet, useHTML, includeStatus, includeDueDate,
								 includeUserId, includeGroupId, generateCorrectionSQL, scriptPw,  false));
						 listTasksSubSet = new ArrayList<TaskObject>();
					 }
					 // Updated after every task, so after the loop it holds the id of the last
					 // task read; the summary and the next-batch form use it as the range end.
					 lastTaskId = new Long(task.getTaskId());					 
				 }
				 
			} while ( (!isPaging || (isPaging && totalCount < maxSize)) && (recordCount == selectBatchSize));
			
			// Flushes the final partial group, which holds fewer than 1000 tasks, left over when
			// the loop ends.
			if (listTasksSubSet.size() > 0) {
				missingTasks.addAll(querySubSet(pw, reportPw, schemaName, diagPersistManager, searchUtil,
						 searcherManager, listTasksSubSet, useHTML, includeStatus, includeDueDate,
						 includeUserId, includeGroupId, generateCorrectionSQL, scriptPw,  false));
			}
			
			missingTaskCount = missingTasks.size();
				
			
			// The summary and the navigation forms are written only in HTML mode; plain-text
			// output ends with the detail rows.
			if (useHTML) {
			    AnalysisHmtlUtils.closeTable(reportPw);
			    AnalysisHmtlUtils.addBlankLine(reportPw);
        
			    // The detail file must be closed here so its rows are flushed before the download
			    // link to it is offered.
			    reportPw.close();
			    
	        AnalysisHmtlUtils.printHeader(pw, "Tasks in LSW_TASK and not in the Search Index", 1); //$NON-NLS-1$
	        AnalysisHmtlUtils.addBlankLine(pw);
	        AnalysisHmtlUtils.addBlankLine(pw);
	        
	        // Only interval is tested for the scope text, so a request with an interval but no
	        // quantity is still shown as a limited scope.
	        if (interval == null) { 
	        	AnalysisHmtlUtils.printHeader(pw, "Validation scope is All Tasks", 3); //$NON-NLS-1$
	    	} else {
	    		Object[] values = {quantity, interval};
	        	AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Validation scope is Last {0} {1}", values), 3); //$NON-NLS-1$
	        }
	        AnalysisHmtlUtils.addBlankLine(pw);
	        // Running total across batches, which is also sent as totalVerified in the next-batch
	        // form.
	        Object[] totalTasks = {totalCount + totalVerified};
	        AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Verified {0} tasks total", totalTasks), 3);  //$NON-NLS-1$
	        AnalysisHmtlUtils.addBlankLine(pw);
	        
	        Object[] values = {totalCount, Long.toString(firstTaskId), Long.toString(lastTaskId)};
	        AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Verified {0} tasks (taskId range {1} to {2}) in this batch", values), 3);  //$NON-NLS-1$
	        AnalysisHmtlUtils.addBlankLine(pw);
	        Object[] missingCount = {missingTaskCount};
	        AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Found {0} tasks that are missing or incorrect in the search index", missingCount), 3);  //$NON-NLS-1$
	        AnalysisHmtlUtils.addBlankLine(pw);
	        
	        if (missingTaskCount > 0) {
	        	Object[] missingList = {missingTasks};
			    AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Missing or inconsistent TaskIDs: {0} ", missingList), 3); //$NON-NLS-1$
			    AnalysisHmtlUtils.addBlankLine(pw);
			    // reconcileFile is non-null here because this whole block runs only when useHTML
			    // created it.
			    Object[] downloadFile = {reconcileFile.getName()};
			    AnalysisHmtlUtils.addHyperLink(pw, MessageFormat.format("DownloadFile?fileName=/{0}", downloadFile), "Task Reconciliation Report"); //$NON-NLS-1$ //$NON-NLS-2$
	        }  
	        
	        AnalysisHmtlUtils.addBlankLine(pw);
	        AnalysisHmtlUtils.openBlankTable(pw, "5"); //$NON-NLS-1$
	        AnalysisHmtlUtils.openRow(pw);
	        AnalysisHmtlUtils.openColumn(pw);
        
	        // The first form continues the scan, posting lastTaskId as the new starting point and
	        // the updated running total back to the reconciliation page.
	        AnalysisHmtlUtils.openForm(pw);
	        AnalysisHmtlUtils.addHiddenCheckbox(pw, includeStatus, "status"); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenCheckbox(pw, includeDueDate, "dueDate"); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenCheckbox(pw, includeUserId, "userId"); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenCheckbox(pw, includeGroupId, "groupId"); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenField(pw, "interval", interval); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenField(pw, "quantity", (quantity != null) ? quantity.toString() : null); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenField(pw, "firstTaskId", Long.toString(firstTaskId)); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenField(pw, "lastTaskId", Long.toString(lastTaskId));	 //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenField(pw, "totalVerified", Long.toString(totalCount + totalVerified)); //$NON-NLS-1$
	        Object[] batchSizeValue = {reconcileBatchSize};
	        // The boolean passed is true when this batch checked fewer tasks than
	        // reconcileBatchSize, which happens when the scan ran out of rows before reaching the
	        // limit.
	        AnalysisHmtlUtils.addSubmitButton(pw, MessageFormat.format("Verify Next {0}", batchSizeValue), totalCount < reconcileBatchSize, "/IndexDiagnostic/TaskReconciliation");  //$NON-NLS-1$ //$NON-NLS-2$
	        AnalysisHmtlUtils.closeForm(pw);
        
	        AnalysisHmtlUtils.closeColumn(pw);
	        AnalysisHmtlUtils.openColumn(pw);
        
	        // The rerun form posts firstTaskId as both the first and last id and the earlier total
	        // unchanged, so the same batch is checked again with the same options.
	        AnalysisHmtlUtils.openForm(pw);
	        AnalysisHmtlUtils.addHiddenCheckbox(pw, includeStatus, "status"); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenCheckbox(pw, includeDueDate, "dueDate"); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenCheckbox(pw, includeUserId, "userId"); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenCheckbox(pw, includeGroupId, "groupId"); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenField(pw, "interval", interval); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenField(pw, "quantity", (quantity != null) ? quantity.toString() : null); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenField(pw, "firstTaskId", Long.toString(firstTaskId)); //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenField(pw, "lastTaskId", Long.toString(firstTaskId));	 //$NON-NLS-1$
	        AnalysisHmtlUtils.addHiddenField(pw, "totalVerified", Long.toString(totalVerified)); //$NON-NLS-1$
	        AnalysisHmtlUtils.addSubmitButton(pw, "Rerun Verification", false, "/IndexDiagnostic/TaskReconciliation");  //$NON-NLS-1$ //$NON-NLS-2$
	        AnalysisHmtlUtils.closeForm(pw);
        
	        AnalysisHmtlUtils.closeColumn(pw);
	        AnalysisHmtlUtils.openColumn(pw);
        
	        // The correction form posts the list's toString form, such as "[101, 205]", and its
	        // button gets true when nothing was found.
	        AnalysisHmtlUtils.openForm(pw, true);
	        AnalysisHmtlUtils.addHiddenField(pw, "missingTaskIds", missingTasks.toString()); //$NON-NLS-1$
	        AnalysisHmtlUtils.addSubmitButton(pw, "Correct Tasks", missingTaskCount == 0, "/IndexDiagnostic/TaskCorrection"); //$NON-NLS-1$ //$NON-NLS-2$
	        AnalysisHmtlUtils.closeForm(pw);
        
	        AnalysisHmtlUtils.closeColumn(pw);
	        AnalysisHmtlUtils.closeRow(pw);
	        AnalysisHmtlUtils.closeTable(pw);
        
			}	
			
			// Written after all groups, closing the script started by the header above.
			if (generateCorrectionSQL && scriptPw != null) {
				scriptPw.println(diagPersistManager.getSQLScriptTermination());
			}      		

			
			
		} catch (TaskIndexPersistenceException e) {
			// Database and file errors are both rethrown as IndexDiagnosticException carrying the
			// original cause.
			throw new IndexDiagnosticException(e);
		} catch (IOException e) {
			throw new IndexDiagnosticException(e);
		}
		
		if (getLogger().isLoggable(Level.FINE)) 
		{
			getLogger().logp(Level.FINE, getLoggerName(), METHOD, 
			    "Complete - Analyze inconsistent task documents in the Search Index"); //$NON-NLS-1$
		}
		
	}
	
	/**
	 * Verifies one group of tasks with a single index query and returns the ids of those that did
	 * not match. If the index returns as many documents as there are tasks, the group counts as
	 * fully present and the list is empty. Otherwise each unmatched task is written to the report,
	 * unless suppressHtml is set in HTML mode, and optionally to the SQL script.
	 */
	public ArrayList<Long> querySubSet(PrintWriter pw, PrintWriter reportPw, String schemaName, 
										  IndexDiagnosticPersistenceManager diagPersistManager,
										  DiagnosticSearchUtility searchUtil, 
										  SearcherManager searcherManager, 
										  List<TaskObject> listTasks, 
										  boolean useHTML,
										  boolean includeStatus, 
										  boolean includeDueDate, 
										  boolean includeUserId, 
										  boolean includeGroupId, 
										  boolean generateCorrectionSQL,
										  PrintWriter scriptPw,
										  boolean suppressHtml)
			throws IndexDiagnosticException {
		
		final String METHOD = "querySubSet()"; //$NON-NLS-1$
		ArrayList<Long> missingTasks = new ArrayList<Long>();
		
		boolean releasePriorTo8500 = BPMSystemInfo.getInstance().isReleasePriorTo8500();
		
		TimeZone tz = TimeZone.getDefault();
		
		// Ready index query
		StringBuffer indexQueryBuffer = new StringBuffer();
		// Each task becomes one bracketed clause of required terms, and clauses are joined with
		// OR. Two tasks give something like " (+searchdoctype:task +taskid:42 +status:Closed) OR
		// (+searchdoctype:task +taskid:43 +status:Closed) ". A document therefore matches only if
		// every selected field agrees.
		boolean firstPass = true;
		
		for (TaskObject task: listTasks) {
			final String taskStatus = taskStatusValues.get(task.getTaskStatus());
			
			if (!firstPass) {
				indexQueryBuffer.append("OR"); //$NON-NLS-1$
			}

			indexQueryBuffer.append(" (");  //$NON-NLS-1$
			
			if (!releasePriorTo8500) {
				indexQueryBuffer.append("+searchdoctype:task"); //$NON-NLS-1$
			}

			indexQueryBuffer.append(" +taskid:"); //$NON-NLS-1$
			indexQueryBuffer.append(task.getTaskId());

			if (includeStatus) {
				indexQueryBuffer.append(" +status:"); //$NON-NLS-1$
				indexQueryBuffer.append(taskStatus);
			} 
			
			if (includeDueDate && !releasePriorTo8500 && task.getDueDate() != null) {		
				indexQueryBuffer.append(" +duedate:");					 //$NON-NLS-1$
				// The calendar's millis are moved back by the default zone's offset at that
				// instant before formatting to second resolution. For a zone at UTC+2, a due date
				// at 12:00:00 local is queried as 10:00:00.
				Long utcDateMillis = task.getDueDate().getTimeInMillis() - tz.getOffset(task.getDueDate().getTimeInMillis());
				indexQueryBuffer.append(DateTools.timeToString(utcDateMillis, DateTools.Resolution.SECOND));
			} 
			
			// User and group terms are added only for ids above 1; a task whose id is 0 or 1 is
			// matched on its other fields alone.
			if (includeUserId && (task.getUserId() > 1)) {
				indexQueryBuffer.append(" +userid:"); //$NON-NLS-1$
				indexQueryBuffer.append(task.getUserId());
			} 
			
			if (includeGroupId && (task.getGroupId() > 1)) {
				indexQueryBuffer.append(" +groupid:"); //$NON-NLS-1$
				indexQueryBuffer.append(task.getGroupId());					    							
			} 

			indexQueryBuffer.append(") ");   //$NON-NLS-1$
			firstPass = false;	
			
		} // end for listTasks
		
		String indexQuery = indexQueryBuffer.toString();
		

		if (getLogger().isLoggable(Level.FINER)) 
	      {
	         getLogger().logp(Level.FINER, getLoggerName(), METHOD, 
	        	"Tasks for verification: " + listTasks); //$NON-NLS-1$
	      }
		if (getLogger().isLoggable(Level.FINEST)) 
	      {
	         getLogger().logp(Level.FINEST, getLoggerName(), METHOD, 
	        	"Index query for verifying tasks: " + indexQuery); //$NON-NLS-1$
	      }
		
		long startTime = System.currentTimeMillis();
		// Returns the values found for the matching documents; their count is compared with the
		// group size below.
		ArrayList<String> indexTasks = searchUtil.searchTasks(searcherManager,  indexQuery);
		long endTime = System.currentTimeMillis();
		long duration = endTime - startTime;
		int recordCount = indexTasks.size();
		
		if (getLogger().isLoggable(Level.FINE)) 
	      {
	         getLogger().logp(Level.FINE, getLoggerName(), METHOD, 
	        	"Search Index query returned " + recordCount + " records and took " + duration + " ms"); //$NON-NLS-1$ //$NON-NLS-2$
	      }
		
	      if (getLogger().isLoggable(Level.FINER)) 
	      {
	         getLogger().logp(Level.FINER, getLoggerName(), METHOD, 
	        	"Number of tasks from LSW_TASK=" + listTasks.size() + "     Index document count= " + indexTasks.size()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	      }
	      
      	 // Equal counts skip the per-task check entirely, so all tasks are taken as present when
      	 // the index returns the same number of documents.
      	 if (indexTasks.size() != listTasks.size()) 
         {
		   for (TaskObject task: listTasks) {
			   // task exists in LSW_TASK but not in the search index
			   if (!indexTasks.contains(task.getTaskId())) {
				  final String taskStatus = taskStatusValues.get(task.getTaskStatus());

				  // Each unmatched id is recorded whatever the output mode, so the caller's totals
				  // and the correction form still see tasks whose HTML row was suppressed.
				  missingTasks.add(new Long(task.getTaskId()));
				   if (useHTML) {
					   if (!suppressHtml) {
					   		AnalysisHmtlUtils.addRow(reportPw, new String[] {
					   			    DiagnosticSearchUtility.getDisplayString(task.getMajorEventDatetime()),
									task.getProcessName(),
									task.getActivutyName(),
									task.getTaskId(),
								   taskStatus,   
								   task.getSubject(),
								   DiagnosticSearchUtility.getDisplayString(task.getRcvdDate()),
								   DiagnosticSearchUtility.getDisplayString(task.getDueDate()),
								   DiagnosticSearchUtility.getDisplayString(task.getCloseDate()),
								   task.getInstanceId(),
								   task.getInstanceName(),
								   task.getBpdName(),
								   task.getSnapshotId(),
								   task.getSnapshotName() }, 
								   null);
					   } 
				   } else {
					   pw.println(DiagnosticSearchUtility.getDisplayString(task.getMajorEventDatetime())
							   + "\t" + task.getProcessName() //$NON-NLS-1$
							   + "\t" + task.getActivutyName() //$NON-NLS-1$ 
							   + "\t" + task.getTaskId() //$NON-NLS-1$
							   + "\t" + taskStatus //$NON-NLS-1$
							   + "\t" + task.getSubject() //$NON-NLS-1$ 
							   + "\t" + DiagnosticSearchUtility.getDisplayString(task.getRcvdDate()) //$NON-NLS-1$
							   + "\t" + DiagnosticSearchUtility.getDisplayString(task.getDueDate()) //$NON-NLS-1$
							   + "\t" + DiagnosticSearchUtility.getDisplayString(task.getCloseDate()) //$NON-NLS-1$
							   + "\t" + task.getInstanceId() //$NON-NLS-1$ 
							   + "\t" + task.getInstanceName() //$NON-NLS-1$ 
							   + "\t" + task.getBpdName() //$NON-NLS-1$
							   + "\t" + task.getSnapshotId() //$NON-NLS-1$
							   + "\t" + task.getSnapshotName());  //$NON-NLS-1$
				   }
				   
				   if (generateCorrectionSQL && scriptPw != null) {
					   // Without a schema name the literal placeholder @SCHEMA@ is put into the
					   // statement; the template then gets the schema as {0} and the task id as
					   // {1}.
					   String scriptSchema = (schemaName == null) ? "@SCHEMA@" : schemaName; //$NON-NLS-1$
					   String sql = MessageFormat.format(diagPersistManager.getSQLScriptTaskUpdateMajorEvent(), scriptSchema, task.getTaskId());
					   scriptPw.println(sql);
				   }

				}
		   }
         }
		return missingTasks;
	}

	

}
