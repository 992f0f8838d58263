package com.ibm.bpm.rest.v1.data.bpd.visual;

/** Where on a node's shape a link docks. */
public enum PortType {
    LEFT_TOP("leftTop"), LEFT_CENTER("leftCenter"), LEFT_BOTTOM("leftBottom"),
    RIGHT_TOP("rightTop"), RIGHT_CENTER("rightCenter"), RIGHT_BOTTOM("rightBottom"),
    TOP_LEFT("topLeft"), TOP_CENTER("topCenter"), TOP_RIGHT("topRight"),
    BOTTOM_LEFT("bottomLeft"), BOTTOM_CENTER("bottomCenter"), BOTTOM_RIGHT("bottomRight");

    private final String value;

    PortType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /** The port with the position id, e.g. "rightCenter". */
    public static PortType fromValue(String value) {
        for (PortType port : values()) {
            if (port.value.equals(value)) {
                return port;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
