/**
 * Gives JAXB the XML namespace for this package's root response elements.
 */
@XmlSchema(namespace = "http://rest.bpm.ibm.com/v1/data")
package com.ibm.bpm.rest.v1.data;

import javax.xml.bind.annotation.XmlSchema;
