package com.ibm.bpm.rest.impl.tasktemplate;

import com.ibm.bpm.rest.util.CommonImpl;
import com.ibm.bpm.rest.util.FederationUtils;
import com.ibm.bpm.rest.util.JAXBUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.SortAttribute;
import com.ibm.bpm.rest.util.SortValue;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.query.ObjectFactory;
import com.ibm.bpm.rest.v1.data.query.QueryAttributeItem;
import com.ibm.bpm.rest.v1.data.query.QueryAttributes;
import com.ibm.bpm.rest.v1.data.query.QueryItem;
import com.ibm.bpm.rest.v1.data.query.QueryList;
import com.ibm.bpm.rest.v1.data.query.QueryResultSet;
import com.ibm.bpm.rest.v1.data.query.QueryResultSetCount;
import com.ibm.bpm.wle.api.QueryNameMissingException;
import com.ibm.bpm.wle.api.SelectedAttributesInvalidException;
import com.ibm.bpm.wle.api.SortAttributesInvalidException;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.bpm.wle.api.UnknownQueryException;
import com.ibm.bpm.wle.api.UnsupportedParameterValueException;
import com.ibm.bpm.wle.util.Attribute;
import com.ibm.bpm.wle.util.TaskTemplAttributeMapper;
import com.alvilin.client.delegate.RuntimeServicesDelegateFactory;
import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.common.versioning.VersionDetails;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.client.persistence.common.versioning.VersioningUtils;
import com.alvilin.core.AlraNoException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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

@Path("v1/taskTemplates")
public class TaskTemplatesResource {

	/**
	 * Logging
	 */
	private static final Logger log = Logger.getLogger(TaskTemplatesResource.class.getName());
	
	/**
	 * Name of default query (a constant in WPS)
	 */
	private static final String DEFAULT_QUERY_NAME = "IBM.DEFAULTALLTASKDEFLIST_75";
	
	/**
	 * These factories are shared by all requests of this resource. They are only used to create
	 * new JAXB objects.
	 */
	private static ObjectFactory queryFactory = new ObjectFactory();
	private static com.ibm.bpm.rest.v1.data.common.ObjectFactory commonFactory = new com.ibm.bpm.rest.v1.data.common.ObjectFactory();

	/**
	 * Service representing the root of the available set of task template queries.
	 *
	 * The service returns a result namespace and some namespace query attributes.
	 * 
	 * @param kind Optional query kind filter to limit the set of queries to a given query kind.
	 * @param content Optional query content filter to limit the set of returned queries to queries with a given set
	 *            of attributes.
	 * @param federationMode Federation mode of the response
	 * @param headers HTTP headers
	 * @return The REST response.
	 * @throws WebApplicationException
	 */
	@GET
	@Path("queries")
	@Produces(value = { "application/json", "application/xml", "application/x-javascript" })
	public Response requestTaskTemplateQueries(@QueryParam("kind") final String kind,
			@QueryParam("content") final String content, @QueryParam("federationMode") Boolean federationMode, @Context HttpHeaders headers) throws WebApplicationException
	{
		log.entering(this.getClass().getName(), "requestTaskTemplateQueries");
		try
		{
			QueryList queryList = queryFactory.createQueryList();
			queryList.setIdentifier("name"); // static
						
			// Only compile a result when the kind is null (ie, no filtering) or when it is 'SAVED_SEARCH'.
			if ( kind==null || kind.equals("SAVED_SEARCH") )
			{
				// Was a content filter specified? If so, then convert it to 'Attribute' objects.
				String[] contentList = null;
				if ( content!=null && !content.isEmpty() )
				{
					contentList = Attribute.extractValues(content);
				}
				
				// Determine whether a result should get compiled:
				// - If no content filter specified: compile
				// - If a content filter specified: only compile if all of them are available.
				boolean compileFullResult = true;
				// If any requested content attribute is not exposed by the task template mapper,
				// the default query is left out and the list comes back empty.
				if ( contentList!=null )
				{
					Set<Attribute> exposedAttributes = TaskTemplAttributeMapper.getAttributes();
					// Determine whether all of the items in 'contentList' are covered by the exposed attributes
					if ( !CommonImpl.areContentsCovered(contentList, exposedAttributes) )
					{
						compileFullResult = false;
					}
				}
				if ( compileFullResult )
				{
					List<QueryItem> queryItemList = queryList.getItems();
					QueryItem qItem = queryFactory.createQueryItem();
					queryItemList.add(qItem);
					
					// Fill in query item
					qItem.setName(DEFAULT_QUERY_NAME); // static at this stage
					qItem.setDisplayName("All"); // static
					qItem.setDescription(""); // not supported
					qItem.setKind("SAVED_SEARCH"); // static
					qItem.setAuthorizationType("ROLE_BASED");
					qItem.setEntityTypeName("TASK_TEMPL");
					
					// Note, the returned primary key attribute should be fully qualified (combination of entity name and SDO property)
					qItem.setKeyAttribute("TASK_TEMPL.TKTID");

					// The getter calls only create the empty lists on the JAXB object. Nothing is
					// added to them.
					qItem.getLocales(); // not supported
					qItem.getSortAttributes(); // not supported
					qItem.setSize(null); // not supported
				}
			}
			// The same data object is rendered as XML or JSON depending on the request headers and
			// the federation mode.
			Object entity = FederationUtils.getEntityForData(queryList, federationMode, FederationUtils.isXML(headers));
			return Response.ok(entity).build();
		}
		catch (Exception ex)
		{
			// Every failure, including the query-name and parameter exceptions thrown above,
			// becomes an error response here rather than propagating to the JAX-RS runtime.
			return RestHelper.getExceptionResponse(ex, headers, federationMode);
		} finally
		{
			log.exiting(this.getClass().getName(), "requestTaskTemplateQueries");
		}
	}
	
	/**
	 * Service representing an overview of the attributes (or 'attribute meta info') of the given query.
	 *
	 * A "QueryAttributes" structure is returned that contains the following:
	 * - The result namespace
	 * - The query level attributes
	 * - A "QueryAttributeItem" per exposed attribute of the query
	 * 
	 * @param queryName
	 *            Name of the query to return the specific attributes for.
	 * @param federationMode
	 *            Federation mode of the response
	 * @param headers
	 *            HTTP headers
	 * 
	 * @return REST response
	 * @throws WebApplicationException
	 */
	@GET
	@Path("query/{queryName}/attributes")
	@Produces(value = { "application/json", "application/xml", "application/x-javascript" })
	public Response requestTaskTemplateAttributes(@PathParam("queryName") final String queryName, @QueryParam("federationMode") Boolean federationMode,
			@Context HttpHeaders headers) throws WebApplicationException
	{
		log.entering(this.getClass().getName(), "requestTaskTemplateAttributes");
		try
		{
			// Argument check
			if ( queryName==null || queryName.isEmpty() )
			{
				throw new QueryNameMissingException(new Object[]
				{});
			}
			// Only the single default query is recognized. Every other name, including a
			// differently cased one, is rejected as unknown.
			if ( !queryName.equals(DEFAULT_QUERY_NAME) )
			{
				throw new UnknownQueryException(new Object[]
				{ queryName });
			}
			
			// Retrieve the 'Attribute' objects for the fixed attributes exposed by this query
			HashSet<Attribute> responseAttributes = CommonImpl.getAttributesExposedByWleQuery(null, CommonImpl.EResourceType.TASK_TEMPLATE);
			
			// Fill in query attributes info structure
			QueryAttributes queryAttrs = queryFactory.createQueryAttributes();
			queryAttrs.setIdentifier("name"); // static
			queryAttrs.setQuery(queryName);
			queryAttrs.setDisplayName("All"); // static
			queryAttrs.setDescription(""); // not supported
			queryAttrs.setKind("SAVED_SEARCH"); // static
			queryAttrs.setAuthorizationType("ROLE_BASED"); // static
			queryAttrs.setEntityTypeName("TASK_TEMPL");
			
			// Note, the returned primary key attribute should be fully qualified (combination of entity name and SDO property)
			queryAttrs.setKeyAttribute("TASK_TEMPL.TKTID");

			queryAttrs.getLocales(); // not supported
			queryAttrs.getSortAttributes(); // not supported
			queryAttrs.setSize(null); // not supported
			
			// Fill the referenced attribute info structures
			List<QueryAttributeItem> itemList = queryAttrs.getItems();
			for ( Attribute attribute : responseAttributes )
			{
				String wpsName = attribute.getWpsName();
				// Create attribute 'segment' for this attribute
				QueryAttributeItem qaItem = queryFactory.createQueryAttributeItem();
				qaItem.setName(wpsName);
				// The display name is localized from the request's Accept-Language preferences, so
				// the same attribute can show different names per client.
				qaItem.setDisplayName(Utils.getQueryAttributeDisplayName(wpsName, headers.getAcceptableLanguages()));
				qaItem.setDescription(""); // not supported
				qaItem.setType(attribute.getWpsType().getExternalName());
				qaItem.setIsArray(false); // arrays not supported
				qaItem.setContent(attribute.getWpsContentSetting());
				// The source attribute is resolved against the default query name, the only query
				// these services accept.
				qaItem.setSourceAttribute(attribute.getWpsSourceAttributeSetting(DEFAULT_QUERY_NAME));
				qaItem.setSourceQueryTableIdentifier("n/a"); // not supported for task templates
				
				itemList.add(qaItem);
			}
			
			// Prepare and return response
			Object entity = FederationUtils.getEntityForData(queryAttrs, federationMode, FederationUtils.isXML(headers));
			return Response.ok(entity).build();
		}
		catch (Exception ex)
		{
			return RestHelper.getExceptionResponse(ex, headers, federationMode);
		} finally
		{
			log.exiting(this.getClass().getName(), "requestTaskTemplateAttributes");
		}
	}
	
	/**
	 * Service representing the "query results" view on a task template query.
	 *
	 * @param queryName Name of the query to be executed
	 * @param interactionFilter Optional interactionMode selector; only {@code CREATE} is supported and is the default.
	 * @param selectedAttributes The selected attributes to obtain information about from the task templates.
	 * @param queryFilter Query filter (not evaluated)
	 * @param sortAttributes Attributes to sort the results by
	 * @param offsetString Number of entries to skip at the start of the result set.
	 * @param sizeString Maximum number of entries to return.
	 * @param federationMode Federation mode of the response
	 * @param headers HTTP headers
	 * @param request HTTP request
	 * 
	 * @return REST response
	 */
	@GET
	@Path("query/{queryName}")
	@Produces(value = { "application/json", "application/xml", "application/x-javascript" })
	public Response requestTaskTemplateQuery(@PathParam("queryName") final String queryName,
            @QueryParam("interactionFilter") String interactionFilter,
			@QueryParam("selectedAttributes") final String selectedAttributes,
			@QueryParam("queryFilter") final String queryFilter,
			@QueryParam("sortAttributes") final String sortAttributes,
            @QueryParam("offset") final String offsetString,
            @QueryParam("size") final String sizeString,
			@QueryParam("federationMode") final Boolean federationMode,
			@Context final HttpHeaders headers, @Context final HttpServletRequest request) throws WebApplicationException
	{
		log.entering(this.getClass().getName(), "requestTaskTemplateQuery");
		try
		{
			// Query name must be specified, must be valid and recognized
			if ( queryName==null || queryName.isEmpty() )
			{
				throw new QueryNameMissingException(null);
			}
			// Names are compared exactly, so only the default query name passes.
			if ( !queryName.equals(DEFAULT_QUERY_NAME) )
			{
				throw new UnknownQueryException(new Object[]
				{ queryName });
			}
			
			// Set default for interaction filter to "create" and raise exception when value is unsupported
            if (interactionFilter == null || interactionFilter.isEmpty())
            {
                // No interaction filter specified: default filter
            	interactionFilter = "CREATE";
            } else if (!interactionFilter.equals("CREATE"))
            {
                // Invalid interaction filter specified.
                throw new UnsupportedParameterValueException(new Object[] { "interactionFilter", interactionFilter,
                		"CREATE" });
            }

            // Check validity of 'offset' argument
            Integer offset = null;
            if (offsetString != null)
            {
                try
                {
                    offset = Integer.parseInt(offsetString);
                } catch (NumberFormatException nfEx)
                {
                    log.log(Level.FINEST, nfEx.getMessage(), nfEx);
                    throw new UnsupportedParameterValueException(new Object[] { "offset", offsetString, "integer" });
                }
                // A negative offset is treated as absent, not as an error. Only non-numeric text
                // is rejected.
                if (offset < 0)
                {
                    // Specify that the "offset" is not in use
                    offset = null;
                }
            }

            // Check validity of 'size' argument
            Integer size = null;
            if (sizeString != null)
            {
                try
                {
                    size = Integer.parseInt(sizeString);
                } catch (NumberFormatException nfEx)
                {
                    log.log(Level.FINEST, nfEx.getMessage(), nfEx);
                    throw new UnsupportedParameterValueException(new Object[] { "size", sizeString, "integer" });
                }
                // A negative size, such as -1, means "no limit"; null size returns every row
                // remaining after the offset.
                if (size < 0)
                {
                    size = null; // Not in use
                }
            }

            // The remote user is passed down to the result builder, but the favorites lookup there
            // takes no user argument.
            String user = request.getRemoteUser();
            QueryResultSet queryResult = getTaskTemplateQueryResult(queryName, selectedAttributes, interactionFilter, offset, size,
					sortAttributes, user);
            // Logged after offset and size have trimmed the rows, so the count is the number
            // actually returned.
            log.finest("Returning " + queryResult.getItems().size() + " row(s in query results structure.");
			Object entity = FederationUtils.getEntityForData(queryResult, federationMode, FederationUtils.isXML(headers));
			return Response.ok(entity).build();
		}
		catch (Exception ex)
		{
			return RestHelper.getExceptionResponse(ex, headers, federationMode);
		} finally
		{
			log.exiting(this.getClass().getName(), "requestTaskTemplateQuery");
		}
	}
	
	/**
	 * Similar to the service above (see 'query/{queryName}') but now a pure 'count' request.
	 * 
	 * This service is used to determine the MAX amount of entries in a result set that can eventually be collected in
	 * consecutive result views (ie, series of calls to the same service with different 'size' attributes).
	 * 
	 * @param queryName
	 *            Name of the query to be executed
	 * @param interactionFilter Optional task interactionMode selector.
	 * @param queryFilter Query filter (not evaluated)
	 * @param offsetString Optional value for the offset from the start of the result list to function as the start of the result list.
	 * @param sizeString Optional value of the maximum number of items to return.  If -1 is specified, return all elements.
	 * @param federationMode Federation mode of the response
	 * @param headers HTTP headers
	 * @param request HTTP request
	 * @return REST response
	 */
	@GET
	@Path("query/{queryName}/count")
	@Produces(value = { "application/json", "application/xml", "application/x-javascript" })
	public Response requestTaskTemplateQueryCount(@PathParam("queryName") final String queryName,
            @QueryParam("interactionFilter") String interactionFilter,
            @QueryParam("queryFilter") final String queryFilter,
            @QueryParam("offset") final String offsetString,
            @QueryParam("size") final String sizeString,
			@QueryParam("federationMode") final Boolean federationMode,
			@Context final HttpHeaders headers, @Context final HttpServletRequest request) throws WebApplicationException
	{
		log.entering(this.getClass().getName(), "requestTaskTemplateQueryCount");
		try
		{
			// Query name must be specified, must be valid and recognized
			if ( queryName==null || queryName.isEmpty() )
			{
				throw new QueryNameMissingException(null);
			}
			if ( !queryName.equals(DEFAULT_QUERY_NAME) )
			{
				throw new UnknownQueryException(new Object[]
				{ queryName });
			}
			
			// Set default for interaction filter to "create" and raise exception when value is unsupported
            if (interactionFilter == null || interactionFilter.isEmpty())
            {
                // No interaction filter specified: default filter
            	interactionFilter = "CREATE";
            } else if (!interactionFilter.equals("CREATE"))
            {
                // Invalid interaction filter specified.
                throw new UnsupportedParameterValueException(new Object[] { "interactionFilter", interactionFilter,
                		"CREATE" });
            }

            // Check validity of 'offset' argument
            Integer offset = null;
            if (offsetString != null)
            {
                try
                {
                    offset = Integer.parseInt(offsetString);
                } catch (NumberFormatException nfEx)
                {
                    log.log(Level.FINEST, nfEx.getMessage(), nfEx);
                    throw new UnsupportedParameterValueException(new Object[] { "offset", offsetString, "integer" });
                }
                // A negative offset means "not in use", the same as omitting it.
                if (offset < 0)
                {
                    // Specify that the "offset" is not in use
                    offset = null;
                }
            }

            // Check validity of 'size' argument
            Integer size = null;
            if (sizeString != null)
            {
                try
                {
                    size = Integer.parseInt(sizeString);
                } catch (NumberFormatException nfEx)
                {
                    log.log(Level.FINEST, nfEx.getMessage(), nfEx);
                    throw new UnsupportedParameterValueException(new Object[]
                    { "size", sizeString, "integer" });
                }
                // As in the query service, a negative size is treated as no limit, e.g. -1 returns
                // all elements.
                if (size < 0)
                {
                    size = null;
                }
            }
            // Offset and size are validated with the same rules as the query service. This way,
            // bad values are rejected the same way, even though they do not change the count.
            QueryResultSetCount queryResultCount = queryFactory.createQueryResultSetCount();
            setQueryResultCount(queryResultCount, offset, size);
			Object entity = FederationUtils.getEntityForData(queryResultCount, federationMode, FederationUtils.isXML(headers));
			return Response.ok(entity).build();
		}
		catch (Exception ex)
		{
			return RestHelper.getExceptionResponse(ex, headers, federationMode);
		} finally
		{
			log.exiting(this.getClass().getName(), "requestTaskTemplateQueryCount");
		}
	}
	
    /**
     * Set the number of available task templates on the given count object.
     *
     * @param queryResultCount QueryResultSetCount object for the query.  This object is returned by the service to REST client.
     * @param offset Offset is number of elements to skip before putting into resulted list.
     * @param size The maximum size of the result set to be returned.
     * @throws AlraNoException
     */
    private void setQueryResultCount(QueryResultSetCount queryResultCount, Integer offset, Integer size)
            throws AlraNoException
    {
        log.entering(this.getClass().getName(), "setQueryResultCount");
        try
        {
            List<Favorite> favorites = this.getWleFavoritesResult();

            // Validate and Adjust size
            if (offset == null)
            {
                offset = 0;
            }
            if (size != null)
            {
                // If result is greater than collection.size(), reset size to collection.size()-offset
                size = (size > (favorites.size() - offset)) ? favorites.size() - offset : size;
            } else
            {
                size = favorites.size() - offset;
            }
            // The count ignores offset and size, so a client paging with 'size' gets the total
            // number of startable favorites, e.g. 10 even when offset 4 is requested.
            queryResultCount.setCount(BigInteger.valueOf(favorites.size()));
        } finally
        {
            log.exiting(this.getClass().getName(), "setQueryResultCount");
        }
    }
		
	/**
	 * Return the information about task templates
	 * 
	 * @param queryName
	 *            Name of the query to be executed
	 * @param selectedAttributes The selected attributes to obtain information about from the task templates.
	 * @param interactionFilter Task interactionMode selector.
	 * @param offset Number of entries to skip at the start of the result, or null.
	 * @param size Maximum number of entries to return, or null.
	 * @param sortAttributes Attributes to sort the results by.
	 * @param user Name of user requesting the information.
	 * @return List of task templates available
	 */
	private QueryResultSet getTaskTemplateQueryResult(String queryName,
            String selectedAttributes,
            String interactionFilter,
            Integer offset,
            Integer size,
            String sortAttributes, String user) throws AlraNoException,
			SelectedAttributesInvalidException, SortAttributesInvalidException, UnexpectedFailureException
	{
		log.entering(this.getClass().getName(), "getTaskTemplateQueryResult");	
		try
		{
			HashSet<String> queryAttributeNames = CommonImpl.getAttributeNamesExposedByWleQuery(null, CommonImpl.EResourceType.TASK_TEMPLATE);
			assert(queryAttributeNames!=null);
			
			// Prepare the attribute info structures for the columns om the result set.
			HashSet<Attribute> wpsResponseAttributes = CommonImpl.parseSelectedAttributes(queryName, null, CommonImpl.EResourceType.TASK_TEMPLATE, queryAttributeNames, selectedAttributes);

            // Parse sort attributes
            HashSet<Attribute> queryEnhancementAttributes = new HashSet<Attribute>(wpsResponseAttributes);
            // The parser is passed queryEnhancementAttributes, a copy of the selected attributes.
            // This keeps the returned column set (wpsResponseAttributes) apart from any attributes
            // the parser adds to the copy for sorting.
            List<SortAttribute> sortAttributeList = CommonImpl.parseSortAttributes(queryName, null, CommonImpl.EResourceType.TASK_TEMPLATE, queryAttributeNames, queryEnhancementAttributes, sortAttributes);
            
            // Make sure the primary key attribute is always present in each record in the result.
            queryEnhancementAttributes.add(TaskTemplAttributeMapper.getAttributeByWpsNameWithAssertion("TAT_TKTID"));

            // Collect the WPS results
            List<Favorite> favorites = this.getWleFavoritesResult();

            // One row map is built per favorite, keyed by WPS attribute name, holding the
            // selected, sort and key attributes.
            List<Map<String,Object>> wpsTaskTemplates = getWpsTaskTemplates(favorites, queryEnhancementAttributes);

            // Now that all data is available for evaluation do the sorting on the java side
            List<Map<String,Object>> sortedWpsTaskTemplates = wpsTaskTemplates;
            if (sortAttributeList.size() > 0)
            {
                // Sorting happens in Java after all values are loaded, because the favorites come
                // from the runtime delegate and not from a sortable database query. Without sort
                // attributes the list keeps the delegate's order.
                sortedWpsTaskTemplates = SortValue.sortForAttributes(sortAttributeList, wpsTaskTemplates);
            }

            if (offset!=null)
            {
                // Offset is applied after sorting, so the skipped rows are the first rows in sort
                // order. An offset larger than the list stops once it is empty, e.g. offset 7 on 5
                // rows leaves 0 rows.
                for (int i = 0; i < offset && !sortedWpsTaskTemplates.isEmpty(); i++)
                {
                    // Deleting first row of sortedWpsTaskTemplates till you get the req off set.
                    sortedWpsTaskTemplates.remove(0);
                }
            }

            int resultSize = sortedWpsTaskTemplates.size();
            if(size !=null)
            {
            int size_i = size;
            // Rows are removed at index size_i each time, so the list shrinks to exactly 'size'
            // rows. With 8 rows and size 3, index 3 is removed 5 times, leaving 3. If size is at
            // least the row count, the loop does not run.
            for (int i = size; i < resultSize; i++)
            {
                sortedWpsTaskTemplates.remove(size_i);
            }
            }
            QueryResultSet qrs = queryFactory.createQueryResultSet();
			// The result identifier must match the fully qualified key name used in every row by
			// addSearchResultItems.
			qrs.setIdentifier("TASK_TEMPL.TKTID"); // Note: full attribute name!
			qrs.setQuery(queryName);
			qrs.setEntityTypeName("TASK_TEMPL");

			// Set data describing the exposed columns in the result.
			CommonImpl.addAttributeInfoList(qrs, wpsResponseAttributes, queryName);
	
			// Fill in (top level) rows related to the requested items (instances) and the exposed attribute columns
			addSearchResultItems(qrs, wpsResponseAttributes, sortedWpsTaskTemplates);
			return qrs;
		}
		finally
		{
			log.exiting(this.getClass().getName(), "getTaskTemplateQueryResult");
		}
	}
	
	/**
	 * Adds one response map per row, in list order, so the order set by sorting, offset and size
	 * is kept. The key always comes first, followed by the non-null values of the given
	 * attributes.
	 */
	private void addSearchResultItems(QueryResultSet qrs, Set<Attribute> attributes, List<Map<String,Object>> sortedWpsTaskTemplates)
	{
		List<com.ibm.bpm.rest.v1.data.common.Map> itemList = qrs.getItems();
		
		// Loop over the search result
		for ( int i = 0; i < sortedWpsTaskTemplates.size(); i++)
		{
			// Fill in proxies for this row
			Map<String,Object> rowObj = sortedWpsTaskTemplates.get(i);
			
			com.ibm.bpm.rest.v1.data.common.Map taskTemplate = commonFactory.createMap();
			itemList.add(taskTemplate);
			
			// start with the key attribute.  Treat it differently than other attributes because of the different namespace.
			JAXBUtils.put(taskTemplate, "TASK_TEMPL.TKTID", rowObj.get("TAT_TKTID").toString());
			
			// process rest of attributes
			for (Attribute attribute : attributes)
			{
				String key = attribute.getWpsName();
				
				Object v = rowObj.get(key);

				// Attributes with a null value are left out of the row map, so clients see missing
				// keys rather than null entries.
				if (v != null) // Only add the attribute if its value is not 'null'
				{
					JAXBUtils.put(taskTemplate, key, v);
				}
			}
		}
	}

    
    /**
     * Return the favorites that represent startable services.
     * 
     * @return List of favorites whose exposed service type is a startable service.
     * @throws AlraNoException 
     */
    public List<Favorite> getWleFavoritesResult() throws AlraNoException
    {
				log.entering(this.getClass().getName(), "getWleFavoritesResult");
			    List<Favorite> favorites = null;
			    try{
					// The delegate is asked for startable-service favorites, and the loop below
					// filters the returned list again on the exposed service type.
					favorites = RuntimeServicesDelegateFactory.getInstance().newInstance().getFavoriteOfServiceExposeType(TWProcess.ExposedType.STARTABLE_SERVICE);
			    
				// Filter away the items that are not startable services
				List<Favorite> startableFavorites = new ArrayList<Favorite>();
				for ( Favorite favorite : favorites)
				{
				    // Only favorites whose exposed service type is present and equals 2 are kept.
				    // Entries with a null type are dropped rather than failing on intValue().
				    if ((favorite.getExposedServiceType()!=null) && (favorite.getExposedServiceType().intValue()==2))
					{
						startableFavorites.add(favorite);
					}
				}
				favorites = startableFavorites;
				return favorites;
		    }
		    finally
		    {
			 log.exiting(this.getClass().getName(), "getWleFavoritesResult");
		    }
    }
    
	
	/**
	 * Aggregates together the WPS values of the set of attributes for a set of task templates (ie, the WPS counterparts
	 * of a set of "TASK_TEMPL"/TaskTemplate instances).
	 * 
	 * @param favorites List of favorites representing task templates
	 * @param attributes
	 *            The attributes relevant for populating the result.
	 */
	private List<Map<String,Object>> getWpsTaskTemplates(List<Favorite> favorites, final HashSet<Attribute> attributes) throws AlraNoException, UnexpectedFailureException
	{
		log.entering(this.getClass().getName(), "getWpsTaskTemplates", new Object[] {favorites.size(),attributes});
		List<Map<String,Object>> result = new ArrayList<Map<String,Object>>();
		try
		{
			// Process all favorites by evaluating the relevant object attributes.
			for ( Favorite favorite : favorites)
			{
				Map<String,Object> favMap = new HashMap<String,Object>();
				// Snapshot, versioning context and version details are looked up once per favorite
				// and shared by all attributes of that favorite. Each favorite costs one snapshot
				// lookup.
				Snapshot snapshot = SnapshotFactory.getInstance().findByPrimaryKey(favorite.getSnapshotId());
				VersioningContext rootContext = VersioningContext.forRuntime(favorite.getSnapshotId(), favorite.getTip());
				VersionDetails details = VersioningUtils.getVersionDetails(rootContext);

				// Process all requested attributes for this favorite
				for(Attribute attribute: attributes)
				{
                    // A failing attribute lookup raises an exception and aborts the whole result,
                    // so no partial rows are returned.
                    Object valueObject =  TaskTemplAttributeMapper.getApiValueWithException(attribute, favorite,details,snapshot);
                    Object apiObject = valueObject;
					favMap.put(attribute.getWpsName(), apiObject);
				}
				
				result.add(favMap);				
			}
		}
		finally
    	{
    		log.exiting(this.getClass().getName(), "getWpsTaskTemplates");
    	}
    	return result;
	}
}
