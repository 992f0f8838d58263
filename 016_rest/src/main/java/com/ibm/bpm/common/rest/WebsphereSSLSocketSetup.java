package com.ibm.bpm.common.rest;

import com.ibm.ws.ast.st.core.WASRuntimeLocator;
import com.ibm.ws.ast.st.core.internal.util.FileUtil;

import java.security.Security;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;

public class WebsphereSSLSocketSetup {
	private static boolean HaveSetup = false;
	private static boolean HaveRestored = false;
	
	public static final String SSL_SOCKETFACTORY_PROVIDER = "ssl.SocketFactory.provider";
	public static final String SSL_SERVERSOCKETFACTORY_PROVIDER = "ssl.ServerSocketFactory.provider";
	
	protected static Properties originalProperties;
	// Keys that had no system value before the setup; a restore clears them again.
	protected static List<String> addedProperties = new ArrayList<String>();
	// The security provider values before the setup; an empty value counts as unset.
	protected static String originalSocketFactoryProvider;
	protected static String originalServerSocketFactoryProvider;
	
	/**
	 * Runs at most once per class load; later calls return at once, even after a restore.
	 */
	public static synchronized void setUpSSLProperties() {
		if (HaveSetup) {
			return;
		}
		HaveSetup = true;
		
		// The security provider properties are backed up, so a restore puts the previous factories back.
		originalSocketFactoryProvider = Objects.toString(Security.getProperty(SSL_SOCKETFACTORY_PROVIDER), "");
		originalServerSocketFactoryProvider = Objects.toString(Security.getProperty(SSL_SERVERSOCKETFACTORY_PROVIDER), "");
		Security.setProperty(SSL_SOCKETFACTORY_PROVIDER, "com.ibm.websphere.ssl.protocol.SSLSocketFactory");
		Security.setProperty(SSL_SERVERSOCKETFACTORY_PROVIDER, "com.ibm.websphere.ssl.protocol.SSLServerSocketFactory");
		
		originalProperties = new Properties();
		Properties props = System.getProperties();
		// When no runtime stub is found, both store locations stay null and the JVM's own stores stay in place.
		IPath defaultWasLocation = WASRuntimeLocator.getRuntimeStubLocation((byte)1, true);
		String trustStore = null; 
		String keyStore = null;
		
		if (defaultWasLocation != null) {
			String wasLocation = defaultWasLocation.toOSString();
			trustStore = createTrustStoreLocation( wasLocation );
			keyStore = createKeyStoreLocation( wasLocation );
		}
		
		// Each previous system value is saved so a restore can put it back; keys that had no value
		// are recorded so a restore clears them.
		backUpAndSetProperty(props, "javax.net.ssl.trustStorePassword", "WebAS");
		backUpAndSetProperty(props, "javax.net.ssl.keyStorePassword", "WebAS");
		backUpAndSetProperty(props, "javax.net.ssl.trustStore", trustStore);
		backUpAndSetProperty(props, "javax.net.ssl.keyStore", keyStore);
		backUpAndSetProperty(props, "javax.net.ssl.keyStoreType", "PKCS12");
		backUpAndSetProperty(props, "javax.net.ssl.trustStoreType", "PKCS12");
	}
	
	/**
	 * Runs at most once; a second setup/restore cycle will not restore anything.
	 */
	public static synchronized void restoreSSLProperties() {
		if (HaveRestored) {
			return;
		}
		HaveRestored = true;
		
		if ((originalProperties != null) && (!originalProperties.isEmpty())) {
			Enumeration e = originalProperties.propertyNames();
			while (e.hasMoreElements()) {
				String key = (String)e.nextElement();
				// Removing while walking leaves the backup empty, and it is nulled below anyway.
				String originalValue = (String)originalProperties.remove(key);
				System.setProperty(key, originalValue);
			}
		}
		
		originalProperties = null;
		
		for (String key : addedProperties) {
			System.clearProperty(key);
		}
		addedProperties.clear();
		if (originalSocketFactoryProvider != null) {
			Security.setProperty(SSL_SOCKETFACTORY_PROVIDER, originalSocketFactoryProvider);
			Security.setProperty(SSL_SERVERSOCKETFACTORY_PROVIDER, originalServerSocketFactoryProvider);
		}
	}
	
	protected static String createTrustStoreLocation( String wasLocation ) {
		String endingSeperator = FileUtil.ensureEndingPathSeparator(wasLocation, true);
		// Backslashes become forward slashes, for example "C:\was\" gives "C:/was/etc/trust.p12".
		return  (endingSeperator + "etc/trust.p12").replace('\\', '/');
	}
	
	protected static String createKeyStoreLocation( String wasLocation ) {
		String endingSeperator = FileUtil.ensureEndingPathSeparator(wasLocation, true);
		return (endingSeperator +  "etc/key.p12").replace('\\', '/');
	}
	
	protected static void backUpAndSetProperty(Properties props, String key, String value) {
		if (value == null) {
			return;
		}
		// setProperty returns the value the key held before, or null when it had none.
		Object returnValue = props.setProperty(key, value);
		if (returnValue != null) {
			if (originalProperties == null) {
				originalProperties = new Properties();
			}
			
			originalProperties.setProperty(key, (String)returnValue);
		} else {
			addedProperties.add(key);
		}
	}
}
