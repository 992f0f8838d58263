package example.platform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.CookieManager;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The console's Process Center page (099's layout and settings form, 020's controller and action) as ServerMain serves it, on this server (server1). */
public class ConsoleTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static Server server;
	private static final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	private static final String[] SETTINGS = {"user.install.root", "was.install.root", "adminUserName"};

	static void file(String path, String text) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
	}

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("user.install.root", tmp.newFolder("profile").getPath());
		System.setProperty("was.install.root", tmp.newFolder("install").getPath());
		System.setProperty("adminUserName", "admin");
		file("install/BPM/Lombardi/process-server/applications/IBM_BPM_WebAPI.ear", "ear");
		file("install/BPM/dbscripts/BPM_ProcessServer/DB2_UNIVERSAL/createTable.sql", "CREATE TABLE @SCHEMA@.LSW_SYSTEM (ID INT);");
		server = ServerMain.start(0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		for (String setting : SETTINGS) {
			System.clearProperty(setting);
		}
	}

	static String page(String contextId) throws Exception {
		HttpResponse<String> page = browser.send(HttpRequest.newBuilder(server.getURI().resolve("/console/ProcessCenterConfig.do?contextId=" + contextId))
				.build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(200, page.statusCode());
		return page.body();
	}

	/** Submits the page's form: capability enabled, the database design file uploaded. */
	static String submit() throws Exception {
		StringBuilder design = new StringBuilder();
		for (String c : new String[] {"BPM_ProcessServer", "BPM_ProcessServer_ME"}) {
			design.append(c + ".dbType=DB2_UNIVERSAL\n" + c + ".providerType=DB2 Using IBM JCC Driver\n" + c + ".databaseType=DB2\n" + c
					+ ".databaseName=BPMDB\n" + c + ".userName=db2admin\n" + c + ".password={xor}LDo8LTorLw==\n" + c + ".datasource.serverName=dbhost\n"
					+ c + ".datasource.portNumber=50000\n" + c + ".datasource.schemaName=S_" + c + "\n" + c + ".datasource.createTables=true\n");
		}
		String body = "--b\r\nContent-Disposition: form-data; name=\"enableCapability\"\r\n\r\non\r\n--b\r\nContent-Disposition: form-data;"
				+ " name=\"dbDesignSpecFile\"; filename=\"dbDesign.properties\"\r\nContent-Type: text/plain\r\n\r\n" + design + "\r\n--b--\r\n";
		HttpResponse<String> answer = browser.send(HttpRequest.newBuilder(server.getURI().resolve("/console/ConfigureProcessCenter.do"))
				.header("Content-Type", "multipart/form-data; boundary=b").POST(HttpRequest.BodyPublishers.ofString(body)).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, answer.statusCode());
		return answer.body().replaceAll("\\s+", " ");
	}

	@Test
	public void processCenterConfiguredFromTheConsolePage() throws Exception {
		String page = page("cells:localCell:nodes:localNode:servers:server1");
		assertTrue(page, page.contains("<form name=\"com.ibm.bpm.console.procctr.ProcessCenterConfigDetailForm\" method=\"post\" action=\"/console/ConfigureProcessCenter.do"));
		assertTrue(page.contains("Enable the Process Center") && page.contains("name=\"dbDesignSpecFile\"") && page.contains("value=\"OK\""));

		// a target the cell does not hold: the action reports the command's failure
		page("cells:localCell:nodes:localNode:servers:server9");
		String answer = submit();
		assertTrue(answer, answer.contains("The server could not be configured as a Process Center: No server or cluster cells/localCell/nodes/localNode/servers/server9"));

		page("cells:localCell:nodes:localNode:servers:server1");
		answer = submit();
		assertTrue(answer, answer.contains("The server was configured as a Process Center."));
		assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "profile/config/cells/localCell/nodes/localNode/servers/server1/process-server/config/100Custom.xml")
				.toPath())).contains("<server-type>Process Center</server-type>"));
		assertTrue(answer, answer.contains("name=\"enableCapability\" value=\"on\" checked=\"checked\""));
	}
}
