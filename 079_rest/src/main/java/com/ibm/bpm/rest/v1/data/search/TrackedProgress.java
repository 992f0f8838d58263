/*
 * Records one step's progress: its ID and name, when it arrived, and optionally when it started,
 * who started it and when it finished. Fields are bound directly in propOrder sequence. Because
 * the three timestamps are separate fields, a step that has not started or finished has null in
 * those fields, which leaves their elements out of the output.
 */
package com.ibm.bpm.rest.v1.data.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackedProgress", propOrder = {
    "stepID",
    "stepName",
    "arrived",
    "started",
    "startedWho",
    "finished"
})
public class TrackedProgress {

    @XmlElement(required = true)
    protected String stepID;
    @XmlElement(required = true)
    protected String stepName;
    // Arrival is the only timestamp marked mandatory in the schema. All three timestamps are
    // written as xs:dateTime.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar arrived;
    // Optional; while it stays null, no started element is written.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar started;
    // Optional plain string, set alongside started by callers; nothing here links the two.
    protected String startedWho;
    // Optional, like started; null omits the element.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar finished;

    public String getStepID() {
        return stepID;
    }

    public void setStepID(String value) {
        this.stepID = value;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String value) {
        this.stepName = value;
    }

    public XMLGregorianCalendar getArrived() {
        return arrived;
    }

    public void setArrived(XMLGregorianCalendar value) {
        this.arrived = value;
    }

    public XMLGregorianCalendar getStarted() {
        return started;
    }

    public void setStarted(XMLGregorianCalendar value) {
        this.started = value;
    }

    public String getStartedWho() {
        return startedWho;
    }

    public void setStartedWho(String value) {
        this.startedWho = value;
    }

    public XMLGregorianCalendar getFinished() {
        return finished;
    }

    public void setFinished(XMLGregorianCalendar value) {
        this.finished = value;
    }

}
