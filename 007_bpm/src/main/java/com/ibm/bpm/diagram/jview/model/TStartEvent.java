package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

/** A start event of the diagram. */
@XmlType(name = "StartEvent")
public class TStartEvent extends TJViewNode {
}
