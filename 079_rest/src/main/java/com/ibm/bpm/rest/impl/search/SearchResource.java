package com.ibm.bpm.rest.impl.search;

import com.ibm.bpm.rest.jaxb.mapping.SearchDataMappingUtils;
import com.ibm.bpm.rest.util.CommonImpl;
import com.ibm.bpm.rest.util.ConditionHelper;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.search.SearchDetails;
import com.ibm.bpm.rest.v1.data.search.SearchMetaResult;
import com.ibm.bpm.rest.v1.data.search.SearchMetaTypedResult;
import com.ibm.bpm.wle.api.ColumnErrorException;
import com.ibm.bpm.wle.api.ConditionInvalidOperatorException;
import com.ibm.bpm.wle.api.InvalidPathParameterValueException;
import com.ibm.bpm.wle.api.PathParameterNotSpecifiedException;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.lombardi.langutil.collections.CollectionsFactory;
import com.alvilin.client.delegate.SearchAPIFacadeDelegate;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.client.persistence.Priority;
import com.alvilin.client.persistence.PriorityFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.BusinessDataAlias;
import com.alvilin.psapi.data.BusinessDataUtil;
import com.alvilin.psapi.data.Query;
import com.alvilin.psapi.data.QueryResult;
import com.alvilin.psapi.data.SavedSearch;
import com.alvilin.psapi.data.User;
import com.alvilin.server.psapi.dao.BPDInstanceStatusDAO;
import com.alvilin.server.psapi.dao.BPDInstanceStatusDAOImpl;
import com.alvilin.server.psapi.dao.DAOException;
import com.alvilin.server.psapi.dao.TaskStatusDAO;
import com.alvilin.server.psapi.dao.TaskStatusDAOImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Provides search query meta data and allows to execute search queries.
 */
@Path("v1/search")
public class SearchResource {

    /**
     * The logger.
     */
    private final static Logger log = Logger.getLogger(SearchResource.class.getName());
	/**
	 * The maximum number of result rows allowed for a search query.
	 */
	public static final int MAX_ROWS = 10000;
	/**
	 * The initial (start) index for a search query.
	 */
	public static final int BEGIN_INDEX = 0;
	
	/**
	 * Retrieves the search query criteria meta data for the specified type. 
	 * The currently supported types are column, constraintColumn, taskStatus, businessData, savedSearch, instanceStatus, and priority.
	 * The query criteria meta data includes, depending on the specified type, 
	 * 		a list of allowed search columns, the supported constraint columns, as well as a list of existing saved searches. 
	 *
	 * @param typeFilter Meta data type specifier. This parameter is mandatory.
	 * @param headers the HTTP headers
	 * @return A list of search criteria meta data, according to the supplied type specifier.
	 * @throws WebApplicationException
	 */
	@GET
	@Path("meta/{type}")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript" })	
	public Response getSearchMeta(
			@PathParam("type") String typeFilter, 
			@Context HttpHeaders headers) throws WebApplicationException {
		
		log.entering(SearchResource.class.getName(), "getSearchMeta", typeFilter );
		
        SearchMetaResult searchMetaResult = null;
        SearchMetaTypedResult searchMetaTypedResult = null;
        boolean isHashMapReturn = false;
		try 
		{	 
			//type must be specified otherwise exception is thrown
			if ( typeFilter == null ) {
				throw new PathParameterNotSpecifiedException(new Object[] { "type"});
			}
			
			List<String> resultList = null;
			HashMap<String, String> resultHashMap = null;
			// Type names are matched ignoring case, so "COLUMN" and "column" select the same
			// metadata.
			if (typeFilter.equalsIgnoreCase("column")) {
				resultList = retrieveColumnMetaData();
			}
			else if (typeFilter.equalsIgnoreCase("constraintColumn")) {
				resultList = retrieveConstraintColumnMetaData();
			}
			else if (typeFilter.equalsIgnoreCase("taskStatus")) {
				resultList = retrieveTaskStatusMetaData();
			}
			else if (typeFilter.equalsIgnoreCase("businessData")) {
				resultList = retrieveBusinessDataMetaData();
			}
			else if (typeFilter.equalsIgnoreCase("savedSearch")) {
		        resultHashMap = retrieveSavedSearchMetaData();
		        isHashMapReturn = true;
			}
			else if (typeFilter.equalsIgnoreCase("instanceStatus")) {
				resultList = retrieveInstanceStatusMetaData();
			}
			else if (typeFilter.equalsIgnoreCase("priority")) {
				resultList = retrievePriorityMetaData();
			}
			else {
				throw new InvalidPathParameterValueException(new Object[] { "type", typeFilter,
		                "column, constraintColumn, taskStatus, businessData, savedSearch, instanceStatus, priority" });
			}
			
			// A null result from a DAO or factory becomes an empty collection, so the response
			// always carries a list or a map, never null.
			if ( isHashMapReturn == false && resultList == null ) {
				resultList = CollectionsFactory.newArrayList();
			}
			else if ( isHashMapReturn == true && resultHashMap == null ) {
				resultHashMap = CollectionsFactory.newHashMap();
			}
			
			ResponseData response = null;
			// The savedSearch type is returned as a name-to-type map; every other type is returned
			// as a plain list, and each uses a different response structure.
			if ( isHashMapReturn == false ) {
		        log.log(Level.FINEST, "resultList: {0}", resultList);
		
		        searchMetaResult = SearchDataMappingUtils.createSearchMetaResult(resultList);

		        String status = String.valueOf(Response.Status.OK.getStatusCode());
				response = Utils.createResponse(status, searchMetaResult);
			}
			else {
		        log.log(Level.FINEST, "resultHashMap: {0}", resultHashMap);
				
		        searchMetaTypedResult = SearchDataMappingUtils.createSearchMetaTypedResult(resultHashMap);
		        
		        String status = String.valueOf(Response.Status.OK.getStatusCode());
				response = Utils.createResponse(status, searchMetaTypedResult);
			}
			return Response.ok(response).build();
		}
		catch(Exception e) 
		{
			// Any failure, including the invalid or missing type exceptions thrown above, is
			// turned into an error response instead of propagating out of the resource method.
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} 
		finally 
		{
		    // Logs whichever result was actually built; it is still null if an exception occurred
		    // before the mapping step.
		    if ( isHashMapReturn == false )
		        log.exiting(SearchResource.class.getName(), "getSearchMeta", searchMetaResult);
		    else
		        log.exiting(SearchResource.class.getName(), "getSearchMeta", searchMetaTypedResult);
		}
	}

	/**
	 * This method will be used to support PUT verb
	 */
	@PUT
	@Path("query")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript" })
	public Response performCustomSearch(@QueryParam("columns")String columns, // comma separated list
			@QueryParam("condition") Set<String> conditionsSet, // list of comma separated list
			@QueryParam("sort")String sort1, // sorting column
			@QueryParam("secondSort") String sort2,
			@QueryParam("organization") String organization,	
			@QueryParam("saveAsName") String saveAsName,	
			@Context HttpHeaders headers) throws WebApplicationException
	{
        log.entering(SearchResource.class.getName(), "performCustomSearch");
        
		try 
		{	
	        SearchAPIFacadeDelegate search = SearchAPIFacadeDelegateFactory.getInstance().newInstance();
	
	        // Each request starts from an empty query capped at MAX_ROWS rows from index
	        // BEGIN_INDEX; callers cannot page or raise the cap through this endpoint.
	        Query q = Query.createEmpty(); 
	        q.setMaxRows(MAX_ROWS);
	        q.setBeginIndex(BEGIN_INDEX);
	        
	        // The alias list is fetched once per request and reused for every column and
	        // condition, so a name is resolved the same way in both places.
	        List<BusinessDataAlias> aliases = getBusinessDataAliases();

	        // transform columns param string to array of strings
	        log.log(Level.FINEST, "columns param received = " + columns);
	        if ( columns != null ) {
	            // A trailing comma adds no element, because split drops trailing empty strings; an
	            // empty segment in the middle, as in "a,,b", still reaches the correction and
	            // fails there as an unknown column.
	            String [] columnsArray = columns.split(",");
	        	
		        for ( int i = 0; i < columnsArray.length; i++ ) {
		            //adjust columnsArray[i] to internal mapping required by ibmSearch
		        	String col = columnsArray[i];
		        	// Runs before the column-kind checks below, so a bare business data name that
		        	// matches an alias arrives already type-qualified and falls into the business
		        	// data branch; an unknown name is rejected here rather than by the else
		        	// branch.
		        	col = correctSearchColumnForInternal (col, aliases);

		        	if(Query.isTaskColumn(col)){
			            log.log(Level.FINEST, "add task column = " + col);
		        		q.addTaskResult(col);
		        	} else if(Query.isInstanceColumn(col)){
			            log.log(Level.FINEST, "add instance column = " + col);
		        		q.addInstanceResult(col);
		        	} else if(Query.isBusinessDataColumn(col)){
		                log.log(Level.FINEST, "add business data column = " + col);
		        		// The column name serves as both the result key and the source, so the
		        		// response carries the type-qualified name as given after correction.
		        		q.addBusinessDataResult(col, col);
		        	} else {
		        		throw new ColumnErrorException(new Object[]{ "columns", col});
		        	}
		        }		
	        }

	        // transform condition param string to array of strings
	        if (conditionsSet != null && !conditionsSet.isEmpty()) {
	        	// The conditions come from a Set, so duplicate condition strings collapse to one
	        	// and the order in which they are applied is not guaranteed.
	        	Object[] conditions =  conditionsSet.toArray();
		        for ( int i = 0; i < conditions.length; i++ ) {
			        log.log(Level.FINEST, "condition[" + i + "] param received = " + conditions[i]);

			        ConditionHelper conditionHelper = new ConditionHelper( (String) conditions[i]);
			        // The field goes through the same alias correction as the result columns, so
			        // an unknown field fails with a ColumnErrorException before the operator is
			        // checked.
			        String fieldStr = correctSearchColumnForInternal(conditionHelper.getField(), aliases);
			        
			        Query.Operator op = Query.Operator.findByName(conditionHelper
	                        .getOperator());
		            // An operator name that does not match any Query.Operator stops the whole
		            // request; no partial query is run.
		            if (op == null )
		            {
		            	throw new ConditionInvalidOperatorException(new Object[]{ conditionHelper.getField(), conditionHelper.getOperator(), conditionHelper.getValue()});
		            }
		            
		            if (Query.isTaskColumn(fieldStr) || Query.isInstanceColumn(fieldStr)) 
		            {
		                q.addConstraint(fieldStr, op, conditionHelper.getValue());
		            } else {
		            	// Any field that is neither a task nor an instance column is treated as
		            	// business data; the type-qualified name produced by the correction is
		            	// split back into its pure name and its type for this call.
		            	q.addBusinessDataConstraint(BusinessDataUtil.extractPureName(fieldStr), BusinessDataUtil.extractBDTypeFromName(fieldStr), op, conditionHelper.getValue());
		            }
		        }
	        }
	        
            log.log(Level.FINEST, "organization param received = " + organization);
	        if(organization != null)
	        	q.setOrganization(organization);
	        
	        log.log(Level.FINEST, "sort1 param received = " + sort1);
	        if(sort1 != null)
	        	q.setFirstSortColumn(sort1);
	        
            log.log(Level.FINEST, "sort2 param received = " + sort2);
	        if(sort2 != null)
	        	q.setSecondSortColumn(sort2);
	           
	        // The search runs before the save, so a query that fails to execute is never stored as
	        // a saved search.
	        QueryResult qr = search.executeSearch(q);

            log.log(Level.FINEST, "saveAsName param received = " + saveAsName);
	        // The saved search stores the query XML, not the results, and is owned by the user
	        // making the request. The save comes after execution, so if it fails the search
	        // results are discarded and the caller gets an error response.
	        if(saveAsName != null){
	        	User currentUser = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getCurrentUser();
	        	log.log(Level.FINEST, "query xml string = " + q.toXmlString());
	            log.log(Level.FINEST, "current user id = " + currentUser.getUserID());
	        	search.saveSavedSearch(saveAsName, q.toXmlString(), currentUser.getUserID(), false);
	        }
	        
	    	SearchDetails searchResult = SearchDataMappingUtils.createSearchDetails(q, qr);
	
	    	String status = String.valueOf(Response.Status.OK.getStatusCode());
	        ResponseData response = Utils.createResponse(status, searchResult);

	        return Response.ok(response).build();
		}
		catch(Exception e) 
		{
			// Column, operator, lookup and save failures all leave through this one exception
			// response, so nothing is returned partially.
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} 
		finally 
		{
            log.exiting(SearchResource.class.getName(), "performCustomSearch");
        }
	}

	/**
	 * This method will be used to support POST verb
	 */
	@POST
	@Path("query")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript" })
	public Response performCustomSearchAsHttpPost(@QueryParam("columns")String columns, // comma separated list
			@QueryParam("condition") Set<String> conditionsSet, // list of comma separated list
			@QueryParam("sort")String sort1, // sorting column
			@QueryParam("secondSort") String sort2,
			@QueryParam("organization") String organization,	
			@QueryParam("saveAsName") String saveAsName,	
			@Context HttpHeaders headers) throws WebApplicationException
	{
		try 
		{	
            log.entering(SearchResource.class.getName(), "performCustomSearchAsHttpPost");
			
			// Delegates unchanged so that POST and PUT accept the same query parameters and return
			// identical responses.
			return performCustomSearch(columns, conditionsSet, sort1, sort2, organization, saveAsName, headers);
		}
		finally 
		{
            log.exiting(SearchResource.class.getName(), "performCustomSearchAsHttpPost");
		}
        
	}
	
	/**
	 * Get business data aliases from server
	 * 
	 * @return list of business data aliases
	 * @throws AlraNoException
	 */
	private List<BusinessDataAlias> getBusinessDataAliases() throws AlraNoException{

		try{
            log.entering(SearchResource.class.getName(), "getBusinessDataAliases");
            
            // "%" matches every alias name, and the limit is large enough that in practice every
            // searchable alias is returned.
            return SearchAPIFacadeDelegateFactory.getInstance().newInstance().findSearchableBusinessDataAliases("%",1073741823);
            
        }
        finally{
        	log.exiting(SearchResource.class.getName(), "getBusinessDataAliases");
        }
	}
	
	/**
	 * Corrects the column name to accept the REST notation for BD in the name of the column
	 * 
	 * @param columnName column name
	 * @param aliases business data aliases
	 * @return corrected column name
	 * @throws ColumnErrorException
	 */
	private String correctSearchColumnForInternal (String columnName, List<BusinessDataAlias> aliases) throws ColumnErrorException{
        log.entering(SearchResource.class.getName(), "correctSearchColumnForInternal");
        
        String result = columnName;
        try{
			boolean found = false;
			// check if the column is a task or an instance column
			if(Query.isTaskColumn(columnName) || Query.isInstanceColumn(columnName)){
				found = true;
			} else if (BusinessDataUtil.containsType(columnName)){
				//the column name already contains the BD type
				found = true;
			} else {
				//the column name doesn't tell us the BD type, try to find it
				//in the aliases list
				for (BusinessDataAlias alias : aliases) {
					// The loop does not stop at the first match, so if several aliases share a
					// name, the type of the last one wins.
					if (alias.getName().equals(columnName))	{
						found = true;
						// Rebuilds the name in its type-qualified form, which lets later checks
						// classify it as a business data column.
						result = new BusinessDataAlias (columnName, alias.getType()).getTypeQualifiedVariableName();
					}
				}
			}
			
			if (!found)
			{
				throw new ColumnErrorException(new Object[]{ "columns or condition", columnName});
			}
			return result;
        }
        finally{
        	// Logs the corrected name on success and the unchanged input name when an exception is
        	// thrown.
        	log.exiting(SearchResource.class.getName(), "correctSearchColumnForInternal", result);
        }
	}
		
    /**
     * Retrieves the system-wide supported query columns.
     * 
     * @return a list of supported query columns
     */
    private List<String> retrieveColumnMetaData() 
    {
        log.entering(SearchResource.class.getName(), "retrieveColumnMetaData");
        
        // Copied into an ArrayList because the list returned by Arrays.asList is fixed-size and
        // addAll on it would fail. Instance columns come first, then task columns.
        List<String> resultList = new ArrayList<String>(Arrays
                .asList(Query.INSTANCE_COLUMNS));
        List<String> taskColumnList = Arrays.asList(Query.TASK_COLUMNS);
        resultList.addAll(taskColumnList);
        
        // business data columns are not included
        
        log.exiting(SearchResource.class.getName(), "retrieveColumnMetaData", resultList);
        return resultList;
    }
    
    /**
     * Retrieves the system-wide supported constraint columns.
     * 
     * @return a list of supported constraint columns
     */
    private List<String> retrieveConstraintColumnMetaData() {
        log.entering(SearchResource.class.getName(), "retrieveConstraintColumnMetaData");
        // A fixed-size view over the constant array; it is only read and mapped into the response.
        List<String> resultList = Arrays.asList(Query.CONDITION_COLUMNS);
        log.exiting(SearchResource.class.getName(), "retrieveConstraintColumnMetaData", resultList);
        return resultList;
    }
    
    /**
     * Retrieves the system-wide supported task status.
     * 
     * @return a list of supported task status
     * @throws AlraNoException
     */
    private List<String> retrieveTaskStatusMetaData() throws AlraNoException
    {
        log.entering(SearchResource.class.getName(), "retrieveTaskStatusMetaData");

        List<String> resultList = null;

        try {
            TaskStatusDAO taskStatus = new TaskStatusDAOImpl();
            resultList = taskStatus.findTaskStatus();	
        } catch (DAOException e) {
            // DAO failures are rethrown as AlraNoException so that getSearchMeta maps them to
            // an error response in the same way as other server failures.
            throw AlraNoException.asAlraNoException(e);
        }
        finally {
            log.exiting(SearchResource.class.getName(), "retrieveTaskStatusMetaData", resultList);
        }
       return resultList;
    }
    
    /**
     * Retrieves the system-wide supported instance status.
     * 
     * @return a list of supported instance status
     * @throws AlraNoException
     */
    private List<String> retrieveInstanceStatusMetaData() throws AlraNoException 
    {
        log.entering(SearchResource.class.getName(), "retrieveInstanceStatusMetaData");
        
        List<String> resultList = null;

        try  {
            BPDInstanceStatusDAO bpdInstanceStatus = new BPDInstanceStatusDAOImpl();
            resultList = bpdInstanceStatus.findBPDInstanceStatus();
        } catch (DAOException e) {
            // Same wrapping as for task status, so both DAO lookups fail the same way.
            throw AlraNoException.asAlraNoException(e);
        }
        finally {
            log.exiting(SearchResource.class.getName(), "retrieveInstanceStatusMetaData", resultList);
        }
       return resultList;
    }

    /**
     * Retrieves the names of all priorities.
     *
     * @return a list of priority names
     * @throws AlraNoException
     */
    private List<String> retrievePriorityMetaData() throws AlraNoException
    {
        log.entering(SearchResource.class.getName(), "retrievePriorityMetaData");

        List<Priority> priorities = PriorityFactory.getInstance().findAll();
        final List<String> resultList = CollectionsFactory.newArrayList();
        for (final Priority p : priorities)
        {
            resultList.add(p.getName());
        }
        log.exiting(SearchResource.class.getName(), "retrievePriorityMetaData", resultList);
        return resultList;
    }

    /**
     * Method to return business data meta data.
     * 
     * @return List of business data alias names
     * @throws AlraNoException If a problem occurs.
	 */
	private List<String> retrieveBusinessDataMetaData() throws AlraNoException {
		log.entering(SearchResource.class.getName(), "retrieveBusinessDataMetaData");

        List<BusinessDataAlias> businessDataAliases = getBusinessDataAliases();
		
		//create query column list
		List<String> resultList = CollectionsFactory.newArrayList();
		for (BusinessDataAlias alias : businessDataAliases) {
				// Only the bare alias names are returned, without their types; performCustomSearch
				// resolves the type again through correctSearchColumnForInternal.
				resultList.add(alias.getName());
		}
		
        log.exiting(SearchResource.class.getName(), "retrieveBusinessDataMetaData", resultList);
		return resultList;
	}

	/**
	 * Method that creates a map of the saved searches to be returned
	 * to the caller. Each entry maps the name of the saved search to
	 * its type, which may be either process or task.
	 * 
	 * @return map of saved search names to their search types.
	 * @throws AlraNoException If a problem occurs.
	 */
	private HashMap<String, String> retrieveSavedSearchMetaData() throws AlraNoException, 
			UnexpectedFailureException {
		
    	log.entering(SearchResource.class.getName(), "retrieveSavedSearchMetaData");
		
		HashMap<String, String> resultHashMap = CollectionsFactory.newHashMap();
		
		SearchAPIFacadeDelegate searchDelegate = SearchAPIFacadeDelegateFactory.getInstance().newInstance();
		List<SavedSearch> ss = searchDelegate.getSavedSearches();

		// Only return the highest version where there are multiple
		// saved searches with the same name owned by the same user.
		ss = CommonImpl.filterForSavedSearchesWithHighestID (ss);

		// Create and populate map of search queries
		for (SavedSearch search : ss) {
			String searchName = search.getName();
			// The stored XML is parsed only to read how the query is organized; a search whose XML
			// cannot be parsed fails the whole metadata request.
			com.alvilin.psapi.data.Query wleQuery = com.alvilin.psapi.data.Query.fromXmlString(search.getQuery());

			log.finer("Found Query: " + search.getName());
			// Setting the default. A query organized by instance results in a
			// searchType of "process", otherwise the searchType is "task".
			String searchType = "process";
			// Only queries organized by instance are reported as "process"; every other
			// organization is reported as "task".
			if (wleQuery.isOrganizedByInstance() == false) {
				searchType = "task";
			}
			resultHashMap.put(searchName, searchType);
		}

    	log.exiting(SearchResource.class.getName(), "retrieveSavedSearchMetaData", resultHashMap);
 
		return resultHashMap;
	}
	
}
