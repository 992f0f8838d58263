package com.ibm.bpm.rest.impl.ilogdiagram.bpd;

import com.ibm.bpm.rest.v1.data.bpd.visual.Swimlane;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.model.impl.BPDLaneImpl;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

/**
 * Transforms a lane of a BPD, with the flow objects in it, into the visual model; the caller places the lane.
 */
public class BPDLane2ILOGModelTransformer
{
    public static Swimlane transform(BPDLaneImpl lane, BPD2ILOGModelTransformer rootTransformer, VersioningContext vc)
            throws AlraNoException
    {
        Swimlane swimLane = new Swimlane();
        swimLane.getSuccessors();
        swimLane.setId(lane.getBpmnId().getObjectId());
        swimLane.setLabel(lane.getName());
        swimLane.setHeight(lane.getHeight());
        rootTransformer.getVisualModel().getItems().add(swimLane);

        BPDFlowObject2ILOGModelTransformer flowObjectTransformer = new BPDFlowObject2ILOGModelTransformer(rootTransformer, vc, swimLane);
        for (BPDFlowObjectImpl flowObject : lane.getFlowObjects())
        {
            rootTransformer.getFlowObjMap().put(flowObject.getBpmnId().getObjectId(), flowObject);
            flowObjectTransformer.transform(flowObject, vc);
        }
        return swimLane;
    }
}
