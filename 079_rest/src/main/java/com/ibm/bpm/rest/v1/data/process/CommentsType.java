package com.ibm.bpm.rest.v1.data.process;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Java class for the CommentsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommentsType", propOrder = { "who", "date", "message" })
public class CommentsType {

    protected String who;
    protected XMLGregorianCalendar date;
    protected String message;

    public void setWho(String value) {
        this.who = value;
    }

    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    public void setMessage(String value) {
        this.message = value;
    }
}
