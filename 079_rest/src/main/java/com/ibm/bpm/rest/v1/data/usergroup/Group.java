package com.ibm.bpm.rest.v1.data.usergroup;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the Group complex type: a group and the names of its members.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Group", propOrder = { "groupID", "groupName", "displayName", "description", "members" })
public class Group extends Data {

    protected long groupID;
    @XmlElement(required = true)
    protected String groupName;
    protected String displayName;
    protected String description;
    protected List<String> members;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long value) {
        this.groupID = value;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String value) {
        this.groupName = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public List<String> getMembers() {
        if (members == null) {
            members = new ArrayList<String>();
        }
        return this.members;
    }
}
