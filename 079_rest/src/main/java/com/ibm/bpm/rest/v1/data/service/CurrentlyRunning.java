/*
 * Lists the instance IDs as strings, bound to XML by field.
 */
package com.ibm.bpm.rest.v1.data.service;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrentlyRunning", propOrder = {
    "instanceIDs"
})
public class CurrentlyRunning extends Data {

    protected List<String> instanceIDs;

    // Created lazily and returned live; callers add IDs to it because there is no setter.
    public List<String> getInstanceIDs() {
        if (instanceIDs == null) {
            instanceIDs = new ArrayList<String>();
        }
        return this.instanceIDs;
    }

}
