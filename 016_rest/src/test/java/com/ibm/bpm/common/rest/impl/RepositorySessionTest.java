package com.ibm.bpm.common.rest.impl;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Security;
import java.util.Base64;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import com.ibm.bpm.common.rest.RESTBadRCException;
import com.ibm.bpm.common.rest.WebsphereSSLSocketSetup;
import com.ibm.bpm.common.rest.data.HttpData;
import com.ibm.bpm.common.rest.plugin.Activator;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.sun.net.httpserver.HttpServer;

public class RepositorySessionTest {

    static HttpServer server;
    static String base, auth;

    @BeforeClass
    public static void start() throws Exception {
        // the host runs the plug-in as a bundle (target/classes) with the platform bundles of the class path; no runtime stub is set
        EclipseStarter.setInitialProperties(Map.of("osgi.configuration.area", Files.createTempDirectory("cfg").toUri().toString(),
                "org.osgi.framework.bootdelegation", "*", "osgi.parentClassloader", "app"));
        BundleContext ctx = EclipseStarter.startup(new String[0], null);
        Bundle rest = null;
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator))
            if (!path.contains("org.eclipse.osgi-") && !path.endsWith("test-classes"))
                try {
                    Bundle b = ctx.installBundle("reference:" + new File(path).toURI());
                    rest = "com.ibm.bpm.common.rest".equals(b.getSymbolicName()) ? b : rest;
                } catch (Exception e) {
                    // not a bundle
                }
        rest.start();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bpm/repo/items", x -> {
            auth = x.getRequestHeaders().getFirst("Authorization");
            byte[] in = x.getRequestBody().readAllBytes();
            byte[] out = x.getRequestMethod().equals("POST") ? in : "{\"count\":1,\"items\":[{\"name\":\"a\"}]}".getBytes();
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
            x.close();
        });
        server.createContext("/bpm/repo/export", x -> {
            x.sendResponseHeaders(200, 3);
            x.getResponseBody().write(new byte[] { 'P', 'K', 3 });
            x.close();
        });
        server.createContext("/bpm/repo/missing", x -> {
            x.sendResponseHeaders(404, 13);
            x.getResponseBody().write("no such item.".getBytes());
            x.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop(0);
        EclipseStarter.shutdown();
    }

    RepositorySession session() {
        return new RepositorySession(new RepoConnectionConfig("http://", "r1", "127.0.0.1", "" + server.getAddress().getPort(), "alice", "pw", false));
    }

    @Test
    public void getsAndPostsJsonAndZip() throws Exception {
        HttpData get = new HttpData(base + "/bpm/repo/items");
        get.setAccept("application/json");
        JSONObject body = session().executeGETMethod(get).getbodyJson();
        assertEquals(1L, body.get("count"));
        assertEquals("a", ((JSONObject) ((JSONArray) body.get("items")).get(0)).get("name"));
        assertEquals("Basic " + Base64.getEncoder().encodeToString("alice:pw".getBytes()), auth);

        HttpData post = new HttpData(base + "/bpm/repo/items");
        post.setContentType("application/json");
        post.setBody(JSONObject.parse("{\"name\":\"b\",\"tags\":[\"x\",2]}"));
        post.setAccept("application/json");
        JSONObject echoed = session().executePOSTMethod(post).getbodyJson();
        assertEquals("b", echoed.get("name"));
        assertEquals(2L, ((JSONArray) echoed.get("tags")).get(1));

        HttpData zip = new HttpData(base + "/bpm/repo/export");
        zip.setAccept("application/zip");
        assertArrayEquals(new byte[] { 'P', 'K', 3 }, session().executeGETMethod(zip).getbodyByte());
        // without a runtime stub the JVM's own stores stay in place
        assertNull(System.getProperty("javax.net.ssl.trustStore"));
    }

    @Test
    public void restoresTheSslSettingsAfterACall() throws Exception {
        HttpData get = new HttpData(base + "/bpm/repo/items");
        get.setAccept("application/json");
        session().executeGETMethod(get);
        assertNull(System.getProperty("javax.net.ssl.trustStorePassword"));
        assertNotEquals("com.ibm.websphere.ssl.protocol.SSLSocketFactory", Security.getProperty(WebsphereSSLSocketSetup.SSL_SOCKETFACTORY_PROVIDER));
    }

    @Test
    public void eachSessionSendsItsOwnUser() throws Exception {
        RepositorySession alice = session();
        new RepositorySession(new RepoConnectionConfig("http://", "r2", "127.0.0.1", "" + server.getAddress().getPort(), "bob", "pw2", false));
        HttpData get = new HttpData(base + "/bpm/repo/items");
        get.setAccept("application/json");
        alice.executeGETMethod(get);
        assertEquals("Basic " + Base64.getEncoder().encodeToString("alice:pw".getBytes()), auth);
    }

    @Test
    public void reportsBadStatusAndRefusedConnection() throws Exception {
        HttpData missing = new HttpData(base + "/bpm/repo/missing");
        missing.setAccept("application/json");
        try {
            session().executeGETMethod(missing);
            fail();
        } catch (RESTBadRCException e) {
            assertEquals(404, e.getRc());
            assertEquals("no such item.", e.getProgrammerInfo());
            assertNotNull(Activator.getDefault().getBundle());
        }
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        try {
            session().executeGETMethod(new HttpData("http://127.0.0.1:" + port + "/bpm/repo/items"));
            fail();
        } catch (RESTBadRCException e) {
            assertTrue(e.getCause() instanceof ConnectException);
        }
    }
}
