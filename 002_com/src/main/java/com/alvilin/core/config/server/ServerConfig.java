package com.alvilin.core.config.server;

import java.io.Serializable;

/**
 * The server section of the configuration.
 */
public class ServerConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String processCenterUrl;

    private RestApiTesterConfig restApiTester = new RestApiTesterConfig();

    private SearchIndexConfig searchIndex = new SearchIndexConfig();

    public String getProcessCenterUrl() {
        return processCenterUrl;
    }

    public void setProcessCenterUrl(String processCenterUrl) {
        this.processCenterUrl = processCenterUrl;
    }

    public RestApiTesterConfig getRestApiTester() {
        return restApiTester;
    }

    public SearchIndexConfig getSearchIndex() {
        return searchIndex;
    }

    private TransformationsConfig transformations = new TransformationsConfig();

    public TransformationsConfig getTransformations() {
        return transformations;
    }

    private WebServicesServerConfig webservices = new WebServicesServerConfig();

    private WebserviceSecurityConfig webserviceSecurity = new WebserviceSecurityConfig();

    public WebServicesServerConfig getWebservices() {
        return webservices;
    }

    public WebserviceSecurityConfig getWebserviceSecurity() {
        return webserviceSecurity;
    }
}
