package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This class represents the FederatedSystem runtime data object.
 */
public class FederatedSystemDataObject implements Cloneable {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2015.";
	
	/**
	 * The CLASS_NAME.
	 */
	public static final String CLASSNAME =  FederatedSystemDataObject.class.getName();

	/**
	 * The Index Name
	 */
	private final String indexName;

	/**
	 * The SystemID
	 */
	private String systemID;

	/**
	 * The SystemType
	 */
	private String systemType;

	/**
	 * The English Display Name
	 */
	private final String displayName;

	/**
	 * The version
	 */
	private String version;

	
	/**
	 * The REST Url to reach the server
	 */
	private final String restUrlPrefix;

	/**
	 * The task completion url prefix
	 */
	private final String taskCompletionUrlPrefix;
	
	/**
	 * The portal support
	 */
	private final String portalSupportUrlPrefix;

	/**
	 * The Unique Identifier of the System
	 */
	private final String id;

	/**
	 * Whether the System is enabled or not
	 */
	private boolean enabled;

	/**
	 *Does an index exist for this system
	 */
	private boolean indexExist;

	/**
	 * how often the client should check for updates
	 */
	private final int refresh_interval;

	/**
	 * Collection of elgible origins
	 */
	private final List<String> allowedOrigins;

	/**
	 * position to display in the launch panel
	 */
	private int launchListPriority;

	
	/**
	 * Whether the System should be show or noe
	 */
	private boolean show = true;

	/**
	 * The return status deault is HttpStatusCode.STATUS_OK
	 */
	private HttpStatusCode status = HttpStatusCode.STATUS_OK;
	
	/*
	 * Message associated with return status
	 */
	private String statusMessage = null;

	private boolean useLocalGroups = false;
	
	/*
	 * The machine field mapping information
	 */
	private Map<String, Object> fieldMap;
	
	private boolean phraseSearchable = false;

	/**
	 * Construct an instance of this object.
	 */
	public FederatedSystemDataObject(String indexName,  String systemID,String systemType,
			String version, String restUrlPrefix, String taskCompletionUrlPrefix,
			String portalUrlPrefix, String id, boolean enabled, boolean indexExist, 
			long refreshInterval, List<String>allowedOrigins, int launchListPriority, String displayName) {
		this.indexName = indexName;
		this.systemID = systemID;
		this.systemType = systemType;
		this.version = version;
		this.restUrlPrefix = restUrlPrefix;
		this.taskCompletionUrlPrefix = taskCompletionUrlPrefix;
		this.portalSupportUrlPrefix = portalUrlPrefix;
		this.id = id;
		this.enabled = enabled;
        this.indexExist = indexExist;
		// The long interval is cast to int, so values above Integer.MAX_VALUE wrap around.
		this.refresh_interval = (int)refreshInterval;
		// The list is kept as passed; create and clone pass a fresh copy, other callers share
		// theirs.
		this.allowedOrigins = allowedOrigins;
		this.launchListPriority = launchListPriority;
		this.displayName = displayName;

    	
	}

	/**
	 * Return the ArrayList containing the allowedOrigins.
	 * 
	 * @return list of allowedOrigins.
	 */
	public List<String> getAllowedOriginsList() {
		return allowedOrigins;
	}

	/**
	 * @return the indexName
	 */
	public String getIndexName() {
		return indexName;
	}
	
	/**
	 * @return the systemType
	 */
	public String getSystemType() {
		return systemType;
	}

	/**
	 * @return the systemVersion
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return the systemID
	 */
	public String getSystemID() {
		return systemID;
	}

	/**
	 * @return the restUrlPrefix
	 */
	public String getRestUrlPrefix() {
		return restUrlPrefix;
	}

	/**
	 * @return the taskCompletionUrlPrefix
	 */
	public String getTaskCompletionUrlPrefix() {
			return taskCompletionUrlPrefix;
	}
	
	/**
	 * @return the getPortalSupportUrlPrefix
	 */
	public String getPortalSupportUrlPrefix() {
		return portalSupportUrlPrefix;
	}

	/**
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param systemID
	 *            systemID.
	 */
	public void setSystemID(String systemID) {
		this.systemID = systemID;
	}
	
	/**
	 * @param systemType
	 *            systemType
	 */
	
	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}
	
	/**
	 * @param version
	 *            version
	 */
	
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the index exist 
	 */
	public boolean indexExist() {
		return indexExist;
	}

	/**
	 * @param indexExist
	 *            the index exist to set
	 */
	public void setIndexExist(boolean indexExist) {
		this.indexExist = indexExist;
	}
	
	/**
	 * get the refresh interval
	 * @return the interval the client should wait between checks for updates
	 */
	public int getRefreshInterval() {
		return this.refresh_interval;
	}
	
	/**
	 * Shows the system in the UI.
	 * 
	 * @return show if true then show the system in the UI
	 */
	public boolean isShow() {
		return show;
	}

	/**
	 * Set the show flag
	 * 
	 * @param show - if true then show the system in the UI
	 */
	public void setShow(boolean show) {
		this.show = show;
	}
	
	/**
	 * Get the return status
	 * @return HttpStatusCode
	 */
	public HttpStatusCode getStatus() {
		return status;
	}

	/**
	 * Sets the return status
	 * @param status
	 */
	public void setStatus(HttpStatusCode status) {
		this.status = status;
	}
	
	/**
	 * Return the status message
	 * @return the message
	 */
	public String getStatusMessage() {
		return statusMessage;
	}
	
	/**
	 * Sets the status message
	 * @param message the message
	 */
	public void setStatusMessage(String message) {
		this.statusMessage = message;
	}

	/**
	 * Get the position for the launch list
	 * @return the launchListPriority
	 */
	public int getLaunchListPriority() {
		return launchListPriority;
	}

	/**
	 * set the launch list priority
	 * @param launchListPriority the launchListPriority to set
	 */
	public void setLaunchListPriority(int launchListPriority) {
		this.launchListPriority = launchListPriority;
	}

    /**
     * Return the displayName.
     * 
     * @return displayName.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * True once any mapping map is set, even an empty one.
     */
    public boolean isTaskFieldsExist() {
    	if (fieldMap != null) {
    		return true;
    	}
    	return false;
    }
    public boolean isFieldExist (String fieldName) {
        if (getFieldMapping(fieldName) == null) {
        	return false;
        }
        return true;
        
    }
    
    /**
	 * Get the field mapping for a specific field.
	 * 
	 * @param fieldName
	 *            The field name to get the mapping for
	 * @return the field string mapping details
	 **/
	public Object getFieldMapping(String fieldName) {
		Object fieldObject = null;
		// A ".raw" subfield is looked up under its base name, so "title.raw" finds the "title"
		// mapping; replace removes every ".raw", not only the suffix.
		if (fieldName.endsWith(".raw")){
			fieldName = fieldName.replace(".raw", "");
		}
		if (fieldMap != null) {
			// The field name must not be null, since endsWith is called on it before this check.
			fieldObject = fieldMap.get(fieldName);
		}
		return fieldObject;
	}
    /**
     * The raw Map is stored unchecked; clone wraps it read-only, so clones cannot change it but
     * see changes made through the original.
     */
    public void setFieldMappings(Map fields) {
    	this.fieldMap = fields;
    }

    public List<String> getBusinessDataFieldNames() {
    	List<String> fieldList = new ArrayList<String>();
    	if (fieldMap != null) {
    		for (String fieldName: fieldMap.keySet()) {
    			// Business data fields are those whose key starts with "bd.".
    			if (fieldName.startsWith("bd.")) {
    				fieldList.add(fieldName);
    			}
    		}
    	}
    	return fieldList;
    }
    
    /**
	 * Get the index mapping for a specific field.
	 * 
	 * @param fieldName
	 *            The field name to get the mapping for
	 * @return the mapping if it is a map, otherwise null
	 **/
	public Map getFieldIndexMappings(String fieldName) {
		Map indexMapping = null;
		if (fieldMap != null) {
			Object fieldMapping = fieldMap.get(fieldName);
			// Only a nested map counts as an index mapping; any other value gives null. Unlike
			// getFieldMapping, ".raw" is not stripped.
			if (fieldMapping != null && fieldMapping instanceof Map) {
				indexMapping = (Map) fieldMapping;
			}
		}
		return indexMapping;
	}

	public void setUseLocalGroups(boolean b) {
		useLocalGroups = b;
	}

	public boolean isUseLocalGroups() {
		return useLocalGroups;
	}

	public boolean isPhraseSearchable() {
		return phraseSearchable;
	}

	public void setPhraseSearchable(boolean phraseSearchable) {
		this.phraseSearchable = phraseSearchable;
	}
	
	@Override
	public String toString() {
		return "FederatedSystemDataObject [displayName=" + displayName + ", indexName=" + indexName + ", systemID=" + systemID
				+ ", systemType=" + systemType + ", version=" + version
				+ ", restUrlPrefix=" + restUrlPrefix + ", taskCompletionUrlPrefix=" + taskCompletionUrlPrefix
				+ ", portalSupportUrlPrefix=" + portalSupportUrlPrefix
				+ ", id=" + id + ", enabled=" + enabled
				+ ", refresh Interval=" + refresh_interval
				+ ", allowedOrigins=" + allowedOrigins
				+ ", launchListPriority=" + launchListPriority
				+ "]";
	}

	/**
	 * Compares configuration fields only; show, status, statusMessage, indexExist, displayName,
	 * useLocalGroups, phraseSearchable and field mappings are ignored. No hashCode is defined to
	 * match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		FederatedSystemDataObject other = (FederatedSystemDataObject) obj;
		if (allowedOrigins == null) {
			if (other.allowedOrigins != null) {
				return false;
			}
		} else if (!allowedOrigins.equals(other.allowedOrigins)) {
			return false;
		}
		if (enabled != other.enabled) {
			return false;
		}
		if (indexName == null) {
			if (other.indexName != null) {
				return false;
			}
		} else if (!indexName.equals(other.indexName)) {
			return false;
		}
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		if (refresh_interval != other.refresh_interval) {
			return false;
		}
		if (launchListPriority != other.launchListPriority) {
			return false;
		}
		if (restUrlPrefix == null) {
			if (other.restUrlPrefix != null) {
				return false;
			}
		} else if (!restUrlPrefix.equals(other.restUrlPrefix)) {
			return false;
		}
		if (systemID == null) {
			if (other.systemID != null) {
				return false;
			}
		} else if (!systemID.equals(other.systemID)) {
			return false;
		}
		if (systemType == null) {
			if (other.systemType != null) {
				return false;
			}
		} else if (!systemType.equals(other.systemType)) {
			return false;
		}
		if (taskCompletionUrlPrefix == null) {
			if (other.taskCompletionUrlPrefix != null) {
				return false;
			}
		} else if (!taskCompletionUrlPrefix.equals(other.taskCompletionUrlPrefix)) {
			return false;
		}
		if (portalSupportUrlPrefix == null) {
			if (other.portalSupportUrlPrefix != null) {
				return false;
			}
		} else if (!portalSupportUrlPrefix.equals(other.portalSupportUrlPrefix)) {
			return false;
		}
		if (version == null) {
			if (other.version != null) {
				return false;
			}
		} else if (!version.equals(other.version)) {
			return false;
		}
		
		return true;
	}


	/**
	 * Clone this object
	 * 
	 * @return the clone
	 */
	@Override
	public FederatedSystemDataObject clone() {
		//deep copy allowedOrigins array
		ArrayList<String> allowed = new ArrayList<String>();
		// The copy of allowedOrigins keeps null as null, so a clone equals its source.
		if (allowedOrigins != null) {
			for (String origin : allowedOrigins) {
				allowed.add(origin);
			}
		}
		//create a new instance with the params
		FederatedSystemDataObject dataObj = new FederatedSystemDataObject(indexName,  systemID,
				systemType, version, restUrlPrefix, taskCompletionUrlPrefix , portalSupportUrlPrefix,
				id, enabled, indexExist, refresh_interval, (allowedOrigins==null) ? null : allowed, launchListPriority, displayName);
		dataObj.setPhraseSearchable(phraseSearchable);
		dataObj.setShow(show);
		dataObj.setStatus(status);
		dataObj.setStatusMessage(statusMessage);
		dataObj.setUseLocalGroups(useLocalGroups);
		if (fieldMap != null) {
			dataObj.setFieldMappings(Collections.unmodifiableMap(fieldMap));
		}
		return dataObj;
	}

	/**
	 * @param fedSystem
	 *            the static factory to instantiate the dataobject from the
	 *            configuration object
	 */

	public static FederatedSystemDataObject create(FederatedSystem fedSystem) {
		String id = fedSystem.getId();
		String indexName = fedSystem.getIndexName();
		String systemID = fedSystem.getSystemID();
		String systemType = fedSystem.getSystemType();
		String version = fedSystem.getVersion();
		String restUrlPrefix = fedSystem.getRestUrlPrefix();
		String taskCompletionUrlPrefix = fedSystem.getTaskCompletionUrlPrefix();
		String portalSupportUrlPrefix = fedSystem.getPortalSupportUrlPrefix();
		int refreshInterval = (int)fedSystem.getClientRefreshInterval();
		int launchListPriority = fedSystem.getLaunchListPriority();

		ArrayList<String> allowedOriginsList = null;
		// indexExists is called on the configuration object here, unlike the indexExist getter on
		// this class.
		boolean indexExist =     fedSystem.indexExists();
		String displayName =     fedSystem.getDisplayName();
		if (fedSystem.getAllowedOriginsList() != null) {
			allowedOriginsList = new ArrayList<String>();
			for (String string : (List<String>) (List) fedSystem.getAllowedOriginsList()) {
				allowedOriginsList.add(string);
			}
		}

		// Systems built from configuration always start enabled, whatever the configuration says.
		return  new FederatedSystemDataObject(indexName,  systemID, systemType, version, restUrlPrefix, taskCompletionUrlPrefix, portalSupportUrlPrefix,
				id, true, indexExist, refreshInterval, allowedOriginsList, launchListPriority, displayName);
		
	}
	

}
