package com.ibm.bpm.rest.v1.data.bpd.visual;

/** The shape of a node of a service diagram; items are typed by the name of their component. */
public enum ServiceNodeType {
    SUB_PROCESS("SubProcess"), COACH("Coach"), SCRIPT("Script"), WS_CONNECTOR("WSConnector"), ILOG_CONNECTOR("ILOGConnector"),
    ILOG_DECISION("ILOGDecision"), INVOKE_UCA("InvokeUca"), JAVA_CONNECTOR("JavaConnector"), TASK_SENDER("TaskSender"),
    TASK_ACTION("TaskAction"), POSTPONE_ACTION("PostponeAction"), STEP("Step"), SWITCH("Switch"), EXCEPTION("Exception"),
    TRACKING_POINT("TrackingPoint"), EXIT_POINT("ExitPoint"), START_POINT("StartPoint"), CATCH_EXCEPTION("CatchException"), NOTE("Note");

    private final String componentName;

    ServiceNodeType(String componentName) {
        this.componentName = componentName;
    }

    /** The type of an item holding the component; an unknown component counts as an exit point. */
    public static ServiceNodeType fromComponentName(String componentName) {
        for (ServiceNodeType type : values()) {
            if (type.componentName.equals(componentName)) {
                return type;
            }
        }
        return EXIT_POINT;
    }
}
