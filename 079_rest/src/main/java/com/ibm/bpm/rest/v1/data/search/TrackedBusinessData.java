/*
 * Records one tracked business value: a timestamp, the step's ID and name, the field name and its
 * value. Unlike the other result types here, it does not extend Data. Every element is marked
 * mandatory in the schema, but the setters do no checks.
 */
package com.ibm.bpm.rest.v1.data.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackedBusinessData", propOrder = {

"when", "stepID", "stepName", "field", "value"
})
public class TrackedBusinessData {

    // Written as xs:dateTime instead of JAXB's default calendar mapping.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar when;
    @XmlElement(required = true)
    protected String stepID;
    @XmlElement(required = true)
    protected String stepName;
    @XmlElement(required = true)
    protected String field;
    // Because it is typed Object, JAXB binds it as anyType and marshals the runtime type with
    // xsi:type. A value's class must therefore be known to the JAXBContext.
    @XmlElement(required = true)
    protected Object value;

    public XMLGregorianCalendar getWhen() {
        return when;
    }

    public void setWhen(XMLGregorianCalendar value) {
        this.when = value;
    }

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

    public String getField() {
        return field;
    }

    public void setField(String value) {
        this.field = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

}
