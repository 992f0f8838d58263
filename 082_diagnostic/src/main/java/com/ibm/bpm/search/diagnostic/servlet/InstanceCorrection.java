package com.ibm.bpm.search.diagnostic.servlet;

import static com.ibm.bpm.search.diagnostic.DiagnosticConstants.*;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Marks the instances of missingInstanceIds (a list such as "[12, 34]") as modified in batches of
 * 100, so that the indexing service adds them to the search index again.
 */
@WebServlet("/InstanceCorrection")
public class InstanceCorrection extends AbstractIndexDiagnosticServlet
{
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		final String METHOD = "doGet()";

		try
		{
			IndexDiagnosticPersistenceManager diagPersistManager = IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB",
					BPMSystemInfo.getInstance().getSchemaName());
			String missingInstanceIds = request.getParameter(PARAMETER_MISSING_INSTANCE_IDS);

			ArrayList<Long> instanceIds = new ArrayList<Long>();
			int totalInstancesUpdated = 0;
			for (String instanceId : (missingInstanceIds != null ? missingInstanceIds.replaceAll("[\\[\\]]", "") : "").split("[\\s,]+"))
			{
				if (!instanceId.isEmpty())
				{
					instanceIds.add(Long.valueOf(instanceId));
				}
				if (instanceIds.size() >= 100)
				{
					totalInstancesUpdated += diagPersistManager.batchUpdateInstanceIndexItems(instanceIds).length;
					instanceIds.clear();
				}
			}
			if (instanceIds.size() > 0)
			{
				totalInstancesUpdated += diagPersistManager.batchUpdateInstanceIndexItems(instanceIds).length;
			}

			PrintWriter pw = response.getWriter();
			AnalysisHmtlUtils.openHead(pw);
			AnalysisHmtlUtils.insertCloseWindowScript(pw);
			AnalysisHmtlUtils.closeHead(pw);

			AnalysisHmtlUtils.printHeader(pw, INSTANCE_VERIFICATION_CORRECTION, 2);
			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.printHeader(pw, MessageFormat.format(INSTANCE_VERIFICATION_RESULT, totalInstancesUpdated), 3);
			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.addText(pw, INSTANCE_VERIFICATION_CORRECTION_WAIT);
			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.addCloseWindowButton(pw);
		}
		catch (IndexDiagnosticException | TaskIndexPersistenceException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, "Error correcting missing instances." + e.getLocalizedMessage());
			}
		}
	}
}
