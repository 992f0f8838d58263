/*
 * Claims the next available task from a named saved query for the current user. set must be called
 * first to supply the query name, filter, sort string and federation mode. handleAction then takes
 * the query with the highest id for that name and runs it through getWleQueryResultForClaimNext
 * with the ASSESS_AVAILABLE interaction filter. It picks the first row with no assigned user and
 * status "Received", confirms that task still exists and assigns it through the task API. The
 * result holds that task's id, or no id when no row qualifies, and is wrapped according to
 * federation mode.
 */
package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.util.CommonImpl;
import com.ibm.bpm.rest.util.FederationUtils;
import com.ibm.bpm.rest.util.SortAttribute;
import com.ibm.bpm.rest.v1.data.task.ObjectFactory;
import com.ibm.bpm.rest.v1.data.task.TaskClaimResult;
import com.ibm.bpm.wle.api.ConditionParseException;
import com.ibm.bpm.wle.api.QueryConditionInvalidException;
import com.ibm.bpm.wle.api.SortAttributesInvalidException;
import com.ibm.bpm.wle.api.TaskDoesNotExistException;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.bpm.wle.api.UnsupportedParameterValueException;
import com.ibm.bpm.wle.util.Attribute;
import com.ibm.bpm.wle.util.TaskProcessAttributeMapper;
import com.alvilin.client.delegate.SearchAPIFacadeDelegate;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.TaskAPIFacadeDelegateFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.Query;
import com.alvilin.psapi.data.Task;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class ClaimNextActionHandler extends ActionHandler {
	public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2011.\n\n";

	private static final Logger logger = Logger.getLogger(ClaimNextActionHandler.class.getName());

	/**
	 * These four fields stay null until set is called, and handleAction passes them on without
	 * checking.
	 */
	private String queryName = null;
	private String queryFilter = null;
	private String sortAttributes = null;
	private Boolean federationMode = null;

	public ClaimNextActionHandler(HttpServletRequest req, HttpHeaders headers) {
		super(req, headers, null);
	}

	public void set(String queryName, String queryFilter, String sortAttributes, Boolean federationMode) {
		this.queryName = queryName;
		this.queryFilter = queryFilter;
		this.sortAttributes = sortAttributes;
		this.federationMode = federationMode;
	}

	public Response handleAction() throws Exception {
		logger.entering(getClass().getName(), "handleAction", new Object[] { queryName });
		try {
			ObjectFactory of = new ObjectFactory();
			TaskClaimResult response = of.createTaskClaimResult();
			SearchAPIFacadeDelegate delegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();
			Query query = CommonImpl.getQueryWithHighestIdByName(delegate, queryName);
			List<Map<String, Object>> taskList;
			taskList = getWleQueryResultForClaimNext(queryName, delegate, query, "ASSESS_AVAILABLE", queryFilter, sortAttributes, getCurrentUser().toString(), this.headers.getAcceptableLanguages());
			BigDecimal claimedTaskID = null;
			for (Map<String, Object> row : taskList) {
				Object taskID = row.get("taskId");
				Object userID = row.get("assignedToUser");
				String status = (String) row.get("taskStatus");
				// Rows are scanned in result order, and only a row with a null assignedToUser and
				// a taskStatus of "Received" is taken: for rows [assigned/Received,
				// unassigned/Closed, unassigned/Received] the third is chosen, and a row with a
				// null status is skipped.
				if ((userID == null) && (status != null) && (status.equals("Received"))) {
					// A qualifying row with no taskId value yields null here and still breaks the
					// loop, so nothing is claimed and the later rows are not tried.
					claimedTaskID = (BigDecimal) taskID;
					break;
				} 
			}
			if (claimedTaskID != null) {
				// Reading the task back first turns a task that has gone since the query into
				// TaskDoesNotExistException before assignTask is reached.
				Task task = delegate.findTaskById(claimedTaskID);
				if (task == null) {
					throw new TaskDoesNotExistException(new Object[]{claimedTaskID});
				}
				com.alvilin.client.delegate.TaskAPIFacadeDelegate taskapi = TaskAPIFacadeDelegateFactory.getInstance().newInstance();
				taskapi.assignTask(claimedTaskID);
				// toPlainString keeps the id out of exponent notation, so a value such as 1E+3 is
				// sent as "1000".
				response.setTkiid(claimedTaskID.toPlainString());
				logger.finer("Claimed task: " + claimedTaskID.toPlainString());
			}
			// When nothing was claimed the tkiid stays unset and the caller still receives status
			// 200.
			Object entity = FederationUtils.getEntityForData(response, this.federationMode, FederationUtils.isXML(headers));
			return Response.ok(entity).build();
		} finally {
			logger.exiting(getClass().getName(), "handleAction");
		}

	}

	/**
	 * Prepares the saved query for the claim-next search and returns its rows. TKIID is put into
	 * the enhancement attributes, parseSortAttributes checks the sort string against the attribute
	 * names the query exposes, and the query is enhanced with the resulting set.
	 * TasksResource.getWleQueryResult then runs it with the given interaction filter, the fixed
	 * arguments 0 and 1, the user name and the locales.
	 */
	public static List<Map<String, Object>> getWleQueryResultForClaimNext(String queryName, SearchAPIFacadeDelegate searchDelegate, Query wleQuery, String interactionFilter, String queryFilter, String sortAttributes_s, String user, List<Locale> locales) throws SortAttributesInvalidException, UnexpectedFailureException, UnsupportedParameterValueException, QueryConditionInvalidException, ConditionParseException, AlraNoException {
		logger.entering(ClaimNextActionHandler.class.getName(), "getWleQueryResultForClaimNext");
		logger.log(Level.FINER,
				"queryName:" + queryName +
				" wleQuery:" + wleQuery +
				" interactionFilter:" + interactionFilter +
				" queryFilter:" + queryFilter +
				" sortAttributes_s:" + sortAttributes_s +
				" user:" + user);
		List<Map<String, Object>> queryResults = null;
		try {
			HashSet<Attribute> wpsResponseAttributes = new HashSet<Attribute>();
			wpsResponseAttributes.add(TaskProcessAttributeMapper.getStaticAttributeByWpsNameWithAssertion("TKIID"));
			HashSet<String> queryAttributeNames = CommonImpl.getAttributeNamesExposedByWleQuery(wleQuery, CommonImpl.EResourceType.TASK);
			assert (queryAttributeNames != null);
			// The same set object is passed to parseSortAttributes and then to
			// enhanceQueryByAttributes, so whatever parseSortAttributes leaves in it is added to
			// the query along with TKIID.
			HashSet<Attribute> queryEnhancementAttributes = new HashSet<Attribute>(wpsResponseAttributes);
			List<SortAttribute> sortAttributeList = CommonImpl.parseSortAttributes(queryName, wleQuery, CommonImpl.EResourceType.TASK, queryAttributeNames, queryEnhancementAttributes, sortAttributes_s);
			CommonImpl.enhanceQueryByAttributes(wleQuery, queryEnhancementAttributes);
			queryResults = TasksResource.getWleQueryResult(queryName, searchDelegate, wleQuery, queryAttributeNames, interactionFilter, queryFilter, sortAttributeList, 0, 1, user, locales);
			return queryResults;
		} finally {
			logger.exiting(ClaimNextActionHandler.class.getName(), "getWleQueryResultForClaimNext");
		}
	}
}
