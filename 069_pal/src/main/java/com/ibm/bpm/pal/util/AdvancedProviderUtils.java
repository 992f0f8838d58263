package com.ibm.bpm.pal.util;

import com.ibm.bpm.pal.Container;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

/**
 * Helpers for the actions that reach the content of a container.
 */
public class AdvancedProviderUtils {

    /** The context in which the container's content is read: its track's tip, or its snapshot. */
    public static VersioningContext getVersioningContext(Container container) {
        return container.getVersioningContext();
    }
}
