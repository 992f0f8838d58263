package com.ibm.bpm.rest.util;

/**
 * Wraps JSON text that is already formatted, so that JSONConvertor writes it verbatim instead of
 * quoting it.
 */
public class JSONReturn {
    String content;

    public JSONReturn(String c) {
        this.content = c;
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public String toString() {
        return this.content;
    }
}
