package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.util.CommonImpl;
import com.ibm.bpm.rest.util.FederationUtils;
import com.ibm.bpm.rest.util.JAXBUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.SortAttribute;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.query.ObjectFactory;
import com.ibm.bpm.rest.v1.data.query.QueryAttributeItem;
import com.ibm.bpm.rest.v1.data.query.QueryAttributes;
import com.ibm.bpm.rest.v1.data.query.QueryItem;
import com.ibm.bpm.rest.v1.data.query.QueryList;
import com.ibm.bpm.rest.v1.data.query.QueryResultSet;
import com.ibm.bpm.rest.v1.data.query.QueryResultSetCount;
import com.ibm.bpm.wle.api.ConditionParseException;
import com.ibm.bpm.wle.api.InvalidQueryResourceException;
import com.ibm.bpm.wle.api.QueryConditionInvalidException;
import com.ibm.bpm.wle.api.QueryNameMissingException;
import com.ibm.bpm.wle.api.SelectedAttributesInvalidException;
import com.ibm.bpm.wle.api.SortAttributesInvalidException;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.bpm.wle.api.UnknownQueryException;
import com.ibm.bpm.wle.api.UnsupportedParameterValueException;
import com.ibm.bpm.wle.query.core.QueryParser;
import com.ibm.bpm.wle.query.util.ConstraintBuilder;
import com.ibm.bpm.wle.util.Attribute;
import com.ibm.bpm.wle.util.BusinessDataMapper;
import com.ibm.bpm.wle.util.TaskProcessAttributeMapper;
import com.alvilin.client.delegate.SearchAPIFacadeDelegate;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.query.Constraint;
import com.alvilin.psapi.data.Query;
import com.alvilin.psapi.data.SavedSearch;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("v1/tasks")
public class TasksResource {
	public final static String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2011.\n\n"; 	
	
	/** For logging */
	private static final Logger log = Logger.getLogger(TasksResource.class.getName());

	/** Line separator for this platform */
	private static final String NL = System.getProperty("line.separator");
	
	private static final String DEFAULT_QUERY_NAME = "IBM.DEFAULTALLTASKSLIST_75";

	private static ObjectFactory queryFactory = new ObjectFactory();

	/**
	 * Returns the list of task queries (saved searches).
	 * 
	 * @param kind
	 *            (optional) if given, the value must be <i>SAVED_SEARCH</i> for queries to be listed
	 * @param content
	 *            (optional) The query attribute list handed over as a single
	 *            string has to be split into a list
	 * @param federationMode
	 *            (optional) federation mode flag
	 * @param headers
	 *            HTTP headers
	 * @return The response for requests for the resource "Query"
	 */
	@GET
	@Path("queries")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript" })
	public Response requestTaskQueries(@QueryParam("kind") String kind, 
			@QueryParam("content") String content,
			@QueryParam("federationMode") Boolean federationMode,
			@Context HttpHeaders headers) throws WebApplicationException {
		log.entering(this.getClass().getName(), "requestTaskQueries");
		Object entity = null;
		try {			
			QueryList queryList = queryFactory.createQueryList();
			queryList.setIdentifier("name");
			// Any kind other than SAVED_SEARCH still returns a successful response, with an empty
			// query list.
			if (kind == null || kind.equals("SAVED_SEARCH")) {
				String[] contentList = null;
				if (content != null && (!content.isEmpty())) {
					contentList = Attribute.extractValues(content);
				}
				getTaskQueries(queryList, contentList);
			}

			entity = FederationUtils.getEntityForData(queryList, federationMode, FederationUtils.isXML(headers));

			return Response.ok(entity).build();
		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, federationMode);
		} finally {
			log.exiting(this.getClass().getName(), "requestTaskQueries");
		}
	}

	/**
	 * 
	 * @param queryList
	 * @param contents
	 * @throws AlraNoException
	 * @throws UnknownQueryException
	 */
	private void getTaskQueries(QueryList queryList, String[] contents) throws AlraNoException,
			UnknownQueryException, UnexpectedFailureException {
		log.entering(this.getClass().getName(), "getTaskQueries");
		try {
			SearchAPIFacadeDelegate searchDelegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();
			List<SavedSearch> savedSearches = searchDelegate.getAllSavedSearches();

			// filter for saved searches with highest ID
			savedSearches = CommonImpl.filterForSavedSearchesWithHighestID(savedSearches);

			List<QueryItem> itemList = queryList.getItems();
			for (SavedSearch savedSearch : savedSearches) {
				Query wleQuery = Query.fromXmlString(savedSearch.getQuery());
				// Searches organized by instance are skipped here. The per-query endpoints reject
				// them with InvalidQueryResourceException, so the list only offers names those
				// endpoints accept.
				if (wleQuery.isOrganizedByInstance()) {
					continue;
				}

				// check whether queries match contents
				if (contents != null) {
					Set<Attribute> exposedAttributes = CommonImpl.getAttributesExposedByWleQuery(wleQuery,
							CommonImpl.EResourceType.TASK);
					if (!CommonImpl.areContentsCovered(contents, exposedAttributes)) {
						continue;
					}
				}

				QueryItem item = queryFactory.createQueryItem();
				String name = savedSearch.getName();
				item.setName(name);
				String displayName = name;
				// Must match DEFAULT_QUERY_NAME, ignoring case; the same mapping to "All" is used
				// in getTaskQueryAttributes.
				if (displayName.equalsIgnoreCase("IBM.DEFAULTALLTASKSLIST_75")) {
					displayName = "All";
				}
				item.setDisplayName(displayName);
				item.setDescription("");
				item.setKind("SAVED_SEARCH");
				item.setAuthorizationType("INSTANCE_BASED");
				item.setEntityTypeName("TASK");
				item.setKeyAttribute("TASK.TKIID"); // TASK.TKIID

				item.getLocales(); // TODO NLS

				List<SortAttribute> sortAttributes = CommonImpl.extractSortAttributesFromWleQuery(wleQuery);
				List<com.ibm.bpm.rest.v1.data.query.SortAttribute> jaxbSortAttributes = JAXBUtils
						.toJaxb(sortAttributes);
				item.getSortAttributes().addAll(jaxbSortAttributes);

				// The size reported is the saved search's own row limit, not a count of matching
				// tasks.
				item.setSize(BigInteger.valueOf(wleQuery.getMaxRows()));

				itemList.add(item);
			} // for

		} finally {
			log.exiting(this.getClass().getName(), "getTaskQueries");
		}
	}

	/**
	 * Returns a list of attributes (name, type) which can occur in the results of a query.
	 * 
	 * Returns an error response when : 1. The specified queryName does not match any "taskQuery" on WLE level 2.
	 * Any WLE exception
	 * 
	 * @param queryName
	 *            The name of the query
	 * @param federationMode
	 *            (optional) federation mode flag
	 * @param headers
	 *            HTTP headers
	 * @return
	 * @throws WebApplicationException
	 */
	@GET
	@Path("query/{queryName}/attributes")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript" })
	public Response requestTaskQueryAttributes(@PathParam("queryName") String queryName,
			@QueryParam("federationMode") Boolean federationMode,
			@Context HttpHeaders headers) throws WebApplicationException {
		log.entering(this.getClass().getName(), "requestTaskQueryAttributes");
		Object entity = null;
		try {
			// An empty name is rejected the same way as a missing one, before any search lookup.
			if (queryName == null || queryName.isEmpty())
				throw new QueryNameMissingException(new Object[0]);
			QueryAttributes queryAttrs = getTaskQueryAttributes(queryName, headers.getAcceptableLanguages());

			entity = FederationUtils.getEntityForData(queryAttrs, federationMode, FederationUtils.isXML(headers));

			return Response.ok(entity).build();
		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, federationMode);
		} finally {
			log.exiting(this.getClass().getName(), "requestTaskQueryAttributes");
		}
	}

	/**
	 * 
	 * @param queryName
	 * @throws InvalidQueryResourceException
	 * @throws UnknownQueryException
	 * @throws AlraNoException
	 */
	private QueryAttributes getTaskQueryAttributes(String queryName, List<Locale> locales)
			throws InvalidQueryResourceException, UnknownQueryException, AlraNoException {
		log.entering(this.getClass().getName(), "getTaskQueryAttributes");
		try {
			SearchAPIFacadeDelegate searchDelegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();

			Query wleQuery = CommonImpl.getQueryWithHighestIdByName(searchDelegate, queryName);
			if (wleQuery.isOrganizedByInstance()) {
				throw new InvalidQueryResourceException(new Object[] { "byInstance", "byTask" });
			}

			// A set is used so that KIND, if the query already exposes it, appears only once,
			// assuming Attribute equality covers it. The iteration order of the resulting items is
			// not defined.
			HashSet<Attribute> responseAttributes = new HashSet<Attribute>();

			// add content attributes supported by this query
			responseAttributes.addAll(CommonImpl.getAttributesExposedByWleQuery(wleQuery,
					CommonImpl.EResourceType.TASK));

			// add static attribute: KIND
			responseAttributes.add(TaskProcessAttributeMapper.getStaticAttributeByWpsNameWithAssertion("KIND"));

			QueryAttributes queryAttrs = queryFactory.createQueryAttributes();
			queryAttrs.setIdentifier("name");

			queryAttrs.setQuery(queryName);
			String displayName = queryName;
			if (displayName.equalsIgnoreCase("IBM.DEFAULTALLTASKSLIST_75")) {
				displayName = "All";
			}
			queryAttrs.setDisplayName(displayName);
			queryAttrs.setDescription("");
			queryAttrs.setKind("SAVED_SEARCH");
			queryAttrs.setAuthorizationType("INSTANCE_BASED");
			queryAttrs.setEntityTypeName("TASK");
			queryAttrs.setKeyAttribute("TASK.TKIID"); // TASK.TKIID

			queryAttrs.getLocales(); // TODO NLS

			List<SortAttribute> sortAttributes = CommonImpl.extractSortAttributesFromWleQuery(wleQuery);
			List<com.ibm.bpm.rest.v1.data.query.SortAttribute> jaxbSortAttributes = JAXBUtils.toJaxb(sortAttributes);
			queryAttrs.getSortAttributes().addAll(jaxbSortAttributes);

			queryAttrs.setSize(BigInteger.valueOf(wleQuery.getMaxRows()));

			List<QueryAttributeItem> itemList = queryAttrs.getItems();

			for (Attribute attribute : responseAttributes) {
				String wpsName = attribute.getWpsName();
				QueryAttributeItem qaItem = queryFactory.createQueryAttributeItem();
				qaItem.setName(wpsName);
				qaItem.setType(attribute.getWpsType().getExternalName());
				qaItem.setIsArray(false);
				qaItem.setContent(attribute.getWpsContentSetting());
				qaItem.setSourceAttribute(attribute.getWpsSourceAttributeSetting(queryName));
				qaItem.setSourceQueryTableIdentifier("n/a");
				qaItem.setDisplayName(Utils.getQueryAttributeDisplayName(wpsName, locales));
				qaItem.setDescription("");
				itemList.add(qaItem);
			} // for

			return queryAttrs;
		} finally {
			log.exiting(this.getClass().getName(), "getTaskQueryAttributes");
		}
	}

	/**
	 * Returns the individual query results
	 * 
	 * @param queryName
	 *            The name of the query
	 * @param interactionFilter
	 *            The interaction type
	 *            <ul>
	 *            <li><strong>WORK_ON, WORK_ON_ACTIVE:</strong> Only return participating tasks in state
	 *            <i>claimed</i></li>
	 *            <li><strong>ASSESS_AVAILABLE:</strong> Only return participating tasks in state <i>ready</i></li>
	 *            <li><strong>ASSESS_AND_WORK_ON:</strong> Only return participating tasks in state <i>ready</i> or
	 *            <i>claimed</i></li>
	 *            <li><strong>BROWSE_ALL:</strong> Return all tasks the current user is allowed to see</li>
	 *            </ul>
	 * @param selectedAttributes
	 *            A list of attribute names to be returned in the response
	 * @param queryFilter
	 *            The where clause which the query results must satisfy
	 * @param sortAttributes
	 *            A list of explicit sort attributes for this query, with an optional direction
	 * @param offsetString
	 *            For paging: the ordinal number of the first item of the result set to be returned
	 * @param sizeString
	 *            For paging: the number of items to be returned starting with <i>offset</i>
	 * @return The response for requests for the resource "Query"
	 */
	@GET
	@Path("query/{queryName}")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript" })
	public Response requestTaskQueryResult(@PathParam("queryName") String queryName,
			@QueryParam("interactionFilter") String interactionFilter,
			@QueryParam("selectedAttributes") String selectedAttributes,
			@QueryParam("queryFilter") String queryFilter,
			@QueryParam("sortAttributes") String sortAttributes,
			@QueryParam("offset") String offsetString,
			@QueryParam("size") String sizeString,
			@QueryParam("federationMode") Boolean federationMode,
			@Context HttpHeaders headers,
			@Context HttpServletRequest request) throws WebApplicationException {
		log.entering(this.getClass().getName(), "requestTaskQueryResult");
		Object entity = null;
		try {
			if (queryName == null || queryName.isEmpty())
				throw new QueryNameMissingException(new Object[0]);
			// A missing or empty interactionFilter defaults to BROWSE_ALL, so no task state or
			// kind constraint is added.
			if (interactionFilter == null || interactionFilter.isEmpty()) {
				interactionFilter = "BROWSE_ALL";
			}
			Integer offset = null;
			if (offsetString != null) {
				try {
					offset = Integer.parseInt(offsetString);
				} catch (NumberFormatException e) {
					log.log(Level.FINEST, e.getMessage(), e);
					throw new UnsupportedParameterValueException(new Object[] { "offset", offsetString, "integer" });
				}
				// A negative offset is not rejected: it is treated as absent, so paging starts at
				// row 0. Only a non-numeric value fails, for example offset=abc gives an
				// UnsupportedParameterValueException naming "offset".
				if (offset < 0) {
					offset = null;
				}
			}
			Integer size = null;
			if (sizeString != null) {
				try {
					size = Integer.parseInt(sizeString);
				} catch (NumberFormatException e) {
					log.log(Level.FINEST, e.getMessage(), e);
					throw new UnsupportedParameterValueException(new Object[] { "size", sizeString, "integer" });
				}
				// A negative size is treated as absent, so the saved search keeps its own row
				// limit instead of the request being rejected.
				if (size < 0) {
					size = null;
				}
			}
			String user = request.getRemoteUser();
			List<Locale> locales = headers.getAcceptableLanguages();

			QueryResultSet queryResult = getTaskQueryResult(queryName, selectedAttributes, interactionFilter,
					queryFilter, offset, size, sortAttributes, user, locales);

			log.finest("Returning " + queryResult.getItems().size() + " row(s) in query results structure.");

			entity = FederationUtils.getEntityForData(queryResult, federationMode, FederationUtils.isXML(headers));

			return Response.ok(entity).build();
		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, federationMode);
		} finally {
			log.exiting(this.getClass().getName(), "requestTaskQueryResult");
		}
	}

	/**
	 * 
	 * @param queryName
	 * @param requestedAttributes
	 * @param interactionFilter
	 * @param queryFilter
	 * @param offset
	 * @param size
	 * @throws InvalidQueryResourceException
	 * @throws UnknownQueryException
	 * @throws SelectedAttributesInvalidException
	 * @throws SortAttributesInvalidException
	 * @throws UnsupportedParameterValueException
	 * @throws UnexpectedFailureException
	 * @throws QueryConditionInvalidException
	 * @throws ConditionParseException
	 * @throws AlraNoException
	 */
	private QueryResultSet getTaskQueryResult(String queryName, String requestedAttributes, String interactionFilter,
			String queryFilter, Integer offset, Integer size, String sortAttributes, String user, List<Locale> locales)
			throws InvalidQueryResourceException, UnknownQueryException, SelectedAttributesInvalidException,
			SortAttributesInvalidException, UnsupportedParameterValueException, UnexpectedFailureException,
			QueryConditionInvalidException, ConditionParseException, AlraNoException {
		log.entering(this.getClass().getName(), "getTaskQueryResult");
		log.finer("queryName: " + queryName + TasksResource.NL + "requestedAttributes: " + requestedAttributes
				+ TasksResource.NL + "interactionFilter: " + interactionFilter + TasksResource.NL + "offset: "
				+ offset + TasksResource.NL + "size: " + size + TasksResource.NL + "sortAttributes: " + sortAttributes
				+ TasksResource.NL + "user: " + user);
		try {
			SearchAPIFacadeDelegate searchDelegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();
			// When several saved searches share a name, the one with the highest ID is used, the
			// same rule getTaskQueries applies when it lists them.
			Query wleQuery = CommonImpl.getQueryWithHighestIdByName(searchDelegate, queryName);
			if (wleQuery.isOrganizedByInstance()) {
				throw new InvalidQueryResourceException(new Object[] { "byInstance", "byTask" });
			}

			/*
			 * Parse the query attributes specified
			 */
			HashSet<String> queryAttributeNames = CommonImpl.getAttributeNamesExposedByWleQuery(wleQuery,
					CommonImpl.EResourceType.TASK);
			// This only holds when assertions are enabled. A null value would otherwise make
			// getWleQueryResult compute the names again if a filter is present.
			assert (queryAttributeNames != null);

			/*
			 * Parse the selected attributes specified
			 */
			HashSet<Attribute> wpsResponseAttributes = CommonImpl.parseSelectedAttributes(queryName, wleQuery,
					CommonImpl.EResourceType.TASK, queryAttributeNames, requestedAttributes);


			/*
			 * Parse the sort attribute specified
			 */
			HashSet<Attribute> queryEnhancementAttributes = new HashSet<Attribute>(wpsResponseAttributes); // selected attributes
			// add sort attributes
			List<SortAttribute> sortAttributeList = CommonImpl.parseSortAttributes(queryName, wleQuery,
					CommonImpl.EResourceType.TASK, queryAttributeNames, queryEnhancementAttributes, sortAttributes);

			/*
			 * At this point queryEnhancementAttributes are all the attributes that needs to be added to the query. At
			 * this point let's also add the TKIID (represents the tasks ID) to it. This is required so that the result
			 * set has an ID that can be used by the client to differentiate it from another record in the result set.
			 */
			queryEnhancementAttributes.add(TaskProcessAttributeMapper.getStaticAttributeByWpsNameWithAssertion("TKIID"));

			/*
			 * Enhance query by the specified attributes from attribute query specified above
			 */
			CommonImpl.enhanceQueryByAttributes(wleQuery, queryEnhancementAttributes);

			/*
			 * Execute the query at WLE level
			 */
			List<Map<String, Object>> queryResults = getWleQueryResult(queryName, searchDelegate, wleQuery,
					queryAttributeNames, interactionFilter, queryFilter, sortAttributeList, offset, size, user, locales);

			QueryResultSet qrs = queryFactory.createQueryResultSet();

			CommonImpl.convertQueryResultsToJAXB(qrs, queryResults, wpsResponseAttributes,
					CommonImpl.EResourceType.TASK);

			qrs.setIdentifier("TASK.TKIID");

			// Set query result metadata
			qrs.setQuery(queryName);
			qrs.setEntityTypeName("TASK");
			CommonImpl.addAttributeInfoList(qrs, wpsResponseAttributes, queryName);

			return qrs;
		} finally {
			log.exiting(this.getClass().getName(), "getTaskQueryResult");
		}
	}

	/**
	 * Execute the query at WLE level and get the filtered and sorted query results
	 * 
	 * @param queryName
	 * @param searchDelegate
	 * @param wleQuery
	 * @param queryAttributeNames
	 * @param interactionFilter
	 * @param queryFilter
	 * @param sortAttributes
	 * @param offset
	 * @param size
	 * @param user
	 * @param locales
	 * @return
	 * @throws UnsupportedParameterValueException
	 * @throws QueryConditionInvalidException
	 * @throws ConditionParseException
	 * @throws AlraNoException
	 */
	protected static List<Map<String, Object>> getWleQueryResult(String queryName, SearchAPIFacadeDelegate searchDelegate, Query wleQuery,
			Set<String> queryAttributeNames, String interactionFilter, String queryFilter,
			List<SortAttribute> sortAttributes, Integer offset, Integer size, String user, List<Locale> locales) throws UnsupportedParameterValueException,
			QueryConditionInvalidException, ConditionParseException, AlraNoException {
		log.entering(TasksResource.class.getName(), "getWleQueryResult");
		List<Map<String, Object>> queryResults = null;
		try {

			/*
			 * Set start index and size
			 */
			if (offset != null) {
				// Without an offset the begin index is reset to 0 explicitly, so a begin index
				// stored in the saved search is never used.
				wleQuery.setBeginIndex(offset);
			} else {
				wleQuery.setBeginIndex(0);
			}
			if (size != null) {
				wleQuery.setMaxRows(size);
			}

			// Only the first two sort attributes are applied, as first and second sort column; any
			// further entries in the list are ignored at this level.
			if (sortAttributes != null && sortAttributes.size() > 0) {
				// property name used to sort
				wleQuery.setFirstSortColumn(sortAttributes.get(0).getWleName());
				// sort order of the column
				wleQuery.setFirstSortColumnOrder(sortAttributes.get(0).getOrder());

				if (sortAttributes.size() > 1) {
					// property name used to sort
					wleQuery.setSecondSortColumn(sortAttributes.get(1).getWleName());
					// sort order of the column
					wleQuery.setSecondSortColumnOrder(sortAttributes.get(1).getOrder());
				}
			}

			// The organization is forced to byTask. Callers reject byInstance searches beforehand,
			// so this keeps the executed query consistent with the TASK resource type.
			wleQuery.setOrganization("byTask");

			List<Constraint> filterOptions = new ArrayList<Constraint>();
			/*
			 * WORK_ON or WORK_ON_ACTIVE => state = claimed and participating true
			 */
			if (interactionFilter.equals("WORK_ON") || interactionFilter.equals("WORK_ON_ACTIVE")) { //$NON-NLS-1$
				filterOptions.add(ConstraintBuilder.mapTaskStateClaimed());
				filterOptions.add(ConstraintBuilder.mapTaskKindParticipating());
			} else if (interactionFilter.equals("ASSESS_AVAILABLE")) { //$NON-NLS-1$
				filterOptions.add(ConstraintBuilder.mapTaskStateReady());
				filterOptions.add(ConstraintBuilder.mapTaskKindParticipating());
			} else if (interactionFilter.equals("ASSESS_AND_WORK_ON")) { //$NON-NLS-1$
				filterOptions.add(ConstraintBuilder.mapTaskStateReadyOrClaimed());
				filterOptions.add(ConstraintBuilder.mapTaskKindParticipating());
			} else if (interactionFilter.equals("BROWSE_ALL")) {
			} else {
				throw new UnsupportedParameterValueException(new Object[] { "interactionFilter", interactionFilter,
						"WORK_ON, WORK_ON_ACTIVE, ASSESS_AVAILABLE, ASSESS_AND_WORK_ON, BROWSE_ALL" });
			}

			if (queryFilter != null && (!queryFilter.isEmpty())) {

				/*
				 * Get all the attributes exposed by the selected query if not done before
				 */
				if (queryAttributeNames == null) {
					queryAttributeNames = CommonImpl.getAttributeNamesExposedByWleQuery(wleQuery,
							CommonImpl.EResourceType.TASK);
				}

				/*
				 * Get all business data columns added as slots to a query and add them to the list of business data
				 * columns to be properly mapped between WLE name and WPS name.
				 */
				List<Query.BusinessDataColumn> businessDataColumns = wleQuery.getBusinessDataResults();
				// Business data columns are registered with BusinessDataMapper before parsing, so
				// the filter parser can map their WPS names to WLE names. Changing this order
				// would leave those columns unmapped.
				for (Query.BusinessDataColumn column : businessDataColumns) {
					Attribute attribute = Attribute.constructNonStaticAttribute(column);
					BusinessDataMapper.addNew(attribute);
				}

				List<Constraint> constraints = QueryParser.prepareQueryConstraints(queryName, queryAttributeNames,
						queryFilter, null, user, locales);

				// Filter constraints are appended after the interaction-filter constraints and
				// sent together in one search, so both sets apply to the same query.
				filterOptions.addAll(constraints);
			}

			queryResults = searchDelegate.executeSearch(wleQuery, filterOptions).getResults();
			return queryResults;
		} finally {
			log.exiting(TasksResource.class.getName(), "getWleQueryResult", queryResults);
		}
	}

	/**
	 * Returns the number of the individual query results
	 * 
	 * @param queryName
	 *            The name of the query
	 * @param interactionFilter
	 *            The interaction type
	 *            <ul>
	 *            <li><strong>WORK_ON, WORK_ON_ACTIVE:</strong> Only count participating tasks in state
	 *            <i>claimed</i></li>
	 *            <li><strong>ASSESS_AVAILABLE:</strong> Only count participating tasks in state <i>ready</i></li>
	 *            <li><strong>ASSESS_AND_WORK_ON:</strong> Only count participating tasks in state <i>ready</i> or
	 *            <i>claimed</i></li>
	 *            <li><strong>BROWSE_ALL:</strong> Count all tasks the current user is allowed to see</li>
	 *            </ul>
	 * @param queryFilter
	 *            The where clause which the query results must satisfy
	 * @param offsetString
	 *            For paging: the ordinal number of the first item of the result set to be counted
	 * @param sizeString
	 *            For paging: the number of items to be counted starting with <i>offset</i>
	 * @return The response for requests for the resource "Query"
	 */
	@GET
	@Path("query/{queryName}/count")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript" })
	public Response requestTaskQueryResultCount(@PathParam("queryName") String queryName,
			@QueryParam("interactionFilter") String interactionFilter, 
			@QueryParam("queryFilter") String queryFilter,
			@QueryParam("offset") String offsetString,
			@QueryParam("size") String sizeString,
			@QueryParam("federationMode") Boolean federationMode,
			@Context HttpHeaders headers,
			@Context HttpServletRequest request) throws WebApplicationException {
		log.entering(this.getClass().getName(), "requestTaskQueryResultCount");
		Object entity = null;
		try {
			if (queryName == null || queryName.isEmpty())
				throw new QueryNameMissingException(new Object[0]);
			if (interactionFilter == null || interactionFilter.isEmpty()) {
				interactionFilter = "BROWSE_ALL";
			}
			Integer offset = null;
			if (offsetString != null) {
				try {
					offset = Integer.parseInt(offsetString);
				} catch (NumberFormatException e) {
					log.log(Level.FINEST, e.getMessage(), e);
					throw new UnsupportedParameterValueException(new Object[] { "offset", offsetString, "integer" });
				}
				if (offset < 0) {
					offset = null;
				}
			}
			Integer size = null;
			if (sizeString != null) {
				try {
					size = Integer.parseInt(sizeString);
				} catch (NumberFormatException e) {
					log.log(Level.FINEST, e.getMessage(), e);
					throw new UnsupportedParameterValueException(new Object[] { "size", sizeString, "integer" });
				}
				if (size < 0) {
					size = null;
				}
			}
			String user = request.getRemoteUser();
			List<Locale> locales = headers.getAcceptableLanguages();

			QueryResultSetCount queryResultCount = queryFactory.createQueryResultSetCount();
			getTaskQueryResultCount(queryResultCount, queryName, interactionFilter, queryFilter, offset, size, user,
					locales);

			entity = FederationUtils.getEntityForData(queryResultCount, federationMode, FederationUtils.isXML(headers));

			return Response.ok(entity).build();
		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, federationMode);
		} finally {
			log.exiting(this.getClass().getName(), "requestTaskQueryResultCount");
		}
	}

	/**
	 * 
	 * @param queryResultCount
	 * @param queryName
	 * @param interactionFilter
	 * @param queryFilter
	 * @param offset
	 * @param size
	 * @throws InvalidQueryResourceException
	 * @throws UnknownQueryException
	 * @throws UnexpectedFailureException
	 * @throws UnsupportedParameterValueException
	 * @throws QueryConditionInvalidException
	 * @throws ConditionParseException
	 * @throws AlraNoException
	 */
	private void getTaskQueryResultCount(QueryResultSetCount queryResultCount, String queryName,
			String interactionFilter, String queryFilter, Integer offset, Integer size, String user,
			List<Locale> locales) throws InvalidQueryResourceException, UnknownQueryException,
			UnexpectedFailureException, UnsupportedParameterValueException, QueryConditionInvalidException,
			ConditionParseException, AlraNoException {
		log.entering(this.getClass().getName(), "getTaskQueryResultCount");
		Integer count = null;
		try {
			SearchAPIFacadeDelegate searchDelegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();

			Query wleQuery = CommonImpl.getQueryWithHighestIdByName(searchDelegate, queryName);
			if (wleQuery.isOrganizedByInstance()) {
				throw new InvalidQueryResourceException(new Object[] { "byInstance", "byTask" });
			}

			/*
			 * Execute the query at WLE level
			 */
			List<Map<String, Object>> queryResults = getWleQueryResult(queryName, searchDelegate, wleQuery, null,
					interactionFilter, queryFilter, null, offset, size, user, locales);
			// The count is the number of rows actually returned, so offset and size limit it. For
			// example, with 50 matching tasks, offset=40 and size=20, the count is 10, not 50.
			count = queryResults.size();

			queryResultCount.setCount(BigInteger.valueOf(count.intValue()));
		} finally {
			log.exiting(this.getClass().getName(), "getTaskQueryResultCount", count);
		}
	}
}
