package com.ibm.bpm.rest.v1.data.process;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Java class for the DocumentsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentsType", propOrder = { "id", "name", "type", "date", "url" })
public class DocumentsType {

    @XmlElement(name = "ID")
    protected String id;
    protected String name;
    protected String type;
    protected XMLGregorianCalendar date;
    protected String url;

    public void setID(String value) {
        this.id = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }
}
