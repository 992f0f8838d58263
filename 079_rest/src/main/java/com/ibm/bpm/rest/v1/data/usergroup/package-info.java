/**
 * Assigns the usergroup XML namespace to everything this package binds.
 */
@XmlSchema(namespace = "http://rest.bpm.ibm.com/v1/data/usergroup")
package com.ibm.bpm.rest.v1.data.usergroup;

import javax.xml.bind.annotation.XmlSchema;
