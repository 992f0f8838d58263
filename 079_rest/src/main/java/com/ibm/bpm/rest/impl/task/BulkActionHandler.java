package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.wle.util.Attribute;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.Query;

import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

/**
 * The Class BulkActionHandler.
 */
public abstract class BulkActionHandler {

	/** The Constant COPYRIGHT. */
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2011.\n\n";

	/** The task ids. */
	protected List<String> taskIds = null;

	/** The headers. */
	protected HttpHeaders headers = null;

	/** The req. */
	protected HttpServletRequest req = null;

	/** The Constant logger. */
	private static final Logger logger = Logger
			.getLogger(BulkActionHandler.class.getName());

	/**
	 * Instantiates a new bulk action handler.
	 * 
	 * @param req
	 *            the req
	 * @param headers
	 *            the headers
	 * @param taskIds
	 *            the task ids
	 */
	public BulkActionHandler(HttpServletRequest req, HttpHeaders headers,
			List<String> taskIds) {
		this.req = req;
		this.taskIds = taskIds;
		this.headers = headers;
	}

	/**
	 * This constructor leaves taskIds and headers null, so subclasses built with it must not rely
	 * on either.
	 */
	public BulkActionHandler(HttpServletRequest req) {
		this.req = req;
	}

	/**
	 * Handle action.
	 * 
	 * @return the response
	 * @throws Exception
	 *             the exception
	 */
	public abstract Response handleAction() throws Exception;

	/**
	 * Enhance query by attributes.
	 * 
	 * @param wleQuery
	 *            the wle query
	 * @param attributes
	 *            the attributes
	 * @throws AlraNoException
	 *             the team works exception
	 */
	protected static void enhanceQueryByAttributes(Query wleQuery,
			Set<Attribute> attributes) throws AlraNoException {
		logger.entering("BulkActionHandler", "enhanceQueryByAttributes");
		try {
			// A null attribute set causes a NullPointerException; an empty set still adds the two
			// fixed columns.
			for (Attribute attribute : attributes) {
				wleQuery.addTaskResult(attribute.getWleName());
			}
			// assignedToUser and instanceStatus are added even when the attribute set already
			// contains them, which can repeat a column.
			wleQuery.addTaskResult("assignedToUser");
			wleQuery.addTaskResult("instanceStatus");
		} finally {
			logger.exiting("BulkActionHandler", "enhanceQueryByAttributes");
		}
	}

}
