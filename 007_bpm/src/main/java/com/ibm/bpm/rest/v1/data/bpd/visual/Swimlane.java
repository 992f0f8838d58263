package com.ibm.bpm.rest.v1.data.bpd.visual;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** A swimlane of a process diagram and references to the nodes in it. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Swimlane extends BaseItem {

    protected List<Reference> children;

    public List<Reference> getChildren() {
        if (children == null) {
            children = new ArrayList<Reference>();
        }
        return children;
    }
}
