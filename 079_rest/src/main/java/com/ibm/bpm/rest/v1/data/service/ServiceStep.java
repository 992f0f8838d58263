package com.ibm.bpm.rest.v1.data.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the ServiceStep complex type. None of its elements is read or written yet.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceStep")
public class ServiceStep {
}
