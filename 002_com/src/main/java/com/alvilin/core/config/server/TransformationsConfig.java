package com.alvilin.core.config.server;

import java.io.Serializable;

/**
 * The XSL transformation settings: how many compiled stylesheets are kept
 * (twconfig.server.transformations.xslCacheMaxSize).
 */
public class TransformationsConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private int xslCacheMaxSize = 100;

    public int getXslCacheMaxSize() {
        return xslCacheMaxSize;
    }

    public void setXslCacheMaxSize(int xslCacheMaxSize) {
        this.xslCacheMaxSize = xslCacheMaxSize;
    }
}
