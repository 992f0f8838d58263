/*
 * Returns the task the current user should work on next from a named saved query, claiming one
 * when needed. After set supplies the query name, filter, sort string and federation mode,
 * handleAction takes the query with the highest id for that name. It adds the sort attributes,
 * TKIID and a taskId result column, then searches with the WORK_ON interaction filter and returns
 * the first row's task as it is. Only when that search is empty does it search with
 * ASSESS_AVAILABLE and assign the first row's task through the task API. The result carries that
 * id, or null when both searches are empty.
 */
package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.util.CommonImpl;
import com.ibm.bpm.rest.util.FederationUtils;
import com.ibm.bpm.rest.util.SortAttribute;
import com.ibm.bpm.rest.v1.data.task.ObjectFactory;
import com.ibm.bpm.rest.v1.data.task.TaskClaimResult;
import com.ibm.bpm.wle.util.Attribute;
import com.ibm.bpm.wle.util.TaskProcessAttributeMapper;
import com.alvilin.client.delegate.SearchAPIFacadeDelegate;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.TaskAPIFacadeDelegateFactory;
import com.alvilin.psapi.data.Query;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class GetNextActionHandler extends ActionHandler {

	public static final String COPYRIGHT = "\n\n" +
		"(C) Copyright IBM Corporation 2011.\n\n";
		
	private static final Logger logger = Logger.getLogger(GetNextActionHandler.class.getName());

	/**
	 * These four fields stay null until set is called, and handleAction uses them without
	 * checking.
	 */
	private String queryName = null;
	private String queryFilter = null;
	private String sortAttributes = null;
	private Boolean federationMode = null;

	public GetNextActionHandler(HttpServletRequest req, HttpHeaders headers)
	{
		super(req, headers, null);
	}

	public void set(String queryName, String queryFilter, String sortAttributes, Boolean federationMode) {
		this.queryName = queryName;
		this.queryFilter = queryFilter;
		this.sortAttributes = sortAttributes;
		this.federationMode =federationMode;
	}

	public Response handleAction() throws Exception {
		logger.entering(this.getClass().getName(), "handleAction", new Object[] { queryName });
		
		try {
			ObjectFactory of = new ObjectFactory();
			TaskClaimResult response = of.createTaskClaimResult();
			SearchAPIFacadeDelegate delegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();
			Query query = CommonImpl.getQueryWithHighestIdByName(delegate, queryName);
			
			HashSet<String> queryAttributeNames = CommonImpl.getAttributeNamesExposedByWleQuery(query, CommonImpl.EResourceType.TASK);
			assert (queryAttributeNames != null);
			// This set starts empty: parseSortAttributes gets it first and TKIID is added
			// afterwards, before the query is enhanced.
			HashSet<Attribute> queryEnhancementAttributes = new HashSet<Attribute>();
			List<SortAttribute> sortAttributeList = CommonImpl.parseSortAttributes(queryName, query, CommonImpl.EResourceType.TASK,
					queryAttributeNames, queryEnhancementAttributes, sortAttributes);
			queryEnhancementAttributes.add(TaskProcessAttributeMapper.getStaticAttributeByWpsNameWithAssertion("TKIID"));
			CommonImpl.enhanceQueryByAttributes(query, queryEnhancementAttributes);
			// Adds the taskId column that is read back from each result row below.
			query.addTaskResult("taskId");
			
			List<Map<String,Object>> claimedTaskList;
			
			List<Map<String,Object>> unclaimedTaskList;
			BigDecimal claimedTaskID = null;

			// Both searches share the same enhanced query, filter and sort list and differ only in
			// the interaction filter, so a WORK_ON row always wins over an ASSESS_AVAILABLE row.
			claimedTaskList = TasksResource.getWleQueryResult(queryName, delegate, query, queryAttributeNames, "WORK_ON", queryFilter, sortAttributeList, 0, 1, getCurrentUser().toString(), headers.getAcceptableLanguages());
			
			if (claimedTaskList.size() > 0) {
				Map<String,Object> taskRow = claimedTaskList.get(0);
				claimedTaskID = (BigDecimal) taskRow.get("taskId");
				logger.finer("Found claimed task: " + claimedTaskID.toPlainString());
			}
			
			// The second search runs only when the first found no row.
			if (claimedTaskID == null) {
				unclaimedTaskList = TasksResource.getWleQueryResult(queryName, delegate, query, queryAttributeNames, "ASSESS_AVAILABLE", queryFilter, sortAttributeList, 0, 1, getCurrentUser().toString(), headers.getAcceptableLanguages());
				
				if (unclaimedTaskList.size() > 0) {
					Map<String,Object> taskRow = unclaimedTaskList.get(0);
					claimedTaskID = (BigDecimal) taskRow.get("taskId");
					com.alvilin.client.delegate.TaskAPIFacadeDelegate taskapi = TaskAPIFacadeDelegateFactory.getInstance().newInstance();
					// The first ASSESS_AVAILABLE row is assigned directly, with no assignee or
					// status check and no findTaskById lookup.
					taskapi.assignTask(claimedTaskID);
					logger.finer("Found ready task: " + claimedTaskID.toPlainString());
				}
			}
			
			if (claimedTaskID != null) {
				response.setTkiid(claimedTaskID.toPlainString());
				logger.finer("Claimed task: " + claimedTaskID.toPlainString());
			} else {
				// Set explicitly to null so that the caller sees an empty id when neither search
				// returned a row; the status is still 200.
				response.setTkiid(null);
				logger.finer("No claimed or ready task found");
			}
			
			Object entity = FederationUtils.getEntityForData(response, federationMode, FederationUtils.isXML(this.headers));
			return Response.ok(entity).build();
		}
		finally
		{
			logger.exiting(this.getClass().getName(), "handleAction");
		}
	}
}
