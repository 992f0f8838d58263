package com.ibm.bpm.search.diagnostic.servlet;

import static com.ibm.bpm.search.diagnostic.DiagnosticConstants.*;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.reports.InstancesNotInIndexTrackingReport;
import com.ibm.bpm.search.diagnostic.reports.InstancesWithDeletedIndexTrackingEntryReport;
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

/**
 * Checks the tracking tables BPM_INSTANCE_INDEX (from release 8.5 on) and BPM_TASK_INDEX against
 * the base tables, linking the lists of missing and wrongly deleted records; it corrects nothing.
 */
@WebServlet("/IndexTrackingVerification")
public class IndexTrackingVerification extends AbstractIndexDiagnosticServlet
{
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		final String METHOD = "doGet()";

		try
		{
			File tempDir = DiagnosticSearchUtility.getReportDirectory(getServletContext());
			PrintWriter pw = response.getWriter();

			AnalysisHmtlUtils.openBody(pw);
			AnalysisHmtlUtils.printHeader(pw, HOME_PAGE_TITLE_INDEX_TRACKING_VERIFICATION, 2);
			AnalysisHmtlUtils.addHorizontalLine(pw);
			if (!BPMSystemInfo.getInstance().isReleasePriorTo8500())
			{
				new InstancesNotInIndexTrackingReport().buildMissingInstanceReport(pw, tempDir, true, false, null, false);
				new InstancesWithDeletedIndexTrackingEntryReport().buildReport(pw, tempDir, true, false, null, false);
			}
			new TasksNotInIndexTrackingReport().buildMissingTasksReport(pw, tempDir, true, false, null, false);
			new TasksWithDeletedIndexTrackingEntryReport().buildReport(pw, tempDir, true, false, null, false);

			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.openForm(pw, HOME_PAGE_URL_MAIN);
			AnalysisHmtlUtils.addSubmitButton(pw, BUTTON_RETURN_TO_MAIN);
			AnalysisHmtlUtils.closeForm(pw);
			AnalysisHmtlUtils.closeBody(pw);
			pw.close();
		}
		catch (IndexDiagnosticException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, ERROR_CREATING_REPORT + e.getLocalizedMessage());
			}
		}
	}
}
