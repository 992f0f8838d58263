package com.ibm.bpm.rest.v1.data.process;

import com.ibm.bpm.rest.v1.data.root.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the JSReturnData complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JSReturnData", propOrder = { "result" })
public class JSReturnData extends Data {

    protected String result;

    public void setResult(String value) {
        this.result = value;
    }
}
