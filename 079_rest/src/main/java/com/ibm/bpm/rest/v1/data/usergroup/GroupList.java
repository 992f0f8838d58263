package com.ibm.bpm.rest.v1.data.usergroup;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the GroupList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupList", propOrder = { "groups" })
public class GroupList extends Data {

    protected List<Group> groups;

    public List<Group> getGroups() {
        if (groups == null) {
            groups = new ArrayList<Group>();
        }
        return this.groups;
    }
}
