package com.ibm.bpm.federated.retriever.service.spi;

import static org.junit.Assert.*;

import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.json.java.JSONObject;
import com.sun.net.httpserver.HttpServer;

import example.platform.enginerest.EngineRestServer;

import java.net.InetSocketAddress;
import java.util.Base64;

import org.junit.Test;

public class RestClientHelperTest {

  private static RestResult get(String url, String api, String userKey, String[] headers, String credentials, long connectTimeout, long readTimeout,
      String[] propagateHeaders) {
    return RestClientHelper.restInvocation(url, api, null, null, userKey, headers, null, credentials, connectTimeout, readTimeout, String.class,
        new String[] {EngineRestServer.SSO_COOKIE}, 60000L, null, propagateHeaders);
  }

  @Test
  public void logsInCachesTheSsoCookieAndPassesHeadersOn() throws Exception {
    EngineRestServer engine = new EngineRestServer(JSONObject.parse("{\"users\":{\"admin\":{\"password\":\"pw\"}},\"systems\":[{\"systemID\":\"s1\"}]}"));
    try {
      String url = engine.getUrl();
      RestResult result = get(url, "v1/systems", "admin", null, "admin:pw", 5000, 5000, null);
      assertEquals(HttpStatusCode.STATUS_OK, result.getStatus());
      assertTrue(((String) result.getResult()).contains("\"s1\""));
      // the cookie of that login is sent again for the same user key, not for another
      assertEquals(HttpStatusCode.STATUS_OK, get(url, "v1/systems", "admin", null, null, 5000, 5000, null).getStatus());
      assertEquals(HttpStatusCode.STATUS_UNAUTHORIZED, get(url, "v1/systems", "other", null, null, 5000, 5000, null).getStatus());
      // an incoming header goes on only when named
      String[] headers = {"Authorization=Basic " + Base64.getEncoder().encodeToString("admin:pw".getBytes("UTF-8"))};
      assertEquals(HttpStatusCode.STATUS_UNAUTHORIZED, get(url, "v1/systems", null, headers, null, 5000, 5000, null).getStatus());
      assertEquals(HttpStatusCode.STATUS_OK, get(url, "v1/systems", null, headers, null, 5000, 5000, new String[] {"Authorization"}).getStatus());
    } finally {
      engine.stop();
    }
    // nothing listens any more
    assertEquals(HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, get(engine.getUrl(), "v1/systems", null, null, null, 5000, 5000, null).getStatus());
    assertArrayEquals(new String[] {"a", "b", "c"}, RestClientHelper.getNames("a , b,c"));
    assertNull(RestClientHelper.getNames(" "));
  }

  @Test
  public void readTimeoutIsTriedOnceMoreThenReported() throws Exception {
    HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    slow.createContext("/", exchange -> {
      try {
        Thread.sleep(700);
      } catch (InterruptedException e) {
      }
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    slow.start();
    try {
      String url = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
      assertEquals(HttpStatusCode.STATUS_REQUEST_TIMEOUT, get(url, "x", null, null, null, 5000, 200, null).getStatus());
      assertEquals(HttpStatusCode.STATUS_OK, get(url, "x", null, null, null, 200, 5000, null).getStatus());
    } finally {
      slow.stop(0);
    }
  }
}
