/*
 * Starts a full search index reconciliation in two requests. A request without beginReconciliation
 * shows an explanation and a form that posts back to this servlet with that field set. A request
 * that carries it builds a ReconcileAllProcess with the configured DB select batch size, hands it
 * to the WorkManager looked up in JNDI, and reports a zip path without waiting for the work.
 * Lookup, start and argument failures are only logged, and the finally block closes the writer on
 * every path.
 */
package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.websphere.asynchbeans.WorkException;
import com.ibm.websphere.asynchbeans.WorkManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.PrivilegedActionException;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet (
		value = { "/ReconcileAllTasksAndInstances"}
)

public class ReconcileAllTasksAndInstances extends AbstractIndexDiagnosticServlet 
{
	public static final String COPYRIGHT = "Copyright IBM Corporation 2016.";
	
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		final String METHOD = "doGet()";
		
		PrintWriter pw = null;
		
		// The zip name shown later is this base name plus ".zip".
		String baseFileName = DiagnosticSearchUtility.getReconcileFileName();
				
		try
		{
			// Only presence is tested, so any value, not just "true", selects the start branch.
			String beginReconciliation = request.getParameter("beginReconciliation");
		
			pw = response.getWriter();
			
			if (beginReconciliation == null)
			{
				AnalysisHmtlUtils.openBody(pw);
				
				AnalysisHmtlUtils.printHeader(pw, "Automatic Search Index Reconciliation", 2);
				AnalysisHmtlUtils.addBlankLine(pw);
				AnalysisHmtlUtils.addText(pw, "This process will automatically reconcile all documents in the search index and write results to zip file. This will run as a background process");
				AnalysisHmtlUtils.addBlankLine(pw);
				
				AnalysisHmtlUtils.openForm(pw);
				
				AnalysisHmtlUtils.addHiddenField(pw, "beginReconciliation", "true");
				// The form targets this same servlet, so the hidden field returns on submit and
				// the next request takes the else branch.
				AnalysisHmtlUtils.addSubmitButton(pw, "Begin Reconciliation", false, "/IndexDiagnostic/ReconcileAllTasksAndInstances");

				AnalysisHmtlUtils.closeForm(pw);

				AnalysisHmtlUtils.addGoBackFunction(pw);
				AnalysisHmtlUtils.addGoBackButton(pw);
				
				AnalysisHmtlUtils.closeBody(pw);
			}
			else
			{
				// The batch size is read from servlet context settings on each request and handed
				// to the process before it starts.
				int dbSelectBatchSize = DiagnosticSearchUtility.getDBSelectBatchSize(getServletContext());
 				
				String indexDiagnosticDirectory = DiagnosticSearchUtility.getLogDirectory();

		   		// For a log directory D and base name B this is D/B.zip; getCanonicalPath below
		   		// resolves it to an absolute form for display.
		   		File outputFile = new File(indexDiagnosticDirectory, baseFileName + ".zip");
		   		
		   		ReconcileAllProcess reconcileAll = new ReconcileAllProcess();
		   		reconcileAll.setDbSelectBatchSize(dbSelectBatchSize);
		   		
		   		InitialContext ctx = new InitialContext();

				// The name is resolved in the component environment; if nothing is bound there, a
				// NamingException skips the work start and is logged below.
				WorkManager workManager = (WorkManager)ctx.lookup("java:comp/env/wm/WorkManager");			
				// The response is written right after startWork returns; nothing here waits for or
				// reports on the work's outcome.
				workManager.startWork(reconcileAll);	
				
				pw = response.getWriter();
				AnalysisHmtlUtils.openBody(pw);
				
				AnalysisHmtlUtils.printHeader(pw, "Instance and task reconciliation has been requested", 2);
				AnalysisHmtlUtils.addBlankLine(pw);
				AnalysisHmtlUtils.printHeader(pw, "The reconciliation results will be exported to the following location: " + outputFile.getCanonicalPath(), 3);
				AnalysisHmtlUtils.addBlankLine(pw);
				
				AnalysisHmtlUtils.addGoBack2Function(pw);
				AnalysisHmtlUtils.addGoBack2Button(pw);
				
				AnalysisHmtlUtils.closeBody(pw);
			}
		}
		catch (PrivilegedActionException e)
		{
			// Each handler below logs only at SEVERE and sends no error page, so the client sees
			// just the HTML already written.
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, "Error creating diagnostic report." + e.getLocalizedMessage());
			}
		}
		catch (NamingException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, "Error creating diagnostic report." + e.getLocalizedMessage());
			}
		}
		
		catch (WorkException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, "Error creating diagnostic report." + e.getLocalizedMessage());
			}
		}	
		catch (IllegalArgumentException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, "Error creating diagnostic report." + e.getLocalizedMessage());
			}
		}	
		finally
		{
			// pw stays null when getWriter was never reached or threw, so the close is guarded.
			if (pw != null)
			{
				pw.close();
			}
		}
	}
}
