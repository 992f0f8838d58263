/*
 * Wraps an ordered list of typed strings as a search meta result, bound to XML by field.
 */
package com.ibm.bpm.rest.v1.data.search;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchMetaTypedResult", propOrder = {

"result"
})
public class SearchMetaTypedResult extends Data {

    protected List<TypedString> result;

    // The list is built lazily and returned live; callers add entries to it directly.
    public List<TypedString> getResult() {
        if (result == null) {
            result = new ArrayList<TypedString>();
        }
        return this.result;
    }

}
