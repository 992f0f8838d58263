/*
 * Represents a cloud machine instance that is reached over SSH once it has been provisioned.
 * connect submits a task to the test runtime executor that polls the cloud every 20 seconds until
 * the instance reports ACTIVE. It then copies the instance's IP address, the image's username and
 * the key pair's private key into the SSH settings, and retries the inherited SSH connect until it
 * succeeds. Both phases share one five-minute budget measured from the task's start, so time spent
 * waiting for ACTIVE shortens the retry window.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import com.ibm.bpm.test.toolkit.distribution.spi.AbstractConnection;
import com.ibm.bpm.test.toolkit.distribution.spi.Image;
import com.ibm.bpm.test.toolkit.distribution.spi.KeyPair;
import com.ibm.bpm.test.toolkit.distribution.spi.MachineInstance;
import com.ibm.bpm.test.toolkit.runtime.TestRuntime;
import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.model.instance.Instance;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RC2Instance extends SSHConnectedHost implements MachineInstance {
	private static final Logger logger = Logger.getLogger("test-toolkit");
	
	private ICloudConnection connection;
	private Instance instance;
	private Image image;
	private KeyPair keypair;
	
	public RC2Instance(ICloudConnection connection, Instance instance, Image image, KeyPair keypair) {
		this.connection = connection;
		this.instance = instance;
		this.image = image;
		this.keypair = keypair;
		
		// The address known at creation is set now; connect replaces it with the address read once
		// the instance is ACTIVE.
		setHostname(instance.getIpAddress());
	}
		
	@Override
	public Future<AbstractConnection> connect() {
		/* Instance creation is asynchronous and the request to the cloud management system will be successful before the machine is actually booted.
		 * Therefore wait for the machine to be available (fail on timeout after 5 minutes), then attempt the retryable SSH connection algorithm.
		 */
		Callable<AbstractConnection> callable = new Callable<AbstractConnection>() {
			public AbstractConnection call() throws Exception {
				logger.finest("Beginning connection estabilishment procedure for RC2 instance "+instance.getId());
				long start = System.currentTimeMillis();
				long timeout = 5*60*1000; // 5 minutes
				long refreshInterval = 20*1000; // 20 seconds
				// Example: a check at 4:50 that still sees a non-ACTIVE status sleeps 20 s and
				// refreshes, so the wait can run past the 300000 ms budget by up to one interval.
				while (!(instance.getStatus().equals("ACTIVE")) && ((System.currentTimeMillis()-start)<timeout) ) {
					logger.finest("The instance "+instance.getId()+" is "+instance.getStatus()+". Waiting for provisioning to complete...");
					Thread.sleep(refreshInterval);
					instance = connection.getInstances().describeInstance(instance);
				}
				if (!instance.getStatus().equals("ACTIVE")) {
					throw new IllegalStateException("Creation of instance "+instance.getId()+" has failed");
				} else {
					setHostname(instance.getIpAddress());
					setUsername(image.getUsername());
					setPrivateKey(keypair.getPrivateKey());
					
					logger.finest("The instance "+instance.getId()+" is now available, though it might still be booting. Will begin retryable SSH connection attempts");
				}
				Exception lastSSHConnectException = null;
				// If the ACTIVE wait used up the whole budget, this loop runs zero times and the
				// IOException below wraps null.
				while ((System.currentTimeMillis()-start)<timeout) {
					try {
						Future<AbstractConnection> connection = RC2Instance.super.connect();
						// Blocking on the inner future turns SSH failures into ExecutionException,
						// which is what the retry catches; any other exception leaves the loop at
						// once.
						return connection.get();
					} catch (ExecutionException e) {
						if (logger.isLoggable(Level.FINEST)) {
							logger.finest("An SSH connection could not be estabilshed due to an exception. Since the machine may still be booting, we will wait then retry again");
							e.printStackTrace();
						}
						lastSSHConnectException = e;
						Thread.sleep(refreshInterval);
					}
				}
				logger.finest("The final retry attempt to instance "+instance.getId()+" has failed. The last occurring exception will be rethrown");
				throw new IOException(lastSSHConnectException);
			}
		};
		
		return TestRuntime.getTestRuntime().getExecutorService().submit(callable);
	}
}
