package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

/** An intermediate event of the diagram. */
@XmlType(name = "IntermediateEvent")
public class TIntermediateEvent extends TJViewNode {
}
