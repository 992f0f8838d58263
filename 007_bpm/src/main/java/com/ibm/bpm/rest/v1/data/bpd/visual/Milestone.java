package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** A milestone (a column across the lanes) of a process diagram. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Milestone extends BaseItem {
}
