package com.alvilin.core.config.common;

import java.io.Serializable;

/**
 * The web service settings common to all servers (twconfig.common.webservices.&lt;property&gt;): whether the
 * protected-WSDL credentials are also sent with the calls, whether connectors keep the pre-8.5.6 runtime WSDL
 * cache, and how many WSDLs that cache holds.
 */
public class WebServicesCommonConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean useProtectWsdlAuthInWebservice;

    private boolean usePre856WsdlCache;

    private int wsdlCacheSize = 100;

    public boolean isUseProtectWsdlAuthInWebservice() {
        return useProtectWsdlAuthInWebservice;
    }

    public void setUseProtectWsdlAuthInWebservice(boolean useProtectWsdlAuthInWebservice) {
        this.useProtectWsdlAuthInWebservice = useProtectWsdlAuthInWebservice;
    }

    public boolean isUsePre856WsdlCache() {
        return usePre856WsdlCache;
    }

    public void setUsePre856WsdlCache(boolean usePre856WsdlCache) {
        this.usePre856WsdlCache = usePre856WsdlCache;
    }

    public int getWsdlCacheSize() {
        return wsdlCacheSize;
    }

    public void setWsdlCacheSize(int wsdlCacheSize) {
        this.wsdlCacheSize = wsdlCacheSize;
    }
}
