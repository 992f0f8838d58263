/*
 * Supplies SSL sockets to Apache Commons HttpClient through its ProtocolSocketFactory interface,
 * taking each one from the JVM's default SSLSocketFactory. HttpClient chooses the overload, with
 * or without a local bind address and port. Each call asks getDefault afresh, so whatever default
 * SSL configuration is in effect then applies.
 */
package com.ibm.bpm.common.rest.ssl;

import com.ibm.bpm.common.rest.impl.RepositorySession;
import com.ibm.bpm.common.trace.Trace;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

public class CustomSSLSocketFactory implements ProtocolSocketFactory {

	/**
	 * Named after RepositorySession's package, so it shares that package's trace logger.
	 */
	private static final Logger logger = Trace.getLogger(RepositorySession.class.getPackage().getName());

    private SSLContext ssc = null;

    public Socket createSocket(
            final String host,
            final int port,
            final InetAddress localAddress,
            final int localPort,
            final HttpConnectionParams params
        ) throws IOException, UnknownHostException, ConnectTimeoutException {
    	
        // The returned socket is already connected, with its local end bound to localAddress and
        // localPort.
        return SSLSocketFactory.getDefault().createSocket( host, port, localAddress, localPort);
    }

    public Socket createSocket(final String host, final int port,
            final InetAddress localAddress, final int localPort) throws IOException, UnknownHostException {
        
        return SSLSocketFactory.getDefault().createSocket( host, port, localAddress, localPort);
    }
    
    public Socket createSocket(final String host, final int port) throws IOException, UnknownHostException {
    
        // The local address and port are left for the system to choose.
        return SSLSocketFactory.getDefault().createSocket(host, port);
    }
}
