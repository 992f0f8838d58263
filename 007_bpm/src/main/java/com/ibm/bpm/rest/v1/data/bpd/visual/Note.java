package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** The node of a note on a diagram. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Note extends Node {
}
