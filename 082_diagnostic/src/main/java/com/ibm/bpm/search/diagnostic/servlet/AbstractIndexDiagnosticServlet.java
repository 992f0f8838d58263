package com.ibm.bpm.search.diagnostic.servlet;

import java.util.logging.Logger;

import javax.servlet.http.HttpServlet;

/**
 * Base class for the index diagnostic servlets and background work: a logger named after the
 * concrete class.
 */
public abstract class AbstractIndexDiagnosticServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private final String loggerName = getClass().getName();

	private final Logger logger = Logger.getLogger(loggerName);

	protected String getLoggerName() {
		return loggerName;
	}

	protected Logger getLogger() {
		return logger;
	}
}
