/*
 * Wraps a remote process and a ClientHandler built on that process's streams, forwarding cancel,
 * ping and submit to the handler.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import com.ibm.bpm.test.toolkit.distribution.spi.AbstractConnection;
import com.ibm.tivoli.remoteaccess.RemoteProcess;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Connection to a remote process, driven through a client handler on the process streams.
 */
public class RXASession extends AbstractConnection {
	private static final Logger logger = Logger.getLogger("test-toolkit");

	private RemoteProcess process;
	private ClientHandler handler;
	
	public RXASession(RemoteProcess remoteProcess, InputStream is, OutputStream os) {
		this.process = remoteProcess;
		this.handler = new ClientHandler(is, os);
	}
	
	public void cancel(Serializable identifier) throws IOException {
		handler.cancel(identifier);
	}
	
	/**
	 * Closing is the same as shutdown.
	 */
	public void close() throws IOException {
		shutdown();
	}
	
	public boolean ping() throws IOException {
		return handler.ping();
	}
	
	/**
	 * The handler is shut down first, then the process is waited for, and only then destroyed. An
	 * interrupt while waiting is rethrown as IOException and skips destroy.
	 */
	public void shutdown() throws IOException {
		handler.shutdown();
		try {
			process.waitFor();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		process.destroy();
	}
	
	public Serializable submit(ActivityInstance job) throws IOException {
		handler.submit(job);
		return null;
	}
}
