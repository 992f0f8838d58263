/*
 * Names the provider kinds, MONITOR or SCA, that installable content reports.
 */
package com.ibm.bpm.fds.common.extension;

public enum ContentProvider {
    MONITOR,
    SCA,
}
