/**
 * Sets the XML namespace that JAXB gives the schema types of the root package.
 */
@XmlSchema(namespace = "http://rest.bpm.ibm.com/v1/data/root")
package com.ibm.bpm.rest.v1.data.root;

import javax.xml.bind.annotation.XmlSchema;
