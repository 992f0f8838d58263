package com.ibm.bpm.gov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alrano.TWList;
import alrano.TWObject;
import alrano.TWObjectFactory;

import com.alvilin.core.AlraNoException;

import org.junit.Test;

public class GovernanceTest {

	@Test
	public void installTracksTheDeploymentOfASnapshotToAServer() throws Exception {
		Install install = new Install();
		TWObject deployment = TWObjectFactory.createObject("ProcessAppDeployment");
		deployment.setPropertyValue("snapshotId", "s1");
		deployment.setPropertyValue("serverId", "ps2");
		assertNull(install.getInstallationStatus("ps2", "s1"));
		assertEquals("Deploying", install.install(deployment).getPropertyValue("status"));
		assertEquals("Deploying", install.getInstallationStatus("ps2", "s1"));
		assertTrue(install.cancel(deployment));
		assertFalse(install.cancel(deployment));
		install.setInstallationStatus("ps2", "s1", "Deployed", "done");
		assertEquals("Deployed", install.getInstallationStatus("ps2", "s1"));
		assertNull(install.getInstallationStatus("ps1", "s1"));
		try {
			install.getInstallationStatus("s1", "ps2");
			fail();
		} catch (AlraNoException e) {
			assertEquals("No snapshot ps2", e.getMessage());
		}

		TWList servers = new ProcessServer().getAllProcessServers();
		assertEquals(2, servers.getArraySize());
		assertEquals("Production", ((TWObject) servers.getArrayData(0)).getPropertyValue("name"));
	}

	@Test
	public void snapshotStatusesAreKeptPerSnapshot() throws Exception {
		Snapshot snapshot = new Snapshot();
		snapshot.setStatus("Approved", "s2");
		assertEquals("Approved", snapshot.getStatus("s2"));
		TWList statuses = snapshot.getStatuses();
		assertEquals("s2", ((TWObject) statuses.getArrayData(statuses.getArraySize() - 1)).getPropertyValue("snapshotId"));
	}
}
