/**
 * Sets the default XML namespace that JAXB uses for this package's types and elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://rest.bpm.ibm.com/v1/data/system")
package com.ibm.bpm.rest.v1.data.system;
