// Stand-in for the process engines' REST APIs that the federation retrievers call (BPD: v1/user/NAME, v1/systems, v1/exposed as 079_rest serves them; BPEL: htm/v1/systems, htm/v1/taskTemplates/filter), answering on 127.0.0.1 from data the caller gives.
package example.platform.enginerest;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data: {"users": {NAME: {"password", "userID", "isDisabled", "memberships": [group ids]}},
 * "systems": [...] (v1/systems), "exposed": [{"type", ...}] (v1/exposed[/TYPE]), "htmSystems": [...]
 * (htm/v1/systems), "taskTemplates": [{"KIND", "STATE", ...}] (htm/v1/taskTemplates/filter, whose
 * whereClause "A in (x,y) and B=z" selects them)}. A caller logs in with Basic authentication of a
 * user or with the LtpaToken2 cookie the server sets on such a login; others get 401.
 */
public class EngineRestServer implements HttpHandler {

  public static final String SSO_COOKIE = "LtpaToken2";

  private final HttpServer server;

  private final JSONObject data;

  private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

  public EngineRestServer(JSONObject data) throws IOException {
    this.data = data;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this);
    server.start();
  }

  /** The base URL, ending with "/": the BPD API lies under it, the BPEL API under its htm/. */
  public String getUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
    String user = login(exchange);
    if (user == null) {
      send(exchange, 401, null);
    } else if (path.equals("v1/systems")) {
      JSONObject systems = new JSONObject();
      systems.put("systems", list("systems"));
      send(exchange, 200, wrap(systems));
    } else if (path.startsWith("v1/user/")) {
      String name = path.substring("v1/user/".length());
      JSONObject found = (JSONObject) users().get(name);
      if (found == null) {
        send(exchange, 404, "{\"status\":\"404\",\"Data\":{\"errorMessage\":\"no user " + name + "\"}}");
        return;
      }
      JSONObject userData = new JSONObject();
      userData.put("userID", found.get("userID"));
      userData.put("userName", name);
      userData.put("isDisabled", Boolean.TRUE.equals(found.get("isDisabled")));
      String parts = query.getOrDefault("parts", "");
      if (parts.contains("memberships") || parts.contains("all")) {
        userData.put("memberships", found.get("memberships"));
      }
      send(exchange, 200, wrap(userData));
    } else if (path.equals("v1/exposed") || path.startsWith("v1/exposed/")) {
      String type = path.equals("v1/exposed") ? null : path.substring("v1/exposed/".length());
      JSONArray items = new JSONArray();
      for (Object item : list("exposed")) {
        if (type == null || type.equals(((JSONObject) item).get("type"))) {
          items.add(item);
        }
      }
      JSONObject exposed = new JSONObject();
      exposed.put("exposedItemsList", items);
      send(exchange, 200, wrap(exposed));
    } else if (path.equals("htm/v1/systems")) {
      JSONObject systems = new JSONObject();
      systems.put("systems", list("htmSystems"));
      send(exchange, 200, systems.serialize());
    } else if (path.equals("htm/v1/taskTemplates/filter")) {
      JSONArray items = new JSONArray();
      for (Object template : list("taskTemplates")) {
        if (matches((JSONObject) template, query.get("whereClause"))) {
          items.add(template);
        }
      }
      JSONObject templates = new JSONObject();
      templates.put("items", items);
      send(exchange, 200, templates.serialize());
    } else {
      send(exchange, 404, null);
    }
  }

  /** The user of the Basic authorization or of the SSO cookie; a Basic login sets a new SSO cookie. */
  private String login(HttpExchange exchange) {
    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
    if (authorization != null && authorization.startsWith("Basic ")) {
      String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
      JSONObject user = (JSONObject) users().get(credentials[0]);
      if (user == null || credentials.length < 2 || !credentials[1].equals(user.get("password"))) {
        return null;
      }
      String token = UUID.randomUUID().toString();
      tokens.put(token, credentials[0]);
      exchange.getResponseHeaders().add("Set-Cookie", SSO_COOKIE + "=" + token + "; Path=/");
      return credentials[0];
    }
    for (String cookies : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
      for (String cookie : cookies.split(";\\s*")) {
        if (cookie.startsWith(SSO_COOKIE + "=") && tokens.containsKey(cookie.substring(SSO_COOKIE.length() + 1))) {
          return tokens.get(cookie.substring(SSO_COOKIE.length() + 1));
        }
      }
    }
    return null;
  }

  /** Whether the template's fields (names in any case) meet each "NAME in (a,b)" and "NAME=a" condition of the clause. */
  static boolean matches(JSONObject template, String whereClause) {
    if (whereClause == null || whereClause.trim().isEmpty()) {
      return true;
    }
    Map<String, String> fields = new HashMap<String, String>();
    for (Map.Entry<String, Object> field : template.entrySet()) {
      fields.put(field.getKey().toUpperCase(), String.valueOf(field.getValue()));
    }
    for (String condition : whereClause.trim().split("(?i)\\s+and\\s+")) {
      String[] in = condition.split("(?i)\\s+in\\s*\\(", 2);
      String[] values = in.length == 2 ? in[1].replace(")", "").split("\\s*,\\s*") : condition.split("\\s*=\\s*", 2);
      String value = fields.get((in.length == 2 ? in[0] : values[0]).trim().toUpperCase());
      boolean found = false;
      for (int i = in.length == 2 ? 0 : 1; i < values.length; i++) {
        found |= values[i].trim().replace("'", "").equals(value);
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }

  private JSONObject users() {
    JSONObject users = (JSONObject) data.get("users");
    return users == null ? new JSONObject() : users;
  }

  private JSONArray list(String name) {
    JSONArray list = (JSONArray) data.get(name);
    return list == null ? new JSONArray() : list;
  }

  /** The response form of 079_rest: {"status":"200","data":...}. */
  private static String wrap(JSONObject payload) throws IOException {
    JSONObject response = new JSONObject();
    response.put("status", "200");
    response.put("data", payload);
    return response.serialize();
  }

  private static Map<String, String> query(String rawQuery) {
    Map<String, String> query = new HashMap<String, String>();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        String[] nameValue = pair.split("=", 2);
        query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
      }
    }
    return query;
  }

  private static void send(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
