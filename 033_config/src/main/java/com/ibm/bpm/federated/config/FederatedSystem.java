package com.ibm.bpm.federated.config;

import com.ibm.bpm.federated.config.spi.IndexingServiceException;

import java.util.List;

/**
 * Defines the attributes that describe a federated system. The interface is implemented by a provider.
 *
 */
public interface FederatedSystem {

    public static final String COPYRIGHT = "Copyright Example Vendor 2015.";

    /**
     * @return Retrieves a list of the URL's that uniquely identifies this
     *         system. The list if provided as a convenience is all combinations of one
     *         "schema://host:port/context"
     */
	List<String> getAllowedOriginsList();

    /**
     * returns the base URL where the REST API is available.<br>
     * It will be combined with the rest of the full url.
     *
     * @return Retrieves base URL of the REST API.
     */
	String getRestUrlPrefix();

	/**
	 * @return Retrieves URL prefix for querying task completion state for this
	 *         system.
	 */
	String getTaskCompletionUrlPrefix();

    /**
     * returns the base URL that a portal application would use to the portal assets.
     *
     * @return Retrieves base URL for the Portal specific URL prefix.
     */
	String getPortalSupportUrlPrefix();

    /**
     * @return Retrieves descriptive long name of the system, could be a server
     *         name, etc.
     */
	String getDisplayName();

	/**
	 * My name assigned to index a specific entity
	 *
	 * @return Retrieves name specific to this system which will be used for
	 *         indexing documents.
	 */
	String getIndexName();

	/**
	 * Each system must have a type like "BPM" or "BPC"
	 *
	 * @return Retrieves type specific to this system.
	 */
	String getSystemType();

	/**
	 * Versions get used by the federation routines to know how to map the
	 * responses from the REST API's
	 *
	 * @return Retrieves a version identifier.
	 */
	String getVersion();

	/**
	 * @return Retrieves identifier of the system, like severA, serverB.
	 */
	String getSystemID();

    /**
     * Retrieves indication if system is enabled. System that is not enabled, doesn't get included in querying.
     *
     * @deprecated
     * @return <b>true</b> if system is enabled.
     */
	@Deprecated
	public boolean isEnabled();

    /**
     * Sets indication if system is enabled. System that is not enabled, doesn't get included in querying.
     *
     * @deprecated
     * @param isEnabled
     */
	@Deprecated
	void setEnabled(boolean isEnabled);

	/**
	 * @return Retrieves the default number of shards for this system.
	 */
	int getNumberOfShards();

	/**
	 * @return Retrieves the default number of replicas for this system.
	 */
	int getNumberOfReplicas();

	/**
	 * @return Retrieves list prioritizations property, the system property will
	 *         hold the value of the default launch definition on the tw system.
	 *         If no value specified then the query methods might want to
	 *         default to prioritizing the current server/system. The logic in
	 *         the query methods can take this reference and try to match
	 *         against the active system and promote if they match.
	 */
	int getLaunchListPriority();

	/**
	 * @return Retrieves index refresh interval in milliseconds, used to toss
	 *         out initial checks within the interval
	 */
	long getRefreshInterval();

	/**
	 * @return Retrieves client cache refresh interval, same as refresh interval
	 *         however this time refers to when the client application requires
	 *         a refresh of the data and has determined that the indexing portal
	 *         has updated the underlying data
	 */
	long getClientRefreshInterval();

	/**
	 * @return indicates if the data index for this system already exists
	 */
	boolean indexExists();

	/**
	 * @param shards allows updates to introduce new shards to indexes
	 * @return indicates if the data index for this system already exists,
	 *         and if noOfShards passed in, matches the index settings
	 * @throws IndexingServiceException if the index state cannot be determined
	 */
	boolean indexExists(int shards) throws IndexingServiceException;

	/**
	 * Requests the provider to (re)create the index.
	 */
	public void createIndex();


	/**
	 * @param systemID Assigns an identifier of the system.
	 */
	void setSystemID(String systemID);


	/**
	 * @param systemType Assigns type specific to this system.
	 */
	void setSystemType(String systemType);

	/**
	 * This attribute specifies the version which can be used to identify
	 * a difference set of REST API's.<br>
	 *
	 * @param version Assigns a new version identifier.
	 */
	void setVersion(String version);

	/**
	 * @return atomic numeric id used to assist in parsing JSON with id
	 *         references i.e. userInfo , containerid
	 */
	public String getId();

	/**
	 * @param id atomic id assigned to this system and used in the
	 *            parent-child relationship
	 */
	public void setId(String id);
}
