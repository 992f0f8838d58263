package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

/** An end event of the diagram. */
@XmlType(name = "EndEvent")
public class TEndEvent extends TJViewNode {
}
