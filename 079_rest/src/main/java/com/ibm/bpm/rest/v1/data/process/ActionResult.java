/*
 * JAXB-bound result that holds a list of strings under the tkiid element. The list is created on
 * first access and has no setter, so callers fill it by adding to the list that the getter
 * returns.
 */
package com.ibm.bpm.rest.v1.data.process;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActionResult", propOrder = {
        "tkiid"
})
public class ActionResult
    extends Data {

    @XmlElement(required = true)
    protected List<String> tkiid;

    public List<String> getTkiid() {
        if (tkiid == null) {
            tkiid = new ArrayList<String>();
        }
        return this.tkiid;
    }
}
