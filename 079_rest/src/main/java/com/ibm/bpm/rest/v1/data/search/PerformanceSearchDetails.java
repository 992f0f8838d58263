/*
 * Carries a performance search result: a list of row maps, an optional rollup string, two
 * mandatory sort-column names and an optional list of column names. JAXB binds the fields directly
 * and marshals them in the propOrder sequence.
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
@XmlType(name = "PerformanceSearchDetails", propOrder = {

"data", "rollupResult", "firstColumnSort", "secondColumnSort", "autoColumns"
})
public class PerformanceSearchDetails extends Data {

    protected List<Map> data;
    // Optional element; while it is null, the marshalled output leaves it out.
    protected String rollupResult;
    // Marked mandatory only in the generated schema; the setter below stores null without any
    // check.
    @XmlElement(required = true)
    protected String firstColumnSort;
    @XmlElement(required = true)
    protected String secondColumnSort;
    protected List<String> autoColumns;

    // Created lazily, so callers never get null. Rows are added through the returned live list
    // because there is no setter.
    public List<Map> getData() {
        if (data == null) {
            data = new ArrayList<Map>();
        }
        return this.data;
    }

    public String getRollupResult() {
        return rollupResult;
    }

    public void setRollupResult(String value) {
        this.rollupResult = value;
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

    // Same lazy pattern: the first call creates an empty list, and later calls return that same
    // list.
    public List<String> getAutoColumns() {
        if (autoColumns == null) {
            autoColumns = new ArrayList<String>();
        }
        return this.autoColumns;
    }

}
