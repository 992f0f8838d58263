/**
 * Places every bound type in this package into the namespace named in the annotation.
 */
@XmlSchema(namespace = "http://rest.bpm.ibm.com/v1/data/search")
package com.ibm.bpm.rest.v1.data.search;

import javax.xml.bind.annotation.XmlSchema;
