package com.ibm.bpm.federated.security.servlet;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.impl.FederatedSystemComponent;
import com.ibm.bpm.federated.config.spi.RetrievalAgent;
import com.ibm.bpm.federated.retriever.bpd.impl.BpdRetrieverService;
import com.ibm.bpm.federated.security.service.Activator;
import com.ibm.json.java.JSONObject;
import com.ibm.wsspi.kernel.service.location.WsLocationAdmin;

import example.platform.enginerest.EngineRestServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.UserStore;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.security.Constraint;
import org.eclipse.jetty.util.security.Credential;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class ValidatorServletTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private static EngineRestServer engine;
  private static Server jetty;
  private static String page;

  @BeforeClass
  public static void start() throws Exception {
    engine = new EngineRestServer(JSONObject.parse("{\"users\":{\"admin\":{\"password\":\"pw\"}},\"systems\":[{\"systemID\":\"s1\"}]}"));
    BundleContext context = TestSearchNode.context();
    Path dir = Files.createTempDirectory("validator");
    Files.write(dir.resolve("server.xml"), ("<server><bpdRetriever internalRestUrlPrefix='" + engine.getUrl() + "'/><bpdIndexer federatedSystemRef='bpd1'/></server>")
        .getBytes("UTF-8"));
    context.registerService(WsLocationAdmin.class, new WsLocationAdmin() {
      public String resolveString(String s) {
        return s.replace("${server.config.dir}", dir.toString()).replace("${wlp.server.name}", "fed");
      }

      public String getServerName() {
        return "fed";
      }
    }, null);
    FederatedSystem system = system("bpd1");
    system.createIndex();
    context.registerService(FederatedSystem.class, system, null);
    context.registerService(RetrievalAgent.class, retriever(system, engine.getUrl()), null);
    new Activator().start(context);

    UserStore users = new UserStore();
    users.addUser("admin", Credential.getCredential("pw"), new String[] {"user"});
    HashLoginService login = new HashLoginService("federated");
    login.setUserStore(users);
    ConstraintSecurityHandler security = new ConstraintSecurityHandler();
    security.setLoginService(login);
    security.setAuthenticator(new BasicAuthenticator());
    Constraint loggedIn = new Constraint(Constraint.__BASIC_AUTH, Constraint.ANY_AUTH);
    loggedIn.setAuthenticate(true);
    ConstraintMapping all = new ConstraintMapping();
    all.setPathSpec("/*");
    all.setConstraint(loggedIn);
    security.addConstraintMapping(all);
    ServletContextHandler web = new ServletContextHandler();
    web.setSecurityHandler(security);
    web.addServlet(ValidatorServlet.class, "/Validator");
    jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
    jetty.setHandler(web);
    jetty.start();
    page = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/Validator";
  }

  @AfterClass
  public static void stop() throws Exception {
    jetty.stop();
    engine.stop();
  }

  private static FederatedSystem system(String id) throws Exception {
    FederatedSystemComponent system = new FederatedSystemComponent();
    Map<String, Object> config = new HashMap<String, Object>();
    config.put("id", id);
    config.put("indexName", id.replace("1", ""));
    config.put("index.number_of_shards", 1);
    config.put("index.number_of_replicas", 0);
    config.put("index.refresh_interval", 1000L);
    call(system, "bindElasticSearch", TestSearchNode.service());
    call(system, "activate", config);
    return system;
  }

  private static RetrievalAgent retriever(FederatedSystem system, String url) throws Exception {
    Map<String, Object> config = new HashMap<String, Object>();
    config.put("internalRestUrlPrefix", url);
    config.put("connectTimeout", 5000L);
    config.put("readTimeout", 5000L);
    config.put("propagateHeaderNames", "Authorization");
    BpdRetrieverService retriever = new BpdRetrieverService();
    call(retriever, "bindFederatedSystem", system);
    call(retriever, "activate", config);
    return retriever;
  }

  private static void call(Object target, String name, Object arg) throws Exception {
    for (Method method : target.getClass().getDeclaredMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == 1) {
        method.setAccessible(true);
        method.invoke(target, arg);
        return;
      }
    }
  }

  private static HttpResponse<String> send(String method) throws Exception {
    return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(page)).method(method, HttpRequest.BodyPublishers.noBody())
        .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:pw".getBytes("UTF-8"))).header("Cookie", "JSESSIONID=s1")
        .build(), HttpResponse.BodyHandlers.ofString());
  }

  @Test
  public void validatesAGoodConfiguration() throws Exception {
    HttpResponse<String> form = send("GET");
    assertEquals(200, form.statusCode());
    assertTrue(form.body().contains("<form name='config' method='post'>"));

    String report = send("POST").body();
    assertTrue(report, report.contains("<span style=\"background-color:#90EE90\">GREEN</span>"));
    assertTrue(report, report.contains("The index bpd exists."));
    assertTrue(report, report.contains("An indexer is configured for bpd1."));
    assertTrue(report, report.contains("Retrieval agent at " + engine.getUrl()));
    assertTrue(report, report.contains("CWMFS6023I: The connection to " + engine.getUrl() + " succeeded."));
    assertFalse(report, report.contains("#FF0000"));
  }

  @Test
  public void reportsASystemWithoutRetrieverAndARetrieverWithoutUrl() throws Exception {
    BundleContext context = TestSearchNode.context();
    ServiceRegistration<FederatedSystem> ghost = context.registerService(FederatedSystem.class, system("ghost"), new Hashtable<String, Object>());
    ServiceRegistration<RetrievalAgent> noUrl = context.registerService(RetrievalAgent.class, retriever(system("bpel1"), ""), null);
    try {
      String report = send("POST").body();
      assertTrue(report, report.contains("The index ghost does not exist."));
      assertTrue(report, report.contains("No indexer is configured for ghost."));
      assertTrue(report, report.contains("No retrieval agent serves this system."));
      assertTrue(report, report.contains("CWMFS6024E: The connection to  failed."));
      assertTrue(report, report.contains("CWMFS6023I: The connection to " + engine.getUrl() + " succeeded."));
    } finally {
      ghost.unregister();
      noUrl.unregister();
    }
  }
}
