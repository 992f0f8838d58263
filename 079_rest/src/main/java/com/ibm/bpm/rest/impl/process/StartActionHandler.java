/*
 * Starts a new process instance from a process definition and answers with the new instance's full
 * description. The caller first supplies the definition id, the snapshot id and the process
 * application id, through set or the single setters. handleAction turns the snapshot and
 * application ids into a versioning context and finds the definition within it. It then starts the
 * definition with no input data and stores the new instance id in the inherited instanceId field
 * before describing it. Unlike the other action handlers, it is built without an instance id.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.internal.InternalAPIManager;
import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.util.BPDUtils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.util.logging.Logger;

import javax.ws.rs.core.Response;

public class StartActionHandler extends BPDActionHandler {

    private final static Logger logger = Logger.getLogger(StartActionHandler.class.getName());

    /**
     * BPD ID
     */
    private String bpdId;
    /**
     * Snapshot ID
     */
    private String snapshotId;
    /**
     * Process Application ID
     */
    private String processAppId;

    /**
     * Passes null because no instance exists yet; handleAction fills instanceId once startBPD
     * returns.
     */
    public StartActionHandler() {
        super(null);
    }

    @Override
    public Response handleAction() throws Exception {

        try {
            logger.entering(this.getClass().getName(), "handleAction");

            // The snapshot id and application id choose which version of the definition the lookup
            // below searches.
            VersioningContext context = BPDUtils.getVersioningContextFromId(snapshotId,
                    processAppId);

            // bpdId is held in external string form and is parsed by ID.fromExternalString before
            // the lookup.
            BPDBusinessProcessDiagramImpl bpd = InternalAPIManager.getAPI().findBPDById(ID.fromExternalString(bpdId),
                    context);
            // Start the process without input data
            this.instanceId = InternalAPIManager.getAPI().startBPD(bpd, null);

            // This reads the id assigned just above, so it must come after the startBPD call.
            ProcessDetails processDetails = BPDMappingUtils.describeBPDInstance(this.instanceId, "all");

            ResponseData response = new ResponseData();
            response.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
            response.setData(processDetails);
            return Response.ok().entity(response).build();
        }
        catch (Exception e) {
            // Failures from the lookup, the start or the description all end here, wrapped with
            // start as the argument. If the start succeeded but describing failed, instanceId
            // stays set.
            Manager.Ffdc.log(e, this, this.getClass().getName() + ".handleAction", "0x01");

            Object[] objs = new Object[] {
                "start"
            };
            throw new UnexpectedFailureException(objs, e);
        }
        finally {
            logger.exiting(this.getClass().getName(), "handleAction");
        }
    }

    /**
     * @return the processAppId
     */
    public String getProcessAppId() {
        return processAppId;
    }

    /**
     * @param processAppId the processAppId to set
     */
    public void setProcessAppId(String processAppId) {
        this.processAppId = processAppId;
    }

    /**
     * @return the snapshotId
     */
    public String getSnapshotId() {
        return snapshotId;
    }

    /**
     * @param snapshotId the snapshotId to set
     */
    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    /**
     * @param bpdId
     * @param snapshotId
     * @param processAppId
     */
    public void set(String bpdId, String snapshotId, String processAppId) {
        // Sets all three inputs at once, with the same effect as calling the three setters.
        this.bpdId = bpdId;
        this.snapshotId = snapshotId;
        this.processAppId = processAppId;
    }

    /**
     * @return the bpdId
     */
    public String getBpdId() {
        return bpdId;
    }

    /**
     * @param bpdId the bpdId to set
     */
    public void setBpdId(String bpdId) {
        this.bpdId = bpdId;
    }
}
