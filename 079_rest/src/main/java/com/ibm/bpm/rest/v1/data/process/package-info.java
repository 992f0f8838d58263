/**
 * Places every JAXB type in this package in one shared XML namespace.
 */
@XmlSchema(namespace = "http://rest.bpm.ibm.com/v1/data/process")
package com.ibm.bpm.rest.v1.data.process;

import javax.xml.bind.annotation.XmlSchema;
