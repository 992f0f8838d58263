package example.platform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The server's web modules beside the REST API, as ServerMain deploys them. */
public class ModulesTest {

	private static Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ServerMain.start(0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	private static HttpURLConnection get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getURI().resolve(path).toString()).openConnection();
		c.setInstanceFollowRedirects(false);
		return c;
	}

	@Test
	public void viewAssetLinksRedirect() throws Exception {
		HttpURLConnection file = get("/bpm/viewasset/61.7c1e?snapshotId=10.2");
		assertEquals(303, file.getResponseCode());
		assertEquals("/teamworks/assets/3.1/offer-letter.pdf", new URL(file.getHeaderField("Location")).getPath());
		assertEquals(400, get("/bpm/viewasset/61.7c1e").getResponseCode());
		// a process's link leads to the web viewer, by default at this server
		HttpURLConnection process = get("/bpm/viewasset/1.25?snapshotId=10.2");
		assertEquals(303, process.getResponseCode());
		assertEquals("http://127.0.0.1:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort() + "/viewer?documentId=1.25&snapshotId=10.2",
				process.getHeaderField("Location"));
	}

	@Test
	public void restApiAnswersGzipWhenAsked() throws Exception {
		HttpURLConnection c = get("/rest/bpm/wle/v1/systems");
		c.setRequestProperty("Accept", "application/json");
		c.setRequestProperty("Accept-Encoding", "gzip");
		assertEquals("gzip", c.getHeaderField("Content-Encoding"));
		try (Scanner s = new Scanner(new GZIPInputStream(c.getInputStream()), "UTF-8").useDelimiter("\\A")) {
			assertTrue(s.next().startsWith("{\"status\":\"200\""));
		}
	}

	@Test
	public void repositoryServletRunsWithoutResources() throws Exception {
		// the JAX-RS runtime started (its service document), but no part holds a repository resource
		assertEquals(200, get("/bpm/repo/").getResponseCode());
		assertEquals(404, get("/bpm/repo/contributions").getResponseCode());
	}
}
