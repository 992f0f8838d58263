package com.alvilin.expimp.ibminterchng.util;

import javax.xml.namespace.QName;

/**
 * Constants of the BPMN import.
 */
public final class Constants {
    public static final String LOGGER_NAME = "com.alvilin.expimp.ibminterchng"; //$NON-NLS-1$

    /** The extension attribute holding an element's tags, comma separated. */
    public static final QName TAGS_ATTRIBUTE = new QName("urn:example-platform:bpmn-import", "tags"); //$NON-NLS-1$ //$NON-NLS-2$

    private Constants() {
    }
}
