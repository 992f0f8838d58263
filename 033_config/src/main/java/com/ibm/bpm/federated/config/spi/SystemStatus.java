/*
 * Holds what is known about one configured system: its fixed identity (id, display name, index
 * name), the last contact outcome (status, message, time), attributes describing the system, and a
 * per-user record of denied users with the time each was checked. Objects are built either with
 * status only or with a full attribute set. setInfo later copies a fresh result into an existing
 * object while leaving its identity, status time, index flag, prefetch flag and denied-user map
 * untouched. The full constructor and setInfo take in only the attribute group that matches
 * systemType, WPS or WLE. isComplete reports whether the record holds a successful reply.
 */
package com.ibm.bpm.federated.config.spi;

import java.util.HashMap;
import java.util.Map;

public class SystemStatus {

    // Status for user in this system
    private final String         id;
    /**
     * Final and never touched by setInfo, so together with id and displayName it keeps identifying
     * the record across refreshes.
     */
    private final String         indexName;
    /**
     * Replaced by setStatus and setInfo; isComplete compares it with HttpStatusCode.STATUS_OK.
     */
    private HttpStatusCode       status;
    private String               statusString;

    /**
     * Stays 0 until setStatusTime is called; neither constructor nor setInfo sets it, so a
     * refreshed record keeps its previous time.
     */
    private long                 statusTime           = 0L;
    /**
     * Changed only through setIndexExist; setInfo leaves it as it was.
     */
    private boolean              indexExist           = false;

    // user:time that user not exist in WPS or not allow to access
    private Map<String, Long>    notAllowedUsers      = new HashMap<String, Long>();
    /**
     * Set and read only through its accessors; setInfo leaves it alone, so a refresh does not
     * clear a running prefetch mark.
     */
    private boolean 			 prefetchRunning	  = false;

    /**
     * Each entry is spelled exactly like one of the common attribute fields below, the ones the
     * full constructor copies whatever the system type; useLocalGroups is not among them.
     */
    public static final String[] FEDERATED_SYSTEM_ATTR =
                                                       new String[] {
                                                               "systemID",
                                                               "systemType",
                                                               "version",
                                                               "groupWorkItemsEnabled",
                                                               "resources",
                                                               "taskHistoryEnabled",
                                                               "buildLevel",
                                                               "substitutionEnabled",
                                                               "workBasketsEnabled",
                                                               "substitutionManagementRestrictedToAdministrators",
                                                               "businessCategoriesEnabled"
                                                       };

    /**
     * Spelled like the WLE-only fields, which are stored only when systemType equals
     * SYSTEM_TYPE_WLE.
     */
    public static final String[] WLE_SYSTEM_ATTR =
                                                 new String[] {
                                                         "taskSearchEnabled",
                                                         "notificationWebMessagingEnabled",
                                                         "taskListWebMessagingEnabled",
                                                         "apiVersion",
                                                         "supports",
                                                         "hostname"
                                                 };
    /**
     * Spelled like the WPS-only fields, which are stored only when systemType equals
     * SYSTEM_TYPE_WPS.
     */
    public static final String[] WPS_SYSTEM_ATTR =
                                                 new String[] {
                                                         "groupCaseSensitivity",
                                                         "userCaseSensitivity",
                                                         "serverLocale"
                                                 };
    /**
     * Compared with equals in the full constructor, setInfo and toString; a null or any other
     * systemType selects neither type-specific group, so those fields keep their defaults of false
     * or null.
     */
    public static final String   SYSTEM_TYPE_WLE = "SYSTEM_TYPE_WLE";
    public static final String   SYSTEM_TYPE_WPS = "SYSTEM_TYPE_WPS";

    private final String         displayName;

    // Status from system
    private String               systemID;
    /**
     * Decides which type-specific group is stored and printed.
     */
    private String               systemType;
    private String               version;
    private boolean              groupWorkItemsEnabled = false;
    /**
     * Stored as the array reference handed in, by the constructor, setResources and setInfo, so
     * changes to its elements are seen through every object holding that array.
     */
    private String[]             resources;
    private boolean 			 taskHistoryEnabled;
    private String				 buildLevel;
    
    private boolean 			 substitutionEnabled = false;
    private boolean 			 workBasketsEnabled = false;
    private boolean 			 substitutionManagementRestrictedToAdministrators = false;
    private boolean 			 businessCategoriesEnabled = false;
    /**
     * Not a constructor parameter: it defaults to false and changes only through setUseLocalGroups
     * or by being copied in setInfo.
     */
    private boolean 			 useLocalGroups = false;

    // WPS TAM Specif
    private String               groupCaseSensitivity;
    private String               userCaseSensitivity;
    private String               serverLocale;

    // WLE Specif
    private boolean              taskSearchEnabled          = false;
    private boolean              notificationWebMessagingEnabled = false;
    private boolean              taskListWebMessagingEnabled = false;
    private String               apiVersion;
    private String               supports;
    private String               hostname;

    /**
     * Builds a status-only record; systemID stays null, so isComplete returns false until setInfo
     * or setSystemID supplies one.
     */
    public SystemStatus(String id,
                        HttpStatusCode status,
                        String statusString,
                        String displayName,
                        String indexName) {
        this.id = id;
        this.status = status;
        this.statusString = statusString;
        this.displayName = displayName;
        this.indexName = indexName;
        systemID = null;
        systemType = null;
        version = null;
    }

    /**
     * Copies every common attribute, then only the group that matches systemType. For example, a
     * WPS system passed with taskSearchEnabled true still ends with taskSearchEnabled false and
     * apiVersion null, because the WLE branch is not taken.
     */
    public SystemStatus(String id,
                        HttpStatusCode status,
                        String statusString,
                        String displayName,
                        String indexName,
                        String systemID,
                        String systemType,
                        String version,
                        boolean groupWorkItemsEnabled,
                        String[] resources,
                        boolean taskHistoryEnabled,
                        String buildLevel,
                        boolean substitutionEnabled,
                        boolean workBasketsEnabled,
                        boolean substitutionManagementRestrictedToAdministrators,
                        boolean businessCategoriesEnabled,
                        String groupCaseSensitivity,
                        String userCaseSensitivity,
                        String serverLocale,
                        boolean taskSearchEnabled,
                        boolean notificationWebMessagingEnabled,
                        boolean taskListWebMessagingEnabled,
                        String apiVersion,
                        String supports,
                        String hostname) {
        this.id = id;
        this.status = status;
        this.statusString = statusString;
        this.displayName = displayName;
        this.indexName = indexName;
        this.systemID = systemID;
        this.systemType = systemType;
        this.version = version;
        this.groupWorkItemsEnabled = groupWorkItemsEnabled;
        this.resources = resources;
        this.taskHistoryEnabled = taskHistoryEnabled;
        this.buildLevel = buildLevel;
        this.substitutionEnabled = substitutionEnabled;
        this.workBasketsEnabled = workBasketsEnabled;
        this.substitutionManagementRestrictedToAdministrators = substitutionManagementRestrictedToAdministrators;
        this.businessCategoriesEnabled = businessCategoriesEnabled;

        if (systemType != null && systemType.equals(SYSTEM_TYPE_WPS)) {
            this.groupCaseSensitivity = groupCaseSensitivity;
            this.userCaseSensitivity = userCaseSensitivity;
            this.serverLocale = serverLocale;
        } else if (systemType != null && systemType.equals(SYSTEM_TYPE_WLE)) {
            this.taskSearchEnabled = taskSearchEnabled;
            this.notificationWebMessagingEnabled = notificationWebMessagingEnabled;
            this.taskListWebMessagingEnabled = taskListWebMessagingEnabled;
            this.apiVersion = apiVersion;
            this.supports = supports;
            this.hostname = hostname;
        }
    }

    /**
     * Refreshes this record from other: status, message and all system attributes, useLocalGroups
     * included, are taken from it, while id, displayName, indexName, statusTime, indexExist,
     * prefetchRunning and the denied-user map stay as they were.
     */
    public void setInfo(SystemStatus other) {
        this.status = other.status;
        this.statusString = other.statusString;
        this.systemID = other.systemID;
        this.systemType = other.systemType;
        this.version = other.version;
        this.groupWorkItemsEnabled = other.groupWorkItemsEnabled;
        this.resources = other.resources;
        this.taskHistoryEnabled = other.taskHistoryEnabled;
        this.buildLevel = other.buildLevel;
        this.substitutionEnabled = other.substitutionEnabled;
        this.workBasketsEnabled = other.workBasketsEnabled;
        this.substitutionManagementRestrictedToAdministrators = other.substitutionManagementRestrictedToAdministrators;
        this.businessCategoriesEnabled = other.businessCategoriesEnabled;
        this.useLocalGroups = other.useLocalGroups;

        // systemType was already replaced from other a few lines above, so this branch follows the
        // other record's type. If this record was WLE and other is WPS, the WPS fields are copied
        // and the old WLE values such as apiVersion and hostname remain in place, though toString
        // no longer prints them.
        if (systemType != null && systemType.equals(SYSTEM_TYPE_WPS)) {
            this.groupCaseSensitivity = other.groupCaseSensitivity;
            this.userCaseSensitivity = other.userCaseSensitivity;
            this.serverLocale = other.serverLocale;
        } else if (systemType != null && systemType.equals(SYSTEM_TYPE_WLE)) {
            this.taskSearchEnabled = other.taskSearchEnabled;
            this.notificationWebMessagingEnabled = other.notificationWebMessagingEnabled;
            this.taskListWebMessagingEnabled = other.taskListWebMessagingEnabled;
            this.apiVersion = other.apiVersion;
            this.supports = other.supports;
            this.hostname = other.hostname;
        }

    }

    public boolean isPrefetchRunning() {
		return prefetchRunning;
	}

	public void setPrefetchRunning(boolean prefetchRunning) {
		this.prefetchRunning = prefetchRunning;
	}

	/**
	 * True only when a systemID is present and status equals STATUS_OK; calling equals on the
	 * constant makes a null status give false. A record with status OK but no systemID, such as
	 * one from the short constructor, is not complete.
	 */
	public boolean isComplete() {
        if (this.systemID != null && HttpStatusCode.STATUS_OK.equals(this.status)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records or overwrites the check time for username; a second call for the same user replaces
     * the earlier time. A null time still marks the user, but getUserNotAllowedCheckTime then
     * returns null for it.
     */
    public void setUserNotAllowed(String username, Long time) {
        this.notAllowedUsers.put(username, time);
    }

    /**
     * Removing a user that was never recorded changes nothing.
     */
    public void setUserAllowed(String username) {
        this.notAllowedUsers.remove(username);
    }

    /**
     * Returns null both for an unknown user and for one stored with a null time; isUserNotAllowed
     * tells the two apart.
     */
    public Long getUserNotAllowedCheckTime(String username) {
        return this.notAllowedUsers.get(username);
    }

    /**
     * Tests presence only, so a user stays denied until setUserAllowed removes the entry; the
     * stored time is not compared here.
     */
    public boolean isUserNotAllowed(String username) {
        return this.notAllowedUsers.containsKey(username);
    }

    /**
     * @return the status
     */
    public HttpStatusCode getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(HttpStatusCode status) {
        this.status = status;
    }

    /**
     * @return the statusString
     */
    public String getStatusString() {
        return statusString;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIndexName() {
        return indexName;
    }

    /**
     * @return the systemID
     */
    public String getSystemID() {
        return systemID;
    }

    /**
     * @return the systemType
     */
    public String getSystemType() {
        return systemType;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param statusString the statusString to set
     */
    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    /**
     * @param systemID the systemID to set
     */
    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    /**
     * @param systemType the systemType to set
     */
    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isIndexExist() {
        return indexExist;
    }

    public void setIndexExist(boolean exist) {
        this.indexExist = exist;
    }

    /**
     * Holds whatever setStatusTime last stored; its unit is chosen by the caller.
     */
    public long getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(long statusTime) {
        this.statusTime = statusTime;
    }

    public boolean getGroupWorkItemsEnabled() {
        return this.groupWorkItemsEnabled;
    }

    public void setGroupWorkItemsEnabled(boolean groupWorkItemsEnabled) {
        this.groupWorkItemsEnabled = groupWorkItemsEnabled;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getResources() {
        return this.resources;
    }

    public void setResources(String[] resources) {
        this.resources = resources;
    }

    public String getGroupCaseSensitivity() {
        return this.groupCaseSensitivity;
    }

    public void setGroupCaseSensitivity(String groupCaseSensitivity) {
        this.groupCaseSensitivity = groupCaseSensitivity;
    }

    public boolean getTaskHistoryEnabled() {
    	return taskHistoryEnabled;
    }

    public void setTaskHistoryEnabled(boolean taskHistoryEnabled) {
        this.taskHistoryEnabled = taskHistoryEnabled;
    }

    public String getBuildLevel() {
		return buildLevel;
	}

	public void setBuildLevel(String buildLevel) {
		this.buildLevel = buildLevel;
	}

	public boolean getSubstitutionEnabled() {
		return substitutionEnabled;
	}

	public void setSubstitutionEnabled(boolean substitutionEnabled) {
		this.substitutionEnabled = substitutionEnabled;
	}

	public boolean getWorkBasketsEnabled() {
		return workBasketsEnabled;
	}

	public void setWorkBasketsEnabled(boolean workBasketsEnabled) {
		this.workBasketsEnabled = workBasketsEnabled;
	}

	public boolean getSubstitutionManagementRestrictedToAdministrators() {
		return substitutionManagementRestrictedToAdministrators;
	}

	public void setSubstitutionManagementRestrictedToAdministrators(boolean substitutionManagementRestrictedToAdministrators) {
		this.substitutionManagementRestrictedToAdministrators = substitutionManagementRestrictedToAdministrators;
	}

	public boolean getBusinessCategoriesEnabled() {
		return businessCategoriesEnabled;
	}

	public void setBusinessCategoriesEnabled(boolean businessCategoriesEnabled) {
		this.businessCategoriesEnabled = businessCategoriesEnabled;
	}

	public String getUserCaseSensitivity() {
        return this.userCaseSensitivity;
    }

    public void setUserCaseSensitivity(String userCaseSensitivity) {
        this.userCaseSensitivity = userCaseSensitivity;
    }

    public String getServerLocale() {
        return this.serverLocale;
    }

    public void setServerLocale(String serverLocale) {
        this.serverLocale = serverLocale;
    }

    public boolean getTaskSearchEnabled() {
        return this.taskSearchEnabled;
    }

    public void setTaskSearchEnabled(boolean taskSearchEnabled) {
        this.taskSearchEnabled = taskSearchEnabled;
    }

    public boolean getNotificationWebMessagingEnabled() {
        return this.notificationWebMessagingEnabled;
    }

    public void setNotificationWebMessagingEnabled(boolean notificationWebMessagingEnabled) {
        this.notificationWebMessagingEnabled = notificationWebMessagingEnabled;
    }

    public boolean getTaskListWebMessagingEnabled() {
        return this.taskListWebMessagingEnabled;
    }

    public void setTaskListWebMessagingEnabled(boolean taskListWebMessagingEnabled) {
        this.taskListWebMessagingEnabled = taskListWebMessagingEnabled;
    }

    public String getApiVersion() {
        return this.apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
    
    public String getSupports() {
        return this.supports;
    }

    public void setSupports(String supports) {
        this.supports = supports;
    }


    public String getHostname() {
        return this.hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setUseLocalGroups(boolean useLocalGroups) {
        this.useLocalGroups = useLocalGroups;
    }

    public boolean isUseLocalGroups() {
        return useLocalGroups;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SystemStatus [");
        sb.append("id=").append(id);
        sb.append("systemID=").append(systemID);
        sb.append(",displayName=").append(displayName);
        sb.append(",systemType=").append(systemType);
        sb.append(",version=").append(version);
        sb.append(",status=").append(status.getValue());
        sb.append(",statusTime=").append(statusTime);
        sb.append(",useLocalGroups=").append(useLocalGroups);
        if (statusString != null) {
            sb.append(",statusString=").append(statusString);
        }
        sb.append("groupWorkItemsEnabled=").append(groupWorkItemsEnabled);
        sb.append("resources=").append(resources);
        sb.append("taskHistoryEnabled=").append(taskHistoryEnabled);
        sb.append("buildLevel=").append(buildLevel);
        sb.append("substitutionEnabled=").append(substitutionEnabled);
        sb.append("workBasketsEnabled=").append(workBasketsEnabled);
        sb.append("substitutionManagementRestrictedToAdministrators=").append(substitutionManagementRestrictedToAdministrators);
        sb.append("businessCategoriesEnabled=").append(businessCategoriesEnabled);
        if (systemType != null && systemType.equals(SYSTEM_TYPE_WLE)) {
            sb.append("taskSearchEnabled=").append(taskSearchEnabled);
            sb.append("notificationWebMessagingEnabled=").append(notificationWebMessagingEnabled);
            sb.append("taskListWebMessagingEnabled=").append(taskListWebMessagingEnabled);
            sb.append("apiVersion=").append(apiVersion);
            sb.append("supports=").append(supports);
            sb.append("hostname=").append(hostname);

        } else if (systemType != null && systemType.equals(SYSTEM_TYPE_WPS)) {
            sb.append("groupCaseSensitivity=").append(groupCaseSensitivity);
            sb.append("userCaseSensitivity=").append(userCaseSensitivity);
            sb.append("serverLocale=").append(serverLocale);
        }
        sb.append("]");
        return sb.toString();
    }

}
