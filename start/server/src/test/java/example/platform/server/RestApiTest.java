package example.platform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpm.rest.app.BPMRestApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.ws.rs.Path;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The REST jobs of the server web application over HTTP, against the engine data of start/server. */
public class RestApiTest {

	private static Server server;
	private static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("twconfig.common.jsonpEnabled", "true");
		System.setProperty("twconfig.common.enableJavascriptExecution", "true");
		server = ServerMain.start(0);
		base = "http://127.0.0.1:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort() + "/rest/bpm/wle/v1/";
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	/** Status code, a blank, the body. */
	private static String call(String method, String path, String accept, String... headers) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("Accept", accept);
		for (int i = 0; i < headers.length; i += 2) {
			c.setRequestProperty(headers[i], headers[i + 1]);
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return c.getResponseCode() + " " + (s.hasNext() ? s.next() : "") + (c.getHeaderField("TWAPIAction") != null ? " TWAPIAction=" + c.getHeaderField("TWAPIAction") : "");
		}
	}

	private static String json(String path) throws Exception {
		return call("GET", path, "application/json");
	}

	private static String xml(String path) throws Exception {
		return call("GET", path, "application/xml");
	}

	@Test
	public void systemsAndApiDetails() throws Exception {
		assertTrue(json("systems").matches("200 \\{\"status\":\"200\",\"data\":\\{\"systems\":\\[\\{\"systemID\":\"[0-9a-f-]{36}\",\"systemType\":\"SYSTEM_TYPE_WLE\",\"version\":\"8.5.0.0\".*\"hostname\":\"127.0.0.1\".*"));
		assertTrue(xml("systems").contains("xsi:type=\"sys:SystemMetadata\"><systems><systemID>"));
		String jsonp = call("GET", "systems?callback=show", "application/x-javascript");
		assertTrue(jsonp, jsonp.startsWith("200 show ( {\"status\":\"200\"") && jsonp.endsWith("}]}} )"));
		assertTrue(json("apiDetails").startsWith("200 {\"name\":\"Process Server REST API\""));
		String details = json("apiDetails");
		assertTrue(details.contains("\"name\":\"Exposed items\""));
		// a call of each resource family that the application registers
		for (Class<?> resource : new BPMRestApplication().getClasses()) {
			Path path = resource.getAnnotation(Path.class);
			assertTrue(resource.getName(), path == null || details.matches("(?s).*\"uri\":\"" + path.value().replaceFirst("^/", "") + "[/?\"].*"));
		}
	}

	@Test
	public void processAppsListInstalledSnapshotsNewestFirst() throws Exception {
		String apps = json("processApps");
		assertTrue(apps, apps.contains("{\"ID\":\"7.1\",\"name\":\"Hiring Sample\",\"shortName\":\"HSS\""));
		assertTrue(apps, apps.contains("\"defaultVersion\":\"v1.1\",\"installedSnapshots\":[{\"name\":\"v1.1\",\"ID\":\"10.2\",\"acronym\":\"V11\",\"active\":true"));
		assertTrue(apps, apps.contains("{\"name\":\"v1.0\",\"ID\":\"10.1\",\"acronym\":\"V10\",\"active\":false}"));
		assertFalse("toolkits are left out", apps.contains("Dashboards"));
		assertTrue(xml("processApps").contains("<activeSince>2014-03-01T09:00:00Z</activeSince>"));
	}

	@Test
	public void exposedItemsOfActiveSnapshotsByType() throws Exception {
		String all = json("exposed");
		assertTrue(all, all.contains("{\"ID\":\"5.1\",\"type\":\"process\",\"runURL\":\"/forms/HiringRequest.xsn\""));
		assertTrue(all, all.contains("\"type\":\"service\",\"runURL\":\"/portal/run?item=5.2\""));
		assertTrue(all, all.contains("\"type\":\"scoreboard\""));
		// what the federated server's launch list reads: start URLs of processes, kinds of services, default snapshots
		assertTrue(all, all.contains("\"startURL\":\"/rest/bpm/wle/v1/process?action=start&bpdId=1.25&snapshotId=10.2\","
				+ "\"isDefault\":true,\"snapshotName\":\"v1.1\",\"snapshotCreatedOn\":\"2014-02-20T10:00:00Z\""));
		assertTrue(all, all.contains("\"display\":\"Open Positions\",\"subtype\":\"url\"") && all.contains("\"subtype\":\"startable_service\""));
		assertFalse("the report's snapshot is not active", all.contains("report"));
		String services = xml("exposed/service");
		assertTrue(services, services.contains("<type>service</type>") && !services.contains("<type>process</type>"));
		assertEquals("200 {\"status\":\"200\",\"data\":{\"exposedItemsList\":null}}", json("exposed/nothing"));
	}

	@Test
	public void usersAndTheirPreferences() throws Exception {
		String current = json("user/current?parts=memberships");
		assertTrue(current, current.contains("\"userID\":1,\"userName\":\"tw_admin\",\"fullName\":\"Process Administrator\""));
		assertTrue(current, current.contains("\"memberships\":[\"tw_admins\",\"hiring_managers\"]"));
		assertTrue(json("user/jdoe?parts=memberships&includeMembershipsAsIDs=true").contains("\"memberships\":[\"2\"]"));
		assertTrue(xml("user/2").contains("<userName>jdoe</userName><fullName>Jane Doe</fullName>"));
		String set = call("PUT", "user/jdoe?action=setPreference&key=email&value=jane@example.org", "application/json");
		assertTrue(set, set.startsWith("200 ") && set.contains("taskEmail") && set.contains("jane@example.org"));
		// the filter copies the action header to the response and honours a method override
		String overridden = call("GET", "user/jdoe?action=setPreference&key=notification&value=true", "application/xml",
				"X-Method-Override", "PUT", "TWAPIAction", "notify");
		assertTrue(overridden, overridden.contains("<key>taskNotification</key>") && overridden.endsWith(" TWAPIAction=notify"));
		assertTrue(xml("user/jdoe").contains("<key>taskEmail</key>"));
		String users = json("users?filter=J*E");
		assertTrue(users, users.contains("\"userName\":\"jdoe\"") && !users.contains("tw_admin"));
		assertTrue(xml("users").contains("<userName>rroe</userName>"));
	}

	@Test
	public void groupsAndTheirMembers() throws Exception {
		assertEquals("200 {\"status\":\"200\",\"data\":{\"groupID\":2,\"groupName\":\"hiring_managers\",\"displayName\":\"Hiring managers\","
				+ "\"description\":\"Approve new positions\",\"members\":[\"tw_admin\",\"jdoe\"]}}", json("group/hiring_managers"));
		assertTrue(xml("group/1?parts=none").contains("<groupName>tw_admins</groupName><displayName>Administrators</displayName><description>Administer the server</description></data>"));
		String groups = json("groups?filter=admin");
		assertTrue(groups, groups.contains("tw_admins") && !groups.contains("hiring"));
		assertTrue(xml("groups").contains("<groupName>hiring_managers</groupName>"));
	}

	@Test
	public void errorsCarryTheirStatusAndMessage() throws Exception {
		assertEquals("404 {\"status\":\"error\",\"Data\":{\"status\":\"error\",\"exceptionType\":\"com.ibm.bpm.wle.api.NoSuchUserException\","
				+ "\"errorNumber\":null,\"errorMessage\":\"The user nobody does not exist.\",\"errorMessageParameters\":[\"nobody\"]}}", json("user/nobody"));
		assertTrue(xml("group/999").startsWith("404 <?xml"));
		assertTrue(xml("group/999").contains("<exceptionType>com.ibm.bpm.wle.api.NoSuchGroupException</exceptionType><errorMessage>The group 999 does not exist.</errorMessage>"));
		String noAction = call("PUT", "user/jdoe?key=email&value=x", "application/json");
		assertTrue(noAction, noAction.startsWith("400 ") && noAction.contains("\"errorNumber\":\"CWTBG0009E\",\"errorMessage\":\"CWTBG0009E: No action is specified.\""));
		assertTrue(call("PUT", "user/jdoe?action=drop", "application/xml").startsWith("400 "));
	}
}
