package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

/** An event attached to an activity of the diagram. */
@XmlType(name = "AttachedEvent")
public class TAttachedEvent extends TJViewNode {
}
