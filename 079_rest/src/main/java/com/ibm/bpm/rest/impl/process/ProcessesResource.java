package com.ibm.bpm.rest.impl.process;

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
import com.ibm.bpm.wle.util.Attribute;
import com.ibm.bpm.wle.util.BusinessDataMapper;
import com.ibm.bpm.wle.util.ProcessAttributeMapper;
import com.alvilin.client.delegate.SearchAPIFacadeDelegate;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.persistence.User;
import com.alvilin.client.persistence.UserFactory;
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
import javax.ws.rs.core.Response;

/**
 * REST resource for saved process-instance queries: it lists them, describes their attributes, and
 * returns their results or a result count. Each endpoint turns every exception into an error
 * response.
 */
@Path("v1/processes")
public class ProcessesResource {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2011.\n\n";
    private final static Logger log = Logger.getLogger(ProcessesResource.class.getName());
    /**
     * The factory is shared by all requests and is only used to create the JAXB response objects.
     */
    private static ObjectFactory queryFactory = new ObjectFactory();

    /**
     *  The name of the default query
     */
    private final static String DEFAULT_QUERY_NAME = "IBM.DEFAULTALLPROCESSLIST_75"; //$NON-NLS-1$
    
    /**
     *  Stream the list of available queries.
     * 
     * @param kind
     *            Filter the list of queries by kind.
     *            &nbsp;Queries are only listed if no value is provided or the value is &apos;SAVED_SEARCH&apos;.
     * @param content
     *            Filter the list of queries to include only those that expose each of the contents described by the supplied values.
     * @param federationMode
     *            A flag indicating whether to include information about where the results were obtained from (&apos;true&apos;) or not (&apos;false&apos;).
     * @param headers
     *            Contextual information about the HTTP headers being sent by the client.
     * @return
     *            The list of available queries obtained from the WLE data layer, if any are defined.  
     *            &nbsp;Only queries organized by instance are included.
     *            &nbsp;If an error occurs, an error response is returned.
     * @throws WebApplicationException
     *            If the request cannot be processed.
     */
    @GET
    @Path("queries")
    @Produces({ "application/json", "application/xml", "application/x-javascript" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public Response requestProcessQueries(@QueryParam("kind") String kind, //$NON-NLS-1$
                                          @QueryParam("content") String content, //$NON-NLS-1$
                                          @QueryParam("federationMode") Boolean federationMode, //$NON-NLS-1$
                                          @Context HttpHeaders headers) throws WebApplicationException {
        log.entering(this.getClass().getName(), "requestProcessQueries"); //$NON-NLS-1$

        try {
            QueryList queryList = queryFactory.createQueryList();
            queryList.setIdentifier("name"); //$NON-NLS-1$

            // Only a missing kind or SAVED_SEARCH yields entries. Any other kind returns an empty
            // list rather than an error.
            if ((kind == null) || kind.equals("SAVED_SEARCH")) { //$NON-NLS-1$
                String[] contentList = null;

                // An empty content string is treated like an absent one, so no content filtering
                // is applied.
                if ((content != null) && !content.isEmpty()) {
                    contentList = Attribute.extractValues(content);
                }

                getProcessQueries(queryList, contentList);
            }

            Object entity = FederationUtils.getEntityForData(queryList, federationMode,
                FederationUtils.isXML(headers));

            // Any failure, including one from the federation wrapping, is turned into an error
            // response by RestHelper rather than being propagated.
            return Response.ok(entity).build();
        } catch (Exception e) {
            return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            log.exiting(this.getClass().getName(), "requestProcessQueries"); //$NON-NLS-1$
        }
    }

    /**
     * Stream the list of available queries.
     * 
     * @param queryList
     *            The jaxb generated object used to generate JSON/XML query
     *            list data.
     * @param contents
     *            If not null, filter the available query list to only include
     *            those queries that expose every one of the supplied contents.
     * @throws AlraNoException
     *             If it is not possible to establish a connection to the
     *             appropriate data sources.
     * @throws UnexpectedFailureException
     *             If a problem occurs at runtime.
     * @throws UnknownQueryException
     *             If the query does not exist in the WLE data layer.
     */
    private void getProcessQueries(QueryList queryList, String[] contents)
                                                                          throws AlraNoException,
                                                                          UnexpectedFailureException,
                                                                          UnknownQueryException {
        log.entering(this.getClass().getName(), "getProcessQueries"); //$NON-NLS-1$

        try {
            SearchAPIFacadeDelegate searchDelegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();

            /**
             * we will return a list of queries filtered to include only the
             * queries that have the highest id for duplicate names
             */
            List<SavedSearch> savedSearches = searchDelegate.getAllSavedSearches();
            // Only the saved search with the highest id is kept for each duplicated name, so every
            // name appears at most once in the list.
            savedSearches = CommonImpl.filterForSavedSearchesWithHighestID(savedSearches);

            List<QueryItem> itemList = queryList.getItems();

            for (SavedSearch savedSearch : savedSearches) {
                /**
                 * the query is stored in the WLE data layer as an XML
                 * string and is parsed using the
                 * com.alvilin.psapi.data.Query API
                 */
                Query wleQuery = Query.fromXmlString(savedSearch.getQuery());

                // Task-organized saved searches are skipped silently here, whereas the attribute,
                // result and count endpoints reject them with InvalidQueryResourceException.
                if (!wleQuery.isOrganizedByInstance()) {
                    continue;
                }

                // filter on content if requested
                if (contents != null) {
                    // get attributes exposed by this particular query
                    Set<Attribute> exposedAttributes = CommonImpl.getAttributesExposedByWleQuery(wleQuery,
                        CommonImpl.EResourceType.PROCESS);
                    // A query is listed only if its exposed attributes cover every requested
                    // content value; one missing content excludes it.
                    if (!CommonImpl.areContentsCovered(contents, exposedAttributes)) {
                        // as the exposed query attributes do not cover all the
                        // content requested, we simply skip this query and look
                        // at the next one
                        continue;
                    }
                }

                QueryItem item = queryFactory.createQueryItem();

                String name = savedSearch.getName();
                item.setName(name);

                String displayName = name;
                // The default query is shown as "All". The name match ignores case, while the name
                // itself is returned unchanged.
                if (displayName.equalsIgnoreCase(DEFAULT_QUERY_NAME)) {
                    displayName = "All"; //$NON-NLS-1$
                }
                item.setDisplayName(displayName);

                item.setDescription(""); //$NON-NLS-1$
                item.setKind("SAVED_SEARCH"); //$NON-NLS-1$
                item.setAuthorizationType("INSTANCE_BASED"); //$NON-NLS-1$

                item.setEntityTypeName("PROCESS_INSTANCE"); //$NON-NLS-1$
                item.setKeyAttribute("PROCESS_INSTANCE.PIID"); //$NON-NLS-1$

                // The getter is called for its side effect: it may create the list so that an
                // empty locale list can be written out.
                item.getLocales();

                List<SortAttribute> sortAttributes = CommonImpl.extractSortAttributesFromWleQuery(wleQuery);
                List<com.ibm.bpm.rest.v1.data.query.SortAttribute> jaxbSortAttributes = JAXBUtils.toJaxb(sortAttributes);
                item.getSortAttributes().addAll(jaxbSortAttributes);

                // The size reported is the row limit stored with the WLE query, not the number of
                // rows it currently returns.
                item.setSize(BigInteger.valueOf(wleQuery.getMaxRows()));

                itemList.add(item);
            }
        } finally {
            log.exiting(this.getClass().getName(), "getProcessQueries"); //$NON-NLS-1$
        }
    }

    /**
     * Stream the information about a particular query stored in the WLE data layer.
     * 
     * @param queryName 
     *            The name of the query.
     * @param federationMode
     *            A flag indicating whether to include information about where the results were obtained from (&apos;true&apos;) or not (&apos;false&apos;).
     * @param headers
     *            Contextual information about the HTTP headers being sent by the client.
     * @return 
     *            Information about a particular query stored in the WLE data layer.
     *            &nbsp;This resource is defined in the {@link com.ibm.bpm.rest.v1.data.query.QueryAttributes} class.
     *            &nbsp;If the query does not exist or no query name is provided, an error response is returned.
     * @throws WebApplicationException
     *            If the request cannot be processed.
     */
    @GET
    @Path("query/{queryName}/attributes")
    @Produces({ "application/json", "application/xml", "application/x-javascript" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public Response requestProcessQueryAttributes(@PathParam("queryName") String queryName, //$NON-NLS-1$
                                                  @QueryParam("federationMode") Boolean federationMode, //$NON-NLS-1$
                                                  @Context HttpHeaders headers) throws WebApplicationException {
        log.entering(this.getClass().getName(), "requestProcessQueryAttributes"); //$NON-NLS-1$

        try {
            // A missing or empty query name is rejected before the data layer is contacted.
            if ((queryName == null) || queryName.isEmpty()) {
                throw new QueryNameMissingException(new Object[0]);
            }

            // The Accept-Language locales are passed on only to localize the attribute display
            // names.
            QueryAttributes queryAttrs = getProcessQueryAttributes(queryName, headers.getAcceptableLanguages());

            Object entity = FederationUtils.getEntityForData(queryAttrs, federationMode,
                FederationUtils.isXML(headers));

            return Response.ok(entity).build();
        } catch (Exception e) {
            return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            log.exiting(this.getClass().getName(), "requestProcessQueryAttributes"); //$NON-NLS-1$
        }
    }

    /**
     * Stream the information about a particular query stored in the WLE data layer.
     * 
     * @param queryName
     *            The name of the query.
     * @param locales
     *            The list of locales taken from the <b>accept-language</b> header information.
     *            &nbsp;This parameter is used to obtain the attribute display names.
     *            
     * @return 
     *            Information about a particular query stored in the WLE data layer.
     *            &nbsp;This resource is defined in the {@link com.ibm.bpm.rest.v1.data.query.QueryAttributes} class.
     * @throws InvalidQueryResourceException
     *            If the WLE query is organized by task.
     * @throws UnknownQueryException
     *            If the query does not exist in the WLE data layer.
     * @throws AlraNoException
     *            If the WLE Data API layer has an issue.
     */
    private QueryAttributes getProcessQueryAttributes(String queryName, List<Locale> locales)
                                                                                             throws InvalidQueryResourceException,
                                                                                             UnknownQueryException,
                                                                                             AlraNoException {
        log.entering(this.getClass().getName(), "getProcessQueryAttributes", new Object[] { queryName }); //$NON-NLS-1$

        try {
            SearchAPIFacadeDelegate searchDelegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();

            Query wleQuery = CommonImpl.getQueryWithHighestIdByName(searchDelegate, queryName);

            // Task-organized queries are rejected because this resource only describes
            // process-instance queries.
            if (!wleQuery.isOrganizedByInstance()) {
                throw new InvalidQueryResourceException(new Object[] { "byTask", "byInstance" }); //$NON-NLS-1$ //$NON-NLS-2$
            }

            /**
             * Collect all attributes exposed for this query as potential response attributes.
             */
            HashSet<Attribute> responseAttributes = new HashSet<Attribute>();
            responseAttributes.addAll(CommonImpl.getAttributesExposedByWleQuery(wleQuery,
                CommonImpl.EResourceType.PROCESS));

            QueryAttributes queryAttrs = queryFactory.createQueryAttributes();

            queryAttrs.setIdentifier("name"); //$NON-NLS-1$
            queryAttrs.setQuery(queryName);

            String displayName = queryName;
            // Same display rule as the query list: the default query is shown as "All", matched
            // without regard to case.
            if (displayName.equalsIgnoreCase(DEFAULT_QUERY_NAME)) {
                displayName = "All"; //$NON-NLS-1$
            }
            queryAttrs.setDisplayName(displayName);

            queryAttrs.setDescription(""); //$NON-NLS-1$
            queryAttrs.setKind("SAVED_SEARCH"); //$NON-NLS-1$
            queryAttrs.setAuthorizationType("INSTANCE_BASED"); //$NON-NLS-1$

            queryAttrs.setEntityTypeName("PROCESS_INSTANCE"); //$NON-NLS-1$
            queryAttrs.setKeyAttribute("PROCESS_INSTANCE.PIID"); //$NON-NLS-1$

            queryAttrs.getLocales();

            List<SortAttribute> sortAttributes = CommonImpl.extractSortAttributesFromWleQuery(wleQuery);
            List<com.ibm.bpm.rest.v1.data.query.SortAttribute> jaxbSortAttributes = JAXBUtils.toJaxb(sortAttributes);
            queryAttrs.getSortAttributes().addAll(jaxbSortAttributes);

            queryAttrs.setSize(BigInteger.valueOf(wleQuery.getMaxRows()));

            List<QueryAttributeItem> itemList = queryAttrs.getItems();

            /**
             * Add each of the attributes that are exposed by this query as
             * being <i>potential</i> response attributes.
             */
            for (Attribute attribute : responseAttributes) {
                String wpsName = attribute.getWpsName();

                QueryAttributeItem qaItem = queryFactory.createQueryAttributeItem();

                qaItem.setName(wpsName);
                qaItem.setType(attribute.getWpsType().getExternalName());
                // Exposed attributes are always reported as single-valued.
                qaItem.setIsArray(false);
                qaItem.setContent(attribute.getWpsContentSetting());
                // The source attribute setting depends on the query name, so it is resolved per
                // query.
                qaItem.setSourceAttribute(attribute.getWpsSourceAttributeSetting(queryName));
                qaItem.setSourceQueryTableIdentifier("n/a"); //$NON-NLS-1$

                qaItem.setDisplayName(Utils.getQueryAttributeDisplayName(wpsName, locales));
                qaItem.setDescription(""); //$NON-NLS-1$

                itemList.add(qaItem);
            }
            return queryAttrs;
        } finally {
            log.exiting(this.getClass().getName(), "getProcessQueryAttributes"); //$NON-NLS-1$
        }
    }
    
    /**
     * Stream a list of the process instances that are exposed by a particular query stored in the WLE data layer, if any exist.
     * 
     * @param queryName 
     *            The name of the query for which the result set must be streamed.
     * @param interactionFilter
     *            The access mode to be used when filtering the contents of the result set.
     *            &nbsp;The only supported value is &apos;BROWSE_ALL&apos;, which is also used if no value is provided.
     * @param selectedAttributes  
     *            The list of attributes to be returned for each row of the result set.
     * @param queryFilter 
     *            If the &apos;queryFilter&apos; is defined, the result set includes only those rows that match the filter expression.
     * @param sortAttributes  
     *            The list of attributes by which the result set is sorted.
     *            &nbsp;At most the first two sort attributes are applied to the WLE query.
     * @param offsetString 
     *            The row at which the result set starts.  A negative value is ignored and the result set starts at the first row.
     * @param sizeString 
     *            The maximum number of rows in the result set.  A negative value is ignored.
     * @param filterByCurrentUser
     *            If defined as &apos;true&apos; (ignoring case and surrounding blanks), the results are filtered by whether the current user
     *            is an authorized participant even if the user is an administrator.
     *            &nbsp;Otherwise an administrator gets an unfiltered result set.
     * @param federationMode
     *            A flag indicating whether to include information about where the results were obtained from (&apos;true&apos;) or not (&apos;false&apos;).
     * @param headers
     *            Contextual information about the HTTP headers being sent by the client.
     * @param request
     *            Contextual information about the HTTP request being sent by the client.
     * @return The result set of the query.
     *            &nbsp;If the query name is missing, a parameter value is not supported or the query fails, an error response is returned.
     * @throws WebApplicationException
     *            If the request cannot be processed.
     */
    @GET
    @Path("query/{queryName}")
    @Produces({ "application/json", "application/xml", "application/x-javascript" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public Response requestProcessQueryResult(@PathParam("queryName") String queryName, //$NON-NLS-1$
                                              @QueryParam("interactionFilter") String interactionFilter, //$NON-NLS-1$
                                              @QueryParam("selectedAttributes") String selectedAttributes, //$NON-NLS-1$
                                              @QueryParam("queryFilter") String queryFilter, //$NON-NLS-1$
                                              @QueryParam("sortAttributes") String sortAttributes, //$NON-NLS-1$
                                              @QueryParam("offset") String offsetString, //$NON-NLS-1$
                                              @QueryParam("size") String sizeString, //$NON-NLS-1$
                                              @QueryParam("filterByCurrentUser") String filterByCurrentUser, //$NON-NLS-1$
                                              @QueryParam("federationMode") Boolean federationMode, //$NON-NLS-1$
                                              @Context HttpHeaders headers, @Context HttpServletRequest request) 
                                                                                             throws WebApplicationException {
        log.entering(this.getClass().getName(), "requestProcessQueryResult"); //$NON-NLS-1$

        try {
            if ((queryName == null) || queryName.isEmpty()) {
                throw new QueryNameMissingException(new Object[0]);
            }

            // An absent or empty interaction filter defaults to BROWSE_ALL, the only value
            // accepted further down.
            if ((interactionFilter == null) || interactionFilter.isEmpty()) {
                interactionFilter = "BROWSE_ALL"; //$NON-NLS-1$
            }

            boolean userFilter = false;

            // Only the text "true", ignoring case and surrounding blanks, enables user filtering.
            // Any other value, for example "yes", leaves it off.
            if ((filterByCurrentUser != null) && !filterByCurrentUser.isEmpty()
                && (filterByCurrentUser.trim().toUpperCase()).equals("TRUE")) { //$NON-NLS-1$
                userFilter = true;
            }

            Integer offset = null;

            // A non-numeric offset is rejected as an error, but a negative one is quietly dropped
            // and the result starts at the first row.
            if (offsetString != null) {
                try {
                    offset = Integer.parseInt(offsetString);
                } catch (NumberFormatException e) {
                    log.log(Level.FINEST, e.getMessage(), e);
                    throw new UnsupportedParameterValueException(new Object[] { "offset", //$NON-NLS-1$
                        offsetString, "integer" }); //$NON-NLS-1$
                }

                if (offset < 0) {
                    offset = null;
                }
            }

            Integer size = null;

            // A non-numeric size is rejected, but a negative size is dropped and the limit stored
            // with the query stays in effect; size 0 is passed through.
            if (sizeString != null) {
                try {
                    size = Integer.parseInt(sizeString);
                } catch (NumberFormatException e) {
                    log.log(Level.FINEST, e.getMessage(), e);
                    throw new UnsupportedParameterValueException(new Object[] { "size", //$NON-NLS-1$
                        sizeString, "integer" }); //$NON-NLS-1$
                }

                if (size < 0) {
                    size = null;
                }
            }

            // The remote user decides both the administrator check and the filtered search, and it
            // is also passed to the filter parser.
            String user = request.getRemoteUser();

            List<Locale> locales = headers.getAcceptableLanguages();

            QueryResultSet queryResult = getProcessQueryResult(queryName, selectedAttributes, interactionFilter, queryFilter, offset, size, sortAttributes,
                    user, locales, userFilter);

            log.finest("Returning " + queryResult.getItems().size() + " row(s) in query results structure."); //$NON-NLS-1$ //$NON-NLS-2$

            Object entity = FederationUtils.getEntityForData(queryResult, federationMode,
                FederationUtils.isXML(headers));

            return Response.ok(entity).build();
        } catch (Exception e) {
            return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            log.exiting(this.getClass().getName(), "requestProcessQueryResult"); //$NON-NLS-1$
        }
    }

    /**
     * Build the result set of the process instances that are exposed by a particular query stored in the WLE data layer.
     * 
     * @param queryName
     *            The name of the query for which the result set must be built.
     * @param selectedAttributesStr
     *            The list of attributes to be returned for each row of the result set.
     * @param interactionFilter
     *            The access mode to be used when filtering the contents of the result set; only &apos;BROWSE_ALL&apos; is supported.
     * @param queryFilter
     *            If defined, the result set includes only those rows that match the filter expression.
     * @param offset
     *            The row at which the result set starts, or null to start at the first row.
     * @param size
     *            The maximum number of rows, or null to keep the limit of the WLE query.
     * @param sortAttributes
     *            The list of attributes by which the result set is sorted.
     * @param user
     *            The name of the user issuing the request.
     * @param locales
     *            The list of locales taken from the <b>accept-language</b> header information.
     * @param filterByCurrentUser
     *            Whether the results must be filtered by the current user even if the user is an administrator.
     * @return The result set of the query.
     * @throws InvalidQueryResourceException
     *            If the WLE query is organized by task.
     * @throws UnknownQueryException
     *            If the query does not exist in the WLE data layer.
     * @throws SelectedAttributesInvalidException
     *            If the attribute names indicated are invalid.
     * @throws SortAttributesInvalidException
     *            If the sort attributes indicated are invalid.
     * @throws UnexpectedFailureException
     *            If a problem occurs at runtime.
     * @throws UnsupportedParameterValueException
     *            If the interactionFilter value is not &apos;BROWSE_ALL&apos;.
     * @throws QueryConditionInvalidException
     *            If the query filter expression is invalid.
     * @throws ConditionParseException
     *            If the query filter expression cannot be parsed.
     * @throws AlraNoException
     *            If it is not possible to establish a connection to the appropriate data sources.
     */
    private QueryResultSet getProcessQueryResult(String queryName, String selectedAttributesStr, String interactionFilter,
                                                 String queryFilter,
                                                 Integer offset, Integer size, String sortAttributes,
                                                 String user, List<Locale> locales, boolean filterByCurrentUser)
                                                                                          throws InvalidQueryResourceException,
                                                                                          UnknownQueryException,
                                                                                          SelectedAttributesInvalidException,
                                                                                          SortAttributesInvalidException,
                                                                                          UnexpectedFailureException,
                                                                                          UnsupportedParameterValueException,
                                                                                          QueryConditionInvalidException,
                                                                                          ConditionParseException,
                                                                                          AlraNoException {
        log.entering(this.getClass().getName(), "getProcessQueryResult", new Object[] { queryName, //$NON-NLS-1$
                     selectedAttributesStr, interactionFilter, queryFilter, offset, size, sortAttributes, user });

        try {
            SearchAPIFacadeDelegate searchDelegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();

            Query wleQuery = CommonImpl.getQueryWithHighestIdByName(searchDelegate, queryName);

            if (!wleQuery.isOrganizedByInstance()) {
                throw new InvalidQueryResourceException(new Object[] { "byTask", "byInstance" }); //$NON-NLS-1$ //$NON-NLS-2$
            }

            /**
             * Collect all attributes exposed for this query as potential
             * response attributes.
             */
            HashSet<String> queryAttributeNames = CommonImpl.getAttributeNamesExposedByWleQuery(wleQuery,
                CommonImpl.EResourceType.PROCESS);

            // The assertion only runs when assertions are enabled; getWleQueryResult treats null
            // names as a signal to derive them.
            assert (queryAttributeNames != null);

            /**
             * Determine the response attributes from the selected attributes.
             */
            HashSet<Attribute> wpsResponseAttributes = CommonImpl.parseSelectedAttributes(queryName, wleQuery,
                CommonImpl.EResourceType.PROCESS, queryAttributeNames, selectedAttributesStr);

            /**
             * The attributes the WLE query is enhanced by, starting with the
             * selected attributes.
             */
            HashSet<Attribute> queryEnhancementAttributes = new HashSet<Attribute>(wpsResponseAttributes);

            // parseSortAttributes may add to queryEnhancementAttributes, so it must run before
            // enhanceQueryByAttributes.
            List<SortAttribute> sortAttributeList = CommonImpl.parseSortAttributes(queryName, wleQuery, CommonImpl.EResourceType.PROCESS,
                queryAttributeNames, queryEnhancementAttributes, sortAttributes);

            // the process instance id is always needed in the result
            queryEnhancementAttributes.add(ProcessAttributeMapper.getStaticAttributeByWpsNameWithAssertion("PI_PIID")); //$NON-NLS-1$

            // The query must be enhanced before execution so that the selected, sort and id
            // columns are present in the result rows.
            CommonImpl.enhanceQueryByAttributes(wleQuery, queryEnhancementAttributes);

            List<Map<String, Object>> queryResults = getWleQueryResult(queryName, searchDelegate, wleQuery,
                    queryAttributeNames, interactionFilter, queryFilter, sortAttributeList, offset,
                    size, user, locales, filterByCurrentUser);

            QueryResultSet qrs = queryFactory.createQueryResultSet();

            CommonImpl.convertQueryResultsToJAXB(qrs, queryResults, wpsResponseAttributes,
                CommonImpl.EResourceType.PROCESS);

            // The identifier names the process instance id attribute, matching the key attribute
            // given in the query descriptions.
            qrs.setIdentifier("PROCESS_INSTANCE.PIID"); //$NON-NLS-1$
            qrs.setQuery(queryName);
            qrs.setEntityTypeName("PROCESS_INSTANCE"); //$NON-NLS-1$
            CommonImpl.addAttributeInfoList(qrs, wpsResponseAttributes, queryName);

            return qrs;
        } finally {
            log.exiting(this.getClass().getName(), "getProcessQueryResult"); //$NON-NLS-1$
        }
    }

    /**
     * Helper routine used to return the list of entities returned on the query data stream from the WLE data layer.
     * 
     * @param queryName
     *            The name of the query.
     * @param searchDelegate
     *            The WLE client API search delegate obtained from the WLE factory.
     * @param wleQuery
     *            The query (a WLE query definition) obtained from the WLE data layer for the indicated name.
     * @param queryAttributeNames
     *            The list of attribute names exposed by the query, or null to determine them from the query if needed.
     * @param interactionFilter
     *            The access mode to be used when filtering the contents of the result set.
     * @param queryFilter
     *            The filter expression used to determine which rows must be streamed back in the result set.
     * @param sortAttributes
     *            The list of attributes specifying sort order for the result list; at most the first two are used.
     * @param offset
     *            The row at which the result list starts, or null to start at the first row.
     * @param size
     *            If the size is defined, the result list is limited to that number of rows.
     * @param user
     *            The name of the user issuing the request.
     * @param locales
     *            The list of locales taken from the <b>accept-language</b> header information.
     * @param filterByCurrentUser
     *            Whether a filtered search must be run even if the user is an administrator.
     * @return The list of entities returned on the query stream request.
     * @throws UnsupportedParameterValueException
     *            If the interactionFilter value is not &apos;BROWSE_ALL&apos;.
     * @throws QueryConditionInvalidException
     *            If the indicated queryFilter value is not a valid expression in the context of the query.
     * @throws ConditionParseException
     *            If the indicated queryFilter expression cannot be parsed.
     * @throws AlraNoException
     *            If it is not possible to establish a connection to the appropriate data sources.
     */
    private List<Map<String, Object>> getWleQueryResult(String queryName, SearchAPIFacadeDelegate searchDelegate,
                                                        Query wleQuery, Set<String> queryAttributeNames,
                                                        String interactionFilter,
                                                        String queryFilter,
                                                        List<SortAttribute> sortAttributes, Integer offset,
                                                        Integer size, String user, List<Locale> locales,
                                                        boolean filterByCurrentUser)
                                                                                    throws UnsupportedParameterValueException,
                                                                                    QueryConditionInvalidException,
                                                                                    ConditionParseException,
                                                                                    AlraNoException {
        log.entering(this.getClass().getName(), "getWleQueryResult", new Object[] { queryName, //$NON-NLS-1$
                     searchDelegate, wleQuery, interactionFilter, queryFilter, sortAttributes, offset, size, user });

        List<Map<String, Object>> queryResults = null;

        try {
            // The WLE query object is reused, so the begin index is always set; a null offset
            // resets it to 0 rather than keeping a start row stored with the query.
            if (offset != null) {
                wleQuery.setBeginIndex(offset);
            } else {
                wleQuery.setBeginIndex(0);
            }

            // A null size keeps the row limit stored with the WLE query; only a non-negative
            // requested size overrides it.
            if (size != null) {
                wleQuery.setMaxRows(size);
            }

            // At most two sort columns can be applied to the WLE query; any sort attributes after
            // the second are ignored here.
            if ((sortAttributes != null) && (sortAttributes.size() > 0)) {
                wleQuery.setFirstSortColumn(sortAttributes.get(0).getWleName());
                wleQuery.setFirstSortColumnOrder(sortAttributes.get(0).getOrder());

                if (sortAttributes.size() > 1) {
                    wleQuery.setSecondSortColumn(sortAttributes.get(1).getWleName());
                    wleQuery.setSecondSortColumnOrder(sortAttributes.get(1).getOrder());
                }
            }

            // The organization is forced to by-instance because this resource only returns process
            // instances; callers have already rejected task-organized queries.
            wleQuery.setOrganization("byInstance"); //$NON-NLS-1$

            List<Constraint> filterOptions = new ArrayList<Constraint>();

            // Only BROWSE_ALL is accepted. This check runs after the begin index, row limit and
            // sort columns have been written to the query, so a rejected request still leaves
            // those values on the query object.
            if ((interactionFilter.equals("BROWSE_ALL") == false)) { //$NON-NLS-1$
                throw new UnsupportedParameterValueException(new Object[] {
                    "interactionFilter", interactionFilter, "BROWSE_ALL" }); //$NON-NLS-1$ //$NON-NLS-2$
            }

            // The filter is parsed only when a non-empty expression is supplied; otherwise the
            // search runs with an empty constraint list.
            if ((queryFilter != null) && !queryFilter.isEmpty()) {
                /**
                 * Collect all attributes exposed for this query as potential
                 * response attributes.
                 */
                if (queryAttributeNames == null) {
                    queryAttributeNames = CommonImpl.getAttributeNamesExposedByWleQuery(wleQuery,
                        CommonImpl.EResourceType.PROCESS);
                }

                /**
                 * Register the business data columns of the query with the
                 * BusinessDataMapper.
                 */
                @SuppressWarnings("unchecked")
                List<Query.BusinessDataColumn> businessDataColumns = wleQuery.getBusinessDataResults();

                // Each business data column of the query is registered with the BusinessDataMapper
                // before parsing, so the filter expression can refer to those columns by name.
                for (Query.BusinessDataColumn column : businessDataColumns) {
                    Attribute attribute = Attribute.constructNonStaticAttribute(column);

                    BusinessDataMapper.addNew(attribute);
                }

                // A malformed or invalid filter raises ConditionParseException or
                // QueryConditionInvalidException here, before any search is executed.
                List<Constraint> constraints = QueryParser.prepareQueryConstraints(queryName, queryAttributeNames,
                    queryFilter, null, user, locales);

                filterOptions.addAll(constraints);
            }

            {
                // The administrator check goes through the user record. If no user is found for
                // the name, isAdminUser stays false and a filtered search runs.
                boolean isAdminUser = false;
                User userInstance = UserFactory.getInstance().findByName(user);
                if (userInstance != null) {
                    isAdminUser = SecurityDelegateFactory.getInstance().newInstance().isAdminUser(userInstance.getId());
                }
                // An administrator gets an unfiltered search unless filterByCurrentUser is set.
                // Every other user always gets a filtered search.
                if (isAdminUser && !filterByCurrentUser) {
                    log.fine("User is an administrator, we will run unfiltered search.");
                    queryResults = searchDelegate.executeSearchUnfiltered(wleQuery, filterOptions).getResults();
                } else {
                    log.fine("User is not an administrator or a filtered search was requested, we will run filtered search.");
                    queryResults = searchDelegate.executeSearch(wleQuery, filterOptions).getResults();
                }
            }

            return queryResults;
        } finally {
            // The exit trace records the results; when an exception is thrown it logs null,
            // because queryResults is assigned only after the search returns.
            log.exiting(this.getClass().getName(), "getWleQueryResult", queryResults); //$NON-NLS-1$
        }
    }

    /**
     * Stream the number of entities in the list of entities that would be returned on an equivalent specification of the query stream REST service.
     * 
     * @param queryName
     *            The name of the query for which the result count must be streamed.
     * @param interactionFilter
     *            The access mode to be used when filtering the contents of the result set.
     *            &nbsp;The only supported value is &apos;BROWSE_ALL&apos;, which is also used if no value is provided.
     * @param queryFilter
     *            If the &apos;queryFilter&apos; is defined, only those rows that match the filter expression are counted.
     * @param offsetString
     *            The row at which the counted result set starts.  A negative value is ignored.
     * @param sizeString 
     *            The maximum number of rows in the counted result set.  A negative value is ignored.
     * @param filterByCurrentUser
     *            If defined as &apos;true&apos; (ignoring case and surrounding blanks), the results are filtered by whether the current user
     *            is an authorized participant even if the user is an administrator.
     * @param federationMode
     *            A flag indicating whether to include information about where the results were obtained from (&apos;true&apos;) or not (&apos;false&apos;).
     * @param headers
     *            Contextual information about the HTTP headers being sent by the client.
     * @param request
     *            Contextual information about the HTTP request being sent by the client.
     * @return 
     *            The number of entities in the list of entities that would be returned on an equivalent specification of the query stream service.
     *            &nbsp;If the query name is missing, a parameter value is not supported or the query fails, an error response is returned.
     * @throws WebApplicationException
     *            If the request cannot be processed.
     */
    @GET
    @Path("query/{queryName}/count")
    @Produces({ "application/json", "application/xml", "application/x-javascript" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public Response requestProcessQueryResultCount(@PathParam("queryName") String queryName, //$NON-NLS-1$
                                                   @QueryParam("interactionFilter") String interactionFilter, //$NON-NLS-1$
                                                   @QueryParam("queryFilter") String queryFilter, //$NON-NLS-1$
                                                   @QueryParam("offset") String offsetString, //$NON-NLS-1$
                                                   @QueryParam("size") String sizeString, //$NON-NLS-1$
                                                   @QueryParam("filterByCurrentUser") String filterByCurrentUser, //$NON-NLS-1$
                                                   @QueryParam("federationMode") Boolean federationMode, //$NON-NLS-1$
                                                   @Context HttpHeaders headers, @Context HttpServletRequest request) 
                                                                                                 throws WebApplicationException {
        log.entering(this.getClass().getName(), "requestProcessQueryResultCount"); //$NON-NLS-1$

        try {
            if ((queryName == null) || queryName.isEmpty()) {
                throw new QueryNameMissingException(new Object[0]);
            }

            // Parameter handling repeats requestProcessQueryResult so that a count matches the
            // rows an equivalent result request would return.
            if ((interactionFilter == null) || interactionFilter.isEmpty()) {
                interactionFilter = "BROWSE_ALL"; //$NON-NLS-1$
            }

            boolean userFilter = false;
            if ((filterByCurrentUser != null) && !filterByCurrentUser.isEmpty()
                    && (filterByCurrentUser.trim().toUpperCase()).equals("TRUE")) { //$NON-NLS-1$
                userFilter = true;
            }

            Integer offset = null;

            // As in the result request, an unparsable offset is an error and a negative one is
            // ignored.
            if (offsetString != null) {
                try {
                    offset = Integer.parseInt(offsetString);
                } catch (NumberFormatException e) {
                    log.log(Level.FINEST, e.getMessage(), e);
                    throw new UnsupportedParameterValueException(new Object[] { "offset", //$NON-NLS-1$
                        offsetString, "integer" }); //$NON-NLS-1$
                }

                if (offset < 0) {
                    offset = null;
                }
            }

            Integer size = null;

            // A negative size is ignored, and the count then falls under the limit stored with the
            // query.
            if (sizeString != null) {
                try {
                    size = Integer.parseInt(sizeString);
                } catch (NumberFormatException e) {
                    log.log(Level.FINEST, e.getMessage(), e);
                    throw new UnsupportedParameterValueException(new Object[] { "size", //$NON-NLS-1$
                        sizeString, "integer" }); //$NON-NLS-1$
                }

                if (size < 0) {
                    size = null;
                }
            }

            String user = request.getRemoteUser();

            List<Locale> locales = headers.getAcceptableLanguages();

            // The count object is created here and filled in place by getProcessQueryResultCount.
            QueryResultSetCount queryResultCount = queryFactory.createQueryResultSetCount();

            getProcessQueryResultCount(queryResultCount, queryName, interactionFilter, queryFilter, offset, size,
                user, locales, userFilter);

            Object entity = FederationUtils.getEntityForData(queryResultCount, federationMode,
                FederationUtils.isXML(headers));

            return Response.ok(entity).build();
        } catch (Exception e) {
            return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            log.exiting(this.getClass().getName(), "requestProcessQueryResultCount"); //$NON-NLS-1$
        }
    }

    /**
     * Determine the number of entities in the list of entities that would be returned on an equivalent specification of the query stream REST service.
     * 
     * @param queryResultCount
     *            The jaxb generated object used to generate JSON/XML query result count.
     * @param queryName
     *            The name of the query.
     * @param interactionFilter
     *            The access mode to be used when filtering the contents of the result set.
     * @param queryFilter
     *            The filter expression used to determine which rows are counted.
     * @param offset
     *            The row at which the counted result list starts, or null to start at the first row.
     * @param size
     *            If the size is defined, the counted result list is limited to that number of rows.
     * @param user
     *            The name of the user issuing the request.
     * @param locales
     *            The list of locales taken from the <b>accept-language</b> header information.
     * @param filterByQueryResult
     *            Whether a filtered search must be run even if the user is an administrator.
     * @throws UnsupportedParameterValueException 
     *            If the interactionFilter value is not &apos;BROWSE_ALL&apos;.
     * @throws UnknownQueryException
     *            If the query does not exist in the WLE data layer.
     * @throws InvalidQueryResourceException
     *            If the WLE query is organized by task.
     * @throws QueryConditionInvalidException
     *            If the indicated queryFilter value is not a valid expression in the context of the query.
     * @throws ConditionParseException
     *            If the indicated queryFilter expression cannot be parsed.
     * @throws UnexpectedFailureException
     *            If a problem occurs at runtime.
     * @throws AlraNoException
     *            If it is not possible to establish a connection to the appropriate data sources.
     */
    private void getProcessQueryResultCount(QueryResultSetCount queryResultCount, String queryName,
                                            String interactionFilter, String queryFilter, Integer offset,
                                            Integer size, String user, List<Locale> locales,
                                            boolean filterByQueryResult)
                                                                        throws InvalidQueryResourceException,
                                                                        UnknownQueryException,
                                                                        UnexpectedFailureException,
                                                                        UnsupportedParameterValueException,
                                                                        QueryConditionInvalidException,
                                                                        ConditionParseException,
                                                                        AlraNoException {
        log.entering(this.getClass().getName(), "getProcessQueryResultCount", //$NON-NLS-1$
                     new Object[] { queryResultCount, queryName, interactionFilter, queryFilter, offset, size, user });

        BigInteger result = null;

        try {
            SearchAPIFacadeDelegate searchDelegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();

            /**
             * for a count we do not need response attributes; only the
             * query with the highest id for the supplied name is retrieved
             */
            Query wleQuery = CommonImpl.getQueryWithHighestIdByName(searchDelegate, queryName);

            if (!wleQuery.isOrganizedByInstance()) {
                throw new InvalidQueryResourceException(new Object[] { "byTask", "byInstance" }); //$NON-NLS-1$ //$NON-NLS-2$
            }

            // No sort attributes are passed because ordering does not change a count. Null
            // attribute names make getWleQueryResult derive them only if a filter is given.
            List<Map<String, Object>> queryResults = getWleQueryResult(queryName, searchDelegate, wleQuery, null,
                interactionFilter, queryFilter, null, offset, size, user, locales, filterByQueryResult);

            // The count is the number of rows actually returned, so offset and size bound it. For
            // example, with 50 matching rows, offset 40 and size 20 give a count of 10.
            result = BigInteger.valueOf(queryResults.size());

            queryResultCount.setCount(result);
        } finally {
            log.exiting(this.getClass().getName(), "getProcessQueryResultCount", result); //$NON-NLS-1$
        }
    }

}
