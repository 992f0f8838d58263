package com.ibm.bpm.rest.v1.data.process;

import com.ibm.bpm.rest.v1.data.root.Data;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the Event complex type. None of its elements is read or written yet.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Event")
public class Event extends Data {
}
