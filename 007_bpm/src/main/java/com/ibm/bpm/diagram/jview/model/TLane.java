package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

/** A swimlane of the diagram. */
@XmlType(name = "Lane")
public class TLane extends TJViewNode {
}
