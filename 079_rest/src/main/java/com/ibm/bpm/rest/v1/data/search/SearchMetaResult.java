package com.ibm.bpm.rest.v1.data.search;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the SearchMetaResult complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchMetaResult", propOrder = { "result" })
public class SearchMetaResult extends Data {

    protected List<String> result;

    public List<String> getResult() {
        if (result == null) {
            result = new ArrayList<String>();
        }
        return this.result;
    }
}
