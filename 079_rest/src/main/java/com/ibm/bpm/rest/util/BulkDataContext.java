package com.ibm.bpm.rest.util;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

/**
 * The variables a setData request writes to: those of a running service, of a task's service or
 * of a task's external activity, with their declared types.
 */
public abstract class BulkDataContext {

    /** Which of the variables may be set. */
    public enum VISIBLE {
        ALL
    }

    private final VersioningContext versioningContext;

    protected BulkDataContext(VersioningContext versioningContext) {
        this.versioningContext = versioningContext;
    }

    public VersioningContext getVersioningContext() {
        return versioningContext;
    }

    /** The declared type of the variable, or null when there is no such variable. */
    public abstract Reference<POType.TWClass> getType(String name);

    /** Whether the variable holds a list. */
    public abstract boolean isList(String name);

    public abstract Object get(String name);

    public abstract void set(String name, Object value);

    /** Keeps the changes where the variables are stored. */
    public void save() {
    }
}
