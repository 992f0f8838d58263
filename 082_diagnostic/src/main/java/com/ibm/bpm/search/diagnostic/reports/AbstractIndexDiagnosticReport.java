package com.ibm.bpm.search.diagnostic.reports;

import java.util.logging.Logger;

import javax.servlet.http.HttpServlet;

/**
 * Base class for the IBM Business Process Manager index diagnostic reports.
 * <p>
 * 
 * @ibm-private-in-use
 * 
 */
public class AbstractIndexDiagnosticReport extends HttpServlet {
	/**
	 * Copyright notice.
	 */
	public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";

	private static final long serialVersionUID = 1L;

	/**
	 * The logger name is taken from the runtime class, so each report subclass logs under its own
	 * class name rather than this base class.
	 */
	private final String loggerName = getClass().getName();

	private final Logger logger = Logger.getLogger(loggerName);

	/**
	 * Package-private constructor: only classes in this package can extend this base directly.
	 */
	AbstractIndexDiagnosticReport() {
		super();
	}

	protected String getLoggerName() {
		return loggerName;
	}

	protected Logger getLogger() {
		return logger;
	}

}
