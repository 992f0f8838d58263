package com.ibm.bpm.qa.automation.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RemoteMachineStafTest {

	@Test
	public void filesGoToAndComeBackFromTheMachine() throws Exception {
		File root = Files.createTempDirectory("staf").toFile();
		AutomationContext context = AutomationContext.createInstance(root.getPath());
		context.setProp("automation_root_unix", root + "/remote");
		RemoteMachineStaf rm = new RemoteMachineStaf(context, "127.0.0.1");
		new File(root, "resource/sub").mkdirs();
		Files.write(new File(root, "resource/sub/a.txt").toPath(), "one".getBytes());

		assertEquals(root + "/remote/resource/sub/a.txt", rm.syncFile("resource/sub/a.txt"));
		assertTrue(rm.isExists(root + "/remote/resource/sub/a.txt"));
		assertFalse(rm.isExists(root + "/remote/missing.txt"));
		rm.putDir(root + "/resource", root + "/remote/copy");
		assertArrayEquals(new String[] { "a.txt" }, rm.listChilds(root + "/remote/copy/sub"));

		assertEquals(root + "/back/a.txt", rm.downloadRemoteFile(root + "/remote/copy/sub/a.txt", "back", true));
		assertEquals("one", new String(Files.readAllBytes(new File(root, "back/a.txt").toPath())));
		assertNull(rm.downloadRemoteFile(root + "/remote/missing.txt", "back", true));
		rm.downloadRemoteDir(root + "/remote/copy", "back2");
		assertTrue(new File(root, "back2/sub/a.txt").isFile());

		assertEquals("42\n", rm.run("echo $((6*7))", false, root.getPath()));
		assertEquals(System.getProperty("user.name"), rm.getUserName());
		rm.chmod(root + "/remote/resource/sub/a.txt");
		assertTrue(new File(root, "remote/resource/sub/a.txt").canExecute());
	}
}
