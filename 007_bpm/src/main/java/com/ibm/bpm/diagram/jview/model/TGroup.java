package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

/** A group (a box around nodes) on the diagram. */
@XmlType(name = "Group")
public class TGroup extends TJViewNode {
}
