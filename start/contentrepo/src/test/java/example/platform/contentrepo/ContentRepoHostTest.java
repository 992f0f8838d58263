package example.platform.contentrepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import example.platform.appsservice.AppsService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ContentRepoHostTest {
	static Server apps, host;

	@BeforeClass
	public static void start() throws Exception {
		apps = AppsService.start(0, new File("applications.json"), "token");
		File config = File.createTempFile("contentrepo", ".properties");
		config.deleteOnExit();
		Files.write(config.toPath(), new String(Files.readAllBytes(new File("contentrepo.properties").toPath()), StandardCharsets.UTF_8)
				.replace("127.0.0.1:9443", "127.0.0.1:" + apps.getURI().getPort()).getBytes(StandardCharsets.UTF_8));
		System.setProperty("contentrepo.config", config.getPath());
		host = ContentRepoHost.start(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		host.stop();
		apps.stop();
	}

	static HttpURLConnection open(String path, String zipName, byte[] zip) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + host.getURI().getPort() + path).openConnection();
		c.setRequestProperty("Authorization", "Bearer token");
		if (zip != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
			try (OutputStream out = c.getOutputStream()) {
				out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + zipName + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				out.write(zip);
				out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
			}
		}
		return c;
	}

	static String call(String path) throws IOException {
		return new String(open(path, null, null).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static List<String> features() throws IOException {
		call("/init?desktop=default");
		List<String> names = new ArrayList<String>();
		for (Object feature : JSONArray.parse(call("/features"))) {
			names.add(((JSONObject) feature).get("name") + (Boolean.FALSE.equals(((JSONObject) feature).get("display")) ? " (hidden)" : ""));
		}
		return names;
	}

	@Test
	public void adminActionsChangeTheApplicationsTheFeaturesList() throws Exception {
		assertEquals("[Expenses, Hiring]", features().toString());
		String admin = "/service/AdminService?repositoryId=solution&adminAction=";
		assertEquals(false, JSONObject.parse(call(admin + "disable&name=Hiring")).get("display"));
		assertEquals("[Expenses, Hiring (hidden)]", features().toString());
		call(admin + "enable&name=Hiring");
		assertEquals("{\"deleted\":\"Expenses\",\"code\":200}", call(admin + "delete&name=Expenses"));
		assertEquals(404L, JSONObject.parse(call(admin + "delete&name=Expenses")).get("code"));

		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("solution.xml"));
			out.write("<solution/>".getBytes(StandardCharsets.UTF_8));
		}
		HttpURLConnection load = open(admin + "load", "Travel.zip", zip.toByteArray());
		assertEquals("Imported Travel (1 files).", JSONObject.parse(new String(load.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).get("message"));
		load = open(admin + "load", "notes.zip", "not a zip".getBytes(StandardCharsets.UTF_8));
		assertEquals(400L, JSONObject.parse(new String(load.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).get("code"));
		assertEquals("[Hiring, Travel]", features().toString());
	}

	@Test
	public void servesThePluginsScriptAndStyleSheets() throws Exception {
		for (String file : new String[] { "IbmbpmSolutionDiscoveryPlugin.js", "IbmbpmSolutionDiscoveryPlugin.css", "css/carbon-components.css",
				"css/cirrus-components.css", "css/solution.css", "css/solutionDropDown.css" }) {
			HttpURLConnection c = open("/plugin/" + file, null, null);
			assertEquals(file, 200, c.getResponseCode());
			assertTrue(file, c.getContentType().startsWith(file.endsWith(".js") ? "text/javascript" : "text/css"));
		}
		assertTrue(call("/plugin/IbmbpmSolutionDiscoveryPlugin.js").contains("IbmbpmSolutionDiscoveryPlugin"));
		assertEquals(404, open("/plugin/IbmbpmSolutionDiscoveryPlugin.class", null, null).getResponseCode());
	}
}
