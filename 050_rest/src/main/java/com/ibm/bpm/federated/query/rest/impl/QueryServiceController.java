package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.query.rest.filter.SearchConstants;
import com.ibm.bpm.federated.query.rest.impl.SavedSearchService.Action;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.SecurityContext;

/**
 * <p>
 * REST endpoints for federated task queries, launchable entities and saved searches.
 */

@Path("/bpm")
public class QueryServiceController implements SearchConstants{

	public static final String COPYRIGHT ="Copyright Example Vendor 2014, 2016.";

	private final static String CLASS_NAME = QueryServiceController.class.getName();
	/**
	 * One logger per class, named after the class, so FINE tracing can be turned on for this
	 * controller alone.
	 */
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/*
     * This section of URL call statements are deprecated but provided for legacy REST interface use.
     */

    /**
     * Deprecated.
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/tasks/query/"+queryName
     * <pre>
     * Operations
     *  OPTIONS                    -- retrieve options for the REST path
     *  GET                        -- query for tasks using a saved query
     * </pre>
     * @param security - The user identity
     * @param headers - HTTP header values
     * @param request - HTTP request object
     * @param response - Http response object
     */
    @OPTIONS
    @Deprecated
    @Path("/federated/v1/tasks/query/{queryName}")
	public void federatedOptions1(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		// Every OPTIONS route in this class delegates to TaskQueryService.options with the same
		// four context objects. The path itself is never passed on, so all of them answer the same
		// way.
		TaskQueryService qs = new TaskQueryService();
		// The level check skips building the log message when FINE logging is off.
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated OPTIONS on /tasks/query/{queryName}");
		}
		qs.options(security, headers, request, response);
	}

    /**
     * Deprecated.  Queries for tasks using a saved query.
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/tasks/query/"+queryName
     * <pre>
     * {queryName}    - the name of the saved query.
     * 
     * Query Parameters:
     * 
     * domain		- domain name
     * systemID		- target system ID
     * interactionFilter - interaction filter
     * selectedAttributes - query return attributes
     * queryFilter - filter applied to the query results
     * processAppName - restrict search to a specific process app
     * sortAttributes - attributes to sort by
     * admin		- "true" or "false"
     * offset		- the starting count for the list
     * size			- the number of items to return per page
     * searchFilter		- limits the results to tasks that meet the search condition
     * federationMode		- the federation mode
     * calcStats		- "true" to generate the stats; any other value or none yields false
     * </pre>
     * @param security - The user identity
     * @param headers - HTTP header values
     * @param request - HTTP request object
     * @param response - Http response object
     */
    @GET
    @Deprecated
	@Produces({MediaType.APPLICATION_JSON})
    @Path("/federated/v1/tasks/query/{queryName}")
	public void federatedTaskQuery(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response,  @PathParam("queryName") String queryName, 
			@QueryParam("domain") String domain, @QueryParam("systemID") String systemID, 
			@QueryParam("interactionFilter") String interactionFilter, @QueryParam("selectedAttributes") String selectedAttributes, 
			@QueryParam("queryFilter") String queryFilter, @QueryParam("processAppName") String processAppName,  
			@QueryParam("sortAttributes") String sortAttributes, @QueryParam("offset") String offset, 
			@QueryParam("size") String size,  @QueryParam("admin") String admin, 
			@QueryParam("searchFilter") String searchFilter, @QueryParam("federationMode") String federationMode,
			@QueryParam("calcStats") String calcStats){
		if (logger.isLoggable(Level.FINE)) {
			// Guarded so the string concatenation runs only when FINE is enabled.
			logger.fine("***** running federated task path query "+queryName);
		}	    
        TaskQueryService qs = new TaskQueryService();
		// The arguments are positional. The saved query name goes in the search-name slot, and the
		// legacy interactionFilter goes in the slot before the one federatedTasksQuery uses for
		// its interaction value, so each route leaves the other slot null. Boolean.valueOf yields
		// true only for "true" in any case, so a missing or malformed calcStats means false.
		qs.query(security, headers, request, response, federationMode, queryName, false,  
				domain, systemID, interactionFilter, null, selectedAttributes, queryFilter, 
				processAppName, sortAttributes, offset, size, admin, searchFilter, null, Boolean.valueOf(calcStats));
	}

    /**
     * Options for the launchable entities path.
     * 
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/launchableEntities"
     * 
     * @param security - The user identity
     * @param headers - HTTP header values
     * @param request - HTTP request object
     * @param response - Http response object
     */
    @OPTIONS
    @Path("/federated/v1/launchableEntities")
	public void federatedOptions2(@Context SecurityContext security, @Context HttpHeaders headers, @Context HttpServletRequest request, @Context HttpServletResponse response){
		TaskQueryService qs = new TaskQueryService();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated OPTIONS on /launchableEntities");
		}
		qs.options(security, headers, request, response);
	}

    /**
     * Call to get a list of launchable entities.
     * 
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/launchableEntities"
     * 
     * Query Parameters:
     * <pre>
     * includeSystemTypes	- the system types of interest
     * includeServiceSubtypes - the entity types returned
     * systemID	- restrict return entities to a specific system instance
     * excludeDashboardDuplicates - 'true' or 'false', default is 'false'.  
     * </pre>
     * @param security - The user identity
     * @param headers - HTTP header values
     * @param request - HTTP request object
     * @param response - Http response object
     */
    @GET
    @Path("/federated/v1/launchableEntities")
	public void federatedLaunchQuery(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response, 
			@QueryParam("includeSystemTypes") String includeSystemTypes, @QueryParam("systemID") String systemID,
			@QueryParam("includeServiceSubtypes") String serviceTypes, @QueryParam("excludeDashboardDuplicates") String excludeDashboardDuplicates){
		// Carries optional per-request settings into LaunchListRequestService. Currently only
		// includeServiceSubtypes is ever put in it.
		Map<String, Object> configuration = new HashMap<String, Object>();
		// The key is added only when the parameter was sent. When it is absent, the map reaches
		// the service empty rather than holding a null value.
		if (serviceTypes != null) { 
			configuration.put("includeServiceSubtypes", serviceTypes);
		}
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("***** running federated launchable entities query");
        }
        LaunchListRequestService queryService = new LaunchListRequestService();
        boolean constrainUniqueTasksProcesses = false;
        // A null, blank or padded value is handled here: only a value that reads "true" after
        // trimming, in any letter case, turns the constraint on. For example, " TRUE " gives true,
        // while "yes", "1" or a missing parameter leave it false.
        if (excludeDashboardDuplicates != null && !excludeDashboardDuplicates.trim().isEmpty()
        		&& excludeDashboardDuplicates.trim().equalsIgnoreCase("true")) {
        	constrainUniqueTasksProcesses = true;
        }
        // includeSystemTypes and systemID are passed as received and may be null when the client
        // omits them.
        queryService.query(security,headers,request,response,includeSystemTypes, constrainUniqueTasksProcesses, systemID, configuration);
	}
    
    /**
     * Deprecated.
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/tasks/query/"+queryName+"/attributes"
     * <pre>
     * Operations
     *  OPTIONS                    -- retrieve options for the REST path
     *  GET                        -- retrieve the attributes of a query
	 * </pre>
	 * @param security
	 * @param headers
	 * @param request
	 * @param response
	 */
    @OPTIONS
    @Deprecated
    @Path("/federated/v1/tasks/query/{query}/attributes")
	public void federatedOptions3(@Context SecurityContext security, @Context HttpHeaders headers, @Context HttpServletRequest request, @Context HttpServletResponse response){
		TaskQueryService qs = new TaskQueryService();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated OPTIONS on /tasks/query/{query}/attributes");
		}
		qs.options(security, headers, request, response);
    }

    /**
     * Deprecated.  Retrieves the task attributes of a query.
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/tasks/query/"+queryName+"/attributes"
     * 
     * @param query - the name of the query for which you want the attributes.
     * @param security
     * @param headers
     * @param request
     * @param response
     */
    @GET
    @Deprecated
    @Path("/federated/v1/tasks/query/{query}/attributes")
	public void federatedAttributesQuery(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response,  @PathParam("query") String query){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated query attributes");
		}
		// The legacy attributes lookup is served by ServiceInformationService, not
		// TaskQueryService. query is the raw path segment.
		ServiceInformationService qs = new ServiceInformationService();
		qs.federatedAttributesQuery(security, headers, request, response,  query);
    }
   
    /**
     * Options for the registered systems path.
     * 
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/systems"
     * 
	 * @param security
	 * @param headers
	 * @param request
	 * @param response
	 */
    @OPTIONS
    @Path("/federated/v1/systems")
	public void federatedOptions4(@Context SecurityContext security, @Context HttpHeaders headers, @Context HttpServletRequest request, @Context HttpServletResponse response){
		TaskQueryService qs = new TaskQueryService();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated OPTIONS on /systems");
		}
		qs.options(security, headers, request, response);
    }

    /**
     * Call to obtain the registered systems supported for federation.
     * 
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/systems"
     * 
	 * @param security
	 * @param headers
	 * @param request
	 * @param response
	 */
    @GET
	@Path("/federated/v1/systems")
	public void federatedSystemsQuery(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated query systems");
		}
		ServiceInformationService qs = new ServiceInformationService();
		// No query parameters; the system list depends only on the caller's context.
		qs.federatedSystemsQuery(security, headers, request, response);
    }
	/**
	 * Deprecated.  Options for the configured queries path.
	 * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/tasks/queries"
	 * @param security - The user identity
	 * @param headers - HTTP header values
	 * @param request - HTTP request object
	 * @param response - Http response object
	 */
	@OPTIONS
	@Deprecated
	@Path("/federated/v1/tasks/queries")
	public void federatedOptions5(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		TaskQueryService qs = new TaskQueryService();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated OPTIONS on /tasks/queries");
		}
		qs.options(security, headers, request, response);
	}
	
	/**
	 * Deprecated.  Call to obtain the configured queries.
	 * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/tasks/queries"
	 * @param security - The user identity
	 * @param headers - HTTP header values
	 * @param request - HTTP request object
	 * @param response - Http response object
	 */
	@GET
	@Deprecated
	@Path("/federated/v1/tasks/queries")
	public void federatedQueryName(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated get queries");
		}
        ServiceInformationService qs = new ServiceInformationService();
        // Lists configured queries for the legacy path; the result is written straight to the
        // response.
        qs.federatedQueryName(security,headers,request,response);
	}
    /*
     * This section of URL call statements used saved search query definitions.
     */
    /**
     * Options for the saved search metadata path.
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/searches/tasks/meta/{type}"
     * @param security - The user identity
     * @param headers - HTTP header values
     * @param request - HTTP request object
     * @param response - Http response object
     */
    @OPTIONS
	@Path("/federated/v1/searches/tasks/meta/{type}")
	public void federatedOptions6(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		TaskQueryService qs = new TaskQueryService();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated OPTIONS on /searches/meta/tasks/{type}");
		}
		qs.options(security, headers, request, response);
    }

    /**
     * Call to obtain metadata about a saved search.
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/searches/tasks/meta/{type}"
 	 * @param security - The user identity
     * @param headers - HTTP header values
     * @param request - HTTP request object
     * @param response - Http response object
     * @param type - the return type metadata expected.
     */
    @GET
	@Produces({MediaType.APPLICATION_JSON})
	@Path("/federated/v1/searches/tasks/meta/{type}")
	public void savedSearchMetadata(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response,  @PathParam("type") String type){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated get task searchMetadata");
		}
		SavedSearchService qs = new SavedSearchService();
		// type selects which return-type metadata is produced and is passed unvalidated.
		qs.searchMetadata(security, headers, request, response,  type);
	 }

    /**
     * Options for the saved search actions path.
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/searches/actions"
 	 * @param security - The user identity
     */
    @OPTIONS
	@Path("/federated/v1/searches/actions")
	public void federatedOptions6a(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		TaskQueryService qs = new TaskQueryService();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated OPTIONS on /searches/actions");
		}
		qs.options(security, headers, request, response);
    }
    /**
     * Call to obtain the actions on saved searches allowed to the user.
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/searches/actions"
 	 * @param security - The user identity
     */
    @GET
	@Produces({MediaType.APPLICATION_JSON})
	@Path("/federated/v1/searches/actions")
	public void savedSearchActionRoles(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated get action roles");
		}
		SavedSearchService qs = new SavedSearchService();
		// The allowed actions depend only on the caller, taken from the security context.
		qs.getActionsAllowed(security, headers, request, response);
	 }
    /**
     * Options for the tasks path.
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/tasks"
     */
    @OPTIONS
	@Path("/federated/v1/tasks")
	public void federatedOptions7(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		TaskQueryService qs = new TaskQueryService();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated OPTIONS on /tasks");
		}
		qs.options(security, headers, request, response);
    }
    /**
     * <br>
     	Call to list the Tasks that match the specified search query.
     	<br>
     	URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/tasks?savedSearch="+searchName
     <pre>
     	* Query Parameters:
     	* savedSearch - saved search name, may be null.
        * domain		- domain name
        * systemID		- target system ID
        * interaction - interaction filter
        * fields - query return attributes
        * queryFilter - filter applied to the query results
        * processAppName - restrict search to a specific process app
        * sort - attributes to sort by
        * admin		- "true" or "false"
        * offset		- the starting count for the list
        * size			- the number of items to return per page
        * searchFilter		- limits the results to tasks that meet the search condition
        * federationMode		- the federation mode
        * calcStats		- "true" to generate the stats; any other value or none yields false
	* </pre>
     */
    @GET
	@Produces({MediaType.APPLICATION_JSON})
	@Path("/federated/v1/tasks")
	public void federatedTasksQuery(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response, 
			@QueryParam("savedSearch") String searchName, @QueryParam("domain") String domain, 
			@QueryParam("systemID") String systemID, @QueryParam("interaction") String interaction, 
			@QueryParam("fields") String fields, @QueryParam("queryFilter") String queryFilter, 
			@QueryParam("processAppName") String processAppName,  @QueryParam("sort") String sort, 
			@QueryParam("offset") String offset, @QueryParam("size") String size,  
			@QueryParam("admin") String admin,  @QueryParam("searchFilter") String searchFilter, 
			@QueryParam("federationMode") String federationMode, @QueryParam("calcStats") String calcStats){

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated tasks query savedSearch=" + searchName);
		}
		TaskQueryService qs = new TaskQueryService();
        // Same call as the legacy route, but here the interaction value goes one slot later and
        // the interactionFilter slot stays null. searchName is null when savedSearch is absent; it
        // is passed through unchanged for TaskQueryService to handle.
        qs.query(security, headers, request, response, federationMode, searchName, false, 
				domain, systemID, null, interaction, fields, queryFilter,  processAppName, 
				sort, offset, size, admin, searchFilter, null, Boolean.valueOf(calcStats));
	}

    /**
     * Ad hoc search sent as PUT on the tasks path. Only paging and calcStats come from the query
     * string; SavedSearchService reads everything else from the request. Uses the same calcStats
     * rule: only "true", in any case, gives true.
     */
    @PUT
    @Path("/federated/v1/tasks")
	@Produces({MediaType.APPLICATION_JSON})
	public void savedSearchQueryAdhoc(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response, @QueryParam("offset") String offset, 
			@QueryParam("size") String size, @QueryParam("calcStats") String calcStats){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running adhoc federated get search query as put");
		}
		SavedSearchService qs = new SavedSearchService();
        // offset and size stay strings here and may be null; any parsing or defaulting is left to
        // SavedSearchService.
        qs.search(security,headers,request,response,offset,size, Boolean.valueOf(calcStats));
    }
    /**
     * Options for the saved searches path.
     * 
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/searches/tasks"
     * 
     * <pre>
	 * @param security - The user identity
	 * @param headers - HTTP header values
	 * @param request - HTTP request object
	 * @param response - Http response object
	 * </pre>
     */
    @OPTIONS
	@Path("/federated/v1/searches/tasks")
    
	public void federatedOptions8(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		TaskQueryService qs = new TaskQueryService();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated OPTIONS on /searches/tasks");
		}
		qs.options(security, headers, request, response);
    }
    /**
     * Call to obtain the list of saved searches.
     * 
     * URL="https://"+hostname+":"+port+"/rest/bpm/federated/v1/searches/tasks"
     * 
     * <pre>
	 * @param security - The user identity
	 * @param headers - HTTP header values
	 * @param request - HTTP request object
	 * @param response - Http response object
	 * </pre>
     */
    @GET
	@Produces({MediaType.APPLICATION_JSON})
	@Path("/federated/v1/searches/tasks")
	public void savedSearchQueries(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated get saved search list");
		}
		SavedSearchService qs = new SavedSearchService();
    	// The three nulls leave the listing without the extra arguments list accepts, so it
    	// returns the plain saved-search list.
    	qs.list(security, headers, request, response, null, null, null);
	}
    /**
     * OPTIONS for a single named saved search, handled by the same shared options logic as every
     * other path in this class.
     */
    @OPTIONS
	@Path("/federated/v1/searches/tasks/{name}")
	public void federatedOptions9(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response){
		TaskQueryService qs = new TaskQueryService();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated OPTIONS on /searches/tasks/{name}");
		}
		qs.options(security, headers, request, response);
    }

    /**
     * Reads one saved search by its path name. READ always passes true for the field-validation
     * flag, since no client input sets it on this route.
     */
    @GET
	@Produces({MediaType.APPLICATION_JSON})
	@Path("/federated/v1/searches/tasks/{name}")
	public void savedSearchNameGET(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response,  @PathParam("name") String name){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated get a saved search called "+name);
		}
		SavedSearchService qs = new SavedSearchService();
    	// The name is passed as decoded by JAX-RS.
    	qs.crud(security, headers, request, response, name, true, Action.READ);
	}

    /**
     * Creates a saved search. No name is taken from the path; the null tells crud that CREATE gets
     * its definition from the request.
     */
    @POST
    @Path("/federated/v1/searches/tasks")
	@Produces({MediaType.APPLICATION_JSON})
	public void savedSearchNoNamePOST(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response, 
			@QueryParam("fieldValidationBypass") Boolean queryParamFieldValidationBypass){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated create a saved search");
		}
		SavedSearchService qs = new SavedSearchService();
		// The bypass flag is a Boolean wrapper, so it is null when the query parameter is absent
		// and is passed on as null, not false.
		qs.crud(security, headers, request, response, null, queryParamFieldValidationBypass, Action.CREATE);
	}
    
    /**
     * Updates the named saved search. As with create, fieldValidationBypass may be null when not
     * supplied.
     */
    @PUT
    @Path("/federated/v1/searches/tasks/{name}")
	@Produces({MediaType.APPLICATION_JSON})
	public void savedSearchNamePUT(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response, 
			@PathParam("name") String name, 
			@QueryParam("fieldValidationBypass") Boolean queryParamFieldValidationBypass){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated update a saved search called "+name);
		}
		SavedSearchService qs = new SavedSearchService();
    	qs.crud(security, headers, request, response, name, queryParamFieldValidationBypass, Action.UPDATE);
	}

    /**
     * Deletes the named saved search. The bypass flag is fixed to true because a delete carries no
     * fields to validate.
     */
    @DELETE
    @Path("/federated/v1/searches/tasks/{name}")
	@Produces({MediaType.APPLICATION_JSON})
	public void savedSearchNameDELETE(@Context SecurityContext security, @Context HttpHeaders headers, 
			@Context HttpServletRequest request, @Context HttpServletResponse response, 
			@PathParam("name") String name){
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("***** running federated delete a saved search called "+name);
		}
       SavedSearchService qs = new SavedSearchService();
       // Action selects the operation inside crud, so the same service call serves read, create,
       // update and delete.
       qs.crud(security, headers, request, response, name, true, Action.DELETE);
	}

}
