package com.ibm.bpm.QuickStart;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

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

    @Test
    public void answersWhetherTheHostIsOnline() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/seg", x -> {
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("ok".getBytes());
            x.close();
        });
        server.start();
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
}
