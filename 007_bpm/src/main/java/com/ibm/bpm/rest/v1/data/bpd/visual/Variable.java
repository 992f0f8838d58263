package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** A variable of a process or service: name, kind, and its type's name and (for a complex type) its id. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Variable {

    protected String name;
    protected VariableType type;
    protected String poName;
    protected String poId;
    protected String branchId;
    protected String snapshotId;
    protected Boolean isList;

    public void setName(String value) {
        this.name = value;
    }

    public void setType(VariableType value) {
        this.type = value;
    }

    public String getPoName() {
        return poName;
    }

    public void setPoName(String value) {
        this.poName = value;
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

    public void setIsList(Boolean value) {
        this.isList = value;
    }
}
