package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.LaunchList;
import com.ibm.bpm.federated.launchlist.config.LaunchableEntityConfiguration;
import com.ibm.bpm.federated.query.rest.filter.SearchConstants;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.SecurityContext;

import org.elasticsearch.indices.IndexMissingException;

/**
 *  Processes launch list requests: queries the enabled federated systems for
 *  their launch lists and returns the resulting launchable entities.
 */
@SuppressWarnings("unchecked")
public class LaunchListRequestService extends QueryServiceBase implements
		SearchConstants {
	
	public final static String COPYRIGHT = "Copyright IBM Corporation 2014, 2016.";
	private static final String CLASS_NAME = LaunchListRequestService.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME, "com.ibm.bpm.federated.query.rest.resources.queryRestMessages");
	
	public static final String ATTR_NAME_SYSTEM_ID                     = "systemID";	/* Name of the property in the JSONObject that identifies 
																						 * the Alrano system from which this entity is exposed.*/
	public static final String ATTR_NAME_SYSTEM_TYPE                   = "systemType";	/* Name of the property in the JSONObject that identifies 
																						 * the type of Alrano system from which this entity is exposed.*/
	public static final String ATTR_NAME_ENTITY_TYPE                   = "launchableEntityType"; /* Name of the property in the JSONObject that identifies 
																						 *  the type of launchable entity */

	public static final String ATTR_VALUE_ENTITY_TYPE_PROCESS              	= "PROCESS";

	public static final String ATTR_VALUE_ENTITY_TYPE_SERVICE              	= "SERVICE";

	public static final String ATTR_VALUE_ENTITY_TYPE_COLLABORATION_TASK   	= "COLLABORATION_TASK";
	
	public static final String ATTR_VALUE_ENTITY_TYPE_INVOCATION_TASK      	= "INVOCATION_TASK";
	
    public static final int LAUNCH_LIST_PRIORITY_DEFAULT = 1000;
    
	// Fallback configuration used when no other configuration is found.
	static final LaunchableEntityConfiguration NULL_LAUNCHABLE_ENTITY_CONFIGURATION =
		new LaunchListRequestServiceClosure();


	// Service subtypes of WLE exposed items that are kept in the launch list.
	private final List<String> WLE_ALLOWED_SERVICE_SUBTYPES = Arrays.asList("startable_service", "dashboard", "url", "administration_service");

	/**
	 * Business logic for the API that searches launchable entities.
	 * 
	 * @param context
	 * @param headers
	 * @param request
	 * @param response
	 * @param includeSystemTypes
	 * @param isIncludeBPM81
	 * @param systemID
	 * @param requestParams
	 */
	protected void query(SecurityContext context,
			HttpHeaders headers,
			HttpServletRequest request,
			HttpServletResponse response,
			String includeSystemTypes,
			boolean isIncludeBPM81,
			String systemID,
			Map<String, Object> requestParams) {

		long startTime = System.currentTimeMillis();

		logger.entering(CLASS_NAME, "query");

		try {

			// The user principal from the security context identifies the logged-in user.
			if (context != null && context.getUserPrincipal() != null) {

				userName = context.getUserPrincipal().getName();
				if(logger.isLoggable(Level.FINE))
					logger.fine("username is " + userName);
			} else {

				// Without an authenticated principal the request is rejected with 403 before any
				// system is contacted.
				FederatedException e = new FederatedException("CWMFS4031E", HttpStatusCode.STATUS_FORBIDDEN, FederatedException.Type.NoSuchUserException);
				logger.severe(e.getMessage());
				throw e;
			}

			//handles locale, headers, statushandlers, and cors - common code
			processLocale(request);	
			processHeaders(headers, request);

			//process input parameters for systemtype (list or ALL -> everything)
		    if(logger.isLoggable(Level.FINE))
		    {
		    	logger.fine("includeSystemTypes: ["+includeSystemTypes +"]");		    	
		    }
	        boolean includeAll = false;
	        // An absent, blank or "ALL" value includes every enabled system;
	        // processIncludeSystemTypes applies the same test and returns an empty list in that
	        // case.
	        if(includeSystemTypes == null || includeSystemTypes.trim().isEmpty() || includeSystemTypes.trim().equalsIgnoreCase("ALL"))
	        {
	        	includeAll = true;
	        }

			List<String> systemTypes = processIncludeSystemTypes(includeSystemTypes);
			
			// Set SystemStatus object in super class
			processSystemStatus();
			// Process CORS headers, passing in response to the super class
			processCORS(headers, response);
            
			processSystemID(systemID);

			// This runs after the system ID is processed, so a request narrowed to one disabled
			// system can still fail here.
			checkIfNoSystemsEnabled(federatedSystemList);


			/* Create a list of systems that will be queried:
			 * 1) By default, the query applies to all systems defined and enabled.
			 * 2) If not, query will include all enabled systems of the specified types.
			 */
	     	List<FederatedSystemDataObject> allowedSystems = new ArrayList<FederatedSystemDataObject>();

	     	for(FederatedSystemDataObject federatedSystem : federatedSystemList)
	     	{
	    		if(federatedSystem.isEnabled())
				{	
	    			if(includeAll)
	    			{
	    				allowedSystems.add(federatedSystem);
	    			}
	    			else
	    			{
	    				String tempSystemType = federatedSystem.getSystemType();
	    				if(logger.isLoggable(Level.FINE))
	    				{
	    					logger.fine("systemType: ["+tempSystemType +"]");		    	
	    				}
	    				// A system with no type is never included when specific types are
	    				// requested.
	    				if(tempSystemType !=null && !tempSystemType.isEmpty() && systemTypes.contains(tempSystemType))
	    				{
	    					allowedSystems.add(federatedSystem);
	    				}
	    				else
	    				{
	    					if(logger.isLoggable(Level.FINE))
	    					{
	    						logger.fine("skip this federatedSystem:"+federatedSystem.getId());
	    					}
	    				}
	    			}

				} // if checked field isEnabled
			} // Iterate over system objects

			if(logger.isLoggable(Level.FINE))
				logger.fine("allowed indexes:"+allowedSystems);

			/* Request the launch lists of the systems identified above. */

			if(logger.isLoggable(Level.FINE))
				logger.fine("about to make launch list requests.");

			Map<String, LaunchList> launchLists = 
					getLaunchLists(allowedSystems,
							uniqueSecurityName,
							requestParams);

			JSONArray entities = postProcessLaunchLists(launchLists, isIncludeBPM81);

			completeResponse(response, generateLaunchableEntitiesResponseBody(entities));
			
			// The time taken
			long endTime = System.currentTimeMillis();
			if(logger.isLoggable(Level.FINE))
				logger.fine("took:" + (endTime-startTime));

			logger.exiting(CLASS_NAME, "query");

		} catch(IndexMissingException ime) {
			// An absent index is reported as 404; any other unexpected exception becomes a 500
			// below.
			FFDCFilter.processException(ime, "TaskQueryService::queryWithSavedQuery", "1001", this, new Object[]{ime.getClass().getName(), ime});
			FederatedException fe = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_NOT_FOUND, FederatedException.Type.UnexpectedFailureException, ime.getClass().getName());
			logger.severe("IndexMissingException:" + fe.getMessage());
			buildErrorResponse(fe, response);
		}
		catch(FederatedException fe) {
			
			// A FederatedException already carries its status and message, so it is passed on as
			// it stands.
			buildErrorResponse(fe, response);
		}
		catch(Exception e) {
			
			FFDCFilter.processException(e, CLASS_NAME, "1002", this, new Object[]{e.getClass().getName(), e});
			FederatedException fe = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
			logger.severe("Exception:" + fe.getMessage());
			buildErrorResponse(fe, response);
		}
	}
    /**
     * Generate a response body describing a set of launchable entities.
     * 
     * @param launchableEntities A list of launchable entities.
     * @return a string representation of the specified launchable entities
     */
    private String generateLaunchableEntitiesResponseBody(JSONArray launchableEntities) {
    	
    	// Unescape the escaped slashes produced by the JSON serialization.
    	return generateLaunchableEntitiesFederatedResponseBody(launchableEntities).toString().replaceAll("\\\\\\/", "/");
    }
    
    
    private JSONObject generateLaunchableEntitiesFederatedResponseBody(JSONArray launchableEntities) {
    	
        JSONObject responseBody = new JSONObject();
	
        
        JSONArray stati = new JSONArray();
		responseBody.put("federationResult", stati);
		
		if(logger.isLoggable(Level.FINE))
			logger.fine("Creating FederationResult" );
		
		
		for(FederatedSystemDataObject md : federatedSystemList) {
			
			// The federation result lists only systems marked to be shown, whether or not they
			// were queried.
			if(md.isShow())
			{
				JSONObject json = federatedSystem2Map(md);
				
				if(logger.isLoggable(Level.FINE))
					logger.fine("FederationResult for [" + md.getSystemID() + "]  [" + json + "]" );
				
				stati.add(json);
			}
			
		}

		
        // We use "items" as the conventional attribute name for a JSONArray of entities.
        responseBody.put("items", launchableEntities);
        
		return responseBody;
    }
    
	/**
	 * Extracts a list of all system types identified in the input parameter
	 * for systemTypes.
	 */	
	private List<String> processIncludeSystemTypes(String commaSeparatedSystemTypes)
	{
		List<String> systemTypes = new ArrayList<String>();
		
		if(commaSeparatedSystemTypes == null || commaSeparatedSystemTypes.trim().isEmpty() || commaSeparatedSystemTypes.trim().equalsIgnoreCase("ALL"))
		{
			//users choose ALL systemTypes
			return systemTypes;
		}

		// Whitespace around the commas is trimmed, e.g. " A , B" gives ["A", "B"]. The match
		// against system types is exact and case-sensitive.
		systemTypes = Arrays.asList(commaSeparatedSystemTypes.trim().split("\\s*,\\s*"));
		
		return systemTypes;
	}
	
	/**
	 * Requests the launch list of each specified system in parallel and
	 * collects the responses by their id.
	 * 
	 * @param systems A list of configuration targets (systems).
	 * @param securityName the security name passed to each request
	 * @param requestParams parameters that are passed to each request
	 * @return the LaunchList responses, keyed by id
	 * @throws FederatedException
	 */
	private Map<String, LaunchList> getLaunchLists(
                                        List<FederatedSystemDataObject> systems,
                                        String securityName,
                                        Map<String, Object> requestParams) throws FederatedException {

		Map<String, LaunchList> allExposedItems = new HashMap<String, LaunchList>();
		
        // Threadpool init.
        long start = System.nanoTime();

        if(systems.size() < 1)
            return allExposedItems;

        // One thread per system, so every launch list request runs at once; the empty list is
        // returned before this because a fixed pool cannot be created with zero threads.
        ExecutorService executor = Executors.newFixedThreadPool(systems.size());

        List<LaunchListThread> tasks = new ArrayList<LaunchListThread>();
        
    	for(FederatedSystemDataObject md : systems) {
    		if (md.getLaunchListPriority() <= 0) {
    			md.setLaunchListPriority(LAUNCH_LIST_PRIORITY_DEFAULT);
    		}
    	}
        
        if(logger.isLoggable(Level.FINE)) {
        	logger.fine("Creating threads for launch list requests");
        }
        
        /* Create a thread for each system. Each thread represents a single
         * REST request/response to the system, which will contain a list of
         * zero or more launch list items from that system.
         */
        for(FederatedSystemDataObject system : systems) {
        		tasks.add(
        			new LaunchListThread(system, securityName, 
                                        system.getLaunchListPriority(),
        				this.locale, this.headers, this.cookies, requestParams, hashCode()));
        }

        if(logger.isLoggable(Level.FINE)) {
        	logger.fine("**** waiting for threads ****");
        }

        // Thread invocation and management
        try {

            /* Executes the given tasks, returning a list of Futures holding 
             * their status and results when all complete.
             */
            List<Future<LaunchList>> responses = executor.invokeAll(tasks, threadTimeout, TimeUnit.SECONDS);
            executor.shutdown();
            
            	if (!executor.awaitTermination(threadTimeout, TimeUnit.SECONDS)) {
            		logger.warning("launch list query timedout");
                	executor.shutdownNow();
                	if (!executor.awaitTermination(5, TimeUnit.SECONDS))
                    	logger.warning("launch list query did not terminate propertly");
            	}

            // Results are keyed by the LaunchList id; two responses with the same id keep only the
            // later one. A failure in any one future falls to the catch below and drops all the
            // results not yet stored, not only the failing system's.
            for(Future<LaunchList> response : responses) {
            	if (response.isCancelled())
            		continue;
            	allExposedItems.put(response.get().getId(), response.get());
            }
        }
        
        catch(Exception e)
        {
        	FFDCFilter.processException(e, CLASS_NAME, "1003", this, new Object[]{e.getClass().getName(), e});
            logger.severe(" wait has problem:" + e.toString());
        }
        
        
        if(logger.isLoggable(Level.FINE)) {
        	logger.fine("**** State of threads ****");
        	for(LaunchListThread w : tasks) {
        		logger.fine("  federated system: " + w.federatedSystem.getId() + " took: " + w.took);
        	}
        }

        long end = System.nanoTime();
        if(logger.isLoggable(Level.FINE)) {
        	logger.fine("**** total time "+(end-start)+"****");
        }

        return allExposedItems;
    }

    /**
     * Obtain launchable entities
     *
     * @param launchLists
     * @return the launchable entities of the WLE and WPS launch lists
     */
    		private JSONArray
    getLaunchableEntities(Collection<LaunchList> launchLists)
    {
        final String METHOD_NAME = "getLaunchableEntities";
        
        logger.entering(CLASS_NAME, METHOD_NAME, launchLists);

        JSONArray entities = new JSONArray(launchLists.size());
        
        // Separate the launch lists by system type.
        Collection<LaunchList> WLLaunchLists = new LinkedList<LaunchList>();
        Collection<LaunchList> WPSLaunchLists = new LinkedList<LaunchList>();
        
        for (LaunchList launchList: launchLists) {
        	// Only WLE and WPS launch lists are converted; other system types contribute no
        	// entities.
        	switch (launchList.getSystemType())
            {
            	case "SYSTEM_TYPE_WLE":
            		WLLaunchLists.add(launchList);
            		break;
                case "SYSTEM_TYPE_WPS":
                	WPSLaunchLists.add(launchList);
                    break;
                default:
                	break;
            }
        }
        
        // Convert WLE launch list responses and adjust the isDefault property of the entities.
    	entities.addAll(adjustDefaultSnapshots_WLE(getLaunchableEntities_WLE(WLLaunchLists)));
        
        // Convert WPS launch list response to launchLists
    	entities.addAll(getLaunchableEntities_WPS(WPSLaunchLists));

        logger.exiting(CLASS_NAME, METHOD_NAME, entities);
        return entities;
    }

    
    
    /**
     * Post-process the launch list response.
     * 
     * @param launchLists the map of LaunchList responses to process.
     * @param includeBPMv81 Indicates whether the 8.1 categorization should be included.
     * @return list of launchable entities 
     */
    		private JSONArray
    postProcessLaunchLists(Map<String, LaunchList> launchLists, boolean includeBPMv81) {

        final String METHOD_NAME = "postProcessLaunchLists";
        
        logger.entering(CLASS_NAME, METHOD_NAME, new Object[] {launchLists, includeBPMv81});
        
        // Apply the federation policies to all launchable entities and strip the internal properties.
        JSONArray entities =  removeSystemProperties(applyFederationPolicies(getLaunchableEntities(launchLists.values())));
        
        logger.exiting(CLASS_NAME, METHOD_NAME, entities);
        return entities;
    }

    private JSONArray
    removeSystemProperties(JSONArray entities) {
    	final String METHOD_NAME = "removeSystemProperties";
        logger.entering(CLASS_NAME, METHOD_NAME, entities);
        
		for (@SuppressWarnings("rawtypes")
				Iterator iterator = entities.iterator(); iterator.hasNext();) {
			JSONObject entity = (JSONObject) iterator.next();
			// Only the internal priority is stripped; systemID and systemType stay in the returned
			// entities.
			entity.remove("launchListPriority");
		}
        
		logger.exiting(CLASS_NAME, METHOD_NAME, entities);
    	return entities;
    }
    
    
    /**
     * Groups the specified entities by matching configuration and system type,
     * and applies the corresponding FederationPolicy to each group.
     *
     * @param entities the JSONObject values to filter.
     * @return the filtered list of launchable entities.
     */
    private JSONArray
    applyFederationPolicies(JSONArray entities) {
    	
    	final String METHOD_NAME = "applyFederationPolicies";
        logger.entering(CLASS_NAME, METHOD_NAME, entities);
    	
        JSONArray result = new JSONArray();
        
        // Group entities by matching configuration.
        Map<String, JSONArray> groupedEntities = groupLaunchableEntitiesByConfigurationId(entities);

        // Loop through groups of entities according to matching configuration ID.
        for (Map.Entry<String, JSONArray> entry: groupedEntities.entrySet()) {
        	
        	LaunchableEntityConfiguration configuration = getLaunchableEntityConfiguration(entry.getKey());
        	JSONArray configurationGroup = entry.getValue();
        	
        	// Group entities by system types within the group with corresponding configuration.
        	Map<String, JSONArray> groupedTypes = groupLaunchableEntitiesBySystemType(configurationGroup);
            for (Map.Entry<String, JSONArray> anotherEntry: groupedTypes.entrySet()) {
            	JSONArray typesGroup = anotherEntry.getValue();
            	
    	        // Apply the correct federation policy and append results to cumulative list.
            	result.addAll(configuration.getFederationPolicy(anotherEntry.getKey()).apply(typesGroup));
            }
        }                
        
        return result;
    }

    
    private Map<String, JSONArray>
    groupLaunchableEntitiesByConfigurationId(JSONArray entities) {
    	
    	// We use a LinkedHashMap so that we maintain the order of finding the same key
    	Map<java.lang.String, JSONArray> result = new LinkedHashMap<java.lang.String, JSONArray>();
    	
		for (@SuppressWarnings("rawtypes")
			Iterator iterator = entities.iterator(); iterator.hasNext();) {
			JSONObject entity = (JSONObject) iterator.next();
			
			// Assume the null configuration.
			String entityConfigurationId = NULL_LAUNCHABLE_ENTITY_CONFIGURATION.getId();
			
			// Do this in order and overwrite the entityConfigurationId until we are done with the list. 
			// We want to make sure that we get the best match. 
			int score = 0;
			for (LaunchableEntityConfiguration configuration: getNonDefaultLaunchableEntityConfigurations()) {
				// If match is greater than 0, it is a match. Furthermore, if it is greater than or equal to
				// the score, it replaces the previous match.
				int newScore = configuration.scoreMatch(entity);
				// Using >= rather than > means that among configurations with equal scores the
				// last one in the list wins, so the order of the non-default configurations
				// decides ties. A score of zero or less is never a match.
				if (newScore > 0 && newScore >= score) {
					entityConfigurationId = configuration.getId();
					score = newScore;
	        		if (logger.isLoggable(Level.FINER)) {
	        			switch((String) entity.get(ATTR_NAME_SYSTEM_TYPE))
	                    {
	                    	case "SYSTEM_TYPE_WLE":
				        		// The substring offsets assume the system ID is at least 28 (WLE)
				        		// or 30 (WPS) characters long; a shorter ID throws here, but only
				        		// when FINER logging is on.
				        		logger.finer(String.format("launchableEntity %s %s %s %s matched configuration with id %s.", ((String) entity.get(ATTR_NAME_SYSTEM_ID)).substring(28), entity.get("processAppAcronym"), entity.get("snapshotName"), entity.get("display"), entityConfigurationId));
			        			break;
	                          case "SYSTEM_TYPE_WPS":
				        		logger.finer(String.format("launchableEntity %s %s %s %s %s matched configuration with id %s.", ((String) entity.get(ATTR_NAME_SYSTEM_ID)).substring(30), entity.get("namespace"), entity.get("name"), entity.get("validFromTime"), entity.get("snapshot"), entityConfigurationId));
			        			break;
	                          default:
	        		          	logger.finer(String.format("launchableEntity of type %s matched configuration with id %s.", entity.get(ATTR_NAME_SYSTEM_TYPE), entityConfigurationId));
	                        }
	        		}
				}
	        }
	        
	        // If we have not found a non-Default configuration that matches the entity, 
	        // check the Default configurations.
	        if (score == 0) {
				for (LaunchableEntityConfiguration configuration: getDefaultLaunchableEntityConfigurations()) {
					int newScore = configuration.scoreMatch(entity);
					if (newScore > 0 && newScore >= score) {
						entityConfigurationId = configuration.getId();
						score = newScore;
		        		if (logger.isLoggable(Level.FINER)) {
		        			switch((String) entity.get(ATTR_NAME_SYSTEM_TYPE))
		                    {
		                    	case "SYSTEM_TYPE_WLE":
					        		logger.finer(String.format("launchableEntity %s %s %s %s matched default configuration with id %s.", ((String) entity.get(ATTR_NAME_SYSTEM_ID)).substring(28), entity.get("processAppAcronym"), entity.get("snapshotName"), entity.get("display"), entityConfigurationId));
				        			break;
		                          case "SYSTEM_TYPE_WPS":
					        		logger.finer(String.format("launchableEntity %s %s %s %s %s matched default configuration with id %s.", ((String) entity.get(ATTR_NAME_SYSTEM_ID)).substring(30), entity.get("namespace"), entity.get("name"), entity.get("validFromTime"), entity.get("snapshot"), entityConfigurationId));
				        			break;
		                          default:
		        		          	logger.finer(String.format("launchableEntity of type %s matched default configuration with id %s.", entity.get(ATTR_NAME_SYSTEM_TYPE), entityConfigurationId));
		                        }
		        		}
					}
		        }
	        }
	        
	        // If this configuration ID has not yet been encountered...
        	JSONArray entityConfigurationGroup = result.get(entityConfigurationId);		
	        // Because the map is a LinkedHashMap, groups keep the order in which their first
	        // entity was seen, which fixes the order of the policy results appended later.
	        if (entityConfigurationGroup == null) {
	        	// ... create a new group.
	        	entityConfigurationGroup = new JSONArray();
	        	result.put(entityConfigurationId, entityConfigurationGroup);
	        } 
	        
        	entityConfigurationGroup.add(entity);
			
		}
    	
    	return result;
    }

    private Map<String, JSONArray>
    groupLaunchableEntitiesBySystemType(JSONArray entities) {
    	
    	Map<java.lang.String, JSONArray> result = new LinkedHashMap<java.lang.String, JSONArray>();
    	
		for (@SuppressWarnings("rawtypes")
			Iterator iterator = entities.iterator(); iterator.hasNext();) {
			JSONObject entity = (JSONObject) iterator.next();
			
			String systemType = (String) entity.get(LaunchListRequestService.ATTR_NAME_SYSTEM_TYPE);
			
	        // If this system type has not yet been encountered...
	        JSONArray systemTypeGroup = result.get(systemType);		
	        if (systemTypeGroup == null) {
	        	// ... create a new group.
	        	systemTypeGroup = new JSONArray();
	        	result.put(systemType, systemTypeGroup);
	        } 
	        
        	systemTypeGroup.add(entity);
		}
		
    	return result;
    }
    
	private LaunchableEntityConfiguration
	getLaunchableEntityConfiguration(String id) {

		
		LaunchableEntityConfiguration result = NULL_LAUNCHABLE_ENTITY_CONFIGURATION;
		
		Collection<LaunchableEntityConfiguration> configurations = getLaunchableEntityConfigurations();
		
		for (LaunchableEntityConfiguration configuration: configurations) {
			// The id passed in always came from a configuration or from the fallback, so a miss
			// leaves the fallback configuration in place.
			if (id.equals(configuration.getId())) {
				result = configuration;
				break;
			}
		}
		
		return result;
	}
	
	private Collection<LaunchableEntityConfiguration> getLaunchableEntityConfigurations() {
		
		// A LinkedHashSet drops configurations that appear in both lists while keeping the
		// defaults ahead of the non-defaults; when both lookups are empty the fallback is added
		// twice and kept once.
		Collection<LaunchableEntityConfiguration> result = new LinkedHashSet<LaunchableEntityConfiguration>();
		
		// Default configurations come first, followed by the non-default ones.
		result.addAll(getDefaultLaunchableEntityConfigurations());
		result.addAll(getNonDefaultLaunchableEntityConfigurations());
		
		return result;
	}

	private Collection<LaunchableEntityConfiguration> getDefaultLaunchableEntityConfigurations() {
		
        // This method reports the same trace name as the non-default lookup, so the two cannot be
        // told apart in entry and exit traces.
        final String METHOD_NAME = "getLaunchableEntityConfigurations";
        
        logger.entering(CLASS_NAME, METHOD_NAME);
        
		List<LaunchableEntityConfiguration> result = new LinkedList<LaunchableEntityConfiguration>();
		
		InitialContext ic = null;
		try
		{
			ic = new InitialContext(); 
			// The configurations are provided by the blueprint.
			result.addAll((List<LaunchableEntityConfiguration>) ic.lookup("blueprint:comp/defaultLaunchableEntityConfigurations"));	
		}
		catch (NamingException nex) {
			FFDCFilter.processException(nex, METHOD_NAME, "0399", this);
		}
		
		// An empty or failed lookup still yields one entry, the fallback configuration, so callers
		// never see an empty collection.
		if (result.size() == 0) {
			result.add(NULL_LAUNCHABLE_ENTITY_CONFIGURATION);
		}
    	
    	logger.exiting(CLASS_NAME, METHOD_NAME, result);
    	
		return result;
	}
	
	private Collection<LaunchableEntityConfiguration> getNonDefaultLaunchableEntityConfigurations() {
		
        final String METHOD_NAME = "getLaunchableEntityConfigurations";
        
        logger.entering(CLASS_NAME, METHOD_NAME);
        
		List<LaunchableEntityConfiguration> result = new LinkedList<LaunchableEntityConfiguration>();
		
		InitialContext ic = null;
		try
		{
			ic = new InitialContext(); 
			// The configurations are provided by the blueprint.
			result.addAll((List<LaunchableEntityConfiguration>) ic.lookup("blueprint:comp/nonDefaultLaunchableEntityConfigurations"));
		}
		catch (NamingException nex) {
			FFDCFilter.processException(nex, METHOD_NAME, "0399", this);
		}
		
		if (result.size() == 0) {
			result.add(NULL_LAUNCHABLE_ENTITY_CONFIGURATION);
		}
    	
    	logger.exiting(CLASS_NAME, METHOD_NAME, result);
    	
		return result;
	}
	
	/**
	 * Returns a list of Alrano BPM launchable entities, parsed from the 
	 * specified collection of LaunchList objects.
	 * 
	 * @param launchLists the launch list responses to be processed
	 * @return a homogeneous list of launchable entities
	 */
	private JSONArray
	getLaunchableEntities_WPS(Collection<LaunchList> launchLists) {
		
		final String METHOD_NAME = "getLaunchableEntities_WPS";
		
		if (logger.isLoggable(Level.FINER)) { logger.entering(CLASS_NAME, METHOD_NAME, launchLists); }
		
		JSONArray entities = new JSONArray();
		
		for (LaunchList launchList: launchLists) {

			JSONObject response = null;
			try {
				response = JSONObject.parse(launchList.getResponse());
			} catch (Exception e) {
				if (logger.isLoggable(Level.SEVERE)) { logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, "CWMFS4032E", e.toString()); }
				FFDCFilter.processException(e, CLASS_NAME + "::" + METHOD_NAME, "0002", this, new Object[] {launchLists});
				
				continue;
			}
			
			JSONArray items = (JSONArray) response.get("items");
			// A WPS response with no items or an empty item list is skipped without error.
			if (items == null || items.isEmpty()) {
				if (logger.isLoggable(Level.FINE)) { logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Item list contained no data"); }
				continue;
			}
				
			for (@SuppressWarnings("rawtypes")
			Iterator iterator = items.iterator(); iterator.hasNext();) {
				JSONObject item = (JSONObject) iterator.next();
				
		        // These are needed for federation.
				item.put(ATTR_NAME_SYSTEM_ID, launchList.getConfigSystemID());
				item.put(ATTR_NAME_SYSTEM_TYPE, launchList.getSystemType());
				
				
				switch(String.valueOf(item.get("kind"))) {
	        	    case "KIND_HUMAN":
	        	    	item.put(LaunchListRequestService.ATTR_NAME_ENTITY_TYPE, LaunchListRequestService.ATTR_VALUE_ENTITY_TYPE_COLLABORATION_TASK);
						break;
		    	    case "KIND_ORIGINATING":
		    	    	Boolean isInline = (Boolean) item.get("isInline");
		    	    	if (isInline == null) {
		    	    		if (logger.isLoggable(Level.FINE)) { logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Skipping item of kind ''{0}'' with missing isInline attribute: Unable to determine the launchableEntityType property.", item.get("kind")); }
		    	    		// Skipping with continue leaves the item out of the result, since only
		    	    		// the add at the end of the loop body keeps it.
		    	    		continue;
		    	    	} 
		        	    // Inline originating items become processes; non-inline ones become
		        	    // invocation tasks.
		        	    if (isInline) {
		        	    	item.put(LaunchListRequestService.ATTR_NAME_ENTITY_TYPE, LaunchListRequestService.ATTR_VALUE_ENTITY_TYPE_PROCESS);
		        	    } else {
		        	    	item.put(LaunchListRequestService.ATTR_NAME_ENTITY_TYPE, LaunchListRequestService.ATTR_VALUE_ENTITY_TYPE_INVOCATION_TASK);
		        	    }
	        			break;
		    	    default:
	    	    		if (logger.isLoggable(Level.FINE)) { logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Skipping item of kind ''{0}'': Unable to determine the launchableEntityType property.", item.get("kind")); }
	    	    		continue;
		        }
				
				// We need to put the priority in the object so that it can be sorted versus other entities.
				item.put("launchListPriority", launchList.getLaunchListPriority());
				
				entities.add(item);
			}
		}
		
		if (logger.isLoggable(Level.FINER)) { logger.exiting(CLASS_NAME, METHOD_NAME, entities); }
		return entities;
	}

	/**
	 * Returns a list of Workless launchable entities, parsed from the 
	 * specified collection of LaunchList objects.
	 * 
	 * @param launchLists the launch list responses to be processed
	 * @return a homogeneous list of launchable entities
	 */
		private JSONArray
	getLaunchableEntities_WLE(Collection<LaunchList> launchLists) {
		
		final String METHOD_NAME = "getLaunchableEntities_WLE";
		
		if (logger.isLoggable(Level.FINER)) { logger.entering(CLASS_NAME, METHOD_NAME, launchLists); }
		
                JSONArray entities = new JSONArray();
                
		for (LaunchList launchList: launchLists) {

			JSONObject response;
			try {
				response = JSONObject.parse(launchList.getResponse());
			} catch (Exception e) {
				if (logger.isLoggable(Level.SEVERE)) { logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, "CWMFS4032E", e.toString()); }
				FFDCFilter.processException(e, CLASS_NAME + "::" + METHOD_NAME, "0001", this, new Object[] {launchLists});
				
				continue;
			}
			
			JSONObject data = (JSONObject) response.get("data"); // Not all systems include a 'data' property in the response.
			// A missing 'data' property or a missing 'exposedItemsList' both mean the system
			// contributes nothing; an empty list simply yields no items.
			JSONArray exposedItems = data == null? null: (JSONArray) data.get("exposedItemsList");
			if (exposedItems == null) {
				if (logger.isLoggable(Level.FINE)) { logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Exposed item list contained no data"); }
				continue;
			}

			// We drop items that are neither processes nor services of an allowed subtype
			for (ListIterator<JSONObject> iterator = exposedItems.listIterator(); iterator.hasNext();) {
				
				JSONObject item = iterator.next();
				
				// Type and subtype are compared in lower case, so "Service" and "SERVICE" are
				// treated alike; a missing type becomes the string "null" and is removed.
				switch (String.valueOf(item.get("type")).toLowerCase()) {
					case "process":
						break;
					case "service":
						if (!WLE_ALLOWED_SERVICE_SUBTYPES.contains(String.valueOf(item.get("subtype")).toLowerCase())) {
							iterator.remove();
						}
						break;
					default:
						iterator.remove();
				}
			}
			
			// We drop BPM_WORK services
			for (ListIterator<JSONObject> iterator = exposedItems.listIterator(); iterator.hasNext();) {
				
				JSONObject item = iterator.next();
				
		    	if (String.valueOf(item.get("type")).equalsIgnoreCase("service")) {
		    		// Unlike the type check, the display name is compared case-sensitively.
		    		if (String.valueOf(item.get("display")).equals("BPM_WORK")) {
		    			iterator.remove();
		    		}
				}
			}
			
			for (@SuppressWarnings("rawtypes")
			Iterator iterator = exposedItems.iterator(); iterator.hasNext();) {
				JSONObject item = (JSONObject) iterator.next();

	            // These are needed only for federation.
		        item.put(ATTR_NAME_SYSTEM_ID, launchList.getConfigSystemID());
		        item.put(ATTR_NAME_SYSTEM_TYPE, launchList.getSystemType());

		        switch(String.valueOf(item.get("type")).toLowerCase()) {
		        	case "process":
		        		item.put(LaunchListRequestService.ATTR_NAME_ENTITY_TYPE, LaunchListRequestService.ATTR_VALUE_ENTITY_TYPE_PROCESS);
		        		break;
		        	case "service":
		        		item.put(LaunchListRequestService.ATTR_NAME_ENTITY_TYPE, LaunchListRequestService.ATTR_VALUE_ENTITY_TYPE_SERVICE);
		        		break;
		        	default:
		        	if (logger.isLoggable(Level.FINE)) { logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Skipping exposed item of type ''{0}'': Unable to determine the launchableEntityType property.", item.get("type")); }
		        	continue;
		        }

		        // For service entities, the runURL is moved to startURL.
		        if (String.valueOf(item.get("type")).equalsIgnoreCase("service")) {
		        	// Skip services without a runURL.
		        	if (!item.containsKey("runURL")) {
		        		if (logger.isLoggable(Level.FINE)) { logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Skipping exposed item of type 'service': No runURL property defined."); }
		        		continue;
		        	}
		        	// The runURL is moved, not copied, so the returned entity carries only
		        	// startURL.
		        	item.put("startURL", item.get("runURL"));
		        	item.remove("runURL");
		        }
	        	if (item.get("startURL") == null) {
	        		// Skip all exposed items for which no value can be computed for 'startURL'
	        		if (logger.isLoggable(Level.FINE)) { logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Skipping exposed item of type ''{0}'': No value was found for computing the startURL property.", String.valueOf(item.get("type")).toLowerCase()); }
	        		continue;
	        	}
	        	
		        // Replace base URLs with those that have been configured for the target resource. 
		        switch(String.valueOf(item.get("type")).toLowerCase()) {
		        	case "process":
		        		item.put("startURL", String.valueOf(item.get("startURL")).replaceFirst(".*?/wle/", launchList.getRestURLPrefix() + "/"));
		        		break;
		        	case "service":
		        		// The same rewrite applies to services, using the first "/alrano/" and
		        		// the task completion prefix.
		        		item.put("startURL", String.valueOf(item.get("startURL")).replaceFirst(".*?/alrano/", launchList.getTaskCompletionUrlPrefix() + "/"));
		        		break;
		        	default:
		        		if (logger.isLoggable(Level.FINE)) { logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Skipping exposed item with unexpected item type: ''{0}''", item.get("type")); }
		        		continue;
		        }
		        
		        // We need to put the priority in the object so that it can be sorted versus other entities.
				item.put("launchListPriority", launchList.getLaunchListPriority());

	            	entities.add(item);
			}
		}

		if (logger.isLoggable(Level.FINER)) { logger.exiting(CLASS_NAME, METHOD_NAME, entities); }
		return entities;
	}
	
	/**
	 * For each process app, marks the most recently created default snapshot
	 * as the only default.
	 * 
	 * @param launchableEntities the list of entities to adjust.
	 * @return the list of entities, with "isDefault" properties correctly set.
	 */
	private JSONArray
	adjustDefaultSnapshots_WLE(JSONArray launchableEntities) {
		
		// This method reports the name getLaunchableEntities_WLE in its trace entries.
		final String METHOD_NAME = "getLaunchableEntities_WLE";
		
		if (logger.isLoggable(Level.FINER)) { logger.entering(CLASS_NAME, METHOD_NAME, launchableEntities); }
		
		// A Map of default snapshots, grouped by process container ID.
        Map<String, SnapshotInfo> defaultSnapshots = new HashMap<String, SnapshotInfo>();
		
		// Loop thru unordered entities, looking for the best default snapshot.
		for (@SuppressWarnings("rawtypes")
			Iterator iterator = launchableEntities.iterator(); iterator.hasNext();) {
			JSONObject tempJSON = (JSONObject) iterator.next();

			String containerId = (String) tempJSON.get("processAppID");
            SnapshotInfo snapshotInfo = new SnapshotInfo(
            		(String)tempJSON.get("snapshotName"),
        		(String)tempJSON.get("snapshotID"),
        		(String)tempJSON.get("snapshotCreatedOn"));
            SnapshotInfo currentlyDefault = defaultSnapshots.get(containerId);

            // Is this the default or not?
			if ((Boolean) tempJSON.get("isDefault")) {
        		if (logger.isLoggable(Level.FINER)) { logger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "For container {0} snapshot {1} is a default.", new Object [] {tempJSON.get("processAppAcronym"), tempJSON.get("snapshotName")}); }

        		// If there's no snapshot, then set this one as default.
            	if (currentlyDefault == null) {
            		if (logger.isLoggable(Level.FINER)) { logger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "Setting snapshot {0} for container {1} as the default.", new Object[] {tempJSON.get("snapshotName"), tempJSON.get("processAppAcronym")}); }
            		defaultSnapshots.put(containerId, snapshotInfo);                        
            	} else
            	
            	// Is this snapshot more recent?  If so, then treat it as the default.
                if (snapshotInfo.getCreatedOn().compareTo(currentlyDefault.getCreatedOn()) > 0) {
            		if (logger.isLoggable(Level.FINER)) { logger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "Setting snapshot {0} for container {1} as the default (used to be snapshot {2}).", new Object[] {tempJSON.get("snapshotName"), tempJSON.get("processAppAcronym"), currentlyDefault.getName()}); }
                    defaultSnapshots.put(containerId, snapshotInfo);                                
            	}
            }
		}

		// Loop a second time through the entities, fixing up the 'isDefault' flag based on the best default.  
		for (@SuppressWarnings("rawtypes")
			Iterator iterator = launchableEntities.iterator(); iterator.hasNext();) {
			JSONObject tempJSON = (JSONObject) iterator.next();
			String containerId = (String) tempJSON.get("processAppID");
			// An entity is the default only if its snapshot ID matches the chosen one for its
			// process app, so every other entity, including one previously flagged as default, is
			// reset to false.
			if ((defaultSnapshots.containsKey(containerId)) && ((String)tempJSON.get("snapshotID")).equals(defaultSnapshots.get(containerId).getId())) {
				// This entity is the default snapshot.
				tempJSON.put("isDefault", true);
			} else {
				// Not the default snapshot
				tempJSON.put("isDefault", false);
			}
		}
		
		if (logger.isLoggable(Level.FINER)) { logger.exiting(CLASS_NAME, METHOD_NAME, launchableEntities); }
		return launchableEntities;
	}
    
	/**
	 * Holds the name, unique ID and creation time of a snapshot.
	 */
	private static class SnapshotInfo {
	
		final String name;
		final String id;
		final String createdOn;
		
	    public SnapshotInfo(String name, String id, String createdOn) {
	        this.name = name;
	        this.id = id;
	        this.createdOn = createdOn;
	    }
	
	    public String getId()
	    {           
	    	return id;
	    }
	       
	    public String getCreatedOn()
	    {
	        return createdOn;
	    }
	
	    public String getName() {
	        return name;
	    }
	    
	    @Override
	    public String toString() {
	    	return this.name + "/" + this.id + "/" + this.createdOn;
	    }
	    
	}
	
	/**
	 * A simple data type that associates a LaunchList entity with
	 * a priority level associated with the connection from which 
	 * the entity is retrieved.
	 */
	static class LaunchListItem
	{
		private JSONObject jsonObj;
		/**
		 * The priority defaults to zero until the constructor sets it; a null priority passed in
		 * makes getLaunchListPriority throw when it unboxes the value.
		 */
		private Integer launchListPriority = 0;
		
		public LaunchListItem(Integer lp, JSONObject obj)
		{
			this.launchListPriority = lp;
			this.jsonObj = obj;
		}
		/**
		 * @param jsonObj the JSON object to set
		 */
		public void setJsonObj(JSONObject jsonObj) {
			this.jsonObj = jsonObj;
		}
		
		/**
		 * @return the JSON object
		 */
		public JSONObject getJsonObj() {
			return jsonObj;
		}
		public int getLaunchListPriority() {
			return launchListPriority;
		}
		
		public void setLaunchListPriority(int pr) {
			this.launchListPriority = pr;
		}
	}
	
}
