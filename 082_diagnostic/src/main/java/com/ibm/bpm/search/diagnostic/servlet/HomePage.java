package com.ibm.bpm.search.diagnostic.servlet;

import static com.ibm.bpm.search.diagnostic.DiagnosticConstants.*;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The main menu at the context root (the "Return to Main Menu" target): a link to each diagnostic;
 * the instance diagnostics only from release 8.5 on.
 */
@WebServlet("")
public class HomePage extends AbstractIndexDiagnosticServlet
{
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		final String METHOD = "doGet()";
		
		try
		{
			boolean releasePriorTo8500 = BPMSystemInfo.getInstance().isReleasePriorTo8500();
			
			PrintWriter pw = response.getWriter();

			AnalysisHmtlUtils.openHtml(pw);
			AnalysisHmtlUtils.openBody(pw);
			AnalysisHmtlUtils.printHeader(pw, HOME_PAGE_HEADER, 1);
			AnalysisHmtlUtils.addText(pw, VERSION_LABEL + VERSION, true);
			AnalysisHmtlUtils.addHorizontalLine(pw);
			AnalysisHmtlUtils.addText(pw, HOME_PAGE_HEADER_2);

			AnalysisHmtlUtils.printHeader(pw, HOME_PAGE_HEADER_INTERACTIVE, 3);
			addLinks(pw, HOME_PAGE_URL_INDEX_SUMMARY, HOME_PAGE_TITLE_INDEX_SUMMARY);
			if (!releasePriorTo8500)
			{
				addLinks(pw, HOME_PAGE_URL_INSTANCE_SUMMARY, HOME_PAGE_TITLE_INSTANCE_SUMMARY);
			}
			addLinks(pw, HOME_PAGE_URL_TASK_SUMMARY, HOME_PAGE_TITLE_TASK_SUMMARY, HOME_PAGE_URL_FEDERATED_SUMMARY, HOME_PAGE_TITLE_FEDERATED_SUMMARY,
					HOME_PAGE_URL_INDEX_TRACKING_VERIFICATION, HOME_PAGE_TITLE_INDEX_TRACKING_VERIFICATION);
			if (!releasePriorTo8500)
			{
				addLinks(pw, HOME_PAGE_URL_INSTANCE_RECONCILE_WITH_PARAM, HOME_PAGE_TITLE_INSTNCE_RECONCILE);
			}
			addLinks(pw, HOME_PAGE_URL_TASK_RECONCILE_WITH_PARAM, HOME_PAGE_TITLE_TASK_RECONCILE);

			AnalysisHmtlUtils.printHeader(pw, HOME_PAGE_HEADER_JOBS, 3);
			addLinks(pw, HOME_PAGE_URL_LIST_JOBS, HOME_PAGE_TITLE_LIST_JOBS, HOME_PAGE_URL_LIST_JOBS_COUNT, HOME_PAGE_TITLE_LIST_JOBS_COUNT,
					HOME_PAGE_URL_LIST_JOBS_COUNT_SORT, HOME_PAGE_TITLE_LIST_JOBS_COUNT_SORT);

			AnalysisHmtlUtils.printHeader(pw, HOME_PAGE_HEADER_BACKGROUND, 3);
			addLinks(pw, HOME_PAGE_URL_SUMMARY_REPORT, HOME_PAGE_TITLE_SUMMARY_REPORT, HOME_PAGE_URL_RECONCILE_ALL, HOME_PAGE_TITLE_RECONCILE_ALL);

			AnalysisHmtlUtils.closeBody(pw);
			AnalysisHmtlUtils.closeHtml(pw);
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

	/** One indented link a line, from pairs of URL and title. */
	private static void addLinks(PrintWriter pw, String... urlsAndTitles)
	{
		for (int i = 0; i < urlsAndTitles.length; i += 2)
		{
			AnalysisHmtlUtils.addHyperLink(pw, urlsAndTitles[i], urlsAndTitles[i + 1], true);
			AnalysisHmtlUtils.addBlankLine(pw);
		}
	}
}
