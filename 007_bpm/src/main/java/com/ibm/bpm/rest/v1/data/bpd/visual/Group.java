package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** The node of a group (a box around nodes) on a diagram. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Group extends Node {
}
