package com.ibm.bpm.search.diagnostic.servlet;

import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.reports.InstanceSummaryReport;

import java.io.PrintWriter;

import javax.servlet.annotation.WebServlet;

/**
 * The instance summary (instances in the base table, the tracking table and the search index; by
 * status), on the page of the index summary.
 */
@WebServlet("/InstanceSummary")
public class InstanceSummary extends IndexSummary
{
	private static final long serialVersionUID = 1L;

	@Override
	protected void buildReport(PrintWriter pw) throws IndexDiagnosticException
	{
		new InstanceSummaryReport().buildInstanceSummaryReport(pw);
	}
}
