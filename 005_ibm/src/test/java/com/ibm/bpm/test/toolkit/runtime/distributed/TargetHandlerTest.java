package com.ibm.bpm.test.toolkit.runtime.distributed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TargetHandlerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs on the agent: leaves a file behind and answers after a pause, so the acknowledgement comes first. */
	static class WriteFile extends ActivityInstance {
		private static final long serialVersionUID = 1L;
		private final String path;

		WriteFile(String path) {
			this.path = path;
		}

		@Override
		public Serializable execute() throws Throwable {
			Files.write(Paths.get(path), "ran".getBytes());
			Thread.sleep(500);
			return "done";
		}
	}

	@Test(timeout = 60000)
	public void agentAnswersPingSubmitAndShutdown() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		Process agent = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dtoolkit.agent.host=127.0.0.1",
				"-Dtoolkit.agent.port=" + port, "-cp", System.getProperty("java.class.path"), TargetHandler.class.getName())
				.redirectErrorStream(true).redirectOutput(tmp.newFile("agent.log")).start();
		try {
			talkTo(port);
			assertEquals(0, agent.waitFor());
		} finally {
			agent.destroyForcibly();
		}
	}

	private void talkTo(int port) throws Exception {
		Socket socket = null;
		while (socket == null) {
			try {
				socket = new Socket(InetAddress.getLoopbackAddress(), port);
			} catch (IOException notYetListening) {
				Thread.sleep(100);
			}
		}
		ClientHandler client = new ClientHandler(socket.getInputStream(), socket.getOutputStream());
		assertTrue(client.ping());

		File marker = new File(tmp.getRoot(), "marker");
		assertNull(client.submit(new WriteFile(marker.getPath())));
		RPCResponseMessage result = (RPCResponseMessage) client.encoderDecoder.receiveMessage();
		assertEquals("done", result.result);
		assertTrue(marker.exists());

		client.shutdown();
	}
}
