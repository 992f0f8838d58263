package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

/** A milestone (a column across the lanes) of the diagram. */
@XmlType(name = "Milestone")
public class TMilestone extends TJViewNode {
}
