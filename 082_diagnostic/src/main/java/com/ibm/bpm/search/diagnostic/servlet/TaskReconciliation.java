/*
 * Serves both steps of task verification, chosen by the selectFields parameter. When it is
 * present, the page runs the tracking table checks, correcting them when correctTracking is also
 * present, and shows a form of field checkboxes and an interval selector. That form has no hidden
 * selectFields, so its submission takes the other branch, which runs MissingTasksReport with the
 * chosen fields, interval, quantity and the lastTaskId and totalVerified values. Batch sizes come
 * from servlet context settings, and the Due Date choice is left out when isReleasePriorTo8500 is
 * true. Report failures are only logged.
 */
package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.reports.MissingTasksReport;
import com.ibm.bpm.search.diagnostic.reports.TasksNotInIndexTrackingReport;
import com.ibm.bpm.search.diagnostic.reports.TasksWithDeletedIndexTrackingEntryReport;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet (
		value = { "/TaskReconciliation"}
)

public class TaskReconciliation extends AbstractIndexDiagnosticServlet 
{
	public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2016.";
	
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		final String METHOD = "doGet()";

		try
		{
			// Both batch sizes are read on every request and used only by the missing tasks
			// report.
			int reconcileBatchSize = DiagnosticSearchUtility.getReconcileBatchSize(getServletContext());
			int dbSelectBatchSize = DiagnosticSearchUtility.getDBSelectBatchSize(getServletContext());	
			
			// Decides below whether the Due Date checkbox is offered.
			boolean releasePriorTo8500 = BPMSystemInfo.getInstance().isReleasePriorTo8500();
			
			PrintWriter pw = response.getWriter();

			AnalysisHmtlUtils.openHead(pw);
			// The interval and quantity script goes into the head on both branches, before any
			// body output.
			AnalysisHmtlUtils.insertIntervalQuantityScript(pw);
			AnalysisHmtlUtils.closeHead(pw);
			
			AnalysisHmtlUtils.openBody(pw);

			String selectFields = request.getParameter("selectFields");
			
			String correctTrackingSet = request.getParameter("correctTracking");
			// Presence alone turns correction on; the value is never read.
			boolean correctTracking = false;
			
			if (correctTrackingSet != null)
			{
				correctTracking = true;
			}
			
			if (selectFields == null)
			{
				// Under HTML form rules an unchecked checkbox sends no parameter, so each flag is
				// true only when its box was ticked.
				boolean includeStatus = (request.getParameter("status") != null);
				boolean includeUserId = (request.getParameter("userId") != null);
				boolean includeGroupId = (request.getParameter("groupId") != null);
				boolean includeDueDate = (request.getParameter("dueDate") != null);		
				// Quantity stays null when not sent and is passed to the report as is.
				Integer quantity = (request.getParameter("quantity") != null) ? new Integer(request.getParameter("quantity")) : null;
				String interval = request.getParameter("interval");

				File tempDir = DiagnosticSearchUtility.getReportDirectory(getServletContext());
				
				// Default last task id to 0
				long firstTaskId = (request.getParameter("lastTaskId") != null) ? new Long(request.getParameter("lastTaskId")).longValue() : 0;
				// Default totalVerified to 0
				long totalVerified = (request.getParameter("totalVerified") != null) ? new Long(request.getParameter("totalVerified")).longValue() : 0;
				
				MissingTasksReport missingTasksReport = new MissingTasksReport();
				// The report gets the selected field flags, the starting task id, interval and
				// quantity, both batch sizes, and the running totalVerified.
				missingTasksReport.buildMissingTasksReport(pw, firstTaskId, tempDir, true, includeStatus, includeDueDate, includeUserId, includeGroupId, false, null, null, interval, quantity, reconcileBatchSize, dbSelectBatchSize, true, totalVerified);
		
				AnalysisHmtlUtils.openForm(pw, "/IndexDiagnostic");
				AnalysisHmtlUtils.addSubmitButton(pw, "Return to Main Menu");
		    	AnalysisHmtlUtils.closeForm(pw);
			}
			else
			{
				File tempDir = DiagnosticSearchUtility.getReportDirectory(getServletContext());					

				AnalysisHmtlUtils.printHeader(pw, "Task Verification", 2);
				AnalysisHmtlUtils.addHorizontalLine(pw);
				
				AnalysisHmtlUtils.printHeader(pw, "Tracking Table Verification:", 3);
				
				TasksNotInIndexTrackingReport tasksNotInIndexTrackingReport = new TasksNotInIndexTrackingReport();				
				// With correctTracking true the report is asked to correct what it finds; it
				// returns the count of tasks not found in tracking.
				Long tasksNotInTracking = tasksNotInIndexTrackingReport.buildMissingTasksReport(pw, tempDir, true, false, null, correctTracking);

				TasksWithDeletedIndexTrackingEntryReport tasksWithDeletedIndexTrackingEntryReport = new TasksWithDeletedIndexTrackingEntryReport();
				Long tasksIncorrectlyDeleted = tasksWithDeletedIndexTrackingEntryReport.buildReport(pw, tempDir, true, false, null, correctTracking);
				
				// The correction form sends correctTracking and selectFields back, so its
				// submission reruns this branch with correction turned on.
				if ((tasksNotInTracking > 0) || (tasksIncorrectlyDeleted > 0))
				{
					AnalysisHmtlUtils.addBlankLine(pw);
					AnalysisHmtlUtils.addText(pw, "Tasks that have inconsistencies in tracking information should be corrected before proceeding with verification.");

					AnalysisHmtlUtils.openForm(pw);					
					AnalysisHmtlUtils.addHiddenField(pw, "correctTracking", "true");
					AnalysisHmtlUtils.addHiddenField(pw, "selectFields", "true");					
					AnalysisHmtlUtils.addSubmitButton(pw, "Correct Tracking Records", false, "/IndexDiagnostic/TaskReconciliation");
					AnalysisHmtlUtils.closeForm(pw);
				}
				
				AnalysisHmtlUtils.addHorizontalLine(pw);
				AnalysisHmtlUtils.addBlankLine(pw);
				
				AnalysisHmtlUtils.printHeader(pw, "Search Index Verification:", 3);

				AnalysisHmtlUtils.addBlankLine(pw);	
				AnalysisHmtlUtils.openForm(pw);
				
				AnalysisHmtlUtils.addCheckBox(pw, "status", "status", "Status", true);
				// When the box is not shown, no dueDate parameter can arrive, so includeDueDate is
				// false in the report step.
				if (!releasePriorTo8500)
				{
					AnalysisHmtlUtils.addCheckBox(pw, "dueDate", "dueDate", "Due Date", true);
				}
				AnalysisHmtlUtils.addCheckBox(pw, "userId", "userId", "User id", true);
				AnalysisHmtlUtils.addCheckBox(pw, "groupId", "groupId", "Group Id", true);
				
				AnalysisHmtlUtils.addBlankLine(pw);

				AnalysisHmtlUtils.insertIntervalQuantitySelector(pw, "Reconcile All Tasks", "Reconcile Tasks that been updated in the last:");

				AnalysisHmtlUtils.addBlankLine(pw);		
				AnalysisHmtlUtils.addBlankLine(pw);
				
				AnalysisHmtlUtils.addSubmitButton(pw, "Continue", false, "/IndexDiagnostic/TaskReconciliation");
				
				AnalysisHmtlUtils.closeForm(pw);
	
				// A separate form, so its button leaves for the main menu instead of submitting
				// the field choices.
				AnalysisHmtlUtils.openForm(pw, "/IndexDiagnostic");
				AnalysisHmtlUtils.addSubmitButton(pw, "Return to Main Menu");
		    	AnalysisHmtlUtils.closeForm(pw);
				AnalysisHmtlUtils.addBlankLine(pw);
			}
			
			AnalysisHmtlUtils.closeBody(pw);
			// Body close and writer close happen only on success; an IndexDiagnosticException
			// skips both.
			pw.close();
		}	
		catch (IndexDiagnosticException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, "Error creating diagnostic report." + e.getLocalizedMessage());
			}
		}
	}
}
