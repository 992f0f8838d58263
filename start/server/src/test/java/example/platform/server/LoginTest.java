package example.platform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The REST module's BASIC login (setting server.realm), the security filter's CSRF session token for the logged-in caller, the engine acting for that caller. */
public class LoginTest {

	private static Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		File realm = File.createTempFile("realm", ".properties");
		realm.deleteOnExit();
		Files.write(realm.toPath(), "tw_admin: secret, tw_admins\njdoe: pw, hiring_managers\n".getBytes());
		System.setProperty("server.realm", realm.getPath());
		try {
			server = ServerMain.start(0);
		} finally {
			System.clearProperty("server.realm");
			System.clearProperty("user.registry.file");
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	private static HttpURLConnection get(String path, String login, String token) throws Exception {
		return call("GET", path, login, token);
	}

	private static HttpURLConnection call(String method, String path, String login, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getURI().resolve("/rest/bpm/wle/v1/" + path).toString()).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("Accept", "application/json");
		if (login != null) {
			c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(login.getBytes()));
		}
		if (token != null) {
			c.setRequestProperty("X-XSRF-TOKEN", token);
		}
		return c;
	}

	@Test
	public void loggedInCallerGetsTheCsrfTokenThatProtectedUrisNeed() throws Exception {
		assertEquals(401, get("systems", null, null).getResponseCode());
		assertEquals(401, get("systems", "tw_admin:wrong", null).getResponseCode());
		HttpURLConnection login = get("systems", "tw_admin:secret", null);
		assertEquals(200, login.getResponseCode());
		String cookies = login.getHeaderFields().get("Set-Cookie").toString();
		assertTrue(cookies, cookies.matches(".*XSRF-TOKEN=[0-9a-f]{64};.*"));
		String token = cookies.substring(cookies.indexOf("XSRF-TOKEN=") + "XSRF-TOKEN=".length()).substring(0, 64);
		assertEquals(200, get("tasks/queries", "tw_admin:secret", token).getResponseCode());
		assertEquals(403, get("tasks/queries", "tw_admin:secret", null).getResponseCode());
	}

	@Test
	public void taskClaimedByTheLoggedInCallerIsOwnedByThem() throws Exception {
		String started = body(call("POST", "process?action=start&bpdId=1.25&snapshotId=10.2", "jdoe:pw", null));
		String piid = started.replaceAll("(?s).*\"piid\":\"(\\d+)\".*", "$1");
		String header = body(get("process/" + piid + "?parts=header", "jdoe:pw", null));
		String tkiid = header.replaceAll("(?s).*\"name\":\"Submit requisition\",[^}]*\"tkiid\":\"(\\d+)\".*", "$1");
		assertEquals(200, call("PUT", "task/" + tkiid + "?action=claim", "jdoe:pw", null).getResponseCode());
		String task = body(get("task/" + tkiid, "tw_admin:secret", null));
		assertTrue(task, task.contains("\"owner\":\"jdoe\""));
	}

	private static String body(HttpURLConnection c) throws Exception {
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
			return s.next();
		}
	}
}
