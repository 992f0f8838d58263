/*
 * Serves a two-step page that starts a background export of all diagnostic reports. A GET without
 * the beginExportReport parameter shows a form whose hidden field sends that parameter back to
 * this same path. A GET with the parameter builds an ExportReports, gives it batch sizes read from
 * the servlet context, and hands it to a work manager looked up through JNDI. The response only
 * states where the zip file is expected. The export runs after the request returns, so its success
 * or failure never appears on this page.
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

@WebServlet ("/CreateDiagnosticSummary")
public class CreateDiagnosticSummary extends AbstractIndexDiagnosticServlet
{
   public static final String   COPYRIGHT         = "Copyright IBM Corporation 2015, 2016.";

   private static final long    serialVersionUID = 1L;

   public CreateDiagnosticSummary()
   {

   }

   @Override
   protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
   { 
      final String METHOD = "doGet()";

      // The location shown to the user is this base name plus ".zip" inside the log directory.
      String baseFileName = DiagnosticSearchUtility.getDiagnosticFileName();

      String beginExportReport = request.getParameter("beginExportReport");  
      
      try
      {
         PrintWriter pw = response.getWriter();
         
         // Only presence is tested, so any value, even "false", starts the export branch.
         if (beginExportReport == null)
         {
            AnalysisHmtlUtils.openBody(pw);
            AnalysisHmtlUtils.printHeader(pw, "Create Diagnostic Summary Report", 2);

            AnalysisHmtlUtils.addBlankLine(pw);
            AnalysisHmtlUtils.addText(pw, "This process will export all diagnostic reports and write the results to zip file.  This will run as a background process.");

            AnalysisHmtlUtils.addBlankLine(pw);

            AnalysisHmtlUtils.openForm(pw);
            // This hidden field plus the submit button aimed at this servlet make the next request
            // take the export branch.
            AnalysisHmtlUtils.addHiddenField(pw, "beginExportReport", "true");
            AnalysisHmtlUtils.addSubmitButton(pw, "Begin Export", false, "/IndexDiagnostic/CreateDiagnosticSummary");
            AnalysisHmtlUtils.closeForm(pw);

            AnalysisHmtlUtils.addGoBackFunction(pw);
            AnalysisHmtlUtils.addGoBackButton(pw);
            AnalysisHmtlUtils.closeBody(pw);
         }
         else
         {   
            String indexDiagnosticDirectory = DiagnosticSearchUtility.getLogDirectory();
            // Both batch sizes are read here on the request thread, because the background work
            // has no request or servlet context to read them from.
            int reconcileBatchSize = DiagnosticSearchUtility.getReconcileBatchSize(getServletContext());
            int dbSelectBatchSize = DiagnosticSearchUtility.getDBSelectBatchSize(getServletContext());

            File outputFile = new File(indexDiagnosticDirectory, baseFileName + ".zip");

            // The setters must run before startWork, because run reads the two fields when the
            // work executes and they stay zero otherwise.
            ExportReports exportReports = new ExportReports();
            exportReports.setReconcileBatchSize(reconcileBatchSize);
            exportReports.setDbSelectBatchSize(dbSelectBatchSize);
               
            InitialContext ctx = new InitialContext();
            // The lookup resolves through the component's java:comp/env namespace, so the work
            // manager reference has to be bound for this module.
            WorkManager workManager = (WorkManager) ctx.lookup("java:comp/env/wm/WorkManager");
            // startWork returns once the work is handed off, without waiting for it to finish, so
            // the confirmation below is written while the export may still be running.
            workManager.startWork(exportReports);

            AnalysisHmtlUtils.openBody(pw);
            AnalysisHmtlUtils.printHeader(pw, "Diagnostic Report has been requested", 2);
            AnalysisHmtlUtils.addBlankLine(pw);
            // getCanonicalPath can throw IOException; it is not caught here and leaves doGet as
            // declared.
            AnalysisHmtlUtils.printHeader(pw, "The diagnostic reports will be exported to the following location: " + outputFile.getCanonicalPath(), 3);
            AnalysisHmtlUtils.addBlankLine(pw);

            AnalysisHmtlUtils.addGoBack2Function(pw);
            AnalysisHmtlUtils.addGoBack2Button(pw);

            AnalysisHmtlUtils.closeBody(pw);
         }
      }
      catch (PrivilegedActionException e)
      {
         // Each caught failure is only logged. Any HTML already written stays in the response, and
         // no error page is produced.
         if (getLogger().isLoggable(Level.SEVERE))
            getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, 
                             "Error creating diagnostic report." + e.getLocalizedMessage());
      }
      catch (NamingException e)
      {
         if (getLogger().isLoggable(Level.SEVERE))
            getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, 
                             "Error creating diagnostic report." + e.getLocalizedMessage());
      }
      catch (WorkException e)
      {
         if (getLogger().isLoggable(Level.SEVERE))
            getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, 
                             "Error creating diagnostic report." + e.getLocalizedMessage());
      }
      catch (IllegalArgumentException e)
      {
         if (getLogger().isLoggable(Level.SEVERE))
            getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, 
                             "Error creating diagnostic report." + e.getLocalizedMessage());
      }
   }
}
