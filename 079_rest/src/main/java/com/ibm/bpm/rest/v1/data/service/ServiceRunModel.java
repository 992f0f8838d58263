/*
 * Carries the state of a service run: a status, a key, a step, an arbitrary data payload, a coach
 * string, a Map of coach evaluations and an optional list of action strings. JAXB binds fields
 * directly and writes them in propOrder sequence. Every field except actions is marked mandatory
 * in the schema, but the setters accept null.
 */
package com.ibm.bpm.rest.v1.data.service;

import com.ibm.bpm.rest.v1.data.common.Map;
import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceRunModel", propOrder = {
    "serviceStatus",
    "key",
    "step",
    "data",
    "coach",
    "coachEvals",
    "actions"
})
public class ServiceRunModel extends Data {

    @XmlElement(required = true)
    protected String serviceStatus;
    @XmlElement(required = true)
    protected String key;
    @XmlElement(required = true)
    protected String step;
    // Typed Object, so JAXB marshals it as anyType and records its runtime class with xsi:type. A
    // payload's class must be known to the JAXBContext.
    @XmlElement(required = true)
    protected Object data;
    @XmlElement(required = true)
    protected String coach;
    // Not created lazily, unlike actions; it returns null until setCoachEvals runs.
    @XmlElement(required = true)
    protected Map coachEvals;
    protected List<String> actions;

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String value) {
        this.serviceStatus = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String value) {
        this.step = value;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object value) {
        this.data = value;
    }

    public String getCoach() {
        return coach;
    }

    public void setCoach(String value) {
        this.coach = value;
    }

    public Map getCoachEvals() {
        return coachEvals;
    }

    public void setCoachEvals(Map value) {
        this.coachEvals = value;
    }

    // Created on first access and returned live. Actions are added to this list because no setter
    // exists.
    public List<String> getActions() {
        if (actions == null) {
            actions = new ArrayList<String>();
        }
        return this.actions;
    }

}
