package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

/** The pool that holds the diagram's lanes. */
@XmlType(name = "Pool")
public class TPool extends TJViewNode {
}
