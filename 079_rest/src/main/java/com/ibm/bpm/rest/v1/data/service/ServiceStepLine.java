/*
 * Holds one line as two strings, to and points, both mandatory in the schema and written in that
 * order.
 */
package com.ibm.bpm.rest.v1.data.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceStepLine", propOrder = {
    "to",
    "points"
})
public class ServiceStepLine {

    @XmlElement(required = true)
    protected String to;
    // Kept as a single opaque string and never parsed here.
    @XmlElement(required = true)
    protected String points;

    public String getTo() {
        return to;
    }

    public void setTo(String value) {
        this.to = value;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String value) {
        this.points = value;
    }

}
