package com.ibm.bpm.search.diagnostic.servlet;

import static com.ibm.bpm.search.diagnostic.DiagnosticConstants.*;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.reports.InstancesNotInIndexTrackingReport;
import com.ibm.bpm.search.diagnostic.reports.InstancesWithDeletedIndexTrackingEntryReport;
import com.ibm.bpm.search.diagnostic.reports.MissingInstancesReport;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * With selectInterval: the instance tracking table checks (corrected with correctTracking) and the
 * form choosing the verification scope; without it: the next batch of instances verified against the
 * search index, after lastInstanceId.
 */
@WebServlet("/InstanceReconciliation")
public class InstanceReconciliation extends AbstractIndexDiagnosticServlet 
{
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		final String METHOD = "doGet()";

		try
		{
			File tempDir = DiagnosticSearchUtility.getReportDirectory(getServletContext());
			PrintWriter pw = response.getWriter();

			AnalysisHmtlUtils.openHead(pw);
			AnalysisHmtlUtils.insertIntervalQuantityScript(pw);
			AnalysisHmtlUtils.closeHead(pw);
			AnalysisHmtlUtils.openBody(pw);

			if (request.getParameter(PARAMETER_SELECT_INTERVAL) == null)
			{
				String quantity = request.getParameter(PARAMETER_QUANTITY);
				String lastInstanceId = request.getParameter(PARAMETER_LAST_INSTANCE_ID);
				String totalVerified = request.getParameter(PARAMETER_TOTAL_VERIFIED);

				new MissingInstancesReport().buildMissingInstanceReport(pw, lastInstanceId != null ? Long.parseLong(lastInstanceId) : 0, tempDir, true, false, null, null,
						request.getParameter(PARAMETER_INTERVAL), quantity != null ? Integer.valueOf(quantity) : null,
						DiagnosticSearchUtility.getReconcileBatchSize(getServletContext()), DiagnosticSearchUtility.getDBSelectBatchSize(getServletContext()),
						true, totalVerified != null ? Long.parseLong(totalVerified) : 0);
			}
			else
			{
				boolean correctTracking = request.getParameter(PARAMETER_CORRECT_TRACKING) != null;

				AnalysisHmtlUtils.printHeader(pw, INSTANCE_VERIFICATION_TITLE, 2);
				AnalysisHmtlUtils.addHorizontalLine(pw);
				AnalysisHmtlUtils.printHeader(pw, INSTANCE_VERIFICATION_TABLE_CHECK, 3);

				Long notInTracking = new InstancesNotInIndexTrackingReport().buildMissingInstanceReport(pw, tempDir, true, false, null, correctTracking);
				Long incorrectlyDeleted = new InstancesWithDeletedIndexTrackingEntryReport().buildReport(pw, tempDir, true, false, null, correctTracking);

				if (notInTracking > 0 || incorrectlyDeleted > 0)
				{
					AnalysisHmtlUtils.addBlankLine(pw);
					AnalysisHmtlUtils.addText(pw, INSTANCE_VERIFICATION_CORRECTION_STATEMENT);
					AnalysisHmtlUtils.openForm(pw);
					AnalysisHmtlUtils.addHiddenField(pw, PARAMETER_CORRECT_TRACKING, TRUE);
					AnalysisHmtlUtils.addHiddenField(pw, PARAMETER_SELECT_INTERVAL, TRUE);
					AnalysisHmtlUtils.addSubmitButton(pw, BUTTON_CORRECT_TRACKING, false, HOME_PAGE_URL_INSTANCE_RECONCILE);
					AnalysisHmtlUtils.closeForm(pw);
				}

				AnalysisHmtlUtils.addHorizontalLine(pw);
				AnalysisHmtlUtils.printHeader(pw, INSTANCE_VERIFICATION_SELECT, 3);
				AnalysisHmtlUtils.openForm(pw);
				AnalysisHmtlUtils.insertIntervalQuantitySelector(pw, INSTANCE_VERIFICATION_LABEL_RECONCILE_ALL, INSTANCE_VERIFICATION_LABEL_RECONCILE_PART);
				AnalysisHmtlUtils.addBlankLine(pw);
				AnalysisHmtlUtils.addSubmitButton(pw, BUTTON_CONTINUE, false, HOME_PAGE_URL_INSTANCE_RECONCILE);
				AnalysisHmtlUtils.closeForm(pw);
			}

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
