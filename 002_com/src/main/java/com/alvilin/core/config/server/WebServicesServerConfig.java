package com.alvilin.core.config.server;

import java.io.Serializable;

/**
 * The outbound web service settings of the server: the call timeout in seconds, 0 for none
 * (twconfig.server.webservices.timeout).
 */
public class WebServicesServerConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private int timeout;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
