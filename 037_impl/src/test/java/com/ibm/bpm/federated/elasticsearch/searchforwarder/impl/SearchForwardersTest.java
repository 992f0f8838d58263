package com.ibm.bpm.federated.elasticsearch.searchforwarder.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.forwarder.config.impl.ForwarderConfig;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.UserStore;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.security.Credential;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class SearchForwardersTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private static Server jetty;
  private static String base;

  @BeforeClass
  public static void start() throws Exception {
    ElasticSearchService service = TestSearchNode.service();
    service.getClient().prepareIndex("task", "task", "1").setSource("task.displayname.string", "Review order").setRefresh(true).get();
    Method activate = ForwarderConfig.class.getDeclaredMethod("activate", Map.class);
    activate.setAccessible(true);
    activate.invoke(new ForwarderConfig(), Collections.emptyMap());

    jetty = new Server();
    ServerConnector connector = new ServerConnector(jetty);
    connector.setHost("127.0.0.1");
    jetty.addConnector(connector);
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
    context.setContextPath("/fed");
    context.addServlet(new ServletHolder(new ServletContainer(ResourceConfig.forApplication(new FederatedDataAccessApp()))), "/search/*");
    UserStore users = new UserStore();
    users.addUser("ann", Credential.getCredential("secret"), new String[] { "user" });
    HashLoginService login = new HashLoginService("federated");
    login.setUserStore(users);
    ConstraintSecurityHandler security = new ConstraintSecurityHandler();
    security.setLoginService(login);
    security.setAuthenticator(new BasicAuthenticator());
    context.setSecurityHandler(security);
    jetty.setHandler(context);
    jetty.start();
    base = "http://127.0.0.1:" + connector.getLocalPort() + "/fed/search";
  }

  @AfterClass
  public static void stop() throws Exception {
    jetty.stop();
  }

  static String[] get(String path, boolean asUser) throws Exception {
    HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
    if (asUser) {
      http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes(StandardCharsets.UTF_8)));
    }
    int status = http.getResponseCode();
    InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
    return new String[] { String.valueOf(status), in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8) };
  }

  @Test
  public void searchAndLookupAnswerFromTheNode() throws Exception {
    String[] search = get("/task/_search?q=Review", false);
    assertEquals("200", search[0]);
    assertTrue(search[1], search[1].contains("\"total\":1"));
    assertEquals("404", get("/_all/_search", false)[0]);

    String[] lookup = get("/task/task/1", true);
    assertEquals("200", lookup[0]);
    assertEquals("{\"task.displayname.string\":\"Review order\"}", lookup[1]);
    assertEquals("a task the index does not hold", "404", get("/task/task/2", true)[0]);
    String[] anonymous = get("/task/task/1", false);
    assertEquals("500", anonymous[0]);
    assertEquals("No user found!", anonymous[1]);
  }
}
