/*
 * Holds the settings for a cloud account read from an rc2 XML element and creates machine
 * instances on it. createInstance logs in through connect when no connection is held yet. It then
 * submits a task to the shared test runtime executor that creates one instance from the image,
 * looks it up by the first returned id, and wraps it with the connection, image and key pair in an
 * RC2Instance. afterUnmarshal rejects configurations missing hostname or username right after XML
 * binding.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import com.ibm.bpm.test.toolkit.distribution.spi.IaSCloud;
import com.ibm.bpm.test.toolkit.distribution.spi.Image;
import com.ibm.bpm.test.toolkit.distribution.spi.MachineInstance;
import com.ibm.bpm.test.toolkit.runtime.TestRuntime;
import com.ibm.cloud.rc2v3.CloudConnectionManager;
import com.ibm.cloud.rc2v3.CloudException;
import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.model.instance.Instance;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="rc2")
@XmlAccessorType(XmlAccessType.NONE)
public class RC2Cloud extends IaSCloud {
	private static final Logger logger = Logger.getLogger("test-toolkit");
	
	@XmlElement(name="hostname", required=true)
	private String hostname;
	private ICloudConnection connection;
	/**
	 * Timeout in milliseconds: 1*60*1000 = 60000, one minute.
	 */
	private Long instanceCreationTimeout = new Long(1*60*1000);
	
	public void connect() throws IOException {
		logger.finest("Initiating connection to the cloud");
		connection = CloudConnectionManager.getInstance().getCloudConnection(hostname, username, password);
		try {
			connection.login();
		} catch (CloudException e) {
			// Cloud failures during login are wrapped so callers of connect see a single
			// IOException type.
			throw new IOException(e);
		}
		logger.finest("Connection completed.");
	}
	
	@Override
	public Future<MachineInstance> createInstance(final Image image) throws IOException {
		// The connection is made on the calling thread, so login failures surface as IOException
		// from this method rather than through the returned Future.
		if (!isConnected())
			connect();
		
		Callable<MachineInstance> callable = new Callable<MachineInstance>() {
			public MachineInstance call() throws Exception {
				logger.finest("Creating an instance of image "+image.getId());
				String type = "GOLD64.4/4096/55";
				List<String> results = connection.getInstances().createInstance(image.getId(), "Instance Name", keypair.getName(), 
						type, "40", null, null, "blue", 1, null);
				// Only the first id is read; the request above asks for a count of 1.
				String instanceId = results.get(0);
				Instance instance = connection.getInstances().describeInstance(instanceId);
				
				RC2Instance rc2instance = new RC2Instance(connection, instance, image, keypair);
				logger.finest("Successfully created the instance. The state is "+instance.getStatus());
				return rc2instance;
			}
		};
		
		return TestRuntime.getTestRuntime().getExecutorService().submit(callable);
	}

	public String getHostname() {
		return hostname;
	}
	
	public boolean isConnected() {
		return connection!=null;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	
	/**
	 * Called by JAXB after this element is bound; username comes from the superclass, while
	 * hostname is mapped by this class.
	 */
	public void afterUnmarshal(Unmarshaller u, Object parent) {
		if (this.hostname==null) {
			throw new IllegalArgumentException("The element 'hostname' is required");
		}
		if (this.username==null) {
			throw new IllegalArgumentException("The element 'username' is required");
		}
	}
}
