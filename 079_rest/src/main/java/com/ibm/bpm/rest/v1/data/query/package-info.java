/**
 * Sets the XML namespace that JAXB gives the schema types of the query package.
 */
@XmlSchema(namespace = "http://rest.bpm.ibm.com/v1/data/query")
package com.ibm.bpm.rest.v1.data.query;

import javax.xml.bind.annotation.XmlSchema;
