/*
 * Serves three read-only REST queries over the configured federated systems: the task fields they
 * offer, each system's capability details, and the built-in query list. Each public method runs
 * the same steps: it applies locale, headers, system status and CORS from the base class, walks
 * the inherited federatedSystemList, fills an ordered JSON body and passes it to completeResponse.
 * A FederatedException goes straight to buildErrorResponse. Any other exception is recorded
 * through FFDC and wrapped in a new FederatedException. Every successful body carries a
 * federationResult array with one federatedSystem2Map entry per system, in list order.
 */
package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.SystemStatus;
import com.ibm.bpm.federated.config.spi.TaskField;
import com.ibm.bpm.federated.query.rest.filter.SearchConstants;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.SecurityContext;

public class ServiceInformationService extends QueryServiceBase implements SearchConstants{

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2016.";

	private static final String CLASS_NAME = ServiceInformationService.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	private static final Level logLevel = Level.FINER;

	/**
	 * Locale codes advertised for the built-in query, kept in the order listed here.
	 */
	private static final String[] LOCAL = new String[] { "zh", "tr", "sv", "ru", "ro", "pl", "no", "nb", "ko", "ja",
		"default", "en", "ar", "cs", "da", "de", "el", "es", "fi", "fr", "iw", "hu", "it", "zh_TW", "pt_BR" };
	/**
	 * Built once at class load, and the same array instance goes into every item that
	 * federatedQueryName returns.
	 */
	private static final JSONArray LOCAL_ARRAY = new JSONArray();
	static {
		LOCAL_ARRAY.addAll(Arrays.asList(LOCAL));
	}
	
	/**
	 * Responds with the union of known fields and with how many distinct system types the
	 * federated systems have.
	 */
	@SuppressWarnings("unchecked")
	public void federatedAttributesQuery(SecurityContext securityContext, HttpHeaders headers,
			HttpServletRequest request, HttpServletResponse response, String locale) {
		
		if (logger.isLoggable(logLevel)) {
			logger.fine("running federated query attributes");
		}

		final OrderedJSONObject data = new OrderedJSONObject();
		final JSONArray federationResult = new JSONArray();
		try {
			// The four process steps run before any body is built, so a FederatedException thrown
			// by one of them skips straight to the error response.
			processLocale(request);
			processHeaders(headers, request);
			processSystemStatus();
			processCORS(headers, response);

			// The loop below reads the inherited knownFields, so these calls must come before it.
			getKnownFields();
			getAllFieldMappings();
			
			// Used only as a set of seen types, and every value is 1. For systems of types A, A
			// and B its size, and so totalSystemTypeCount, is 2.
			HashMap<String, Integer> systemTypeMap = new HashMap<String, Integer>();
			// Each newly seen type adds the whole knownFields collection again. The HashSet relies
			// on Field equality to collapse those repeats into one list of items.
			Collection<Field> fields = new HashSet<Field>();
			// With a null list the body still goes out, with an empty federationResult, a
			// totalSystemTypeCount of 0 and no items.
			if (federatedSystemList != null) {
				for (FederatedSystemDataObject fedSys : federatedSystemList) {
					JSONObject fed2Map = federatedSystem2Map(fedSys);
					federationResult.add(fed2Map);
					String systemType =  fedSys.getSystemType();
					if (!systemTypeMap.containsKey(systemType)) {
						systemTypeMap.put(systemType, 1);
				    	for ( Field field: knownFields.getFields()) {
				    		fields.add(field);
				    	}
					} 
					        	
				}
			}
			data.put("federationResult", federationResult);
			data.put("totalSystemTypeCount", systemTypeMap.size());
			JSONArray jsonFields = convertFieldsToJSONArray( fields );
			data.put("items", jsonFields);
			
			completeResponse(response, data);
			logger.exiting(CLASS_NAME, "federatedAttributesQuery");
		} catch (FederatedException fe) {
			logger.fine(" FederatedException at the top level:" + fe.getMessage());
			buildErrorResponse(fe, response);

		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1001",
					this, new Object[] { e.getClass().getName(), e });

			data.put("statusCode", HttpStatusCode.STATUS_INTERNAL_ERROR.getValue());
			// Both constructor arguments are the exception's class name, so the original message
			// is not carried into the error response.
			buildErrorResponse(
					new FederatedException(e.getClass().getName(), e.getClass().getName()), response);
		}
	}
	
	
	/**
	 * Responds with one capability object per federated system, placed alongside the usual
	 * federationResult.
	 */
	@SuppressWarnings("unchecked")
	public void federatedSystemsQuery(SecurityContext securityContext, HttpHeaders headers,
			HttpServletRequest request, HttpServletResponse response) {
		
		if (logger.isLoggable(logLevel)) {
			logger.fine("running federated query systems");
		}

		final OrderedJSONObject data = new OrderedJSONObject();
		final JSONArray federationResult = new JSONArray();
		final JSONArray systems = new JSONArray();
		try {
			processLocale(request);
			processHeaders(headers, request);
			processSystemStatus();
			processCORS(headers, response);

		    // Statuses are looked up by fedSys.getId(), while the output reports
		    // fedSys.getSystemID(); the two ids are separate accessors.
		    Map<String, SystemStatus> statusMap = getSystemStatuses();
				
			if (federatedSystemList != null) {
				for (FederatedSystemDataObject fedSys : federatedSystemList) {
					OrderedJSONObject sysInfo = new OrderedJSONObject();
					SystemStatus systemStatus = statusMap.get(fedSys.getId());
					if (logger.isLoggable(logLevel))
					     logger.fine("system: " + systemStatus);
					// When a system has no status, an empty object is still added at the end of
					// the loop. This keeps systems and federationResult the same length and in the
					// same order.
					if (systemStatus != null) {
						sysInfo.put("systemID", fedSys.getSystemID());
						sysInfo.put("systemType", fedSys.getSystemType());
						sysInfo.put("version", fedSys.getVersion());
						sysInfo.put("groupWorkItemsEnabled", systemStatus.getGroupWorkItemsEnabled());
						String[] resources = systemStatus.getResources();
						// The resources key is left out entirely when the status has no resources,
						// instead of holding an empty array.
						if (resources != null) {
							JSONArray rInfo = new JSONArray();
							for (String resource : resources) {
								rInfo.add(resource);
							}
							sysInfo.put("resources", rInfo);
						}
						sysInfo.put("taskHistoryEnabled", systemStatus.getTaskHistoryEnabled());
						sysInfo.put("buildLevel", systemStatus.getBuildLevel());
						sysInfo.put("substitutionEnabled", systemStatus.getSubstitutionEnabled());
						sysInfo.put("workBasketsEnabled", systemStatus.getWorkBasketsEnabled());
						sysInfo.put("substitutionManagementRestrictedToAdministrators",
								systemStatus.getSubstitutionManagementRestrictedToAdministrators());
						sysInfo.put("businessCategoriesEnabled", systemStatus.getBusinessCategoriesEnabled());
						
						// WLE systems add search, messaging, API and host details, and WPS systems
						// add case-sensitivity and server locale. Any other or null system type
						// gets only the common fields above.
						if ((systemStatus.getSystemType() != null ) &&  systemStatus.getSystemType().equals( "SYSTEM_TYPE_WLE" )) {
							sysInfo.put("taskSearchEnabled", systemStatus.getTaskSearchEnabled());
							sysInfo.put("notificationWebMessagingEnabled", systemStatus.getNotificationWebMessagingEnabled());
							sysInfo.put("taskListWebMessagingEnabled", systemStatus.getTaskListWebMessagingEnabled());
							sysInfo.put("apiVersion", systemStatus.getApiVersion());
							sysInfo.put("supports", systemStatus.getSupports());
							sysInfo.put("hostname", systemStatus.getHostname());
						} else {
							if ((systemStatus.getSystemType() != null ) &&  systemStatus.getSystemType().equals( "SYSTEM_TYPE_WPS" )) {
								sysInfo.put("groupCaseSensitivity", systemStatus.getGroupCaseSensitivity());
								sysInfo.put("userCaseSensitivity", systemStatus.getUserCaseSensitivity());
								sysInfo.put("serverLocale", systemStatus.getServerLocale());
							}
						}
						
						if (logger.isLoggable(logLevel))
						     logger.fine("sysInfo: " + sysInfo);
					}
					
					systems.add(sysInfo);
					if (logger.isLoggable(logLevel))
					     logger.fine("added sysInfo to systems");

					JSONObject fed2Map = federatedSystem2Map(fedSys);
					federationResult.add(fed2Map);
				}
			}
			data.put("federationResult", federationResult);
			if (logger.isLoggable(logLevel)) {
			     logger.fine("added federationResult to data");
			}
			
			data.put("systems", systems);
			if (logger.isLoggable(logLevel)) {
			     logger.fine("added systems to  data");
			}
			
			completeResponse(response, data);
			if (logger.isLoggable(logLevel))
			     logger.fine("added data to response");

			logger.exiting(CLASS_NAME, "federatedSystemsQuery");
		} catch (FederatedException fe) {
			logger.fine(" FederatedException at the top level:" + fe.getMessage());
					buildErrorResponse(fe, response);

		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1002",
					this, new Object[] { e.getClass().getName(), e });

			data.put("statusCode", HttpStatusCode.STATUS_INTERNAL_ERROR.getValue());
			buildErrorResponse(
					new FederatedException(e.getClass().getName(), e.getClass().getName()), response);
		}
	}

	/**
	 * Responds with a fixed list of one built-in query, the default all-tasks list, covering the
	 * system ID of every federated system.
	 */
	@SuppressWarnings("unchecked")
	public void federatedQueryName(SecurityContext securityContext, HttpHeaders headers,
			HttpServletRequest request, HttpServletResponse response) {
		
		if (logger.isLoggable(logLevel)) {
			logger.fine("running federated get queryName");
		}

		final OrderedJSONObject data = new OrderedJSONObject();
		final JSONArray federationResult = new JSONArray();
		final JSONArray systemIDs = new JSONArray();
		try {
			processLocale(request);
			processHeaders(headers, request);
			processSystemStatus();
			processCORS(headers, response);

			if (federatedSystemList != null) {
				for (FederatedSystemDataObject fedSys : federatedSystemList) {
					JSONObject fed2Map = federatedSystem2Map(fedSys);
					federationResult.add(fed2Map);
					systemIDs.add(fedSys.getSystemID());
				}
			}
			JSONArray items = new JSONArray();
            // The list holds a single name, so the loop produces exactly one item.
            List<String> defaultNames = new ArrayList<String>();
            defaultNames.add("IBM.DEFAULTALLTASKSLIST_75");
            for (String name : defaultNames ) {
            	OrderedJSONObject item_data = new OrderedJSONObject();
				item_data.put("authorizationType","INSTANCE_BASED");
				item_data.put("kind", "FEDERATED");
				item_data.put("entityTypeName", TaskField.getEntityTypeName());
				// The same systemIDs array instance is placed in every item.
				item_data.put("systemIDs", systemIDs);
				item_data.put("locales", LOCAL_ARRAY);
				item_data.put("name", name);
				item_data.put("description", "This is the default tasks list. Define custom tasks lists to show selected business data.");
				item_data.put("displayName", "All");
				item_data.put("keyAttribute", TaskField.getIdentifier());
                items.add(item_data);
            }
			data.put("federationResult", federationResult);
			data.put("items", items);
			// Names the item property that serves as each item's key, which here is name.
			data.put("identifier", "name");
			
			completeResponse(response, data);
			logger.exiting(CLASS_NAME, "federatedQueryName");
		} catch (FederatedException fe) {
			logger.fine(" FederatedException at the top level:" + fe.getMessage());
					buildErrorResponse(fe, response);

		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1003",
					this, new Object[] { e.getClass().getName(), e });

			data.put("statusCode", HttpStatusCode.STATUS_INTERNAL_ERROR.getValue());
			buildErrorResponse(
					new FederatedException(e.getClass().getName(), e.getClass().getName()), response);
		}
	}
}
