/**
 * Gives JAXB the XML namespace for types and elements declared in this package.
 */
@XmlSchema(namespace = "http://rest.bpm.ibm.com/v1/data/common")
package com.ibm.bpm.rest.v1.data.common;

import javax.xml.bind.annotation.XmlSchema;
