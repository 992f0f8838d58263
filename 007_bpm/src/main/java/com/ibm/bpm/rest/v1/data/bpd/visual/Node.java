package com.ibm.bpm.rest.v1.data.bpd.visual;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** A node of a process diagram (event, activity, gateway, note or group) with what it shows and links to. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Node extends BaseItem {

    protected NodeType type;
    protected NodeCategoryType category;
    protected String lane;
    protected boolean preAssignment;
    protected boolean postAssignment;
    protected String colorIcon;
    protected List<AttachedEvent> attachedEvents;
    protected BPMN2ActivityType bpmn2TaskType;
    protected String serviceType;
    protected Integer eventActionType;
    protected Boolean conditional;
    protected LoopType loopType;
    protected MILoopOrdering miOrdering;
    protected String poId;
    protected String poType;
    protected String branchId;
    protected String snapshotId;
    protected EventSubProcType eventSubProcType;
    protected Boolean interrupting;

    public NodeType getType() {
        return type;
    }

    public void setType(NodeType value) {
        this.type = value;
    }

    public void setCategory(NodeCategoryType value) {
        this.category = value;
    }

    public void setLane(String value) {
        this.lane = value;
    }

    public void setPreAssignment(boolean value) {
        this.preAssignment = value;
    }

    public void setPostAssignment(boolean value) {
        this.postAssignment = value;
    }

    public void setColorIcon(String value) {
        this.colorIcon = value;
    }

    public List<AttachedEvent> getAttachedEvents() {
        if (attachedEvents == null) {
            attachedEvents = new ArrayList<AttachedEvent>();
        }
        return attachedEvents;
    }

    public BPMN2ActivityType getBpmn2TaskType() {
        return bpmn2TaskType;
    }

    public void setBpmn2TaskType(BPMN2ActivityType value) {
        this.bpmn2TaskType = value;
    }

    public void setServiceType(String value) {
        this.serviceType = value;
    }

    public void setEventActionType(Integer value) {
        this.eventActionType = value;
    }

    public void setConditional(Boolean value) {
        this.conditional = value;
    }

    public void setLoopType(LoopType value) {
        this.loopType = value;
    }

    public void setMIOrdering(MILoopOrdering value) {
        this.miOrdering = value;
    }

    public void setPoId(String value) {
        this.poId = value;
    }

    public void setPoType(String value) {
        this.poType = value;
    }

    public void setBranchId(String value) {
        this.branchId = value;
    }

    public void setSnapshotId(String value) {
        this.snapshotId = value;
    }

    public void setEventSubProcType(EventSubProcType value) {
        this.eventSubProcType = value;
    }

    public void setInterrupting(Boolean value) {
        this.interrupting = value;
    }
}
