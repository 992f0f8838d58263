package com.ibm.cloud.rc2v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cloudapi.CloudApiServer;

import com.ibm.cloud.rc2v3.model.instance.Instance;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CloudProvisionerTest {
	private static CloudApiServer server;
	private static String host;

	@BeforeClass
	public static void startCloud() throws Exception {
		server = new CloudApiServer(0, "tester", "secret", "base-image");
		host = "127.0.0.1:" + server.getPort();
		System.setProperty("javax.net.ssl.trustStore", server.getKeyStore().getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", CloudApiServer.PASSWORD);
	}

	@AfterClass
	public static void stopCloud() {
		server.stop();
	}

	@Test
	public void provisionsCapturesAndDeprovisionsAnInstance() throws Exception {
		ICloudConnection connection = CloudConnectionManager.getInstance().getCloudConnection(host, "tester", "secret");
		CloudProvisioner provisioner = new CloudProvisioner(connection);
		CloudProvisioner.Result result = provisioner.provisionInstance("node1", "lab", "base-image", "small", "blue", null);
		Instance instance = result.instance;
		assertEquals("ACTIVE", instance.getStatus());
		assertEquals("base-image", instance.getParent());
		assertTrue(result.privateKey.startsWith("-----BEGIN PRIVATE KEY-----"));
		assertEquals(1, provisioner.getInstanceCount("lab"));

		String imageId = provisioner.deprovisionInstance(instance, "node1-image", "captured");
		assertEquals("captured", connection.getImages().describeImage(imageId).getDescription());
		assertEquals("REMOVED", connection.getInstances().describeInstance(instance).getStatus());
		assertEquals(0, provisioner.getInstanceCount("lab"));
		assertTrue(connection.getIpAddresses().listIPAddresses(null).isEmpty());
		try {
			connection.getKeys().removeKey(instance.getKeyName());
			fail("the key was removed with the instance");
		} catch (CloudException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("Nothing has the id node1"));
		}
	}

	@Test
	public void refusesWrongCredentialsAndUnknownImages() throws Exception {
		try {
			CloudConnectionManager.getInstance().getCloudConnection(host, "intruder", "secret").login();
			fail("logged in as an unknown user");
		} catch (CloudException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("401"));
		}
		try {
			CloudConnectionManager.getInstance().getCloudConnection(host, "tester", "mistyped").login();
			fail("logged in with a wrong password");
		} catch (CloudException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("401"));
		}
		ICloudConnection connection = CloudConnectionManager.getInstance().getCloudConnection(host, "tester", "secret");
		connection.login();
		connection.getKeys().addKey("node2", "AAAA");
		try {
			connection.getInstances().createInstance("no-image", "node2", "node2", null, "lab", null, null, null, 1, null);
			fail("created an instance of an unknown image");
		} catch (CloudException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("Nothing has the id no-image"));
		}
		connection.getKeys().removeKey("node2");
	}
}
