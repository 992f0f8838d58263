package com.alvilin.core.config.server;

import java.io.Serializable;

/**
 * The REST API tester section of the server configuration.
 */
public class RestApiTesterConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customLogoutPage;

    public String getCustomLogoutPage() {
        return customLogoutPage;
    }

    public void setCustomLogoutPage(String customLogoutPage) {
        this.customLogoutPage = customLogoutPage;
    }
}
