package com.ibm.bpm.test.toolkit.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpm.test.toolkit.execution.spi.AbstractSuite;
import com.ibm.bpm.test.toolkit.execution.spi.AbstractTest;
import com.ibm.bpm.test.toolkit.execution.spi.Tags;
import com.ibm.bpm.test.toolkit.runtime.repository.AssetCollection;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.xml.bind.DatatypeConverter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String output;

	/** Runs Main as its users do, in its own JVM, without the test classes on the class path. */
	private int main(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.io.tmpdir=" + tmp.getRoot(), "-Duser.home=" + tmp.getRoot(), "-cp",
				System.getProperty("java.class.path").replaceAll("[^" + File.pathSeparator + "]*test-classes", ""), Main.class.getName()));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		output = new String(process.getInputStream().readAllBytes());
		return process.waitFor();
	}

	/** A test archive holding the Sample class, in a new folder. */
	private File archive() throws Exception {
		File jar = new File(tmp.newFolder(), "sample.jar");
		Manifest manifest = new Manifest();
		Attributes attributes = manifest.getMainAttributes();
		attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		attributes.putValue("Test-Archive-Version", "1.0");
		attributes.putValue("Symbolic-Name", "sample");
		attributes.putValue("Environment-Definition", "BPMAdvancedStandalone");
		try (JarOutputStream os = new JarOutputStream(new FileOutputStream(jar), manifest)) {
			for (String name : new String[] { "Sample.class", "Sample$Nested.class" }) {
				os.putNextEntry(new JarEntry("com/ibm/bpm/test/toolkit/runtime/" + name));
				os.write(Sample.class.getResourceAsStream(name).readAllBytes());
			}
		}
		return jar;
	}

	@Test
	public void listsAndExecutesTestsOfADirectoryRepository() throws Exception {
		String repository = archive().getParent();
		assertEquals(0, main("--repos", repository, "listTests"));
		assertTrue(output, output.matches("(?s).*sample +=.*passes +=.*fails +=.*"));

		File reports = tmp.newFolder();
		assertEquals(0, main("--repos", repository, "--outputDirectory", reports.getPath(), "execute"));
		String report = new String(Files.readAllBytes(new File(reports, "TEST-sample.xml").toPath()));
		assertTrue(report, report.contains("failures=\"1\"") && report.contains("tests=\"2\""));
		assertTrue(report, report.matches("(?s).*<testcase classname=\"com.ibm.bpm.test.toolkit.runtime.Sample\" name=\"fails\"[^>]*><failure.*expected failure.*"));

		assertEquals(0, main("--repos", repository, "listRequiredEnvironments"));
		assertTrue(output, output.contains("Environment Definition: BPMAdvancedStandalone") && output.contains("WAS_ADMIN_PASSWORD"));
	}

	/** The encrypted password still opens the HTTP repository, with the same key file. */
	@Test
	public void encryptsThePasswordsOfTheInputAndReadsAnArtifactoryRepository() throws Exception {
		byte[] jar = Files.readAllBytes(archive().toPath());
		ByteArrayOutputStream manifest = new ByteArrayOutputStream();
		new JarInputStream(new ByteArrayInputStream(jar)).getManifest().write(manifest);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String sha1 = DatatypeConverter.printHexBinary(MessageDigest.getInstance("SHA-1").digest(jar));
		server.createContext("/artifactory", exchange -> {
			String path = exchange.getRequestURI().toString();
			byte[] body = path.endsWith("!META-INF/MANIFEST.MF") ? manifest.toByteArray()
					: path.endsWith(".jar") ? jar : ("{\"files\":[{\"uri\":\"/sample.jar\",\"sha1\":\"" + sha1 + "\"}]}").getBytes();
			exchange.getResponseHeaders().set("Server", "Artifactory/test");
			exchange.getResponseHeaders().set("Last-Modified", "Mon, 01 Jan 2024 00:00:00 GMT");
			boolean allowed = ("Basic " + Base64.getEncoder().encodeToString("tester:secret".getBytes())).equals(exchange.getRequestHeaders().getFirst("Authorization"));
			exchange.sendResponseHeaders(allowed ? 200 : 401, allowed ? body.length : -1);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(allowed ? body : new byte[0]);
			}
		});
		server.start();
		try {
			File input = tmp.newFile("input.xml");
			File key = new File(tmp.getRoot(), "secret.key");
			Files.write(input.toPath(), ("<execution-request><repository><type>artifactory</type><url>http://127.0.0.1:"
					+ server.getAddress().getPort() + "/artifactory/tests</url><authentication><username>tester</username>"
					+ "<password>secret</password></authentication></repository></execution-request>").getBytes());
			assertEquals(output, 0, main("--inputXml", input.getPath(), "--encryptionKey", key.getPath(), "encryptInputXml"));
			String encrypted = new String(Files.readAllBytes(input.toPath()));
			assertTrue(encrypted, encrypted.contains("<password>{encrypted}") && !encrypted.contains("secret") && key.exists());

			assertEquals(output, 0, main("--inputXml", input.getPath(), "--encryptionKey", key.getPath(), "listTests"));
			assertTrue(output, output.matches("(?s).*sample +=.*passes +=.*"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void failsOnAMissingInputFileAndAnUnknownCommand() throws Exception {
		assertEquals(1, main("--inputXml", new File(tmp.getRoot(), "missing.xml").getPath(), "listTests"));
		assertTrue(output, output.contains("FileNotFoundException"));
		assertEquals(255, main("--repos", archive().getParent(), "runAll"));
		assertTrue(output, output.contains("Unknown command runAll"));
	}

	@Test
	public void getsTheFileOfAResourceIndexedFromAJar() throws Exception {
		File jar = archive();
		AssetCollection collection = new AssetCollection() {
			@Override
			protected List<File> getIndexedLocations() {
				return Arrays.asList(jar);
			}
		};
		File resource = collection.getResource("com/ibm/bpm/test/toolkit/runtime/Sample.class", File.class);
		assertArrayEquals(Sample.class.getResourceAsStream("Sample.class").readAllBytes(), Files.readAllBytes(resource.toPath()));
	}

	@Test
	public void tagFilterMatchesInheritedTags() {
		AbstractSuite suite = new AbstractSuite("suite", null);
		suite.getTestAnnotations().add(new Tags("db,slow"));
		AbstractTest test = new AbstractTest("test");
		suite.addChild(test);
		assertTrue(new TagFilter("db", null).shouldExecute(test));
		assertFalse(new TagFilter("ui", null).shouldExecute(test));
		assertFalse(new TagFilter(null, "sl.*").shouldExecute(test));
		assertTrue(new TagFilter("db", "ui").shouldExecute(test));
		new TagFilter(null, "slow").apply(suite);
		assertTrue(test.isIgnored());
	}
}
