package com.ibm.bpm.bluegroup;

import static org.junit.Assert.*;

import java.beans.Introspector;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import alrano.TWList;
import alrano.TWObjectFactory;

public class BlueGroupClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private BlueGroupClient client = new BlueGroupClient();

	private void directory(String data) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), data.getBytes());
		System.setProperty("groupdirectory.file", f.getPath());
	}

	@After
	public void clear() {
		System.clearProperty("groupdirectory.file");
	}

	@Test
	public void createFillListAndDeleteGroup() throws Exception {
		directory("");
		client.createBlueGroup("devs", "developers", "admin", "pw", 0, 1);
		client.addMembers("devs", "admin", "pw", "alice, bob");
		TWList more = TWObjectFactory.createList();
		more.addArrayData("carol");
		client.addMembers("devs", "admin", "pw", more);
		TWList members = client.getMembers("devs");
		assertEquals(3, members.getArraySize());
		assertEquals("bob", members.getArrayData(1));
		client.deleteBlueGroup("devs", "admin", "pw");
		assertFalse(client.groupExists("devs"));
		try {
			client.addMember("devs", "admin", "pw", "dave");
			fail();
		} catch (BlueGroupClientException e) {
			assertEquals("Group devs does not exist", e.getMessage());
		}
		assertEquals(7, Introspector.getBeanInfo(BlueGroupClient.class).getMethodDescriptors().length);
	}

	@Test
	public void membershipFoundAndNotFound() throws Exception {
		directory("devs=alice,bob\nops=carol\n");
		assertTrue(client.isUserInGroup("bob", "devs"));
		assertFalse(client.isUserInGroup("carol", "devs"));
		assertFalse(client.isUserInGroup("bob", "qa"));
		assertEquals(Arrays.asList("devs"), Arrays.asList(client.listGroupsMemberOf("bob", new String[] { "ops", "devs", "qa" })));
	}

	@Test
	public void serviceError() throws Exception {
		System.setProperty("groupdirectory.file", tmp.newFolder().getPath());
		assertFalse(client.isUserInGroup("bob", "devs"));
		assertFalse(client.groupExists("devs"));
		try {
			client.getMembers("devs");
			fail();
		} catch (BlueGroupClientException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Is a directory"));
		}
		try {
			client.createBlueGroup("devs", "d", "admin", "pw", 0, 1);
			fail();
		} catch (BlueGroupClientException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Is a directory"));
		}
	}
}
