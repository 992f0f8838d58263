package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** A key performance indicator a process measures. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessKPI {

    protected String name;
    protected String poId;
    protected String branchId;
    protected String snapshotId;

    public void setName(String value) {
        this.name = value;
    }

    public void setPoId(String value) {
        this.poId = value;
    }

    public void setBranchId(String value) {
        this.branchId = value;
    }

    public void setSnapshotId(String value) {
        this.snapshotId = value;
    }
}
