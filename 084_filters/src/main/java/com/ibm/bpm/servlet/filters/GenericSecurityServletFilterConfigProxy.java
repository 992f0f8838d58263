package com.ibm.bpm.servlet.filters;

import com.ibm.bpm.config.properties.ContentSecurityPolicyHeaderValue;
import com.ibm.bpm.config.properties.CsrfProtectionOriginWhitelist;
import com.ibm.bpm.config.properties.CsrfProtectionRefererWhitelist;
import com.ibm.bpm.config.properties.CsrfSessionTokenProtectedUris;
import com.ibm.bpm.config.properties.CsrfSessionTokenSalt;
import com.ibm.bpm.config.properties.StrictTransportSecurityHeaderValue;
import com.ibm.bpm.config.properties.XContentTypeOptionsHeaderValue;
import com.ibm.bpm.config.properties.XFrameOptionsHeaderValue;
import com.ibm.bpm.config.properties.XXssProtectionHeaderValue;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton that reads security header and CSRF settings once in init() and exposes them
 * read-only. Each feature is enabled only when its property is non-null and non-empty; values are
 * never syntax-checked.
 */
public class GenericSecurityServletFilterConfigProxy {

    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2013, 2016";
	
    private static final String CLASS_NAME = GenericSecurityServletFilterConfigProxy.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	/*
	 * Config Properties
	 */
	
	// if the X-Frame-Options header is enabled via DE custom property ProcessServer.XFrameOptionsHeaderValue
	private boolean xFrameScriptingProtectionEnabled = false;
	// the header value obtained via DE custom property ProcessServer.XFrameOptionsHeaderValue
	private String xFrameOptions = null;
	//  if the Content Security Policy headers are enabled via DE custom property ProcessServer.ContentSecurityPolicyHeaderValue
	private boolean cspHeaderEnabled = false;
	// the header value obtained via DE custom property ProcessServer.ContentSecurityPolicyHeaderValue
	private String cspHeaderValue = null;
	// if the HTTP Strict-Transport-Security header is enabled via DE custom property ProcessServer.StrictTransportSecurityHeaderValue
	private boolean hstsHeaderEnabled = false;
	// the header value obtained via DE custom property ProcessServer.StrictTransportSecurityHeaderValue
	private String hstsHeaderValue = null;	
	// if the HTTP X-XSS-Protection header is enabled via DE custom property ProcessServer.XXssProtectionHeaderValue
	private boolean xXssProtectionHeaderEnabled = false;
	// the header value obtained via DE custom property ProcessServer.XXssProtectionHeaderValue
	private String xXssProtectionHeaderValue = null;	
	// if the HTTP X-Content-Type-Options header is enabled via DE custom property ProcessServer.XContentTypeOptionsHeaderValue
	private boolean xContentTypeOptionsHeaderEnabled = false;
	// the header value obtained via DE custom property ProcessServer.XContentTypeOptionsHeaderValue
	private String xContentTypeOptionsHeaderValue = null;	
	// white-listed domains for REFERER header checks via the DE custom property ProcessServer.CsrfProtectionRefererWhitelist
	private Set<String> whitelistedDomains = null;
	// whether or not to check the REFERER header. Condition is that there is a value for the DE custom property ProcessServer.CsrfProtectionRefererWhitelist
	private boolean checkRefererHeader = false;
	// white-listed domains for ORIGIN header checks via the DE custom property ProcessServer.CsrfProtectionOriginWhitelist
	private Set<String> whitelistedOriginDomains = null;
	// whether or not to check the ORIGIN header. Condition is that there is a value for the DE custom property ProcessServer.CsrfProtectionOriginWhitelist
	private boolean checkOriginHeader = false;
	// whether or not to add CSRF session tokens for protection. 
	// Condition is that there is a value for the DE custom property ProcessServer.CsrfSessionTokenSalt
	private boolean checkCsrfSessionTokens = false;
	// the SHA-256 digest (hex) of the salt configured via ProcessServer.CsrfSessionTokenSalt
	private String csrfSessionTokenSalt = null;
	// the URI prefixes to protect, read from the DE custom property ProcessServer.CsrfSessionTokenProtectedUris
	private Set<String> csrfSessionTokenProtectedUrlPefixes = null;
	
	/*
	 * Singleton
	 */
	private static GenericSecurityServletFilterConfigProxy INSTANCE = null;
	/**
	 * Lazily creates and initialises the single instance. There is no synchronization, so two
	 * threads racing on the first call can each build an instance, and the last assignment wins.
	 */
	public static GenericSecurityServletFilterConfigProxy getInstance() throws Exception {
		final String METHOD_NAME = "getInstance";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME);
		
		if (null==INSTANCE) {
			INSTANCE=getInstance(true);
		}
		
		if (logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, METHOD_NAME,INSTANCE);
		return INSTANCE;
	}
	/**
	 * Creates the instance only if none exists. With init=false every flag keeps its default of
	 * false and every value stays null. A later call cannot re-run init(), because the instance
	 * already exists.
	 */
	public static GenericSecurityServletFilterConfigProxy getInstance(boolean init) throws Exception {
		final String METHOD_NAME = "getInstance";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME);
		
		if (null==INSTANCE) {
			INSTANCE=new GenericSecurityServletFilterConfigProxy();
			if(init) {
				INSTANCE.init();
			}
		}
		
		if (logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, METHOD_NAME,INSTANCE);
		return INSTANCE;
	}
	private GenericSecurityServletFilterConfigProxy() throws Exception {
		final String METHOD_NAME = "constructor";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME);
		// intentionally no init() here; getInstance(boolean) decides whether to call it
		if (logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, METHOD_NAME);
	}
	/**
	 * Reads every property in a fixed order. A missing SHA-256 provider throws and aborts the
	 * rest, leaving INSTANCE assigned but only partly initialised.
	 */
	private void init() throws Exception {
		final String METHOD_NAME = "init";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME);
		
		/*
		 * Cross Frame Scripting protection
		 */
  		// get the value of the X-Frame-Options header
		xFrameOptions=XFrameOptionsHeaderValue.getValue(null);
		// check if it is set
		if((null!=xFrameOptions)&&(!"".equals(xFrameOptions))){
			// the header value seems valid, enable the feature
			// Note: the syntax of the header value is not checked here.
			if(logger.isLoggable(Level.FINE)) logger.fine("Cross Frame Scripting protection is enabled. XFrameOptionsHeaderValue retrieved from configuration:  '"+xFrameOptions+"'");
			// An empty string counts as unset, so a blank property can never emit an empty header.
			xFrameScriptingProtectionEnabled=true;
		}
		else {
			// no header value => feature disabled
			if(logger.isLoggable(Level.FINE)) logger.fine("DE custom property ProcessServer.XFrameOptionsHeaderValue not set or empty value. Cross Frame Scripting protection is disabled.");
		}
		
		
		/*
		 * Content-Security-Policy Header
		 */
		
  		// get the value of the Content-Security-Policy headers
		cspHeaderValue=ContentSecurityPolicyHeaderValue.getValue(null);
		// check if it is set
		if((null!=cspHeaderValue)&&(!"".equals(cspHeaderValue))){
			// the header value seems valid, enable the feature
			// Note: the syntax of the header value is not checked here.
			if(logger.isLoggable(Level.FINE)) logger.fine("Content Security Policy headers are enabled: '"+cspHeaderValue+"'");
			cspHeaderEnabled=true;
		}
		else {
			// no header value => feature disabled
			if(logger.isLoggable(Level.FINE)) logger.fine("DE custom property ProcessServer.ContentSecurityPolicyHeaderValue not set or empty value. Content Security Policy headers are disabled.");
		}

		/*
		 * TLS header
		 */
		
  		// get the value of the Strict-Transport-Security header
		hstsHeaderValue=StrictTransportSecurityHeaderValue.getValue(null);
		// check if it is set
		if((null!=hstsHeaderValue)&&(!"".equals(hstsHeaderValue))){
			// the header value seems valid, enable the feature
			// Note: the syntax of the header value is not checked here.
			if(logger.isLoggable(Level.FINE)) logger.fine("Strict Transport Security header is enabled: '"+hstsHeaderValue+"'");
			hstsHeaderEnabled=true;
		}
		else {
			// no header value => feature disabled
			if(logger.isLoggable(Level.FINE)) logger.fine("DE custom property ProcessServer.StrictTransportSecurityHeaderValue not set or empty value. Strict Transport Security header is disabled.");
		}

		/*
		 * X-XSS-Protection header
		 */
		
  		// get the value of the X-XSS-Protection header 
		xXssProtectionHeaderValue=XXssProtectionHeaderValue.getValue(null);
		// check if it is set
		if((null!=xXssProtectionHeaderValue)&&(!"".equals(xXssProtectionHeaderValue))){
			// the header value seems valid, enable the feature
			// Note: the syntax of the header value is not checked here.
			if(logger.isLoggable(Level.FINE)) logger.fine("X-XSS-Protection header is enabled: '"+xXssProtectionHeaderValue+"'");
			xXssProtectionHeaderEnabled=true;
		}
		else {
			// no header value => feature disabled
			if(logger.isLoggable(Level.FINE)) logger.fine("DE custom property ProcessServer.XXssProtectionHeaderValue not set or empty value. X-XSS-Protection header is disabled.");
		}
		
		/*
		 * X-Content-Type-Options header
		 */
  		// get the value of the X-Content-Type-Options header 
		xContentTypeOptionsHeaderValue=XContentTypeOptionsHeaderValue.getValue(null);
		// check if it is set
		if((null!=xContentTypeOptionsHeaderValue)&&(!"".equals(xContentTypeOptionsHeaderValue))){
			// the header value seems valid, enable the feature
			// Note: the syntax of the header value is not checked here.
			if(logger.isLoggable(Level.FINE)) logger.fine("X-Content-Type-Options header is enabled: '"+xContentTypeOptionsHeaderValue+"'");
			xContentTypeOptionsHeaderEnabled=true;
		}
		else {
			// no header value => feature disabled
			if(logger.isLoggable(Level.FINE)) logger.fine("DE custom property ProcessServer.XContentTypeOptionsHeaderValue not set or empty value. X-Content-Type-Options header is disabled.");
		}

		/*
		 * Cross Site Request Forgery protection via Referrer header whitelist
		 */
		String whitelistProperty=CsrfProtectionRefererWhitelist.getValue(null);
		// The flag is set only together with the parsed set, so checkRefererHeader=true implies a
		// non-null whitelistedDomains.
		if((null!=whitelistProperty)&&(!"".equals(whitelistProperty))){
			// there is a whitelist configured, so store the REFERRER header check settings
			whitelistedDomains=setWhitelistedDomains(whitelistProperty);
			checkRefererHeader=true;
			if(logger.isLoggable(Level.FINE)) logger.fine("DE custom property ProcessServer.CsrfProtectionRefererWhitelist is set, Cross Site Request Forgery protection using REFERER header whitelist is enabled.");
		}
		else {
			// no whitelist configured - feature disabled.
			if(logger.isLoggable(Level.FINE)) logger.fine("DE custom property ProcessServer.CsrfProtectionRefererWhitelist not set, Cross Site Request Forgery protection using REFERER header whitelist is disabled.");
		}
		
		
		/*
		 * Cross Site Request Forgery protection via Origin header whitelist
		 */
		whitelistProperty=CsrfProtectionOriginWhitelist.getValue(null);
		// Same rule for Origin: checkOriginHeader=true implies a non-null
		// whitelistedOriginDomains.
		if((null!=whitelistProperty)&&(!"".equals(whitelistProperty))){
			// there is a whitelist configured, so store the ORIGIN header check settings
			whitelistedOriginDomains=setWhitelistedDomains(whitelistProperty);
			checkOriginHeader=true;
			if(logger.isLoggable(Level.FINE)) logger.fine("DE custom property ProcessServer.CsrfProtectionOriginWhitelist is set, Cross Site Request Forgery protection using ORIGIN header whitelist is enabled.");
		}
		else {
			// no whitelist configured - feature disabled.
			if(logger.isLoggable(Level.FINE)) logger.fine("DE custom property ProcessServer.CsrfProtectionOriginWhitelist not set, Cross Site Request Forgery protection using ORIGIN header whitelist is disabled.");
		}
		
		/*
		 * Cross Site Request Forgery protection via session tokens
		 */
		csrfSessionTokenSalt=CsrfSessionTokenSalt.getValue(null);
		// The flag is set before hashing. If hashing throws, the exception leaves this object with
		// the flag true and the raw salt still stored.
		if((null!=csrfSessionTokenSalt)&&(!"".equals(csrfSessionTokenSalt))){
			// there is a salt value. what about the list of URIs to protect?
			checkCsrfSessionTokens=true;
			try {
				// get an instance of the SHA digester
				MessageDigest hasher = MessageDigest.getInstance("SHA-256");
				// getBytes() uses the platform default charset, so a non-ASCII salt can hash
				// differently on JVMs with different defaults.
				hasher.update(csrfSessionTokenSalt.getBytes());
				// only the calculated hash is the salt we can use
				// store it as a 64-digit hex string
				csrfSessionTokenSalt = String.format("%064x", new BigInteger(1, hasher.digest()));
				if(logger.isLoggable(Level.FINE)) logger.fine("Cross Site Request Forgery protection using session tokens is enabled. A salt value has been calculated.");
			} 
			catch (NoSuchAlgorithmException e) {
				// The error is both logged and rethrown, so getInstance() fails for the caller
				// instead of running with an unhashed salt.
				logger.severe("CANNOT CALCULATE CSRF PROTECTION TOKEN SUPPORT SALT VALUE: " + e.getMessage());
				throw new Exception("Misconfiguration: CANNOT CALCULATE CSRF PROTECTION TOKEN SUPPORT SALT VALUE: " + e.getMessage());
			}
			// now for the URIs to protect. 
			String csrfSessionTokenUriList=CsrfSessionTokenProtectedUris.getValue(null);
			// Tokens are split on commas and trimmed, so "a, b" stores "/a" and "/b"; blank ones are
			// passed over.
			if((null!=csrfSessionTokenUriList)&&(!"".equals(csrfSessionTokenUriList))){
				// parse the list
				StringTokenizer segments = new StringTokenizer(csrfSessionTokenUriList, ",");
				// Entries with a protocol are dropped after a warning. If every entry has one, the
				// set ends up empty rather than null.
				csrfSessionTokenProtectedUrlPefixes = new HashSet<String>(segments.countTokens());
				while (segments.hasMoreTokens()) {
					String prefix=segments.nextToken().trim();
					// no protocol or host name in the URI prefix
					if ((prefix.startsWith("http://")) || (prefix.startsWith("https://"))) logger.warning("Misconfiguration detected: URI prefixes in ProcessServer.CsrfSessionTokenProtectedUris must not include protocol, host or port part of the URL");
					else if (prefix.length() > 0) {
						// should start with a slash
						if(!prefix.startsWith("/")) {
							// Normalises "rest" to "/rest", so every stored prefix starts with a
							// slash.
							prefix="/"+prefix;
							if(logger.isLoggable(Level.FINE)) logger.fine("CSRF session token protect URI prefix: "+prefix);
						}
						// store the prefix
						csrfSessionTokenProtectedUrlPefixes.add(prefix);
					}
				}
			}
			else {
				// this looks funky
				logger.warning("Possible misconfiguration detected: A CSRF session token protection salt is configured, but the list of protected URIs was empty. The feature will now protect all URIs and essentially make BPM inaccessible.");
				// set the prefix for URI protection to the root path
				csrfSessionTokenProtectedUrlPefixes = new HashSet<String>(1);
				// "/" is a prefix of every path, so this default covers all URIs.
				csrfSessionTokenProtectedUrlPefixes.add("/");
			}
		}

		
	}
	
	/**
	 * Splits a comma-separated list into trimmed entries. For example, " a.com , b.com " becomes
	 * {a.com, b.com}. Returns null only for null input, and duplicates collapse.
	 */
	private Set<String> setWhitelistedDomains(String whitelist){
		final String METHOD_NAME = "setWhitelistedDomains";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME);
		
		// init return value
		Set<String> setOfDomains=null;
		
		// The first nextToken(",") switches the tokenizer from whitespace to comma delimiters, and
		// the switch persists. Because the string was trimmed first, no leading whitespace token
		// is split off wrongly.
		if(null!=whitelist) {
			// remove leading and trailing whitespaces
			whitelist=whitelist.trim();		
			// tokenize the list; the delimiter is switched to commas by nextToken(",")
			StringTokenizer whitelistedDomainTokens = new StringTokenizer(whitelist);
			// init return value
			setOfDomains = new HashSet<String>();
			// get the whitelisted domains
			while(whitelistedDomainTokens.hasMoreTokens()) {
				// get next domain. Trim to allow spaces around the commas
				String domain=whitelistedDomainTokens.nextToken(",").trim();
				// place it in the collection
				setOfDomains.add(domain);
			}
			if (logger.isLoggable(Level.FINE)) logger.fine("parsed whitelist: "+setOfDomains.toString());
		}
		else {
			if (logger.isLoggable(Level.FINE)) logger.fine("empty whitelist passed");			
		}
		if (logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, METHOD_NAME,setOfDomains);	
		return setOfDomains;
	}
	
	/**
	 * Replaces the Referer whitelist without touching checkRefererHeader, so the flag still
	 * reflects what init() found.
	 */
	protected void setWhitelistedDomainsForReferrerCheck(String whitelist){
		whitelistedDomains=setWhitelistedDomains(whitelist);
	}

	public boolean isxFrameScriptingProtectionEnabled() {
		return xFrameScriptingProtectionEnabled;
	}

	public String getxFrameOptions() {
		return xFrameOptions;
	}

	public boolean isCspHeaderEnabled() {
		return cspHeaderEnabled;
	}

	public String getCspHeaderValue() {
		return cspHeaderValue;
	}

	public boolean isHstsHeaderEnabled() {
		return hstsHeaderEnabled;
	}

	public String getHstsHeaderValue() {
		return hstsHeaderValue;
	}

	public boolean isxXssProtectionHeaderEnabled() {
		return xXssProtectionHeaderEnabled;
	}

	public String getxXssProtectionHeaderValue() {
		return xXssProtectionHeaderValue;
	}

	public boolean isxContentTypeOptionsHeaderEnabled() {
		return xContentTypeOptionsHeaderEnabled;
	}

	public String getxContentTypeOptionsHeaderValue() {
		return xContentTypeOptionsHeaderValue;
	}

	public Set<String> getWhitelistedDomains() {
		return whitelistedDomains;
	}

	public boolean isCheckRefererHeader() {
		return checkRefererHeader;
	}

	public Set<String> getWhitelistedOriginDomains() {
		return whitelistedOriginDomains;
	}

	public boolean isCheckOriginHeader() {
		return checkOriginHeader;
	}

	public boolean isCheckCsrfSessionTokens() {
		return checkCsrfSessionTokens;
	}

	public String getCsrfSessionTokenSalt() {
		return csrfSessionTokenSalt;
	}

	public Set<String> getCsrfSessionTokenProtectedUrlPefixes() {
		return csrfSessionTokenProtectedUrlPefixes;
	}
	
	
}
