/*
 * Keeps a process-wide cache that maps repository ids to feature ids. It fetches feature
 * definitions from a remote service through RestClient and saves each one as a feature
 * configuration under the key "featureId.repository". It also adds each feature to the desktops
 * the definition lists and records it in the cache. retrieveFromAppEngineAndSaveFeatures drives
 * that path, passing the fetched array to saveFeatures, which validates, saves, attaches to
 * desktops and fills the cache. getRepositoryIdForFeature later reads the cache, falling back to
 * the desktop's default repository. Separately, the code builds OpenID token and group data from
 * the current security subject, and reads named values from a repository's custom-properties JSON.
 */
package com.ibm.bpm.icn.utils;

import com.ibm.bpm.icn.rest.client.RestClient;
import com.ibm.ecm.configuration.ApplicationConfig;
import com.ibm.ecm.configuration.Cache;
import com.ibm.ecm.configuration.Config;
import com.ibm.ecm.configuration.ConfigInterface;
import com.ibm.ecm.configuration.DesktopConfig;
import com.ibm.ecm.configuration.DesktopFeatureConfig;
import com.ibm.ecm.configuration.GlobalConfigHelper;
import com.ibm.ecm.configuration.RepositoryConfig;
import com.ibm.ecm.configuration.exception.MissingValueException;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.serviceability.AdminLogger;
import com.ibm.ecm.struts.actions.authentication.LTPASSOLogon;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.websphere.security.auth.CredentialDestroyedException;
import com.ibm.websphere.security.cred.WSCredential;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.Subject;
import javax.security.auth.login.CredentialExpiredException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.configuration.ConfigurationException;

public class Utils {

	static boolean loadFile = true;
	/**
	 * Shared static state read and written by every cache method below; each value list holds
	 * distinct feature ids, because addMapFeatureId skips ids already present, and saveFeatures
	 * adds ids under the repository id with any "_CIWEBADMIN" part cut off.
	 */
	private static HashMap<String,ArrayList<String>> featureIdsMapCache = new HashMap<String,ArrayList<String>>();

  	
	/**
	 * Creates the repository's list on first use; an id already in the list (case-sensitive
	 * equals) is ignored, so each id appears once per repository.
	 */
	public static void addMapFeatureId(String repositoryId, String featureId) {
		ArrayList<String> featureIds = null;
	
		if(featureIdsMapCache.containsKey(repositoryId))
			featureIds = featureIdsMapCache.get(repositoryId);
		else
			featureIds = new ArrayList<String>();
		if (!featureIds.contains(featureId))
		{
			featureIds.add(featureId);
			// The put matters only for a newly created list; for an existing list it stores the
			// same reference again.
			featureIdsMapCache.put(repositoryId, featureIds);

		}
	}
	/**
	 * Removes one occurrence of the id; an unknown repository is a no-op, and a list emptied this
	 * way stays in the map as an empty entry.
	 */
	public static void removeMapFeatureId(String repositoryId,String featureId) {
		ArrayList<String> featureIds = new ArrayList<String>();
		if(featureIdsMapCache.containsKey(repositoryId))
		{
			featureIds = featureIdsMapCache.get(repositoryId);
			featureIds.remove(featureId);
			featureIdsMapCache.put(repositoryId, featureIds);
		}
	}

	/**
	 * Remove the cached feature ids of all repositories
	 */
	public static void removeAllMapFeatureIds() {
		featureIdsMapCache.clear();
		}
	
	/**
	 * Remove the cached feature ids of a repository
	 * @param repositoryId repository whose feature ids are removed
	 */
	public static void removeRepositoryMapFeatureIds(String repositoryId) {
		featureIdsMapCache.remove(repositoryId);
		}
	
	/**
	 * Counts ids across all repositories, so an id cached under two repositories counts twice; for
	 * example {A:[f1,f2], B:[f1]} gives 3.
	 */
	public static int getFeatureSize() {
		ArrayList<String> featureIds = new ArrayList<String>();
		Set<String> repositoryIds = featureIdsMapCache.keySet();
		for (String repositoryId : repositoryIds) {
			ArrayList<String> repofeatureIds = featureIdsMapCache.get(repositoryId);
			for (String repofeatureId : repofeatureIds) {
				featureIds.add(repofeatureId);
			}
			
		}
		return featureIds.size();
	}
	/**
	 * Returns the first repository whose list holds a case-insensitive match; HashMap key order is
	 * unspecified, so when several repositories hold the id, which one is returned is not fixed.
	 */
	public static String getRepositoryIdForFeature(String featureId, HttpServletRequest request) {
		final String methodName = "getRepositoryIdForFeature";
		Set<String> repositoryIds = featureIdsMapCache.keySet();
		 
		for(String repositoryId : repositoryIds) {
			AdminLogger.logDebug(Utils.class, methodName ,"searching repositoryId: " + repositoryId);
			ArrayList<String> repofeatureIds = featureIdsMapCache.get(repositoryId);
			for (String repofeatureId : repofeatureIds) {
				if (repofeatureId != null && repofeatureId.equalsIgnoreCase(featureId))
				{
					AdminLogger.logDebug(Utils.class, methodName ,"found feature in repositoryId: " + repositoryId);
				return repositoryId;
			}
		}
		}
		// No cached match falls back to the default repository of the request's desktop, which may
		// itself be null.
		return getDesktopDefaultRepositoryId(request);
	}
	/**
	 * Returns the name, not the id, of the first repository config whose type is exactly
	 * "Solution" (case-sensitive compareTo), in the order getRepositoriesList gives, or null when
	 * none matches.
	 */
	public static String getARepositoryId(HttpServletRequest request) {
		final String methodName = "getARepsitoryId";
		ApplicationConfig appConfig = Config.getApplicationConfig(request);
		Collection<RepositoryConfig> repositories = appConfig.getRepositoriesList();
		for (RepositoryConfig reposConfig : repositories) {
			reposConfig.getType();
			if(reposConfig.getType().compareTo("Solution")==0)
				return (reposConfig.getName());
	}
		return null;
	}
	
	/**
	 * Returns the live map, so any change made through it alters the shared cache.
	 */
	public static HashMap<String, ArrayList<String>> getMapFeatureIds() {
		return featureIdsMapCache;
	}
	
	/**
	 * Returns the cached list itself when present, so caller edits change the cache; otherwise
	 * returns a new empty list that is not stored.
	 */
	public static ArrayList getAllMapFeatureIds(String repositoryId) {
		ArrayList<String> featureIds = new ArrayList<String>();
		if(featureIdsMapCache.containsKey(repositoryId))
			featureIds = featureIdsMapCache.get(repositoryId);
		return featureIds;
	}
	
	/**
	 * Group names come from the first WSCredential among the subject's public credentials, and
	 * tokens come from the first Hashtable among its private credentials. The empty-string
	 * placeholder with null groups is returned unchanged when there is no subject, no Hashtable
	 * credential, or an exception in the outer try. Group names reach the result only when the
	 * token table exists.
	 */
	public static OpenIdCredentialInfo getOpenIdCredentialInfo(){
			final String methodName = "getOpenIdCredentialInfo";
			String idToken = null;
			ArrayList<String> groupNamesList = new ArrayList<String>();
			OpenIdCredentialInfo credentials = new OpenIdCredentialInfo("", "", "", "", "", null);
		try {
			AdminLogger.logEntry(LTPASSOLogon.class, methodName);
			Subject subject = LTPASSOLogon.getCurrentSubject();
			if (subject != null) {
				WSCredential wsCred = null;
				Set<WSCredential> wsCredentials = subject.getPublicCredentials(WSCredential.class);
				AdminLogger.logDebug(LTPASSOLogon.class, methodName, "fetched the subject " + subject.getPrincipals());
				Iterator<WSCredential> wsCredentialsIterator = wsCredentials.iterator();
				// Only the first WSCredential is read; any others are ignored.
				if(wsCredentialsIterator.hasNext()) {
					wsCred = wsCredentialsIterator.next();
					try {
						ArrayList<String> groups = wsCred.getGroupIds();
						for(String group : groups) {
							AdminLogger.logDebug(Utils.class, methodName, "Group name from wsCred: " + group);
							// The text between the first and second slash is kept; for example
							// "realm/cn=admins,o=x" yields "cn=admins,o=x", which addGroupName
							// then reduces to "admins".
							if(group != null && group.contains("/")) {
								String[] parts = group.split("/");
								String groupName=parts[1];
								AdminLogger.logDebug(Utils.class, methodName, "Group name prased: " + groupName);
								addGroupName(groupName, groupNamesList);
							}
							else {
								addGroupName(group, groupNamesList);
							}
						}
					} catch(CredentialExpiredException e) {
						AdminLogger.logError(Utils.class, methodName, e); 
					} catch(CredentialDestroyedException e) {
						AdminLogger.logError(Utils.class, methodName, e);
					}
				}
				
				Iterator authIterator = subject.getPrivateCredentials(Hashtable.class).iterator();
								
				AdminLogger.logDebug(LTPASSOLogon.class, methodName, "subject.getPublicCredentials().toString(); " + subject.getPublicCredentials().toString());
				AdminLogger.logDebug(LTPASSOLogon.class, methodName, "PrivateCredentials = " + authIterator);

				if(authIterator != null && authIterator.hasNext())
				{
					Hashtable creds = (Hashtable) authIterator.next();
					AdminLogger.logDebug(LTPASSOLogon.class, methodName, "First private credential found = " + (creds != null));
					
					if(creds != null){
						// Each value is cast to String, so a non-String entry throws
						// ClassCastException into the outer catch, and the placeholder result is
						// returned.
						idToken = (String) creds.get("id_token");
						AdminLogger.logDebug(Utils.class, methodName, "ID_TOKEN present = " + (idToken != null));
						
						String accessToken = (String) creds.get("access_token");
						AdminLogger.logDebug(Utils.class, methodName, "ACCESS_TOKEN present = " + (accessToken != null));
						
						String refreshToken = (String) creds.get("refresh_token");
						AdminLogger.logDebug(Utils.class, methodName, "REFRESH_TOKEN present = " + (refreshToken != null));
						
						String scope = (String) creds.get("scope");
						AdminLogger.logDebug(Utils.class, methodName, "scope = " + scope);
										
						String accessTokenExpiration = (String) creds.get("expires_in");
						AdminLogger.logDebug(Utils.class, methodName, "ACCESS_TOKEN_EXPIRATION = " + accessTokenExpiration);
										
						String groupIds = (String) creds.get("groupIds");
						AdminLogger.logDebug(Utils.class, methodName, "GROUP_IDS = " + groupIds);

						String groupNamesArray[] = new String[groupNamesList.size()];
						// The list is copied into an array because the OpenIdCredentialInfo
						// constructor takes String[].
						groupNamesArray = groupNamesList.toArray(groupNamesArray);

						credentials = new OpenIdCredentialInfo(idToken, accessToken, refreshToken, scope, accessTokenExpiration, groupNamesArray);
					}
				}
			}
		} catch(Exception e) {
			// Any failure leaves credentials as last assigned, normally the empty placeholder.
			AdminLogger.logError(Utils.class, methodName, e); 
		}
			
        AdminLogger.logExit(LTPASSOLogon.class, methodName);
        return credentials;
	
	}
	
	
	/**
	 * Reads the custom properties of the "navigator" repository config, using
	 * callbacks.getRepositoryId() when repositoryId is null. It expects
	 * {"configuration":[{"name":...,"value":...}]} and returns the value of the first entry whose
	 * name equals property exactly. Missing data, no match, or any exception gives null.
	 */
	public static String getPluginConfigValue(PluginServiceCallbacks callbacks, String property, String repositoryId ) {
		final String methodName = "getBaseURL";
		AdminLogger.logEntry(Utils.class, methodName);
		String value = null;
		try {
			String configPluginConfigData = null;
			String inRepositoryId = repositoryId;
			if (inRepositoryId == null)
				inRepositoryId = callbacks.getRepositoryId();
			RepositoryConfig repoConfig = Config.getRepositoryConfig("navigator", inRepositoryId);
			String customerProeprties = repoConfig.getCustomProperties();
			if(customerProeprties != null)
				configPluginConfigData = customerProeprties;
			callbacks.getLogger().logDebug(Utils.class, methodName, "configPluginConfigData " + configPluginConfigData);
			callbacks.getLogger().logDebug(Utils.class, methodName, "search for config prop = " + property );
			if(configPluginConfigData != null && configPluginConfigData.length() > 0){
				
				{
					JSONObject configJSON =  JSONObject.parse(configPluginConfigData);
                    JSONArray configJSONArry = (JSONArray) configJSON.get("configuration");
                    if(configJSONArry != null && configJSONArry.size() > 0)
						for (int i=0; i < configJSONArry.size(); i++){
							JSONObject config = (JSONObject) configJSONArry.get(i);
							String name  = (String) config.get("name");
							// The value is taken before the name test, so break keeps it, and it
							// is reset to null after a miss, so a loop with no match returns null.
							// For example, with property "baseURL" and entries x=1 then baseURL=u,
							// the value is "1", then null, then "u", and the loop breaks.
							value  = (String) config.get("value");
							callbacks.getLogger().logDebug(Utils.class, methodName, " name=  " + name + " value = " + value );
							if (name.equals(property)){
								break;
							}
							value = null;
						}
							
				}
			}
			else 
				AdminLogger.logError(Utils.class, methodName, "Plugin config data not found");
		} catch(Exception e) {
			AdminLogger.logError(Utils.class, methodName, e);
		}
		return value;
	}
	/**
	 * A group string containing lowercase "cn=" is parsed as an LDAP DN, and the value of the
	 * first CN RDN in getRdns order (which lists from the rightmost RDN) is added. Other strings
	 * are added unchanged. A DN that fails to parse is logged and adds nothing.
	 */
	private static void  addGroupName(String groupName, ArrayList<String>groupNamesList) {
		final String methodName = "getCommonNameFromDN";
		try {
			if(groupName.contains("cn=")) {
				LdapName ln = new LdapName(groupName);
				for (Rdn rdn : ln.getRdns()) {
					if(rdn.getType().equalsIgnoreCase("CN")) {
						AdminLogger.logDebug(LTPASSOLogon.class, methodName, "CN is: " +rdn.getValue()); 
						groupNamesList.add(rdn.getValue().toString());
						break;
					}
				}	        		
			} else { 
				groupNamesList.add(groupName);
				AdminLogger.logDebug(LTPASSOLogon.class, methodName, "added groupName : " + groupName); 
			}
		}	catch(InvalidNameException e) {
			AdminLogger.logError(Utils.class, methodName, e);
		}
		
	}

	/**
	 * @param callbacks             PluginServiceCallbacks object to be
	 *                              used to access the repository and
	 *                              features
	 * @param request               HttpServletRequest which has all 
	 *                              the required info
	 * @param repositoryId          Repository to which the features need to be added
	 * @param pluginId              id of the plugin adding the features
	 */	
	public static void retrieveFromAppEngineAndSaveFeatures(PluginServiceCallbacks callbacks, HttpServletRequest request, String repositoryId, String pluginId) throws Exception {
		// Clears the shared configuration Cache, then fetches features. Unless an ad hoc
		// serviceUrl was used, it saves them. After a fetch that succeeds, it runs the admin-id
		// step once per AdminUtils.firstConnection. Failures are logged and rethrown to the
		// caller.
		final String methodName = "retrieveAndFeaturesConfig";
		try {
			callbacks.getLogger().logEntry(Utils.class, methodName);
			String inRepositoryId = repositoryId;
			if (inRepositoryId == null)
				inRepositoryId = callbacks.getRepositoryId();
			Config.getRepositoryConfig("navigator", inRepositoryId);
			boolean saveConfig = true;
			Cache.getInstance().clear();	
			JSONArray featuresJsonArry = null;
				
				try {
					String serviceUrl = request.getParameter("serviceUrl");
					callbacks.getLogger().logDebug(Utils.class, methodName, "serviceUrl = " + serviceUrl);
					RestClient restClient = new RestClient(callbacks, repositoryId);
   					// An unsaved serviceUrl is called only for an application administrator.
   					if((restClient.getbaseURL() == null || restClient.getbaseURL().length() == 0 ) &&
							serviceUrl != null && serviceUrl.length() > 0 && callbacks.isApplicationAdminUser(request, null, null)){
						restClient.setBaseURL(serviceUrl);
						// Features fetched from a URL passed only in the request are not saved or
						// cached; saveConfig false skips saveFeatures.
						saveConfig = false;
						
					}
					featuresJsonArry = restClient.getFeatures(request);
				} catch(Exception e) {
					callbacks.getLogger().logError(Utils.class, methodName, e);
					// Rethrowing means saveFeatures and the admin-id step are skipped; the outer
					// catch logs the same exception again before rethrowing it.
					throw e;
				}
				if(saveConfig == true) {
						saveFeatures(callbacks, request, featuresJsonArry, inRepositoryId, pluginId);
				}
				// AdminUtils.firstConnection is static, so processAdminIds runs after the first
				// fetch that succeeds, and clearing the flag stops later calls from repeating it.
				if(AdminUtils.firstConnection == true)
				{
					AdminUtils.processAdminIds(callbacks, request, null);
					AdminUtils.firstConnection = false;
				}
				callbacks.getLogger().logExit(Utils.class, methodName);
		} catch(Exception e) {
			callbacks.getLogger().logError(Utils.class, methodName, e);
			throw e;
		}
	}


	/**
	 * Handles three cases. A non-empty array is validated, the repository's cache entry is
	 * dropped, and then each feature is saved, attached to its desktops and re-added to the cache.
	 * An empty array only drops the cache entry. Null is logged. Exceptions are logged and not
	 * rethrown, so one failing feature stops the rest from being processed.
	 */
	private static void saveFeatures(PluginServiceCallbacks callbacks,
			HttpServletRequest request, JSONArray featuresJsonArry,  String inRepositoryId, String pluginId) {
		final String methodName = "featuresConfig";
		try {
			if(featuresJsonArry != null && featuresJsonArry.size() > 0)
			{
				callbacks.getLogger().logDebug(Utils.class, methodName, "read featuresJsonArry= " + featuresJsonArry);
				// Validation only logs problems; features missing fields are still saved.
				validateFeatureConfig(featuresJsonArry);

				if(featuresJsonArry != null && featuresJsonArry.size() > 0)
					{
						callbacks.getLogger().logDebug(Utils.class, methodName, "removeRepositoryMapFeatureIds for repository "  + inRepositoryId);
	    				// Dropping the entry first means ids the service no longer returns
	    				// disappear from the cache once the loop re-adds the current ones.
	    				removeRepositoryMapFeatureIds(inRepositoryId);
	    				for (int i=0; i < featuresJsonArry.size(); i++){
	    					JSONObject feature = (JSONObject) featuresJsonArry.get(i);
	    					callbacks.getLogger().logDebug(Utils.class, methodName, "feature  " + i +  " = " + feature);
	    					String featureId = (String) feature.get("id");
	    					String featureName = (String) feature.get("name");
	    					JSONArray desktopsJSONArry = (JSONArray)feature.get("desktopIds");
	    					callbacks.getLogger().logDebug(Utils.class, methodName, "Processing feature " + featureName );
	    					// The loads before and after the save feed only the debug log.
	    					String currentFeatureConfig = Utils.loadFeatureConfiguration(callbacks, featureId,inRepositoryId );
	    					callbacks.getLogger().logDebug(Utils.class, methodName, "feature id = "  + featureId + " value before update = " + currentFeatureConfig );
	    					Utils.saveFeatureConfiguration(callbacks,feature,inRepositoryId);
	    					currentFeatureConfig = Utils.loadFeatureConfiguration(callbacks, featureId,inRepositoryId );

	    					callbacks.getLogger().logDebug(Utils.class, methodName, "feature id = "  + featureId + " value after update = " + currentFeatureConfig );

		  					// A missing desktopIds array leaves desktops unchanged; null or empty
		  					// ids in it are skipped.
		  					if(desktopsJSONArry != null) {
								ArrayList<String> desktopIds = new ArrayList<String> ();
							for (int j=0;j<desktopsJSONArry.size();j++) {
								String desktopId = (String)desktopsJSONArry.get(j);
								if (desktopId != null && desktopId.length() > 0) {
									callbacks.getLogger().logDebug(Utils.class, methodName, "feature id = "  + featureId + " will be added to desktop = " + desktopId );
									desktopIds.add(desktopId);
								}
							}
	    					addFeatureToDesktops(desktopIds, callbacks, featureId, pluginId);
	    				}
						Boolean displayBol = (Boolean) feature.get("display");
	  					boolean display = true;
	  					if(displayBol != null)
	  						display = displayBol.booleanValue();

							// Ids are cached under the normalized repository id, the same form
							// used in the configuration keys.
							Utils.addMapFeatureId(Utils.normalizeRpositoryString(inRepositoryId), featureId);
							
						} // for all featrues
				}
			
			}
			else if (featuresJsonArry != null && featuresJsonArry.size() == 0 )
			{
					removeRepositoryMapFeatureIds(inRepositoryId);  // cleanup anything that used to be there
			}
					else {
						callbacks.getLogger().logError(Utils.class, methodName, "Application array was null or invalid" );
					}
			callbacks.getLogger().logExit(Utils.class, methodName);
		} catch(Exception e) {
			callbacks.getLogger().logError(Utils.class, methodName, e);
		}
		
	}
	
	/**
	 * Cuts the string at the first "_CIWEBADMIN", so "repo1_CIWEBADMIN" and "repo1_CIWEBADMINx"
	 * both become "repo1"; a null repository becomes the literal "null", giving keys such as
	 * "f1.null".
	 */
	private static String normalizeRpositoryString(String repository) {

		if (repository != null)
			if (repository.indexOf("_CIWEBADMIN") == -1)
				return repository;
			else
				return repository.substring(0, repository.indexOf("_CIWEBADMIN"));
		return  "null";
	}


	/**
	 * The key is featureId + "." + normalized repository; for example "f1" with "repo1_CIWEBADMIN"
	 * reads "f1.repo1". A failed load is logged and returns "".
	 */
	public static String loadFeatureConfiguration(
			PluginServiceCallbacks callbacks, String featureId, String repository) {
		final String methodName = "loadFeatureConfiguration";
		String inRepository = normalizeRpositoryString(repository);
		String currentFeatureConfig = "";
		try {
			currentFeatureConfig = callbacks.loadFeatureConfiguration(featureId+"."+inRepository);
		} catch (Exception e) {
			callbacks.getLogger().logError(Utils.class, methodName, e);
		}
		return currentFeatureConfig;
	}

	/**
	 * Stores the whole feature JSON under the same "id.repository" key that
	 * loadFeatureConfiguration reads. Configuration and missing-value errors are logged; other
	 * runtime exceptions reach the caller.
	 */
	public static void saveFeatureConfiguration(PluginServiceCallbacks callbacks, JSONObject feature, String repository) {
		final String methodName = "saveFeatureConfiguration";
		String inRepository = normalizeRpositoryString(repository);

		try {
			DesktopFeatureConfig desktopConfig = callbacks.getConfigInterface().getDesktopFeatureConfig("navigator", (String) feature.get("id") + "." + inRepository);
			desktopConfig.setFeatureConfiguration(feature.toString());
	
			desktopConfig.save();
		} catch (ConfigurationException e) {
			callbacks.getLogger().logError(Utils.class, methodName, e);

		} catch (MissingValueException e) {
			callbacks.getLogger().logError(Utils.class, methodName, e);
		}
	}

	/**
	 * Checks each feature for id, name, url and iconUrl, and that url and iconUrl parse as
	 * java.net.URL. Each problem is only logged, the result is always true, and saveFeatures
	 * ignores it.
	 */
	private static boolean validateFeatureConfig(JSONArray featuresJsonArray) {
		final String methodName = "inputValidation";
		for (int i=0; i < featuresJsonArray.size(); i++){
			JSONObject feature = (JSONObject) featuresJsonArray.get(i);
			if(feature.get("id") == null)
				AdminLogger.logError(Utils.class, methodName,
					"Feature does not contian id");
			if(feature.get("name") == null)
				AdminLogger.logError(Utils.class, methodName, 
					"Feature " + feature.get("id") + " does not contain Name");
			if(feature.get("url") == null)
				AdminLogger.logError(Utils.class, methodName, 
					"Feature " + feature.get("id") + " does not contain URL");
			else 
			{
				try {
		    		new URL((String) feature.get("url"));      
				}
		        catch (MalformedURLException e) {	        		
		        	AdminLogger.logError(Utils.class, methodName, 
		        			"Feature " + feature.get("id") + "URL is malformed " + e.getLocalizedMessage() + " on URL " + feature.get("url")
		        			);
		        }
			}
			if(feature.get("iconUrl") == null)
				AdminLogger.logError(Utils.class, methodName, 
					"Fetkure " + feature.get("id") + " does not contain icon URL");
			else 
			{
				try {
		    		new URL((String) feature.get("iconUrl"));      
				}
		        catch (MalformedURLException e) {	        		
		        	AdminLogger.logError(Utils.class, methodName, 
		        			"Feature " + feature.get("id") + "Icon URL is malformed " + e.getLocalizedMessage() + " on URL " + feature.get("iconUrl")
		        			);
		        }
			}
		}
    return true;
}


	/**
	 * Uses the "desktop" parameter or the configured default desktop, and the "application"
	 * parameter defaulting to "navigator". Returns that desktop's default repository id, or null
	 * when the desktop config is missing or any exception occurs.
	 */
	public static String getDesktopDefaultRepositoryId(HttpServletRequest request) { // the repository Id from config of desktop
	    try {
	        String desktopName = request.getParameter("desktop");
            String appName = request.getParameter("application");
            if (appName == null || appName.length() == 0) {
            	appName = "navigator";
            }
             ConfigInterface configInterface = GlobalConfigHelper.getConfigInterface(request);
		    if ((desktopName == null) || (desktopName.isEmpty())) {
        		    desktopName = configInterface.getDefaultDesktopName(request);
		    }
		    DesktopConfig desktopConfig = configInterface.getDesktopConfig(appName, desktopName);
		    if(desktopConfig == null) {
			    return null;
		    } else {
		    		return desktopConfig.getDefaultRepositoryId();
		    }
	    }
	    catch (Exception e) {
		    e.printStackTrace();
	    }
	    return null;
	}		

	/**
	 * Walks every desktop of the "navigator" application and updates only those whose object id is
	 * in desktopIds. A failure on one desktop is logged and the loop continues; a failure fetching
	 * the application config is logged and nothing changes.
	 */
	public static void addFeatureToDesktops(ArrayList<String> desktopIds, PluginServiceCallbacks callbacks,  String feature, String pluginId)
	{
	  	final String methodName = "addFeaturesToDesktops";

		try {
			ApplicationConfig appConfig = callbacks.getConfigInterface().getApplicationConfig("navigator");

			Collection<DesktopConfig> desktops = appConfig.getDesktopList();
			for (DesktopConfig desktopConfig : desktops) {
				try {
					if (desktopIds.contains(desktopConfig.getObjectId())) {
							callbacks.getLogger().logDebug(Utils.class, methodName, "found desktop : " + desktopConfig.getObjectId() + " name : " + desktopConfig.getName() + " for pluginin" + pluginId );
							String[] existingFeatures = desktopConfig.getFeatures();
							// The HashSet adds the feature at most once, but the desktop is saved
							// even when the feature was already present, and the saved array
							// follows HashSet order rather than the original order.
							Set<String> existingFeatureSet = new HashSet<String>(Arrays.asList(existingFeatures));
							existingFeatureSet.add(feature);
							String[] combinedFeatures = existingFeatureSet.toArray(new String[0]);
							desktopConfig.setFeatures(combinedFeatures);
							desktopConfig.save();
					} else
						callbacks.getLogger().logDebug(Utils.class, methodName, "did not find desktop : " + desktopConfig.getObjectId() + " name : " + desktopConfig.getName()  + "  for plugion: " + pluginId);
				} catch (Exception e) {
					AdminLogger.logError(Utils.class, methodName, e);
				}
			}
		} catch (Exception e) {
			callbacks.getLogger().logError(Utils.class, methodName, e);
		}
	}


}
