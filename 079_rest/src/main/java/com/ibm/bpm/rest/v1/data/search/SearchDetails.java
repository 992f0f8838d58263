/*
 * Carries a general search result: a list of row maps, mandatory first and second sort-column
 * names, a mandatory organization string and an optional list of column names. JAXB binds fields
 * directly and writes them in the propOrder sequence.
 */
package com.ibm.bpm.rest.v1.data.search;

import com.ibm.bpm.rest.v1.data.common.Map;
import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchDetails", propOrder = {

"data", "firstColumnSort", "secondColumnSort", "organization", "autoColumns"
})
public class SearchDetails extends Data {

    protected List<Map> data;
    @XmlElement(required = true)
    protected String firstColumnSort;
    @XmlElement(required = true)
    protected String secondColumnSort;
    // Like the sort fields, this is required only in the schema, and its setter accepts null
    // unchecked.
    @XmlElement(required = true)
    protected String organization;
    protected List<String> autoColumns;

    // Created on first access so callers never get null. Rows are added through this live list
    // because no setter exists.
    public List<Map> getData() {
        if (data == null) {
            data = new ArrayList<Map>();
        }
        return this.data;
    }

    public String getFirstColumnSort() {
        return firstColumnSort;
    }

    public void setFirstColumnSort(String value) {
        this.firstColumnSort = value;
    }

    public String getSecondColumnSort() {
        return secondColumnSort;
    }

    public void setSecondColumnSort(String value) {
        this.secondColumnSort = value;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String value) {
        this.organization = value;
    }

    // The first call creates the empty list, and later calls return the same instance for callers
    // to fill.
    public List<String> getAutoColumns() {
        if (autoColumns == null) {
            autoColumns = new ArrayList<String>();
        }
        return this.autoColumns;
    }

}
