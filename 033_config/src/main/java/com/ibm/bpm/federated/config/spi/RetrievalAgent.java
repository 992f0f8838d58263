package com.ibm.bpm.federated.config.spi;

import java.util.List;
import java.util.Map;

/**
 * Interface to support data retrieval from user-defined data stores and
 * to retrieve system specific or user specific metadata.
 */
public interface RetrievalAgent {
    
    /**
     * The constants below are implicitly static and final like any interface field.
     */
    public static final String COPYRIGHT = "Copyright Acme Holdings 2015, 2016.";

    public static final String INTERACTION_FILTER_WORK_ON = "WORK_ON";
    public static final String INTERACTION_FILTER_WORK_ON_ACTIVE = "WORK_ON_ACTIVE";
    public static final String INTERACTION_FILTER_ASSESS_AVAILABLE = "ASSESS_AVAILABLE";
    public static final String INTERACTION_FILTER_ASSESS_AND_WORK_ON = "ASSESS_AND_WORK_ON";
    public static final String INTERACTION_FILTER_CREATE = "CREATE";
    public static final String INTERACTION_FILTER_CHECK_COMPLETED = "CHECK_COMPLETED";
    public static final String INTERACTION_FILTER_BROWSE_ALL = "BROWSE_ALL";
    public static final String INTERACTION_FILTER_ADMINISTER = "ADMINISTER";
    
    /**
     * Index, document type and group field all share one name "groups"; changing one does not
     * change the others.
     */
    public static final String LOOKUP_INDEX = "groups";
    public static final String LOOKUP_DOCTYPE = "groups";
    public static final String LOOKUP_GROUPFIELDNAME = "groups";
    public static final String LOOKUP_USERIDFIELDNAME = "userid";

    /**
     * Name of the system property giving the priority of the retrieval agent.
     */
    public static final String SYS_PROPERTY_SYSTEM_PRIORITY = "launchListPriority";

    /**
     * Check if this agent is responsible for context provided by entity type,
     * like ECM or BPM
     * @param context The context for this agent
     * @return If the implementing agent is responsible for the provided context, it
     *         returns {@code true}, otherwise {@code false}.
     */
    public boolean isAgentFor(String context);

    /**
     * Get the system status from all systems.
     * @param context The context for this agent
     * @param serverUrl The URL of the server to connect to / retrieve data from.
     * @param securityAttributes The name-value-pairs of the credentials.
     * @param search The name-value-pairs which will be used for matching.
     * @param options Some additional options from the user.
     * @return The system status for all systems this agent is responsible for.
     */
    public SystemStatus getSystemStatus(String context, String serverUrl, String[] securityAttributes, String[] search,
            Map<String, Object> options);

    /**
     * Get the user's groups, using their credentials through the retrieval agent.
     * @param context The context for this agent.
     * @param serverUrl The URL of the server to connect to / retrieve data from.
     * @param securityAttributes The name-value-pairs of the credentials.
     * @param search The name-value-pairs which will be used for matching.
     * @param options Some additional options from the user.
     * @return The list of the user's group IDs.
     */
    public UserGroupIds getUserGroupIds(String context, String serverUrl, String[] securityAttributes, String[] search,
            Map<String, Object> options);

    /**
     * Gets the launch list for all supported entity types.
     * @param context The context for this agent.
     * @param serverUrl The URL of the server to connect to / retrieve data from.
     * @param securityAttributes The name-value-pairs of the credentials.
     * @param search The name-value-pairs which will be used for matching.
     * @param options Some additional options from the user.
     * @return The launch list for the specified entity types.
     */
    public LaunchList getlaunchList(String context, String serverUrl, String[] securityAttributes, String[] search,
            Map<String, Object> options);

    /**
     * The fields this agent provides.
     * @return Meta information describing fields
     */
    List<Field> getFields();

    /**
     * The configuration to be used at this agent, e.g. for field definitions available in
     * {@link #getFields()}.
     * @return Configuration for this agent to guide retrieval from user data sources.
     */
    Map<String, Object> getConfig();

    /**
     * Get the authentication filter for the provided index
     * @param index the index
     * @param userGroups the groups of user
     * @return the authentication filter
     */
    String getIndexAuthFilter(String index, Map<String, Object> userGroups);
}
