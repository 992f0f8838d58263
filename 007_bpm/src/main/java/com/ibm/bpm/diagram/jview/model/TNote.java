package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

/** A note on the diagram. */
@XmlType(name = "Note")
public class TNote extends TJViewNode {
}
