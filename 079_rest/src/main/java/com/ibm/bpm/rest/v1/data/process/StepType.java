/*
 * JAXB-bound diagram step made of identity and type strings, milestone and lane, an integer
 * position, a colour, then lists of attached timers, lines and token identifiers, and an optional
 * task identifier, written in the propOrder sequence. Single values use plain getters and setters.
 * The three lists are created on the first get and have no setters, so callers add items to the
 * live list.
 */
package com.ibm.bpm.rest.v1.data.process;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stepType", propOrder = {
        "id",
        "name",
        "type",
        "activityType",
        "externalID",
        "milestone",
        "lane",
        "x",
        "y",
        "color",
        "attachedTimer",
        "lines",
        "tokenID",
        "taskID"
})
public class StepType {
    // The Java field is id, the XML element is named ID, and the accessors are getID and setID.
    // Renaming any one of these changes either the XML or the Java API.
    @XmlElement(name = "ID", required = true)
    protected String id;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String type;
    // activityType and externalID carry no required flag, so when either is null its element is
    // simply left out.
    protected String activityType;
    protected String externalID;
    @XmlElement(required = true)
    protected String milestone;
    @XmlElement(required = true)
    protected String lane;
    // x and y are primitives, so they are always marshalled and default to 0 when never set. An
    // unset position therefore cannot be told apart from one at 0.
    protected int x;
    protected int y;
    @XmlElement(required = true)
    protected String color;
    protected List<AttachedTimerType> attachedTimer;
    protected List<LinesType> lines;
    // Unlike DiagramInstanceType, a step can hold several token IDs, and an empty list writes no
    // tokenID elements.
    protected List<String> tokenID;
    protected String taskID;

    public String getID() {
        return id;
    }

    public void setID(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String value) {
        this.activityType = value;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String value) {
        this.externalID = value;
    }

    public String getMilestone() {
        return milestone;
    }

    public void setMilestone(String value) {
        this.milestone = value;
    }

    public String getLane() {
        return lane;
    }

    public void setLane(String value) {
        this.lane = value;
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        this.x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        this.y = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String value) {
        this.color = value;
    }

    public List<AttachedTimerType> getAttachedTimer() {
        if (attachedTimer == null) {
            attachedTimer = new ArrayList<AttachedTimerType>();
        }
        return this.attachedTimer;
    }

    public List<LinesType> getLines() {
        if (lines == null) {
            lines = new ArrayList<LinesType>();
        }
        return this.lines;
    }

    public List<String> getTokenID() {
        if (tokenID == null) {
            tokenID = new ArrayList<String>();
        }
        return this.tokenID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String value) {
        this.taskID = value;
    }

}
