/*
 * Provides an SSLSocketFactory that forwards every call to one static delegate built from a named
 * SSL configuration through JSSEHelper. updateInstance must run before any socket is created;
 * until then the delegate is null, getDefault returns null and each instance method throws
 * NullPointerException. The static getDefault is the hook that JNDI's LDAP provider calls when
 * this class is given as its socket factory, and it returns the delegate itself.
 */
package com.ibm.bpm.federated.security.config;

import com.ibm.websphere.ssl.JSSEHelper;
import com.ibm.websphere.ssl.SSLConfigChangeEvent;
import com.ibm.websphere.ssl.SSLConfigChangeListener;
import com.ibm.websphere.ssl.SSLException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class LdapSSLSocketFactory extends SSLSocketFactory {
	public static final String COPYRIGHT = "Copyright Sample Vendor 2014.";

	/**
	 * Shared by every instance and replaced as a whole by each call to updateInstance.
	 */
	private static SSLSocketFactory factory;

	public static SSLSocketFactory getFactory() {
		return factory;
	}

	public static void updateInstance(String alias, Map<String, Object> connectionInfo) throws SSLException {
		// The change listener does nothing, so a later change to the SSL configuration takes
		// effect only when updateInstance is called again.
		factory = JSSEHelper.getInstance().getSSLSocketFactory(alias, connectionInfo, new SSLConfigChangeListener() {
			public void stateChanged(SSLConfigChangeEvent e) {
			}
		});
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return getFactory().getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return getFactory().getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return getFactory().createSocket(s, host, port, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return getFactory().createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return getFactory().createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException,
			UnknownHostException {
		return getFactory().createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
			throws IOException {
		return getFactory().createSocket(address, port, localAddress, localPort);
	}

	/**
	 * Returns the delegate rather than an LdapSSLSocketFactory, so callers use the configured
	 * factory directly.
	 */
	public static SocketFactory getDefault() {
		return getFactory();
	}

}
