package com.ibm.cloud.rc2v3;

import com.ibm.cloud.rc2v3.model.image.Image;
import com.ibm.cloud.rc2v3.model.image.Images;
import com.ibm.cloud.rc2v3.model.instance.Instance;
import com.ibm.cloud.rc2v3.model.instance.InstanceReference;
import com.ibm.cloud.rc2v3.model.instance.Instances;
import com.ibm.cloud.rc2v3.model.ipaddress.IpAddress;
import com.ibm.cloud.rc2v3.model.ipaddress.IpAddressReference;
import com.ibm.cloud.rc2v3.model.ipaddress.IpAddresses;
import com.ibm.cloud.rc2v3.model.key.Keys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class can be used to simplify provisioning of new instances in the IBM Cloud.
 * Typical use involves creating one CloudProvisioner for an instance of ICloudConnection
 * and then calling provisionInstance for each instance to be deployed.
 */
public class CloudProvisioner {
	private static final Logger LOGGER = Logger.getLogger(CloudConstants.LOGGER_ID);
	private static final String CLASS = CloudProvisioner.class.getSimpleName();
	private final ICloudConnection connection;
	
	/**
	 * Constructor
	 * 
	 * @param connection  The ICloudConnection that will be used to provision new instances.
	 */
	public CloudProvisioner(ICloudConnection connection) {
		this.connection = connection;
	}
	
	/**
	 * Get count of instances matching the given criteria.
	 * @param locationId  Only count instances at this locationId.  If null, does not filter location.
	 * @param ownerId  Only count instances with this ownerId
	 * @return Number of instances that match the criteria
	 * @throws CloudException
	 */
	public int getInstanceCount(String locationId, String ownerId) throws CloudException {
		final String METHOD = "getInstanceCount";
		LOGGER.entering(CLASS, METHOD, new Object[] { locationId, ownerId });

		LOGGER.logp(Level.INFO, CLASS, METHOD, "Logging in to cloud service.");
		connection.login();

		// The list is only counted, so a null result becomes an error rather than a count of zero.
		List<InstanceReference> refList = connection.getInstances().listInstances(locationId, ownerId);
		if (refList == null) {
			throw new CloudProvisionerException("Could not retrieve a list of instances.");
		}

		int result = refList.size();

		LOGGER.exiting(CLASS, METHOD, result);
		return result;
	}
	
	/**
	 * Get count of instances matching the given criteria.
	 * @param locationId  Only count instances at this locationId.  If null, does not filter location.
	 * @return Number of instances that match the criteria
	 * @throws CloudException
	 */
	public int getInstanceCount(String locationId) throws CloudException {
		// The owner filter "self" limits the count to the caller's own instances.
		return getInstanceCount( locationId, "self" );
	}
	
	/**
	 * Get count of all instances owned by the current user in all locations.
	 * @return Number of instances that match the criteria
	 * @throws CloudException
	 */
	public int getInstanceCount() throws CloudException {
		return getInstanceCount( null );
	}
	
	/**
	 * Provision a new instance in the IBM Cloud.
	 * 
	 * @param instanceName  The name the new instance will need.
	 * @param locationId  The location in the cloud where the new instance will be deployed.
	 * @param imageId  The image used to create the new instance.
	 * @param instanceConfiguration  An instanceConfigurationId configured for the region used.
	 * @param exportZone  The exportZone for the new instance.
	 * @param publicKeyPath  The path to a public key used for SSH authentication to the new instance.  If this parameter is null, a new key is generated.
	 * @return A Result object containing relevant data about the newly created instance.
	 * 
	 * @throws CloudProvisionerException If the operation did not fully succeed.
	 */
	public Result provisionInstance( String instanceName, String locationId, String imageId, String instanceConfiguration, String exportZone, String publicKeyPath ) throws CloudProvisionerException {
		// Wraps every failure, including checked IO and interrupt exceptions, in one
		// CloudProvisionerException that keeps the cause.
		try {
			return _provisionInstance(instanceName, locationId, imageId, instanceConfiguration, exportZone, publicKeyPath, null);
		}
		catch (Exception e) {
			throw new CloudProvisionerException("There was an error while provisioning new cloud instance, " + instanceName + ".", e);
		}
	}
	
	/**
	 * Provision a new instance in the IBM Cloud.
	 * 
	 * @param instanceName  The name the new instance will need.
	 * @param locationId  The location in the cloud where the new instance will be deployed.
	 * @param imageId  The image used to create the new instance.
	 * @param instanceConfiguration  An instanceConfigurationId configured for the region used.
	 * @param exportZone  The exportZone for the new instance.
	 * @param publicKeyPath  The path to a public key used for SSH authentication to the new instance.  If this parameter is null, a new key is generated.
	 * @param windowsAdministratorPassword  The password to use for the Windows Administrator
	 * @return A Result object containing relevant data about the newly created instance.
	 * 
	 * @throws CloudProvisionerException If the operation did not fully succeed.
	 */
	public Result provisionInstance(String instanceName, String locationId, String imageId, String instanceConfiguration, String exportZone, String publicKeyPath, String windowsAdministratorPassword ) throws CloudProvisionerException {
		try {
			return _provisionInstance(instanceName, locationId, imageId, instanceConfiguration, exportZone, publicKeyPath, windowsAdministratorPassword);
		}
		catch (Exception e) {
			throw new CloudProvisionerException("There was an error while provisioning new cloud instance, " + instanceName + ".", e);
		}
	}

	/**
	 * Order matters: login, then key, then address (waiting for "free"), then instance (waiting
	 * for "active"). Each later step needs the ids of the earlier ones, and cleanup happens only
	 * where shown.
	 */
	private Result _provisionInstance( String instanceName, String locationId, String imageId, String instanceConfiguration, String exportZone, String publicKeyPath, String windowsAdminPassword) throws CloudException,
			IOException, InterruptedException {
		final String METHOD = "provisionInstance";
		Random randomGen = new Random();
		if (connection == null) {
			IllegalArgumentException e = new IllegalArgumentException("CloudConnection must not be null.");
			LOGGER.throwing(CLASS, METHOD, e);
			throw e;
		}
		LOGGER.logp(Level.INFO, CLASS, METHOD, "(" + instanceName + ") Logging in to cloud service.");
		connection.login();

		String keyId = null;
		Keys cloudKeys = connection.getKeys();

		String privateKey = null;
		// A null path makes the service generate the key pair. Only then is the private key known,
		// and it is handed back in Result; with a supplied public key, Result.privateKey stays
		// null.
		if (publicKeyPath == null) {
			LOGGER.logp(Level.INFO, CLASS, METHOD, "(" + instanceName + ") Generating publicKey on cloud service.");
			com.ibm.cloud.rc2v3.model.key.Keys.NewKey key = cloudKeys.genAndAddKey(instanceName);
			// A null NewKey leaves keyId null, which the check below turns into an exception.
			if( key != null ) {
				keyId = key.getId();
				privateKey = key.getKeyPrivateValue();
			}
		}
		else {
			LOGGER.logp(Level.INFO, CLASS, METHOD, "(" + instanceName + ") Adding publicKey to cloud service.");
			String publicKey = getPublicKeyFromFile(publicKeyPath);
			keyId = cloudKeys.addKey(instanceName, publicKey);
		}

		// Every later step refers to this key, so nothing else is created without it.
		if (keyId == null) {
			CloudProvisionerException e = new CloudProvisionerException(instanceName, "Could not generate new key reference, addKey returned null.");
			LOGGER.throwing(CLASS, METHOD, e);
			throw e;
		}

		LOGGER.logp(Level.INFO, CLASS, METHOD, "(" + instanceName + ") Generating new IP Address in cloud service.");
		IpAddresses cloudIpAddresses = connection.getIpAddresses();
		// A null id means no address was reserved, so only the key created above has to be undone.
		String ipAddressid = cloudIpAddresses.createIPAddress(locationId, "10017636");
		if (ipAddressid == null) {
			LOGGER.logp(Level.SEVERE, CLASS, METHOD, "(" + instanceName + ") Generating new IP Address in cloud service FAILED.  Removing public/private key.");
			// A failed key removal is only logged, so the caller always sees the address error
			// rather than the cleanup error.
			try {
				cloudKeys.removeKey(keyId);
			}
			catch (CloudException ex) {
				LOGGER.logp(Level.WARNING, CLASS, METHOD, "(" + instanceName + ") Failed to remove key: " + ex.getMessage(), ex );
			}
			CloudProvisionerException e = new CloudProvisionerException(instanceName, "Could not generate new ipAddress reference, createIPAddress, createIPAddress returned null.");
			LOGGER.throwing(CLASS, METHOD, e);
			throw e;
		}
		LOGGER.logp(Level.FINE, CLASS, METHOD, "(" + instanceName + ") Waiting for new IP Address in cloud service.");
		int retries = 0;
		IpAddress address;
		String state;
		do {
			// Backoff grows with each attempt: the first poll runs at once (0 * anything = 0), and
			// attempt n waits up to n * 4999 ms, so the 50th wait can reach about 245 seconds.
			int sleepTime = retries * randomGen.nextInt(5000);
			LOGGER.logp(Level.FINER, CLASS, METHOD, "(" + instanceName + ") Sleeping for " + sleepTime + " ms.");
			Thread.sleep(sleepTime);

			address = cloudIpAddresses.describeIPAddress(ipAddressid);
			state = address.getState();
			LOGGER.logp(Level.FINER, CLASS, METHOD, "(" + instanceName + ") IP Address State = " + state );

			retries++;
		}
		while (!"failed".equalsIgnoreCase(state) && !"free".equalsIgnoreCase(state) && retries < 50);

		// Reached after "failed" or after 50 polls without "free". The key added above is removed
		// before throwing. The address itself is not deleted here.
		if (!"free".equalsIgnoreCase(state)) {
			LOGGER.logp(Level.SEVERE, CLASS, METHOD, "(" + instanceName + ") Generating new IP Address in cloud service timed out waiting for FREE state." );
			try {
				cloudKeys.removeKey(keyId);
			}
			catch (CloudException ex) {
				LOGGER.logp(Level.WARNING, CLASS, METHOD, "(" + instanceName + ") Failed to remove key: " + ex.getMessage(), ex );
			}
			CloudProvisionerException e = new CloudProvisionerException(instanceName, "Timed out waiting for IP Address to become ready for assignment.");
			LOGGER.throwing(CLASS, METHOD, e);
			throw e;
		}

		LOGGER.logp(Level.INFO, CLASS, METHOD, "(" + instanceName + ") creating new instance in Cloud from image " + imageId + " with configuration " + instanceConfiguration);
		Instances cloudInstances = connection.getInstances();
		List<String> newInstanceIds;
		
		// The password is passed only when given. Otherwise extraArgs stays null and
		// createInstance gets no extra arguments.
		Map<String, String> extraArgs = null;
		if( windowsAdminPassword != null ) {
			extraArgs = Collections.singletonMap("win_admin_passwd", windowsAdminPassword);
		}
		
		try {
			// Asks for exactly one instance (count 1). Only CloudException triggers the cleanup
			// below; other exceptions pass through without releasing the address or key.
			newInstanceIds = cloudInstances.createInstance(imageId, instanceName, keyId, instanceConfiguration, locationId, ipAddressid, null, exportZone, 1, extraArgs);
		}
		catch( CloudException e ) {
			// Undo in reverse order of creation: first the address, then the key. Each step is
			// tried even if the other fails, and the original error is rethrown.
			try {
				cloudIpAddresses.deleteIPAddress(address);
			}
			catch( CloudException e2 ) {
				LOGGER.logp(Level.WARNING, CLASS, METHOD, "Could not clean up IPAddress (" + address.getId() + ") after failed instance create.", e2 );
			}
			try {
				cloudKeys.removeKey(keyId);
			}
			catch( CloudException e2 ) {
				LOGGER.logp(Level.WARNING, CLASS, METHOD, "Could not clean up Key (" + keyId + ") after failed instance create.", e2 );
			}
			
			throw e;
		}

		// Checked after the create call returns, so none of the address or key cleanup above runs
		// on this path.
		if (newInstanceIds.size() != 1) {
			CloudProvisionerException e = new CloudProvisionerException(instanceName, "Expected 1 new instance to be created, but instead got " + newInstanceIds.size());
			LOGGER.throwing(CLASS, METHOD, e);
			throw e;
		}

		LOGGER.logp(Level.FINE, CLASS, METHOD, "(" + instanceName + ") Waiting for new Instance in cloud service." );
		String newInstanceId = newInstanceIds.get(0);
		String status = null;
		retries = 0;
		Instance instance;
		// Same backoff as the address wait. Only "active" ends the loop early; any other status
		// keeps polling until 50 attempts.
		do {
			int sleepTime = retries * randomGen.nextInt(5000);
			LOGGER.logp(Level.FINER, CLASS, METHOD, "(" + instanceName + ") Sleeping for " + sleepTime + " ms.");
			Thread.sleep(sleepTime);

			instance = cloudInstances.describeInstance(newInstanceId);
			status = instance.getStatus();
			retries++;

			LOGGER.logp(Level.FINER, CLASS, METHOD, "(" + instanceName + ") Instance Status = " + status);
		}
		while (!"active".equalsIgnoreCase(status) && retries < 50);

		// On timeout the created instance, address and key are all left in place.
		if (!"active".equalsIgnoreCase(status)) {
			CloudProvisionerException e = new CloudProvisionerException(instanceName, "Timed out waiting for Instance to become ready for use.");
			LOGGER.throwing(CLASS, METHOD, e);
			throw e;
		}
		
		return new Result(instance, privateKey);
	}
	
	/**
	 * Deprovisions an instance, by destroying the instance and cleaning up the associated
	 * IP address and key.
	 * 
	 * @param instance Instance to deprovision.
	 * 
	 * @return null, since image is not captured
	 * 
	 * @throws CloudException
	 * @throws InterruptedException
	 */
	public String deprovisionInstance(Instance instance) throws CloudException, InterruptedException {
		return deprovisionInstance( instance, null, null );
	}
	
	/**
	 * Deprovisions an instance with the option of capturing an image of the instance
	 * before destroying the instance and cleaning up the associated IP address and
	 * key.
	 * 
	 * @param instance Instance to deprovision.
	 * @param imageName Name to use when capturing the image.
	 * @param imageComment Comment to associate with a captured image.  The image is
	 * only captured if both imageName and imageComment are not null.
	 * 
	 * @return If an image was captured, returns image identification of the captured
	 * image, otherwise null.
	 * 
	 * @throws CloudException
	 * @throws InterruptedException
	 */
	public String deprovisionInstance(Instance instance, String imageName, String imageComment) throws CloudException, InterruptedException {
		final String METHOD = "deprovisionInstance";
		Random randomGen = new Random();
		if (connection == null) {
			IllegalArgumentException e = new IllegalArgumentException("CloudConnection must not be null.");
			LOGGER.throwing(CLASS, "deprovisionInstance", e);
			throw e;
		}

		IpAddresses ipAddresses = connection.getIpAddresses();
		Instances instances = connection.getInstances();
		Images images = connection.getImages();
		Keys keys = connection.getKeys();
		
		String instanceName = instance.getName();

		// The instance's key name is used as the key id for removal below.
		String keyId = instance.getKeyName();
		if (keyId == null) {
			CloudProvisionerException e = new CloudProvisionerException(instanceName, "Could not get keyName from Instance.");
			LOGGER.throwing(CLASS, "deprovisionInstance", e);
			throw e;
		}

		String ipAddress = instance.getIpAddress();
		if (ipAddress == null) {
			CloudProvisionerException e = new CloudProvisionerException(instanceName, "Could not get ipAddress from Instance.");
			LOGGER.throwing(CLASS, "deprovisionInstance", e);
			throw e;
		}

		String ipAddressId = null;
		// The id is found by matching the address text against every listed address, ignoring
		// case; the first match wins.
		for (IpAddressReference ref : ipAddresses.listIPAddresses(null)) {
			if( ipAddress.equalsIgnoreCase(ref.getIpAddress()) ) {
				ipAddressId = ref.getId();
				break;
			}
		}

		if (ipAddressId == null) {
			CloudProvisionerException e = new CloudProvisionerException(instanceName, "Could not get ipAddressId from cloud.");
			LOGGER.throwing(CLASS, "deprovisionInstance", e);
			throw e;
		}

		String capturedImageId = null;
		int retries = 0;
		String status = null;
		// An image is captured only when both the name and the comment are non-null. The capture
		// is made before the instance is destroyed.
		if( imageName != null && imageComment != null ) {
			LOGGER.logp(Level.INFO, CLASS, METHOD, "(" + instanceName + ") Capturing instance.");		
			capturedImageId = instances.captureInstance( instance, imageName, imageComment );
	
			Image capturedImage = null;
			do {
				int sleepTime = retries * randomGen.nextInt(5000);
				LOGGER.logp(Level.FINER, CLASS, METHOD, "(" + instanceName + ") Sleeping for " + sleepTime + " ms.");
				Thread.sleep(sleepTime);
	
				capturedImage = images.describeImage(capturedImageId);
				if (capturedImage != null) {
					status = capturedImage.getStatus();
				}
				retries++;
	
				LOGGER.logp(Level.FINER, CLASS, METHOD, "(" + instanceName + ") Image Status = " + status);
			}
			while (!"available".equalsIgnoreCase(status) && retries < 50);
		}
		
		LOGGER.logp(Level.INFO, CLASS, METHOD, "(" + instanceName + ") Destroying instance.");
		instances.destroyInstance(instance);

		status = null;
		retries = 0;
		do {
			// This backoff has a fixed base: attempt n waits n * 5000 to n * 5999 ms, with the
			// first attempt again at 0.
			int sleepTime = retries * (5000 + randomGen.nextInt(1000));
			LOGGER.logp(Level.FINER, CLASS, METHOD,  "(" + instanceName + ") Sleeping for " + sleepTime + " ms.");
			Thread.sleep(sleepTime);

			Instance destroyedInstance = instances.describeInstance(instance);
			if (destroyedInstance != null) {
				status = destroyedInstance.getStatus();
			}
			retries++;
			
			LOGGER.logp(Level.FINER, CLASS, METHOD, "(" + instanceName + ") Instance Status = " + status);
		}
		while (!"removed".equalsIgnoreCase(status) && retries < 50);

		// The key and address are released only after the instance wait, so they are not freed
		// while the instance may still use them.
		LOGGER.logp(Level.INFO, CLASS, METHOD,  "(" + instanceName + ") Removing key.");
		keys.removeKey(keyId);

		LOGGER.logp(Level.INFO, CLASS, METHOD,  "(" + instanceName + ") Removing IP Address.");
		ipAddresses.deleteIPAddress(ipAddressId);
		
		return capturedImageId;
	}

	/* ****************** Supporting Functions ************************** */

	protected static String getPublicKeyFromFile(String publicKeyPath) throws IOException {
		final String METHOD = "getPublicKey";
		LOGGER.entering(CLASS, METHOD);
		
		File keyFile = new File(publicKeyPath);
		Reader reader = null;
		StringBuilder builder = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(keyFile)));

			// The file is read in 2048-char chunks until end of file; the size of the file is not
			// limited.
			char[] buffer = new char[2048];
			int numRead = -1;
			while ((numRead = reader.read(buffer, 0, buffer.length)) != -1) {
				builder.append( buffer, 0, numRead );
			}
		}
		finally {
			// The reader is closed in finally so that the file is released even when a read fails.
			if (reader != null) {
				reader.close();
			}
		}
		
		// Line breaks are stripped so that a key file split over several lines is sent as one
		// line. Other whitespace is kept.
		String result = builder.toString().replaceAll("\n", "").replaceAll("\r", "");
		
		LOGGER.exiting(CLASS, METHOD, result );
		return result;
	}

	/* ********************************************************************************** */
	/* ************************ Helper Classes ****************************************** */
	/* ********************************************************************************** */
	
	/**
	 * Thrown when a provisioning operation fails
	 */
	private class CloudProvisionerException extends CloudException {
		private static final long serialVersionUID = -7996236877651006993L;

		/**
		 * These constructors prefix the message with "(instanceName): " so log lines can be traced
		 * to one provisioning run.
		 */
		private CloudProvisionerException(String instanceName, String message) {
			super("(" + instanceName + "): " + message);
		}

		private CloudProvisionerException(String instanceName, String message, Throwable t) {
			super("(" + instanceName + "): " + message, t);
		}

		public CloudProvisionerException(String message, Throwable cause) {
			super(message, cause);
		}

		public CloudProvisionerException(String message) {
			super(message);
		}
	}
	
	/**
	 * A Result represents the outcome of an instance provisioning operation.  It contains
	 * the newly created instance and, if a key was generated, the private key value needed
	 * for ssh'ing to the new instance.  An instance of this class is returned by
	 * provisionInstance to indicate success.
	 */
	public static class Result {
		public final Instance instance;
		public final String privateKey;
		
		public Result( Instance instance, String privateKey ) {
			this.instance = instance;
			this.privateKey = privateKey;
		}
	}
}
