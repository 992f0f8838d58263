/**
 * Gives every JAXB-mapped type declared in this package its XML schema namespace.
 */
@XmlSchema(namespace = "http://rest.bpm.ibm.com/v1/data/task")
package com.ibm.bpm.rest.v1.data.task;

import javax.xml.bind.annotation.XmlSchema;
