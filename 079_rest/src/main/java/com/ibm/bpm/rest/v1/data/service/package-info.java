/**
 * Places every bound type in this package into the namespace named in the annotation.
 */
@XmlSchema(namespace = "http://rest.bpm.ibm.com/v1/data/service")
package com.ibm.bpm.rest.v1.data.service;

import javax.xml.bind.annotation.XmlSchema;
