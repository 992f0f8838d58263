package com.ibm.bpm.federated.security.spi;

import com.ibm.bpm.federated.security.config.LdapObject;
import com.ibm.websphere.ssl.SSLException;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * An interface providing the implementation to validate Process Server
*/
public interface ValidatorService
{
    public static final String COPYRIGHT = "Copyright Acme Vendor 2014.";

    /**
     * Refresh cached data
    */     
    public void refresh();
    
    /**
     * Returns a map of internal data sources
     * @return a Map whose key is the jndi name and value is certificate alias
    */
    public Map<String, String> getVarMap();

    /**
     * Returns a map of external data sources 
     * @return a Map whose key is the jndi name and value status, one of OK, TRUST, NOTFOUND
    */
    public Map<String, String> getDataSourceStatus();

    /**
     * Returns a map of SSL configurations created by features
     * @return a Map whose key is the SSL type and value is the SSL properties
    */
    public Map<String,Properties> getSSLConfigs();

    
    /**
     * Returns the default SSL configuration 
     * @return the default SSL Configuration or null if not configured
    */
    public  Properties getDefaultSSLConfig();          

    /**
     * Validates the SSL configurations 
     * @param sslprops properties identifying the SSL configuration
     * @throws SSLException if the SSL config is invalid
    */    
    public void validateSSLConfig(Properties sslprops) throws SSLException;

    /**
     * Returns a set of Business Flow Manager URLs configured 
     * @return a set of Business Flow Manager URLs configured 
    */
    public Set<String> getBPMUrls();

    /**
     * Returns a set of Index Federation references configured 
     * @return a set of Index Federation references configured 
    */
    public Set<String> getIndexFedRefs();

    /**
     * Returns the Ltpa Cookie Name
     * @return the Ltpa Cookie Name
    */
    public String getLtpaCookieName();

    /**
     * Tests connectivity and authentication to Process Server
     * @param req the httpServletRequest
     * @param url the Process Server URL
     * @param sslType the type of sslConfig
     * @param connTimeout the number of milliseconds before connection times out
     * @param readTimeout the number of milliseconds before read times out
     * @param retryCount the number of retry attempts 
     * @param users the list of users whose admin security roles should be checked
     * @param groups the list of groups whose admin security roles should be checked
     * @return an ErrorObject if an error occurred
    */
    public ErrorObject testBPMConnection(HttpServletRequest req, String url, String sslType, Long connTimeout,Long readTimeout, String[] attempts, Long retryCount,String[] users, String[] groups);

    /**
     * Returns a set of LDAP servers configured
     * @return a set of LDAP servers configured
    */
    public Set<LdapObject> getLdapServers();

    /**
     * Tests connectivity to an LDAP server
     * @param ldapServer the ldap server name 
     * @throws Exception if an error occurred
    */
    public void testLdapConnection(LdapObject ldapServer) throws Exception;

  
}
