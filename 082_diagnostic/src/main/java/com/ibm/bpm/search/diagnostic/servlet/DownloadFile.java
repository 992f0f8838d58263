package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sends a detail report that an interactive report wrote into the report directory, named by
 * fileName ("/" + file name, as the reports link it).
 */
@WebServlet("/DownloadFile")
public class DownloadFile extends AbstractIndexDiagnosticServlet
{
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		String fileName = request.getParameter("fileName");
		try
		{
			File file = fileName == null ? null
					: new File(DiagnosticSearchUtility.getReportDirectory(getServletContext()), new File(fileName).getName());
			if (file == null || !file.isFile())
			{
				response.sendError(HttpServletResponse.SC_NOT_FOUND, "No report " + fileName);
				return;
			}
			response.setContentType("text/html");
			Files.copy(file.toPath(), response.getOutputStream());
		}
		catch (IndexDiagnosticException e)
		{
			throw new ServletException(e);
		}
	}
}
