package com.ibm.bpm.federated.elasticsearch.adminforwarder.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.federated.forwarder.config.impl.ForwarderConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class ElasticSearchForwardEverythingTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private static Server jetty;
  private static String base;

  @BeforeClass
  public static void start() throws Exception {
    Method activate = ForwarderConfig.class.getDeclaredMethod("activate", Map.class);
    activate.setAccessible(true);
    activate.invoke(new ForwarderConfig(), Collections.emptyMap());
    jetty = new Server();
    ServerConnector connector = new ServerConnector(jetty);
    connector.setHost("127.0.0.1");
    jetty.addConnector(connector);
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
    context.setContextPath("/fed");
    context.addServlet(new ServletHolder(new ServletContainer(ResourceConfig.forApplication(new FederatedDataAccessApp()))), "/admin/*");
    jetty.setHandler(context);
    jetty.start();
    base = "http://127.0.0.1:" + connector.getLocalPort() + "/fed/admin";
  }

  @AfterClass
  public static void stop() throws Exception {
    jetty.stop();
  }

  static String[] call(String method, String path, String body) throws Exception {
    HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
    http.setRequestMethod(method);
    if (body != null) {
      http.setDoOutput(true);
      http.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = http.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    int status = http.getResponseCode();
    InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
    String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    return new String[] { String.valueOf(status), text };
  }

  @Test
  public void adminAndDataRequestsAreForwardedToTheNode() throws Exception {
    assertEquals("200", call("PUT", "/orders", "{\"settings\":{\"number_of_shards\":1,\"number_of_replicas\":0}}")[0]);
    assertEquals("201", call("PUT", "/orders/order/1?refresh=true", "{\"subject\":\"Review order\"}")[0]);
    String[] search = call("GET", "/orders/_search?q=subject:review", null);
    assertEquals("200", search[0]);
    assertTrue(search[1], search[1].contains("\"total\":1"));
    assertTrue(call("POST", "/orders/_search", "{\"query\":{\"match_all\":{}}}")[1].contains("\"total\":1"));
    assertEquals("200", call("GET", "/_cluster/health", null)[0]);
    assertEquals("200", call("HEAD", "/orders", null)[0]);
    assertEquals("200", call("DELETE", "/orders", null)[0]);
    assertEquals("404", call("HEAD", "/orders", null)[0]);
  }
}
