/*
 * Checks a server's security-related configuration: it reads server.xml through the location
 * service to find data source JNDI names, SSL configuration ids, LDAP servers, BPM URLs and
 * indexer references, then probes them by opening connections, validating SSL properties or
 * binding to LDAP. One shared instance comes from getInstance, whose private constructor runs init
 * to fetch the location service; refresh runs init again. The output methods call the matching get
 * or test methods and log the outcome. The server.xml readers catch failures and return what they
 * gathered, while validateSSLConfig and testLdapConnection throw to their caller.
 */
package com.ibm.bpm.federated.security.service;

import com.ibm.bpm.federated.config.spi.BpmFederatedSSLConfigurationUtility;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.retriever.service.spi.RestClientHelper;
import com.ibm.bpm.federated.retriever.service.spi.RestResult;
import com.ibm.bpm.federated.security.config.ConfigurationFile;
import com.ibm.bpm.federated.security.config.LdapObject;
import com.ibm.bpm.federated.security.config.LdapSSLSocketFactory;
import com.ibm.bpm.federated.security.spi.ErrorObject;
import com.ibm.bpm.federated.security.spi.NlsHelper;
import com.ibm.bpm.federated.security.spi.ValidatorService;
import com.ibm.websphere.security.web.WebSecurityHelper;
import com.ibm.websphere.ssl.JSSEHelper;
import com.ibm.websphere.ssl.SSLException;
import com.ibm.wsspi.kernel.service.location.WsLocationAdmin;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.directory.InitialDirContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.cm.ConfigurationException;
import org.osgi.service.cm.ManagedServiceFactory;

public class ValidatorFactory implements ValidatorService, ManagedServiceFactory {
	
	public static final String COPYRIGHT = "Copyright Sample Labs 2014, 2016.";
	/**
	 * Class name passed to the logger's entering, exiting and logp calls so trace records name
	 * this class.
	 */
	private static String sourceClass = ValidatorFactory.class.getName();
	private static final Logger logger = Logger.getLogger(sourceClass);
	/**
	 * Level for routine progress messages; failures that must stand out are logged at SEVERE
	 * directly instead.
	 */
	private static Level logLevel = Level.INFO;

	
	private BundleContext context;
	/**
	 * Created lazily by getInstance and then reused, so every caller and the service registration
	 * share the same locationAdmin.
	 */
	private static ValidatorFactory instance = null;
	/**
	 * Filled by init; every server.xml lookup and variable resolution goes through it, so init
	 * must have run before any get or test method.
	 */
	private WsLocationAdmin locationAdmin;
	
	/**
	 * Returns a ValidatorFactory instance
	 * 
	 * <p>
	 * 
	 * Creates a new instance if one does not exist
	 * 
	 * @return This class' ValidatorFactory instance
	 */
	public static ValidatorFactory getInstance(BundleContext context) {
		// A null context never creates an instance, so the first call must pass the bundle
		// context; later calls may pass null and still get the existing instance.
		if (instance == null && context != null) {
			instance = new ValidatorFactory(context);
		}
		return instance;
	}
	
	private ValidatorFactory(BundleContext context) {
		this.context = context;
		// init runs inside the constructor so locationAdmin is ready before getInstance returns.
		this.init();
	}
	
	public void init () {
		logger.entering(sourceClass, "init");
		logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6200I", context));
		
		// Fetches the location service from the bundle context; refresh calls init to fetch it
		// again.
		ServiceReference<?> locationAdminService = context.getServiceReference(WsLocationAdmin.class);
		locationAdmin = (WsLocationAdmin) context.getService(locationAdminService);
				
		logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6201I", locationAdmin));
		
		logger.exiting(sourceClass, "init");
	}
	
	/**
	 * Tests each configured LDAP server and logs the result.
	 */
	public void outputLdapServers() {
		
		logger.entering(sourceClass, "outputLdapServers");
		
		logger.info(NlsHelper.getLocalizedMessage("CWMFS6040I") + "\n\n");
		
		Set<LdapObject> ldapServers = getLdapServers();
		if (!ldapServers.isEmpty()) {
			
			// Each server is tested on its own, so a failed bind is logged at SEVERE with its
			// exception and the loop goes on to the next server.
			for (LdapObject ldap : ldapServers) {
				try {
					testLdapConnection(ldap);
					logger.info(NlsHelper.getLocalizedMessage("CWMFS6015I",ldap) + "\n\n");
				} catch (Exception e) {
					logger.log(Level.SEVERE, NlsHelper.getLocalizedMessage("CWMFS6038E", ldap), e);
				}
			}
			
		} else {
			logger.info(NlsHelper.getLocalizedMessage("CWMFS6004I") + "\n\n");
		}
		
		logger.exiting(sourceClass, "outputLdapServers");
	}
	
	/**
	 * Validates each configured SSL configuration and logs the result.
	 */
	public void outputSSLConfigs() {
		
		logger.entering(sourceClass, "outputSSLConfigs");
		
		// Results for all configurations are collected in this buffer and logged as one INFO
		// message at the end; each failure is also logged separately at SEVERE with its stack.
		StringBuilder output = new StringBuilder();
		
		output.append(NlsHelper.getLocalizedMessage("CWMFS6041I") + "\n\n");
		
		Map<String, Properties> configIds = getSSLConfigs();
		if (!configIds.isEmpty()) {
			for (String configId : configIds.keySet()) {
				logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6042I", configId, configIds.get(configId)));
				try {
					// validateSSLConfig signals a bad configuration with SSLException, which is
					// the only exception caught here; any other exception ends the loop and leaves
					// the method.
					this.validateSSLConfig(configIds.get(configId));
					output.append(NlsHelper.getLocalizedMessage("CWMFS6045I", configId) + "\n\n");
				} catch (SSLException e) {
					output.append(NlsHelper.getLocalizedMessage("CWMFS6043E", configId, e.getLocalizedMessage()) + "\n\n");
					logger.log(Level.SEVERE, NlsHelper.getLocalizedMessage("CWMFS6044E", configId), e);
				}
			}
			
		} else {
			output.append(NlsHelper.getLocalizedMessage("CWMFS6019I") + "\n\n");
		}
		
		logger.info(output.toString());
		logger.exiting(sourceClass, "outputSSLConfigs");
	}
	
	/**
	 * Logs the resolved server variables.
	 */
	public void outputServerEnvironments() {
		logger.entering(sourceClass, "outputServerEnvironments");
		
		StringBuilder output = new StringBuilder();
		
		output.append(NlsHelper.getLocalizedMessage("CWMFS6046I") + "\n\n");
		
		Map<String, String> varMap = getVarMap();
		
		// Each entry becomes a line of the form key = [value]; a server named srv gives
		// ${wlp.server.name} = [srv]. The order follows the HashMap and is not fixed.
		for (String var : varMap.keySet()) {
			output.append(var + " = [" + varMap.get(var) + "]\n");
		}
		
		logger.info(output.toString());
		
		logger.exiting(sourceClass, "outputServerEnvironments");
	}
	
	
	/**
	 * Logs the connection status of each configured data source.
	 */
	public void outputDataSources() {
		logger.entering(sourceClass, "outputDataSources");
		
		logger.info(NlsHelper.getLocalizedMessage("CWMFS6047I") + "\n\n");
		
		Map<String, String> dsStatus = getDataSourceStatus();
		
		if (!dsStatus.isEmpty()) {
			
			for (String ds : dsStatus.keySet()) {
				// Values from getDataSourceStatus are either the word success or the connection
				// exception's message, and the test uses contains rather than equality.
				if (dsStatus.get(ds).contains("success")) {
					logger.info(NlsHelper.getLocalizedMessage("CWMFS6015I", ds) + "\n\n");
				} else {
					logger.severe(NlsHelper.getLocalizedMessage("CWMFS6016E", ds) + ", " + NlsHelper.getLocalizedMessage("CWMFS6006E", dsStatus.get(ds)) + "\n\n");
				}
			}
			
		} else {
			logger.info(NlsHelper.getLocalizedMessage("CWMFS6014I") + "\n\n");
		}
		
		logger.exiting(sourceClass, "outputDataSources");
	}
	
	
	@Override
	public String getName() {
		return ValidatorFactory.class.getName();
		
	}

	@Override
	public void updated(String s, Dictionary<String, ?> d) throws ConfigurationException {
		
	}

	@Override
	public void deleted(String s) {
		
	}
	
	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#getVarMap()
	 */
	@SuppressWarnings("static-access")
	@Override
	public Map<String, String> getVarMap() {
		logger.entering(sourceClass, "getVarMap");
		Map<String, String> resolvedMap = new HashMap<String, String>();
		
		// Keys are the literal variable expressions and values their resolution by the location
		// service; the second key keeps its trailing slash, so its resolved path ends with a
		// separator.
		resolvedMap.put("${wlp.server.name}",locationAdmin.resolveString("${wlp.server.name}"));
		resolvedMap.put("${server.config.dir}/", locationAdmin.resolveString("${server.config.dir}/"));
		
		logger.exiting(sourceClass, "getVarMap", resolvedMap);
		return resolvedMap;
	}
	
	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#getDataSourceStatus()
	 */
	@SuppressWarnings("static-access")
	@Override
	public Map<String,String> getDataSourceStatus() {
		logger.entering(sourceClass, "getDataSourceStatus");
		Map<String,String> datasourceServers = new HashMap<String, String>();
		
		try {
			// Reads the running server's server.xml as a file and parses it to list every JNDI
			// name it declares.
			File serverFile = locationAdmin.getServerResource("server.xml").asFile();
			
			ConfigurationFile serverConfigFile = new ConfigurationFile(serverFile);
			logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6202I",serverConfigFile));
			
			Set<String> jndiNames = serverConfigFile.getAllJndiNames();
			logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6203I",jndiNames));
			
			// The result maps each JNDI name to success or to the connection exception's message;
			// a name whose lookup fails is skipped and never added, so the map can hold fewer
			// entries than jndiNames.
			for (String jndiName : jndiNames) {
				DataSource ds = null;
				Connection c = null;
				InitialContext initCtx = new InitialContext();
				try {
					ds = (DataSource) initCtx.lookup(jndiName);
				} catch (Exception e1) {
			 		logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6204E",jndiName));
					continue;
				}
				logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6205E",jndiName));
				
				try {
					// Opening and closing one connection is the probe itself; a failure at either
					// step records that exception's message for the name.
					c = ds.getConnection();
					c.close();
				} catch (Exception e) {
					datasourceServers.put(jndiName, e.getLocalizedMessage());
					logger.logp(logLevel, sourceClass, "getDataSourceStatus", NlsHelper.getLocalizedMessage("CWMFS6206E",jndiName), e);
			 		continue;
				}
				
				logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6207I",jndiName));
				datasourceServers.put(jndiName, "success");
			}
			
		} catch (Exception e) {
			logger.logp(Level.SEVERE, sourceClass, "getDataSourceStatus", NlsHelper.getLocalizedMessage("CWMFS6208E"), e);
			e.printStackTrace();
		}
		return datasourceServers;
		
	}
	
	
	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#refresh()
	 */
	@Override
	public void refresh() {
		logger.entering(sourceClass, "refresh");
		
		this.init();
		
		logger.exiting(sourceClass, "refresh");
	}

	
	
	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#getDefaultSSLConfig()
	 */
	@Override
	public Properties getDefaultSSLConfig() {
		logger.entering(sourceClass, "getDefaultSSLConfig");
		Properties defaultProps = null;
		// Returns null rather than an empty Properties when the utility throws.
		try {
			defaultProps = BpmFederatedSSLConfigurationUtility.getDefaultSSLConfig();
		} catch (Exception e) {
			logger.logp(Level.SEVERE, sourceClass, "getDefaultSSLConfig", NlsHelper.getLocalizedMessage("CWMFS6208E"), e);
		}
		logger.exiting(sourceClass, "getDefaultSSLConfig", defaultProps);
		return defaultProps;
	}
	
	
	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#getSSLConfigs()
	 */
	@Override
	public Map<String, Properties> getSSLConfigs() {
		logger.entering(sourceClass, "getSSLConfigs");
		Map<String, Properties> sslConfigs = new HashMap<String, Properties>();
		try {
			File serverFile = locationAdmin.getServerResource("server.xml").asFile();
			
			ConfigurationFile serverConfigFile = new ConfigurationFile(serverFile);
			
			// Ids whose lookup throws or yields null are dropped without logging, so the map holds
			// only ids with resolvable properties; three ids with one unresolved give a two-entry
			// map.
			for (String configId : serverConfigFile.getAllSSLids()) {
				Properties props = null;
				try {
					props = BpmFederatedSSLConfigurationUtility.getSSLConfig(configId);
				} catch (Exception e) {
					continue;
				}
				if (props != null) {
					sslConfigs.put(configId, props);
				}
			}
			
			
		} catch (Exception e) {
			logger.logp(Level.SEVERE, sourceClass, "getSSLConfigs", NlsHelper.getLocalizedMessage("CWMFS6208E"), e);
		}
		
		
		logger.exiting(sourceClass, "getSSLConfigs", sslConfigs);
		return sslConfigs;
		
	}

	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#validateSSLConfig(java.util.Properties)
	 */
	@Override
	public void validateSSLConfig(Properties props) throws SSLException {
		// The SSLException from the utility propagates unchanged so outputSSLConfigs can report
		// which configuration failed.
		BpmFederatedSSLConfigurationUtility.validateSSLConfig(props);	
	}

	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#getBPMUrls()
	 */
	@Override
	public Set<String> getBPMUrls() {
		logger.entering(sourceClass, "getBPMUrls");
		Set<String> urls = new HashSet<String>();
		try {
			File serverFile = locationAdmin.getServerResource("server.xml").asFile();
			ConfigurationFile serverConfigFile = new ConfigurationFile(serverFile);
			
			// If reading server.xml fails, the empty set created above is what gets returned.
			urls = serverConfigFile.getBPMUrls();
			
			
		} catch (Exception e) {
			logger.logp(Level.SEVERE, sourceClass, "getBPMUrls", NlsHelper.getLocalizedMessage("CWMFS6208E"), e);
		}
		
		
		logger.exiting(sourceClass, "getBPMUrls", urls);
		return urls;
	}

	
	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#getIndexFedRefs()
	 */
	@Override
	public Set<String> getIndexFedRefs() {
		logger.entering(sourceClass, "getIndexFedRefs");
		Set<String> indexFedrefs = new HashSet<String>();
		
		try {
			File serverFile = locationAdmin.getServerResource("server.xml").asFile();
			ConfigurationFile serverConfigFile = new ConfigurationFile(serverFile);
			
			// As with getBPMUrls, a failure leaves the empty set as the result.
			indexFedrefs = serverConfigFile.getIndexerFedRefIDs();
			
		} catch (Exception e) {
			logger.logp(Level.SEVERE, sourceClass, "getIndexFedRefs", NlsHelper.getLocalizedMessage("CWMFS6208E"), e);
		}
		
		
		logger.exiting(sourceClass, "getIndexFedRefs", indexFedrefs);
		return indexFedrefs;
	}

	
	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#testBPMConnection(javax.servlet.http.HttpServletRequest, java.lang.String, java.lang.String, java.lang.Long, java.lang.Long, java.lang.String[], java.lang.Long, java.lang.String[], java.lang.String[])
	 */
	@Override
	public ErrorObject testBPMConnection(HttpServletRequest request, String ltpaCookie, String bpmURL, 
			Long connectionTimeout, Long readTimeout, String[] authTypes, Long maxRetries, 
			String[] retryOnBits, String[] returnCodes) {
		logger.entering(sourceClass, "testBPMConnections");
		
		// set the return
		ErrorObject resultObject = new ErrorObject("no results - unknown",999);
		if (logger.isLoggable(logLevel)) {
			logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6211I",bpmURL));
		}
		
		// get cookies
		Cookie[] cookies = request.getCookies();
		List<String> cookieHeaders = new ArrayList<String>();
		// Cookies from the incoming request are forwarded as name=value strings; a cookie
		// JSESSIONID with value abc becomes JSESSIONID=abc.
		if (cookies != null) {
			
			for(Cookie cookie : cookies) {
				if (logger.isLoggable(logLevel)) {
					logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6212I",cookie));
				}
				cookieHeaders.add(cookie.getName() + "=" + cookie.getValue());
			}
		} else {
			if (logger.isLoggable(logLevel)) {
				logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6217I"));
			}
		}
		String[] cookieArray = cookieHeaders.toArray(new String[cookieHeaders.size()]);
		
		// get headers
		
		
		Enumeration<String> headerKeys = request.getHeaderNames();
		List<String> headerList = new ArrayList<String>();
		if (headerKeys != null) {
			while (headerKeys.hasMoreElements()) {
				String key = headerKeys.nextElement();
				
				if (logger.isLoggable(logLevel)) {
					logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6212I",key));
				}
				
				// Every incoming header is copied except Content-Type, matched case-sensitively,
				// which is replaced by a single Content-Type=application/json entry; when the
				// request exposes no header names, no Content-Type is added.
				if (!key.equals("Content-Type")) {
					headerList.add(key + "=" + request.getHeader(key));
				}
			}
			
			headerList.add("Content-Type=application/json");
		} else {
			if (logger.isLoggable(logLevel)) {
				logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6217I"));
			}
		}
		
		String[] headerArray = headerList.toArray(new String[headerList.size()]);
		
		RestResult result = null;

		String statusString = null;
		try {
			// Calls the /v1/systems path under bpmURL with the forwarded headers, cookies and the
			// ltpaCookie argument, using the caller's timeouts and retry settings; String.class
			// asks for the body as text.
			result = RestClientHelper.restInvocation(bpmURL, "/v1/systems", null, null, 
					ltpaCookie, headerArray, cookieArray, null, 
					connectionTimeout, readTimeout, String.class, authTypes, 
					maxRetries, retryOnBits, returnCodes);
			
			if (result != null) {
				result.getResult();
				statusString = result.getStatusString();
				
				int status = result.getStatus().getValue();
				
				// A non-OK status whose status string contains both Exception and SSL is reported
				// as 901; others keep the HTTP status value. Status 500 with SSLHandshakeException
				// in the string becomes 901.
				if (status != HttpStatusCode.STATUS_OK.getValue() && statusString.contains("Exception")) {
					if (statusString.contains("SSL")) {
						status = 901;
					}
				} 
				resultObject = new ErrorObject(statusString, status);
			}
		} catch (Exception e) {
			// A status string read before the failure is kept; otherwise RestClientHelper derives
			// one from the exception.
			statusString = (statusString != null) ? statusString : RestClientHelper.getStatusStringFromException(e);
			resultObject = new ErrorObject(statusString, e);
		}
		logger.exiting(sourceClass, "testBPMConnections");
		return resultObject;
	}


	
	
	/**
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#getLtpaCookieName()
	 */
	@Override
	public String getLtpaCookieName() {
		logger.entering(sourceClass, "getLtpaCookieName");
		String ltpaCookie = null;
		try {
			// A failure is logged at the routine level, not SEVERE, and null is returned.
			ltpaCookie = WebSecurityHelper.getSSOCookieName();
		} catch (Exception e) {
			logger.logp(logLevel, sourceClass, "getLtpaCookieName", NlsHelper.getLocalizedMessage("CWMFS6214E", "getLtpaCookieName"), e);
		}
		logger.exiting(sourceClass, "getLtpaCookieName", ltpaCookie);
		return ltpaCookie;
	}


	
	
	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#getLdapServers()
	 */
	@Override
	public Set<LdapObject> getLdapServers() {
		logger.entering(sourceClass, "getLdapServers");
		// Returns an empty set when server.xml cannot be read, so outputLdapServers can call
		// isEmpty safely.
		Set<LdapObject> ldapServers = new HashSet<LdapObject>();
		try {
			ConfigurationFile serverconfigFile = new ConfigurationFile(locationAdmin.getServerResource("server.xml").asFile());
			ldapServers = serverconfigFile.getLdapServers();
		} catch (Exception e) {
			// A failure here is printed to standard error, not sent to the logger.
			e.printStackTrace();
		}
		
		logger.exiting(sourceClass, "getLdapServers", ldapServers);
		return ldapServers;
	}


	
	
	/**
	 * 
	 * @see com.ibm.bpm.federated.security.spi.ValidatorService#testLdapConnection(com.ibm.bpm.federated.security.config.LdapObject)
	 */
	@Override
	public void testLdapConnection(LdapObject ldap) throws Exception {
		// Set only when the SSL branch swaps the thread's context class loader, so the finally
		// block restores it only then.
		ClassLoader save = null;
		logger.entering(sourceClass, "testLdapConnection", ldap);
		try {
			// Get properties
			String connectionURL = "ldap://" + ldap.getHost() + ":" + ldap.getPort();

			logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6215I",connectionURL));

			Hashtable<String, String> env = new Hashtable<String, String>();

			// Populate the JNDI environment
			env.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
			// The connection attempt gives up after 5000 ms, so an unreachable server fails
			// instead of hanging.
			env.put("com.sun.jndi.ldap.connect.timeout", "5000");
			env.put("java.naming.provider.url", connectionURL);

			// If userid/password then add it, otherwise set it to anon.
			if (ldap.getBindDN() != null && ldap.getBindPassword() != null) {
				env.put("java.naming.security.authentication", "simple");
				env.put("java.naming.security.principal", ldap.getBindDN());
				env.put("java.naming.security.credentials", ldap.getBindPassword());
			} else {
				env.put("java.naming.security.authentication", "none");
			}

			// An empty sslRef counts as no SSL; the finally block repeats the same test.
			if (ldap.getSslRef() != null && ldap.getSslRef().length() != 0) {

				logger.log(logLevel, "Setting SSL information");

				Properties props = BpmFederatedSSLConfigurationUtility.getSSLConfig(ldap.getSslRef()); 

				// If the ssl information is not set - throw an exception and stop.
				if (props == null) {
					// A reference that resolves to no SSL configuration stops the test with a
					// RuntimeException naming the reference.
					throw new RuntimeException(NlsHelper.getLocalizedMessage("CWMFS6048E", ldap.getSslRef()));
				}

				// Now set the SSL properties.
				env.put("java.naming.security.protocol", "ssl");
				// JNDI creates sockets through this factory class named by string; updateInstance
				// below hands it the sslRef and the connection map first.
				env.put("java.naming.ldap.factory.socket", "com.ibm.bpm.federated.security.config.LdapSSLSocketFactory");

				Map<String, Object> resultsMap = new HashMap<String, Object>();
				// Describes the outbound LDAP endpoint; the same map is passed both to the socket
				// factory and as the outbound connection info.
				resultsMap.put("com.ibm.ssl.direction", "outbound");
				resultsMap.put("com.ibm.ssl.endPointName", "LDAP");
				resultsMap.put("com.ibm.ssl.remoteHost", ldap.getHost());
				resultsMap.put("com.ibm.ssl.remotePort", ldap.getPort());

				LdapSSLSocketFactory.updateInstance(ldap.getSslRef(), resultsMap);

				// Switch the context class loader to this bundle's loader; restored in finally
				save = Thread.currentThread().getContextClassLoader();
				// The JNDI provider loads the named socket factory through the context class
				// loader, so this bundle's loader, which can see LdapSSLSocketFactory, is
				// installed first.
				Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

				JSSEHelper.getInstance().setOutboundConnectionInfo(resultsMap);
			} else {
				logger.log(logLevel, NlsHelper.getLocalizedMessage("CWMFS6216I"));
			}

			// Creating the directory context performs the connect and bind; success means the
			// server accepted the connection, and any failure propagates to the caller.
			new InitialDirContext(env);

		} finally {
			// Cleared whenever SSL was configured, even if an exception was thrown before the
			// connection info was set.
			if (ldap.getSslRef() != null && ldap.getSslRef().length() != 0) {
				// set outgoing SSL info back to null.
				JSSEHelper.getInstance().setOutboundConnectionInfo(null);
			}

			// Restore class loader if needed.
			if (save != null) {
				Thread.currentThread().setContextClassLoader(save);
			}
			logger.exiting(sourceClass, "testLdapConnection");
		}
	}
}
