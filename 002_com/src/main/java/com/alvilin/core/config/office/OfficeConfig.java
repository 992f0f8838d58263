package com.alvilin.core.config.office;

import java.io.Serializable;

/**
 * A section of the common configuration; no setting of it is read yet.
 */
public class OfficeConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}
