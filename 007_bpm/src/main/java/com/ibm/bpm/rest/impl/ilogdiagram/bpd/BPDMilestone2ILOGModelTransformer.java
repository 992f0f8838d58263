package com.ibm.bpm.rest.impl.ilogdiagram.bpd;

import com.ibm.bpm.rest.v1.data.bpd.visual.Milestone;
import com.alvilin.bpd.model.impl.BPDMilestoneImpl;

/**
 * Transforms a milestone of a BPD into the visual model with its own width; the caller places and sizes the column.
 */
public class BPDMilestone2ILOGModelTransformer
{
    public static Milestone transform(BPDMilestoneImpl bpdMilestone, BPD2ILOGModelTransformer rootTransformer)
    {
        Milestone milestone = new Milestone();
        milestone.getSuccessors();
        milestone.setId(bpdMilestone.getBpmnId().getObjectId());
        milestone.setLabel(bpdMilestone.getName());
        milestone.setWidth(bpdMilestone.getWidth());
        rootTransformer.getVisualModel().getItems().add(milestone);
        return milestone;
    }
}
