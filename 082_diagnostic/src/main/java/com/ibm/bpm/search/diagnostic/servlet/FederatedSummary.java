/*
 * Renders the attribute summary report as a standalone page with a back button, writing straight
 * to the servlet response. The body tags are written here around the report output, and the
 * response writer is closed once the page is complete.
 */
package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.reports.AttributeSummaryReport;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class FederatedSummary
 */
@WebServlet ("/FederatedSummary")
public class FederatedSummary extends AbstractIndexDiagnosticServlet
{
   public static final String   COPYRIGHT  = "Copyright IBM Corporation 2015.";

   private static final long    serialVersionUID = 1L;

   public FederatedSummary()
   {

   }

   @Override
   protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
   { 
      final String METHOD = "doGet()";

      try
      {
         PrintWriter pw = response.getWriter();

         // AttributeSummaryReport writes no opening body tag into the shared writer, so it is
         // written here.
         pw.println("<BODY>");

         // ---------------------------------------------------------------------------- 
         // Federated Summary Report 
         // ----------------------------------------------------------------------------
         AttributeSummaryReport federatedSummaryReport = new AttributeSummaryReport();
         federatedSummaryReport.buildAttributeSummaryReport(pw);
         
         AnalysisHmtlUtils.addBlankLine(pw);

         AnalysisHmtlUtils.addGoBackFunction(pw);
         AnalysisHmtlUtils.addGoBackButton(pw);

         pw.println("</BODY>");
         // Closing the writer commits the response; nothing can be added after this point.
         pw.close();
      }
      catch (IndexDiagnosticException e)
      {
         // If the report fails, the page stays as written so far, with no back button and no
         // closing body tag. The error goes only to the log, and the client gets no error status.
         if (getLogger().isLoggable(Level.SEVERE))
            getLogger().logp(Level.SEVERE, getLoggerName(), METHOD, 
                             "Error creating diagnostic report." + e.getLocalizedMessage());
      }
   }
}
