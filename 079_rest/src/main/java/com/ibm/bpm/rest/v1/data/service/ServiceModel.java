/*
 * Combines a header, a diagram and a data model, all mandatory in the schema and marshalled in
 * that order. The setters store references without checks, and nothing is created lazily.
 */
package com.ibm.bpm.rest.v1.data.service;

import com.ibm.bpm.rest.v1.data.root.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceModel", propOrder = {
    "header",
    "diagram",
    "dataModel"
})
public class ServiceModel extends Data {

    // The getters return null until the matching setter has run.
    @XmlElement(required = true)
    protected Header header;
    @XmlElement(required = true)
    protected Diagram diagram;
    @XmlElement(required = true)
    protected DataModel dataModel;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header value) {
        this.header = value;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public void setDiagram(Diagram value) {
        this.diagram = value;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(DataModel value) {
        this.dataModel = value;
    }

}
