package com.ibm.bpm.QuickStart;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class MainTest {

    private static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        System.setOut(new PrintStream(o));
        try {
            Main.main(args);
        } finally {
            System.setOut(out);
        }
        return o.toString().trim();
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Answers "ok" at /seg. */
    private static void serveOk(HttpServer server) {
        server.createContext("/seg", x -> {
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("ok".getBytes());
            x.close();
        });
        server.start();
    }

    @Test
    public void answersWhetherTheHostIsOnline() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serveOk(server);
        try {
            int http = server.getAddress().getPort();
            int closed = freePort();
            assertEquals("{result:true}", run("isHostOnline", "http://127.0.0.1:" + http + ":" + closed + "/seg"));
            assertEquals("{result:false}", run("isHostOnline", "http://127.0.0.1:" + closed + ":" + freePort() + "/seg"));
        } finally {
            server.stop(0);
        }
        assertEquals("{result:-1}", run("isHostOnline"));
    }

    @Test
    public void aServerWhoseCertificateIsNotTrustedIsNotOnlineOverHttps() throws Exception {
        File store = File.createTempFile("host", ".p12");
        store.delete();
        // a self-signed certificate for 127.0.0.1, which the default trust store does not hold
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "host", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "secret".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        serveOk(server);
        try {
            assertEquals("{result:false}", run("isHostOnline", "http://127.0.0.1:" + freePort() + ":" + server.getAddress().getPort() + "/seg"));
        } finally {
            server.stop(0);
            store.delete();
        }
    }
}
