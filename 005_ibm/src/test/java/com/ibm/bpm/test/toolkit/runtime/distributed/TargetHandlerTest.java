package com.ibm.bpm.test.toolkit.runtime.distributed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.junit.Assume;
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

	/** Runs until the agent cancels it. */
	static class Sleep extends ActivityInstance {
		private static final long serialVersionUID = 1L;

		@Override
		public Serializable execute() throws Throwable {
			Thread.sleep(60000);
			return "slept";
		}
	}

	@Test(timeout = 60000)
	public void agentAnswersPingSubmitCancelAndShutdown() throws Exception {
		int port = freePort();
		Process agent = startAgent(port, System.getProperty("java.class.path"));
		try {
			ClientHandler client = connect(port);
			assertTrue(client.ping());

			Sleep sleep = new Sleep();
			assertNull(client.submit(sleep));
			client.cancel(sleep.getIdentifier());
			assertTrue(((RPCResponseMessage) client.encoderDecoder.receiveMessage()).result instanceof CancellationException);
			File marker = new File(tmp.getRoot(), "marker");
			assertNull(client.submit(new WriteFile(marker.getPath())));
			RPCResponseMessage result = (RPCResponseMessage) client.encoderDecoder.receiveMessage();
			assertEquals("done", result.result);
			assertTrue(marker.exists());

			client.shutdown();
			assertEquals(0, agent.waitFor());
		} finally {
			agent.destroyForcibly();
		}
	}

	@Test(timeout = 60000)
	public void clientReceivesTheFailureOfAJob() throws Exception {
		int port = freePort();
		Process agent = startAgent(port, System.getProperty("java.class.path"));
		try {
			ClientHandler client = connect(port);
			assertNull(client.submit(new WriteFile(tmp.getRoot().getPath())));
			Serializable result = ((RPCResponseMessage) client.encoderDecoder.receiveMessage()).result;
			assertTrue(String.valueOf(result), result instanceof ExecutionException);
			assertTrue(client.ping());
		} finally {
			agent.destroyForcibly();
		}
	}

	@Test(timeout = 60000)
	public void agentEndsWhenAJobCannotBeRead() throws Exception {
		int port = freePort();
		// Without the test classes on its class path the agent cannot read the submitted job.
		String classPath = System.getProperty("java.class.path").replace(new File("target/test-classes").getAbsolutePath(), "");
		Process agent = startAgent(port, classPath);
		try {
			ClientHandler client = connect(port);
			try {
				client.submit(new WriteFile(new File(tmp.getRoot(), "never").getPath()));
			} catch (IOException closedByTheAgent) {
			}
			assertEquals(0, agent.waitFor());
		} finally {
			agent.destroyForcibly();
		}
	}

	@Test(timeout = 60000)
	public void agentWithoutAHostListensOnLoopbackOnly() throws Exception {
		InetAddress outside = null;
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
			for (InetAddress address : Collections.list(ni.getInetAddresses()))
				outside = ni.isUp() && !address.isLoopbackAddress() && !address.isLinkLocalAddress() ? address : outside;
		Assume.assumeNotNull(outside);
		int port = freePort();
		Process agent = startAgent(port, System.getProperty("java.class.path"));
		try {
			assertTrue(connect(port).ping());
			try (Socket fromOutside = new Socket(outside, port)) {
				fail("the agent answers at " + outside);
			} catch (ConnectException refused) {
			}
		} finally {
			agent.destroyForcibly();
		}
	}

	@Test(timeout = 60000)
	public void agentKeepsRunningWhenAFinishedJobIsCancelled() throws Exception {
		int port = freePort();
		Process agent = startAgent(port, System.getProperty("java.class.path"));
		try {
			ClientHandler client = connect(port);
			WriteFile job = new WriteFile(new File(tmp.getRoot(), "marker").getPath());
			assertNull(client.submit(job));
			assertEquals("done", ((RPCResponseMessage) client.encoderDecoder.receiveMessage()).result);
			Thread.sleep(200);
			client.cancel(job.getIdentifier());
			assertTrue(client.ping());
			client.shutdown();
			assertEquals(0, agent.waitFor());
		} finally {
			agent.destroyForcibly();
		}
	}

	private int freePort() throws IOException {
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return free.getLocalPort();
		}
	}

	private Process startAgent(int port, String classPath) throws IOException {
		return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dtoolkit.agent.port=" + port, "-cp", classPath, TargetHandler.class.getName())
				.redirectErrorStream(true).redirectOutput(tmp.newFile()).start();
	}

	private ClientHandler connect(int port) throws Exception {
		Socket socket = null;
		while (socket == null) {
			try {
				socket = new Socket(InetAddress.getLoopbackAddress(), port);
			} catch (IOException notYetListening) {
				Thread.sleep(100);
			}
		}
		return new ClientHandler(socket.getInputStream(), socket.getOutputStream());
	}
}
