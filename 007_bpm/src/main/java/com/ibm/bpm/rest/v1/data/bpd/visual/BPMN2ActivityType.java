package com.ibm.bpm.rest.v1.data.bpd.visual;

/** The BPMN 2.0 task type of an activity; the ordinal is the diagram's task type. */
public enum BPMN2ActivityType {
    NONE("none"), USER_TASK("userTask"), SERVICE_TASK("serviceTask"), SCRIPT_TASK("scriptTask"),
    BUSINESS_RULE_TASK("businessRuleTask"), LINKED_PROCESS("linkedProcess"), SUBPROCESS("subProcess"),
    EVENT_SUBPROCESS("eventSubProcess");

    private final String value;

    BPMN2ActivityType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
