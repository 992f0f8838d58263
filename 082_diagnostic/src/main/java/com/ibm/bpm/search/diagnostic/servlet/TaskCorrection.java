/*
 * Marks tasks as modified so that indexing picks them up again, using ids from the missingTaskIds
 * parameter. The ids are parsed from a bracketed list separated by commas or whitespace, then sent
 * to the persistence manager's batchUpdateTaskIndexItems in batches of at most 100. The page then
 * reports how many ids were sent and offers a button to close the window. I/O, diagnostic and
 * persistence errors are logged at SEVERE instead of being shown.
 */
package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 
 * 
 * Correction is used when past tasks are not in the search index.
 * 
 * Correction will mark tasks as modified so that the indexing process
 * will add those tasks to the search index.
 */
@WebServlet("/TaskCorrection")
public class TaskCorrection extends AbstractIndexDiagnosticServlet {
	
	public static final String COPYRIGHT = "Copyright IBM Corporation 2016.";

	private static final long serialVersionUID = 1L;
	
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	{
		final String METHOD = "doGet()";
		
		try
		{
			String schemaName = BPMSystemInfo.getInstance().getSchemaName();
			// A persistence manager is obtained per request for this data source name and the
			// system's schema name.
			IndexDiagnosticPersistenceManager diagPersistManager = IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);
			
			PrintWriter pw = response.getWriter();

			String missingTaskIds = request.getParameter("missingTaskIds");
			// Brackets are removed before splitting, e.g. "[12, 34 56]" becomes "12, 34 56" and
			// the split below gives "12", "34" and "56".
			missingTaskIds = missingTaskIds.replace("[", "");
			missingTaskIds = missingTaskIds.replace("]", "");

			// A leading separator gives an empty first element, e.g. " 12" splits into "" and
			// "12"; the empty check below skips it.
			List<String> missingTaskList = new ArrayList<String>(Arrays.asList(missingTaskIds.split("[\\s,]+")));
			
			ArrayList<Long> taskIds = new ArrayList<Long>();
			Integer totalTasksUpdated = 0;
			
			for (String taskId: missingTaskList)
			{
				taskId = taskId.trim();			

				if ((taskId!= null) && (!taskId.isEmpty()))
				{
					// Each non-empty token must parse as a long.
					taskIds.add(new Long(taskId));
				}
				
				// The check follows each add, so a batch never exceeds 100; e.g. 250 ids give two
				// calls of 100 here and one of 50 after the loop, for a total of 250.
				if (taskIds.size() >= 100)
				{
					diagPersistManager.batchUpdateTaskIndexItems(taskIds);
					totalTasksUpdated += taskIds.size();
					taskIds.clear();	
				}
			}

			// The leftover batch is flushed here; with no valid ids no update call is made and the
			// total stays 0.
			if (taskIds.size() > 0)
			{
				diagPersistManager.batchUpdateTaskIndexItems(taskIds);
				totalTasksUpdated += taskIds.size();
				taskIds.clear();
			}
			
			// The close-window script goes into the head ahead of the body content and the close
			// button at the end.
			AnalysisHmtlUtils.openHead(pw);
			AnalysisHmtlUtils.insertCloseWindowScript(pw);
			AnalysisHmtlUtils.closeHead(pw);

			AnalysisHmtlUtils.printHeader(pw, "Task Correction", 2);
			AnalysisHmtlUtils.addBlankLine(pw);
			Object[] values = { totalTasksUpdated };
			// MessageFormat formats the count as a number, so in an English locale 1234 prints as
			// "1,234".
			AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Marked {0} task records for update", values), 3);
			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.addText(pw, "Task records marked for update will be processed by the indexing service in the next indexing interval (default is 5 seconds).  Close this window and retry the verification after waiting about 30 seconds.");
			AnalysisHmtlUtils.addBlankLine(pw);
			AnalysisHmtlUtils.addCloseWindowButton(pw);
		}
		catch (IOException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, "Error correcting missing tasks."  + e.getLocalizedMessage());
			}
		}
		catch (IndexDiagnosticException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, "Error correcting missing tasks." + e.getLocalizedMessage());
			}
		}
		catch (TaskIndexPersistenceException e)
		{
			if (getLogger().isLoggable(Level.SEVERE))
			{
				getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, "Error correcting missing tasks." + e.getLocalizedMessage());
			}
		}		
	}

	 /**
	  * Maps a context-relative path to a file system path; per the servlet API, getRealPath
	  * returns null when the container cannot make that translation.
	  */
	 public String getAbsolute(String relativepath) {  
	        return getServletContext().getRealPath(relativepath);  
	 }
}
