package com.alvilin.core.config.common;

import java.io.Serializable;

/**
 * A section of the common configuration; no setting of it is read yet.
 */
public class ProcessServerIdConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}
