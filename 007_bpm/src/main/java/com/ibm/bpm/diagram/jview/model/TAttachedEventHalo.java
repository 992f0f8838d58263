package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

/** The halo drawn around an attached event that holds tokens. */
@XmlType(name = "AttachedEventHalo")
public class TAttachedEventHalo extends TJViewNode {
}
