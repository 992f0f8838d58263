/*
 * JAXB-bound line entry with two required string elements, to and then points. Both values are
 * stored and returned as given, with no parsing. StepType holds a list of these.
 */
package com.ibm.bpm.rest.v1.data.process;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "linesType", propOrder = {
        "to",
        "points"
})
public class LinesType {
    // The setter accepts null; the required flag only marks the element as mandatory in the
    // schema.
    @XmlElement(required = true)
    protected String to;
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
