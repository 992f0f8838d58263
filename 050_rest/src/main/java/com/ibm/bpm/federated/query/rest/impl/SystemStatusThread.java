/*
 * Asks a retrieval agent for the status of one federated system and records the outcome on both
 * the shared FederatedSystemDataObject and a SystemStatus that call returns. When the agent
 * reports OK, the system's ID, type and version are written as a "systeminfo" document in that
 * system's search index. For the other error statuses except unauthorized, the same three values
 * are read back from that document instead. The public fields state and took are updated during
 * call, so a caller can read them after the task has run to learn how it ended and how long it
 * took.
 */
package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.RetrievalAgent;
import com.ibm.bpm.federated.config.spi.SystemStatus;
import com.ibm.bpm.federated.query.rest.blueprint.RestConfigReference;
import com.ibm.bpm.federated.query.rest.resources.Message;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.elasticsearch.action.get.GetResponse;
import org.elasticsearch.action.index.IndexResponse;
import org.elasticsearch.client.Client;
import org.elasticsearch.common.xcontent.XContentFactory;

public class SystemStatusThread implements Callable<SystemStatus> {

    public static final String COPYRIGHT =
        "Copyright Example Vendor 2014, 2016.";

    private static final String CLASS_NAME = SystemStatusThread.class.getName();
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Passed unchanged to the retrieval agent along with headers and cookies; nothing else in this
     * class reads them.
     */
    private final String userKey;
    private final String[] headers;
    private final String[] cookies;

    public FederatedSystemDataObject federatedSystem;
    /**
     * Used for both the read and the write of the "systeminfo" document; the constructor does not
     * check it for null.
     */
    private Client client;

    private RetrievalAgent retrievalAgent;

    /**
     * Moves from STARTING to RUNNING at the start of call, then to a final value chosen by the
     * agent's status, by an exception or by the skip branch.
     */
    public CallStates state = CallStates.STARTING; // state of the call

    private SystemStatus systemStatus = null; // information about the
                                                           // system.
    private int parentHashCode;

    /**
     * Milliseconds from the start of call to its end, including any index read or write.
     */
    public long took = 0L; // time it took to run this thread

    /**
     * Same as the full constructor with a parentHashCode of 0.
     */
    public SystemStatusThread(String userKey, String[] headers, String[] cookies,
        FederatedSystemDataObject federatedSystem, Client client, RetrievalAgent retrievalAgent) {
        this(userKey, headers, cookies, federatedSystem, client, retrievalAgent, 0);
    }

    public SystemStatusThread(String userKey, String[] headers, String[] cookies,
        FederatedSystemDataObject federatedSystem, Client client, RetrievalAgent retrievalAgent,
        final int parentHashCode) {
        this.userKey = userKey;
        this.headers = headers;
        this.cookies = cookies;
        this.federatedSystem = federatedSystem;
        this.client = client;
        this.retrievalAgent = retrievalAgent;

        // This unknown status is what call returns if the agent call throws before a new
        // SystemStatus is assigned.
        systemStatus = new SystemStatus(federatedSystem.getId(), HttpStatusCode.STATUS_UNKOWN,
            "System status is unknown", federatedSystem.getDisplayName(),
            federatedSystem.getIndexName());

        this.parentHashCode = parentHashCode;
        if (logger.isLoggable(Level.FINE))
            logger.fine(new StringBuilder(" SystemStatus Thread created for federatedSystem id:")
                .append(federatedSystem.getId()).append(" ").append(parentHashCode).toString());
    }

    @Override
    public SystemStatus call() {

        if (logger.isLoggable(Level.FINER))
            logger.entering(CLASS_NAME, "call", new Object[] { this.federatedSystem, this.parentHashCode });

        HttpStatusCode status;

        long startTime = System.currentTimeMillis(); // now
        // Taken after startTime so took covers the whole call.
        this.state = CallStates.RUNNING; // status we are running right now
        // one federatedSystem
        if (federatedSystem.isEnabled() && this.retrievalAgent != null) {
            try {

                if (logger.isLoggable(Level.FINE))
                    logger.fine(new StringBuilder(" running the get request on federatedSystem id: ")
                        .append(federatedSystem.getId()).toString());

                Map<String, Object> overrides = new HashMap<String, Object>();
                // Replaces the initial unknown status, so from here on the index helpers update
                // the agent's object.
                this.systemStatus = this.retrievalAgent
                    .getSystemStatus(federatedSystem.getId(), userKey, headers, cookies, overrides);
                status = this.systemStatus.getStatus();
                // Stamped after the agent returns, so the time marks completion rather than the
                // request.
                this.systemStatus.setStatusTime(System.currentTimeMillis());

                if (logger.isLoggable(Level.FINE))
                    logger.fine(new StringBuilder(" status=").append(status.getValue())
                        .append("--").append(this.state).toString());

                // Set before the switch, so the system object carries the agent's status even for
                // statuses the switch ignores.
                federatedSystem.setStatus(status);
                switch (status) {
                    case STATUS_OK:
                        // Only the OK case writes to the index; the error cases below fall back to
                        // the last values written here.
                        indexSystemInfo();
                        this.state = CallStates.COMPLETED;
                        break;

                    case STATUS_NOT_FOUND:
                        getSystemInfoFromIndex(status);
                        this.state = CallStates.NOTFOUND;
                        // Not-found and unauthorized are logged only when the post-auth failure
                        // warning setting is on; the other errors are always logged.
                        if (RestConfigReference.getPostAuthFailureWarning())
                            logger.severe(Message.getDefaultMessage("CWMFS4040E",
                                this.getMessageName(this.federatedSystem),
                                HttpStatusCode.STATUS_NOT_FOUND));

                        break;

                    case STATUS_SERVICE_UNAVAILABLE:
                        getSystemInfoFromIndex(status);
                        this.state = CallStates.UNAVAILABLE;
                        logger.severe(Message.getDefaultMessage("CWMFS4040E",
                            this.getMessageName(this.federatedSystem),
                            HttpStatusCode.STATUS_SERVICE_UNAVAILABLE));
                        break;

                    case STATUS_BAD_REQUEST:
                        getSystemInfoFromIndex(status);
                        this.state = CallStates.FAILED;
                        logger.severe(Message.getDefaultMessage("CWMFS4034E",
                            federatedSystem.getDisplayName(), this.systemStatus.getSystemID()));
                        break;

                    case STATUS_REQUEST_TIMEOUT:
                        getSystemInfoFromIndex(status);
                        this.state = CallStates.TIMEDOUT;
                        logger.severe(Message.getDefaultMessage("CWMFS4040E",
                            this.getMessageName(this.federatedSystem),
                            HttpStatusCode.STATUS_REQUEST_TIMEOUT));
                        break;

                    // No index lookup here, so the ID, type and version stay as the agent returned
                    // them.
                    case STATUS_UNAUTHORIZED:
                        this.state = CallStates.UNAUTHORIZED;
                        if (RestConfigReference.getPostAuthFailureWarning())
                            logger.severe(Message.getDefaultMessage("CWMFS4030E",
                                this.getMessageName(this.federatedSystem),
                                HttpStatusCode.STATUS_UNAUTHORIZED));
                        break;

                    case STATUS_INTERNAL_ERROR:
                        getSystemInfoFromIndex(status);
                        this.state = CallStates.FAILED;
                        logger.severe(Message.getDefaultMessage("CWMFS4040E",
                            this.getMessageName(this.federatedSystem),
                            HttpStatusCode.STATUS_INTERNAL_ERROR));
                        break;

                    default:
                        // other statuses leave the state as running
                        break;
                }

            } catch (Exception e) {
                // Catches failures of the agent call and of the status handling; the two index
                // helpers catch their own exceptions, so errors there do not reach this block.
                FFDCFilter.processException(e, CLASS_NAME, "1007", this,
                    new Object[] { e.getClass().getName(), e });
                this.state = CallStates.FAILED;
                logger.severe(Message.getDefaultMessage("CWMFS4040E",
                    this.getMessageName(this.federatedSystem),
                    HttpStatusCode.STATUS_INTERNAL_ERROR));
            }
        } else {
            // Marked internal error with the text "skipped", and the system object's own status is
            // left untouched.
            this.state = CallStates.SKIPPED;
            this.systemStatus = new SystemStatus(federatedSystem.getId(),
                HttpStatusCode.STATUS_INTERNAL_ERROR, "skipped", federatedSystem.getDisplayName(),
                federatedSystem.getIndexName());
        }
        took = System.currentTimeMillis() - startTime;
        if (logger.isLoggable(Level.FINE))
            logger.fine(new StringBuilder(" alldone on federatedSystem id")
                .append(this.federatedSystem.getId()).append(" status=").append(this.state)
                .toString());

        if (logger.isLoggable(Level.FINER))
            logger.exiting(CLASS_NAME, "call");

        return this.systemStatus;
    }

    /**
     * Builds "id:displayName:systemID" for log messages, leaving a null part empty but always
     * keeping both colons; for example id "s1", a null display name and system ID "X" give
     * "s1::X".
     */
    private String getMessageName(FederatedSystemDataObject federatedSystem) {

        final StringBuilder message = new StringBuilder();

        if (federatedSystem.getId() != null)
            message.append(federatedSystem.getId());
        message.append(":");
        if (federatedSystem.getDisplayName() != null)
            message.append(federatedSystem.getDisplayName());
        message.append(":");
        if (federatedSystem.getSystemID() != null)
            message.append(federatedSystem.getSystemID());
        return message.toString();
    }

    // read from the index the system info of the federatedSystem
    private void getSystemInfoFromIndex(HttpStatusCode status) {

        String systemID = null;
        String systemType = null;
        String version = null;

        try {
            // Reads by the system's index name and id, the same key indexSystemInfo writes to, so
            // this returns the values from the last OK status.
            final GetResponse response = client
                .prepareGet(federatedSystem.getIndexName(), "systeminfo",
                    federatedSystem.getId())
                .execute().actionGet();

            if (response != null) {
                final Map<String, Object> source = response.getSource(); // Retrieve
                                                                         // the
                                                                         // _source
                                                                         // in
                                                                         // the
                                                                         // response
                if (source != null) {
                    // A non-string value makes the cast throw, which the catch below turns into an
                    // internal error status.
                    systemID = (String) source.get("systemID");
                    systemType = (String) source.get("systemType");
                    version = (String) source.get("version");
                }

                // Counts as found only when all three values are present; either way the values,
                // null or not, are copied at the end.
                if (systemID == null || systemType == null || version == null) {
                    if (logger.isLoggable(Level.FINE))
                        logger.fine(new StringBuilder("system info for ")
                            .append(federatedSystem.getId()).append(" was not found in the index ")
                            .toString());
                } else {
                    if (logger.isLoggable(Level.FINE))
                        logger.fine(new StringBuilder("system info for ")
                            .append(federatedSystem.getId()).append(" has been found ").toString());
                }
            } else {
                if (logger.isLoggable(Level.FINE))
                    logger.fine(new StringBuilder("system info for ")
                        .append(federatedSystem.getId())
                        .append(" was not found in the index ....found null").toString());
            }
        } catch (Exception e) {
            FFDCFilter.processException(e, CLASS_NAME, "1002", this,
                new Object[] { e.getClass().getName(), e });
            // Changes only the local parameter and the returned SystemStatus; the status already
            // set on the system object in call keeps the agent's value.
            status = HttpStatusCode.STATUS_INTERNAL_ERROR;
            this.systemStatus.setStatus(status);
            logger.severe(Message.getDefaultMessage("CWMFS4017E", e.toString(),
                HttpStatusCode.STATUS_INTERNAL_ERROR));

        }
        // Runs whether or not the lookup worked, so after a missing document or an exception these
        // become null on both objects.
        this.systemStatus.setSystemID(systemID);
        this.systemStatus.setSystemType(systemType);
        this.systemStatus.setVersion(version);

        federatedSystem.setSystemID(systemID);
        federatedSystem.setSystemType(systemType);
        federatedSystem.setVersion(version);

    }

    // index the system info of the federatedSystem
    private void indexSystemInfo() {

        try {
            // Nothing is written when the system's index is missing; the method returns without
            // changing state.
            if (!federatedSystem.indexExist()) {
                if (logger.isLoggable(Level.FINE))
                    logger.fine(new StringBuilder("This index does not exist:")
                        .append(this.systemStatus.getIndexName())
                        .append(" for this system config:").append(this.systemStatus.getId())
                        .toString());
                return;
            }
            // The document key comes from the agent's SystemStatus, while the read in
            // getSystemInfoFromIndex uses the system object's index name and id.
            final IndexResponse response = client
                .prepareIndex(this.systemStatus.getIndexName(), "systeminfo",
                    this.systemStatus.getId())
                .setSource(XContentFactory.jsonBuilder().startObject()
                    .field("systemID", this.systemStatus.getSystemID())
                    .field("systemType", this.systemStatus.getSystemType())
                    .field("version", this.systemStatus.getVersion()).endObject())
                .execute().actionGet();

            if (logger.isLoggable(Level.FINE))
                logger.fine(new StringBuilder("system info for ").append(this.systemStatus.getId())
                    .append(" has been updated version:").append(response.getVersion()).toString());

        } catch (Exception e) {
            // Errors are logged and swallowed, so an index write failure leaves the state
            // COMPLETED and the status OK.
            FFDCFilter.processException(e, CLASS_NAME, "1003", this,
                new Object[] { e.getClass().getName(), e });
            logger.severe(new StringBuilder(" unable to get system status from the index ")
                .append(e.toString()).toString());
        }
    }
}
