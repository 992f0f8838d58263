/*
 * Builds an HTML page that lists index jobs, taking how many indexes, how many rows and which sort
 * order from the request, or defaults when they are missing. The writer goes to
 * TopIndexJobsWithCountReport, which fills the body, and a go-back button is added after it. A
 * report failure is only logged, so the client keeps whatever was written before it.
 */
package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.reports.TopIndexJobsWithCountReport;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet({"/ListTopIndexJobs", "/ListTopIndexJobsWithCount"})
public class ListTopIndexJobsWithCount extends AbstractIndexDiagnosticServlet
{
	public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";
	
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		final String METHOD = "doGet()";
		
		try
		{
			String indexCountFromParam = request.getParameter("indexCount");
			// An absent indexCount becomes "0"; the string is parsed to an Integer only at the
			// report call below.
			String indexCount = indexCountFromParam == null ? "0" : indexCountFromParam;
			
			String rowCountFromParam = request.getParameter("rowCount");
			// Without a rowCount parameter the report is asked for 25 rows.
			String rowCount = rowCountFromParam == null ? "25" : rowCountFromParam;
			
			String orderByFromParam = request.getParameter("orderBy");
			String orderBy = "startTime";
			// Only the exact string "indexCount" selects count ordering; null, any other value or
			// a different case ends as "startTime", so the report never gets a free-form order
			// value.
			if (orderByFromParam == null) {
				orderBy = "startTime";
			} else if (orderByFromParam.equals("indexCount")) {
				orderBy = "indexCount";
			} else {
				orderBy = "startTime";
			}
			
			// Set up our output stream
			PrintWriter pw = response.getWriter();

			// Start writing our HTML page
			pw.println("<BODY>");
			
			TopIndexJobsWithCountReport topIndexJobsWithCountReport = new TopIndexJobsWithCountReport();
			// The report writes its output straight into pw, so it must run after the opening BODY
			// tag and before the buttons.
			topIndexJobsWithCountReport.buildListTopIndexJobsReport(pw, new Integer(indexCount), new Integer(rowCount), orderBy);

			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.addGoBackFunction(pw);
			AnalysisHmtlUtils.addGoBackButton(pw);
			
			pw.println("</BODY>");
			// The writer is closed only on success; when the report throws, control skips to the
			// handler and no closing tag is written.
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
