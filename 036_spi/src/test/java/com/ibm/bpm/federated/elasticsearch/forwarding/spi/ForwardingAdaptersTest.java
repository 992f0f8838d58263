package com.ibm.bpm.federated.elasticsearch.forwarding.spi;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.forwarder.config.impl.ForwarderConfig;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class ForwardingAdaptersTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private static ElasticSearchService service;

  @BeforeClass
  public static void start() throws Exception {
    service = TestSearchNode.service();
    service.getClient().prepareIndex("task", "task", "1").setSource("task.displayname.string", "Review order").setRefresh(true).get();
    Method activate = ForwarderConfig.class.getDeclaredMethod("activate", Map.class);
    activate.setAccessible(true);
    activate.invoke(new ForwarderConfig(), Collections.singletonMap("allowedOrigins", "http://a.example, http://b.example"));
  }

  private static HttpServletRequest request(String method, String uri, String query, String body, String origin) {
    Map<String, String> headers = new HashMap<String, String>();
    if (origin != null) {
      headers.put("Origin", origin);
    }
    byte[] content = body.getBytes();
    ByteArrayInputStream in = new ByteArrayInputStream(content);
    ServletInputStream stream = new ServletInputStream() {
      public int read() { return in.read(); }
      public boolean isFinished() { return in.available() == 0; }
      public boolean isReady() { return true; }
      public void setReadListener(ReadListener listener) { }
    };
    return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
        (proxy, m, args) -> {
          switch (m.getName()) {
            case "getProtocol": return "HTTP/1.1";
            case "getMethod": return method;
            case "getContextPath": return "/fed";
            case "getServletPath": return "/data";
            case "getRequestURI": return uri;
            case "getQueryString": return query;
            case "getHeaderNames": return Collections.enumeration(headers.keySet());
            case "getHeaders": return Collections.enumeration(Collections.singleton(headers.get(args[0])));
            case "getContentLength": return content.length;
            case "getInputStream": return stream;
            default: throw new UnsupportedOperationException(m.getName());
          }
        });
  }

  private static Response dispatch(HttpServletRequest servletRequest) throws Exception {
    HttpServletRequestToElasticSearchRestRequest request = new HttpServletRequestToElasticSearchRestRequest(servletRequest, "");
    JaxRsResponseToElasticSearchRestChannel channel = new JaxRsResponseToElasticSearchRestChannel(request, Response.noContent());
    service.getRestController().dispatchRequest(request, channel);
    synchronized (channel) {
      while (!channel.isDone()) {
        channel.wait(5000);
      }
    }
    return channel.getResponseBuilder().build();
  }

  @Test
  public void searchIsAnsweredByTheNodeWithCorsRules() throws Exception {
    HttpServletRequest get = request("GET", "/fed/data/task/_search", "q=Review", "", "http://b.example");
    assertEquals("/task/_search", new HttpServletRequestToElasticSearchRestRequest(get, "").rawPath());
    Response response = dispatch(get);
    assertEquals(200, response.getStatus());
    assertEquals("http://b.example", response.getHeaderString("Access-Control-Allow-Origin"));
    assertTrue(new String((byte[]) response.getEntity()).contains("\"total\":1"));

    Response post = dispatch(request("POST", "/fed/data/task/_search", null, "{\"query\":{\"match\":{\"task.displayname.string\":\"nothing\"}}}", null));
    assertEquals(200, post.getStatus());
    assertNull(post.getHeaderString("Access-Control-Allow-Origin"));
    assertTrue(new String((byte[]) post.getEntity()).contains("\"total\":0"));

    assertEquals(401, dispatch(request("GET", "/fed/data/task/_search", null, "", "http://a.example.evil")).getStatus());
    assertEquals(404, dispatch(request("GET", "/fed/data/missing/_search", null, "", null)).getStatus());
  }
}
