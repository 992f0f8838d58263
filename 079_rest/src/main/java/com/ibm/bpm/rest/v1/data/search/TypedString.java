package com.ibm.bpm.rest.v1.data.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the TypedString complex type. None of its elements is read or written yet.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypedString")
public class TypedString {
}
