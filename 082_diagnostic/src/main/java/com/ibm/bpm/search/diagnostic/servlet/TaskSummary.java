/*
 * Writes an HTML page holding the task summary that TaskSummaryReport builds straight into the
 * response writer, with a go-back button after it. A report failure is only logged at SEVERE, and
 * the client gets only what was written before it.
 */
package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.reports.TaskSummaryReport;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Mapped to /AnalyzeIndex and to /TaskSummary, the main menu's link.
 */
@WebServlet({"/AnalyzeIndex", "/TaskSummary"})
public class TaskSummary extends AbstractIndexDiagnosticServlet
{
	public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";
	
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		final String METHOD = "doGet()";
		
		try
		{
			// Set up our output stream
			PrintWriter pw = response.getWriter();

			// Start writing our HTML page
			pw.println("<BODY>");

			TaskSummaryReport taskSummaryReport = new TaskSummaryReport();
			// The report writes into pw between the BODY tags, so it must run before the buttons
			// and the closing tag.
			taskSummaryReport.buildTaskSummary(pw);
			
			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.addGoBackFunction(pw);
			AnalysisHmtlUtils.addGoBackButton(pw);

			pw.println("</BODY>");
			// Reached only when the report succeeds; on failure the handler below runs and the
			// page stays unclosed.
			pw.close();
		}
		catch (IndexDiagnosticException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				// Nothing is sent to the client here; the failure shows only in the log.
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, "Error creating diagnostic report." + e.getLocalizedMessage());
			}
		}
	}
}
