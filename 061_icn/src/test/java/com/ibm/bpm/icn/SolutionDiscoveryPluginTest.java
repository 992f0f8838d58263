package com.ibm.bpm.icn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.icn.repository.SolutionPluginRepository;
import com.ibm.bpm.icn.rest.client.RestClient;
import com.ibm.ecm.configuration.GlobalConfigHelper;
import com.ibm.ecm.configuration.RepositoryConfig;
import com.ibm.ecm.extension.PluginFeature;
import com.ibm.ecm.extension.PluginRepositoryConnection;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.jaxrs.upload.FormFile;
import com.ibm.ecm.struts.actions.FileUploadActionForm;
import com.ibm.json.java.JSONObject;
import com.ibm.websphere.security.cred.WSCredential;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.configuration.AbstractConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SolutionDiscoveryPluginTest {
	static final String APPS = "[{\"id\":\"app1\",\"name\":\"Zeta\",\"url\":\"http://127.0.0.1/a1\",\"iconUrl\":\"\",\"desktopIds\":[\"d1\"],\"display\":false,"
			+ "\"translations\":[{\"language\":\"fr\",\"name\":\"Zeta FR\"}]},{\"id\":\"app2\",\"name\":\"Alpha\",\"url\":\"http://127.0.0.1/a2?x=1\",\"iconUrl\":\"http://127.0.0.1/i.png\"}]";
	static HttpServer server;
	static final List<String> calls = new ArrayList<String>();
	static String appsReply = APPS;
	final IbmbpmSolutionDiscoveryPlugin plugin = new IbmbpmSolutionDiscoveryPlugin();
	final PluginServiceCallbacks callbacks = new PluginServiceCallbacks(plugin, "sol", Locale.US);
	final Subject subject = new Subject();

	@BeforeClass
	public static void startAppsService() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			String csrf = ex.getRequestHeaders().getFirst("X-CSRF-Token");
			synchronized (calls) {
				calls.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Authorization")
						+ (csrf != null && ex.getRequestHeaders().getFirst("Cookie").equals("CSRF-TOKEN=" + csrf) ? " csrf" : "") + " " + body);
			}
			boolean gone = ex.getRequestURI().getPath().endsWith("/Gone");
			byte[] reply = (ex.getRequestMethod().equals("GET") ? appsReply : ex.getRequestURI().getPath().endsWith("/admins") || gone ? "" : "{\"ok\":true}")
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(gone ? 204 : 200, reply.length == 0 ? -1 : reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
		File config = File.createTempFile("contentrepo", ".properties");
		config.deleteOnExit();
		Files.write(config.toPath(), Arrays.asList(
				"repository.navigator.sol={\"type\":\"Solution\",\"customProperties\":{\"configuration\":[{\"name\":\"BPMWorkDashboardOrigin\",\"value\":\"http://127.0.0.1:"
						+ server.getAddress().getPort() + "/rest/applications\"}]}}",
				"desktop.navigator.d1={\"repositories\":[\"sol\"],\"defaultRepository\":\"sol\",\"features\":[\"browse\"]}",
				"settings.navigator.default={\"adminUsers\":\"alice,bob\",\"adminTeams\":\"admins\"}"));
		System.setProperty("contentrepo.config", config.getPath());
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	public SolutionDiscoveryPluginTest() {
		Hashtable<String, String> tokens = new Hashtable<String, String>();
		tokens.put("access_token", "tok");
		subject.getPrivateCredentials().add(tokens);
		subject.getPublicCredentials().add(new WSCredential() {
			public String getUniqueSecurityName() {
				return "alice";
			}

			public ArrayList<String> getGroupIds() {
				return new ArrayList<String>(Arrays.asList("group:realm/cn=team1,o=example", "team2"));
			}
		});
	}

	static HttpServletRequest request(Map<String, Object> attributes, String... params) {
		Map<String, String> p = new HashMap<String, String>();
		for (int i = 0; i < params.length; i += 2) {
			p.put(params[i], params[i + 1]);
		}
		HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] { HttpSession.class },
				(o, m, a) -> m.getName().equals("setAttribute") ? attributes.put((String) a[0], a[1])
						: m.getName().equals("removeAttribute") ? attributes.remove(a[0]) : attributes.get(a[0]));
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(o, m, a) -> m.getName().equals("getParameter") ? p.get(a[0]) : m.getName().equals("getAttribute") ? attributes.get(a[0])
						: m.getName().equals("getLocale") ? Locale.US : m.getName().equals("getSession") ? session : null);
	}

	static HttpServletResponse response(StringWriter out) {
		PrintWriter writer = new PrintWriter(out);
		return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
				(o, m, a) -> writer);
	}

	<T> T as(PrivilegedExceptionAction<T> action) throws Exception {
		calls.clear();
		return Subject.doAs(subject, action);
	}

	@Test
	public void initFetchesSavesAndListsTheFeatures() throws Exception {
		assertEquals("Solution Discovery", plugin.getName(Locale.ENGLISH));
		as(() -> {
			plugin.applicationInit(request(new HashMap<String, Object>(), "desktop", "d1"), callbacks);
			return null;
		});
		assertTrue(calls.get(0), calls.get(0).startsWith("GET /rest/applications?locale=en_US Bearer tok"));
		assertEquals(new HashSet<String>(Arrays.asList("browse", "app1")),
				new HashSet<String>(Arrays.asList(callbacks.getConfigInterface().getDesktopConfig("navigator", "d1").getFeatures())));

		PluginFeature[] features = plugin.getFeatures();
		assertEquals(2, features.length);
		SolutionDiscoveryFeature alpha = (SolutionDiscoveryFeature) features[0], zeta = (SolutionDiscoveryFeature) features[1];
		assertEquals("Alpha", alpha.getName(Locale.ENGLISH));
		assertEquals("Zeta FR", zeta.getName(Locale.FRENCH));
		assertEquals("dapp2dynamic", alpha.getIconUrl());
		assertTrue(alpha.getIconCSS().contains(".dapp2dynamic {") && alpha.getIconCSS().contains("url('http://127.0.0.1/i.png')"));
		assertEquals("ibmApplicationDisIcon", zeta.getIconUrl());
		assertEquals(Boolean.FALSE, zeta.toJson(null).get("display"));
		assertEquals("sol", alpha.toJson(null).get("connectionId"));

		StringWriter out = new StringWriter();
		as(() -> {
			new GetConfigurationService().execute(callbacks, request(null, "featureId", "app2", "repositoryId", "sol"), response(out));
			return null;
		});
		assertEquals("http://127.0.0.1/a2?x=1&locale=en_US", JSONObject.parse(out.toString()).get("url"));
	}

	@Test
	public void adminServiceCallsTheAppsService() throws Exception {
		StringWriter out = new StringWriter();
		as(() -> {
			new AdminService().execute(callbacks, request(null, "adminAction", "disable", "name", "My App", "repositoryId", "sol"), response(out));
			return null;
		});
		assertTrue(calls.get(0), calls.get(0).startsWith("PUT /rest/application/My%20App/metadata?locale=en_US Bearer tok csrf {\"display\":false}"));
		assertTrue(calls.get(1).startsWith("GET /rest/applications"));
		assertEquals(200L, JSONObject.parse(out.toString()).get("code"));

		as(() -> {
			new AdminService().execute(callbacks, request(null, "adminAction", "deleteOverride", "name", "A", "repositoryId", "sol"), response(new StringWriter()));
			Map<String, Object> attributes = new HashMap<String, Object>();
			FileUploadActionForm form = new FileUploadActionForm();
			form.setUploadFile(new FormFile("s.zip", "PK-data".getBytes()));
			attributes.put(FileUploadActionForm.class.getName(), form);
			new AdminService().execute(callbacks, request(attributes, "adminAction", "load", "repositoryId", "sol"), response(new StringWriter()));
			return null;
		});
		assertTrue(calls.get(0), calls.get(0).startsWith("DELETE /rest/application/A?locale=en_US Bearer tok csrf {\"force\":true}"));
		String load = calls.get(calls.size() - 1);
		assertTrue(load, load.startsWith("POST /rest/import/solution?locale=en_US Bearer tok csrf --"));
		assertTrue(load, load.contains("name=\"zipfile\"; filename=\"s.zip\"") && load.contains("\r\n\r\nPK-data\r\n--"));

		StringWriter gone = new StringWriter();
		as(() -> {
			new AdminService().execute(callbacks, request(null, "adminAction", "delete", "name", "Gone", "repositoryId", "sol"), response(gone));
			return null;
		});
		assertEquals(204L, JSONObject.parse(gone.toString()).get("code"));
	}

	@Test
	public void settingsChangeSendsTheAdminIds() throws Exception {
		AbstractConfiguration store = (AbstractConfiguration) GlobalConfigHelper.getConfigInterface(null).getSettingsConfig("navigator").getConfigurationObject();
		as(() -> {
			plugin.applicationInit(request(new HashMap<String, Object>(), "desktop", "d1"), callbacks);
			store.setProperty("settings.navigator.default", "{\"adminUsers\":\"carol\",\"adminTeams\":\"admins\"}");
			return null;
		});
		String put = calls.get(calls.size() - 1);
		assertTrue(put, put.startsWith("PUT /rest/admins Bearer tok csrf {") && put.contains("\"users\":[\"carol\"]"));
		assertTrue(callbacks.isApplicationAdminUser(request(null), null, "carol"));
	}

	@Test
	public void settingsChangeAfterTheRegisteringRequestEndedSendsTheAdminIds() throws Exception {
		AbstractConfiguration store = (AbstractConfiguration) GlobalConfigHelper.getConfigInterface(null).getSettingsConfig("navigator").getConfigurationObject();
		store.clearConfigurationListeners();
		HttpServletRequest live = request(new HashMap<String, Object>(), "desktop", "d1");
		boolean[] ended = { false };
		HttpServletRequest registering = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(o, m, a) -> {
					if (ended[0]) {
						throw new IllegalStateException("The request has ended");
					}
					return m.invoke(live, a);
				});
		as(() -> {
			plugin.applicationInit(registering, callbacks);
			ended[0] = true;
			store.setProperty("settings.navigator.default", "{\"adminUsers\":\"dave\",\"adminTeams\":\"admins\"}");
			return null;
		});
		store.clearConfigurationListeners();
		String put = calls.get(calls.size() - 1);
		assertTrue(put, put.startsWith("PUT /rest/admins Bearer tok csrf {") && put.contains("\"users\":[\"dave\"]"));
	}

	@Test
	public void unsavedServiceUrlIsNotCalledForAUserWhoIsNoAdministrator() throws Exception {
		as(() -> {
			new GetConfigurationService().execute(callbacks, request(null, "serviceUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/other/applications"),
					response(new StringWriter()));
			return null;
		});
		assertTrue(calls.toString(), calls.isEmpty());
	}

	@Test
	public void repositoryLogsOnWithTheSubjectsCredential() throws Exception {
		SolutionPluginRepository repository = new SolutionPluginRepository();
		RepositoryConfig config = callbacks.getConfigInterface().getRepositoryConfig("navigator", "sol");
		Map<String, Object> session = new HashMap<String, Object>();
		StringWriter out = new StringWriter();
		as(() -> {
			repository.performAction(callbacks, config, "logon", request(session, "userid", "alice"), response(out));
			return null;
		});
		assertEquals("{\"name\":\"value\"}", out.toString());
		PluginRepositoryConnection connection = (PluginRepositoryConnection) session.get(config.getKey());
		assertEquals("alice", connection.getUserId());
		assertArrayEquals(new String[] { "team1", "team2" }, repository.getGroupNamesForUser(callbacks, null, connection, "alice"));
		assertNull(repository.getGroupNamesForUser(callbacks, null, null, "alice"));

		repository.performAction(callbacks, config, "logoff", request(session), response(new StringWriter()));
		assertFalse(session.containsKey(config.getKey()));
		StringWriter error = new StringWriter();
		repository.performAction(callbacks, config, "browse", request(session), response(error));
		assertTrue(error.toString(), error.toString().contains("\"number\":2002"));
	}

	@Test
	public void emptyOrMissingRepliesAreErrors() throws Exception {
		appsReply = "";
		try {
			new RestClient(callbacks, "sol").getFeatures(null);
			fail();
		} catch (RuntimeException e) {
			assertEquals("The applications could not be retrieved from the server.", e.getMessage());
		} finally {
			appsReply = APPS;
		}
		assertNull(new RestClient(callbacks, "sol").sendAdminIds(null, "{}"));
	}
}
