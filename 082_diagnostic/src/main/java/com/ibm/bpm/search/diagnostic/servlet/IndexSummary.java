package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.DiagnosticConstants;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.reports.IndexSummaryReport;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The search index summary (index location, last commit, last index job, document count).
 */
@WebServlet("/IndexSummary")
public class IndexSummary extends AbstractIndexDiagnosticServlet
{
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		final String METHOD = "doGet()";
		
		try
		{
			PrintWriter pw = response.getWriter();
			AnalysisHmtlUtils.openBody(pw);

			buildReport(pw);

			AnalysisHmtlUtils.addGoBackFunction(pw);
			AnalysisHmtlUtils.addGoBackButton(pw);
			AnalysisHmtlUtils.closeBody(pw);
			pw.close();
		}
		catch (IndexDiagnosticException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, DiagnosticConstants.ERROR_CREATING_REPORT + e.getLocalizedMessage());
			}
		}
	}

	protected void buildReport(PrintWriter pw) throws IndexDiagnosticException
	{
		new IndexSummaryReport().buildIndexSummaryReport(pw);
	}
}
