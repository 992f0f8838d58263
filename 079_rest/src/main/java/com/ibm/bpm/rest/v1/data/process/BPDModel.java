/*
 * JAXB-bound model that groups three required child elements, written in the order Header,
 * DataModel, Diagram as fixed by propOrder. With field access, JAXB reads and writes the fields
 * directly, so the getters and setters serve only Java callers. They return null for any element
 * that was never set.
 */
package com.ibm.bpm.rest.v1.data.process;

import com.ibm.bpm.rest.v1.data.root.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BPDModel", propOrder = {
        "header",
        "dataModel",
        "diagram"
})
public class BPDModel
    extends Data {
    @XmlElement(name = "Header", required = true)
    protected HeaderType header;
    @XmlElement(name = "DataModel", required = true)
    protected DataModelType dataModel;
    @XmlElement(name = "Diagram", required = true)
    protected DiagramType diagram;

    public HeaderType getHeader() {
        return header;
    }

    public void setHeader(HeaderType value) {
        this.header = value;
    }

    public DataModelType getDataModel() {
        return dataModel;
    }

    public void setDataModel(DataModelType value) {
        this.dataModel = value;
    }

    public DiagramType getDiagram() {
        return diagram;
    }

    public void setDiagram(DiagramType value) {
        this.diagram = value;
    }

}
