package com.ibm.bpm.rest.util;

/**
 * What a setData request asks to set: one field (a dotted path in the variables, with or without
 * "tw.local.") and its value, and/or params, a JSON object of such paths and their values.
 */
public class BulkDataInput {

    private String field;
    private String value;
    private String params;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
