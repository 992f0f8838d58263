package com.ibm.bpm.common.rest.impl;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;

import com.ibm.bpm.common.rest.RESTBadRCException;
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
        System.setProperty("was.runtime.stub", Files.createTempDirectory("stub").toString());
        // the host starts the plug-in's activator with its bundle's context
        EclipseStarter.setInitialProperties(Map.of("osgi.configuration.area", Files.createTempDirectory("cfg").toUri().toString()));
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        Manifest mf = new Manifest();
        mf.getMainAttributes().putValue("Manifest-Version", "1.0");
        mf.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
        mf.getMainAttributes().putValue("Bundle-SymbolicName", "com.ibm.bpm.common.rest");
        new JarOutputStream(jar, mf).close();
        Bundle b = EclipseStarter.startup(new String[0], null).installBundle("rest", new ByteArrayInputStream(jar.toByteArray()));
        b.start();
        new Activator().start(b.getBundleContext());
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
        // the first call pointed the SSL settings at the runtime stub's key stores
        assertEquals(new File(System.getProperty("was.runtime.stub"), "etc/trust.p12").getPath(), System.getProperty("javax.net.ssl.trustStore"));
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
