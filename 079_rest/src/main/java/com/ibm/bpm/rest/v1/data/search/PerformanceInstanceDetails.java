/*
 * Holds two ordered lists for one performance instance, tracked business data entries and tracked
 * progress entries. JAXB reads and writes the fields directly, emitting data elements before
 * progress elements.
 */
package com.ibm.bpm.rest.v1.data.search;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PerformanceInstanceDetails", propOrder = {

"data", "progress"
})
public class PerformanceInstanceDetails extends Data {

    protected List<TrackedBusinessData> data;
    protected List<TrackedProgress> progress;

    // The list is created on first access, so callers never get null. With no setter, callers fill
    // the list by adding to the live list this returns.
    public List<TrackedBusinessData> getData() {
        if (data == null) {
            data = new ArrayList<TrackedBusinessData>();
        }
        return this.data;
    }

    public List<TrackedProgress> getProgress() {
        if (progress == null) {
            progress = new ArrayList<TrackedProgress>();
        }
        return this.progress;
    }

}
