/*
 * Describes an SSH-reachable host bound from an ssh XML element, with name as an attribute and
 * hostname, username and private-key as elements. connect submits a task to the test runtime
 * executor that builds the SSH protocol object from the current settings, opens a session to the
 * hostname, and creates a randomly named directory under the remote temp directory. Settings are
 * read when the task runs, so setters called before connect take effect, as RC2Instance relies on.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import com.ibm.bpm.test.toolkit.distribution.spi.AbstractConnection;
import com.ibm.bpm.test.toolkit.distribution.spi.AbstractHostConnector;
import com.ibm.bpm.test.toolkit.runtime.TestRuntime;
import com.ibm.tivoli.remoteaccess.RemoteAccessAuthException;
import com.ibm.tivoli.remoteaccess.SSHProtocol;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlRootElement(name = "ssh")
@XmlAccessorType(XmlAccessType.NONE)
public class SSHConnectedHost extends AbstractHostConnector {

	private static final Logger logger = Logger.getLogger("test-toolkit");

	private String name;
	private String privateKey;
	/**
	 * Stored as bytes in the platform default charset via getBytes. It has no annotation, so under
	 * XmlAccessType.NONE it is not bound from or written to XML.
	 */
	private byte[] password;
	private String username;
	private String hostname;
	/**
	 * Replaced by a new protocol object on every connect call.
	 */
	private SSHProtocol remoteAccess;

	@Override
	public Future<AbstractConnection> connect() {
		Callable<AbstractConnection> callable = new Callable<AbstractConnection>() {
			public AbstractConnection call() throws Exception {
				if (privateKey != null) // Use the private key together with the password when a key is configured
					remoteAccess = new SSHProtocol(new File(privateKey), username, password);
				else
					remoteAccess = new SSHProtocol(username, password);
				// Authentication failures are rethrown as IOException, which reaches callers of
				// the Future as an ExecutionException.
				try {
					logger.finest("Beginning session to "+hostname);
					remoteAccess.beginSession(hostname);
					logger.finest("Connected");
				} catch (RemoteAccessAuthException e) {
					throw new IOException(e);
				}
				String temp = remoteAccess.getTempDir();
				remoteAccess.mkRandomDirectory(temp);
				
				AbstractConnection session = null;
				return session;
			}
		};
		
		return TestRuntime.getTestRuntime().getExecutorService().submit(callable);
	}

	@XmlElement
	public String getHostname() {
		return hostname;
	}

	@XmlAttribute(name = "name")
	public String getName() {
		return name;
	}

	@XmlElement(name = "private-key")
	public String getPrivateKey() {
		return privateKey;
	}

	@XmlElement
	public String getUsername() {
		return username;
	}
	
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password.getBytes();
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
