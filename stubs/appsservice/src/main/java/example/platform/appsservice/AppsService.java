// Stand-in for the workflow server's applications REST service that the solution-discovery plug-in (061) calls: applications and admins in memory.
package example.platform.appsservice;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

import javax.servlet.MultipartConfigElement;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Answers, under any base path (e.g. http://127.0.0.1:PORT/rest/bpm):
 * GET BASE/applications (the applications, a JSON array on one line), PUT BASE/admins ({"users":[…],"teams":[…]},
 * an empty reply), PUT BASE/application/NAME/metadata (the JSON's values, e.g. {"display":false}, go into the
 * application), DELETE BASE/application/NAME, and POST BASE/import/solution (multipart part "zipfile": the solution
 * zip, imported as the application named after the file). Each call needs "Authorization: Bearer TOKEN" with one of
 * the accepted tokens, each change an X-CSRF-Token header equal to the CSRF-TOKEN cookie; errors answer
 * {"error":message} with 401, 403, 404 or 400.
 */
public class AppsService extends HttpServlet {
	private final Set<String> tokens;
	private final Map<String, JSONObject> applications = new LinkedHashMap<String, JSONObject>();
	private JSONObject admins = new JSONObject();

	public AppsService(JSONArray applications, String... tokens) {
		this.tokens = new HashSet<String>(Arrays.asList(tokens));
		for (Object application : applications) {
			this.applications.put((String) ((JSONObject) application).get("name"), (JSONObject) application);
		}
	}

	/** Serves the applications of the file (a JSON array) on 127.0.0.1:port (0: any free port). */
	public static Server start(int port, File applications, String... tokens) throws Exception {
		ServletHolder holder = new ServletHolder(new AppsService(JSONArray.parse(new String(Files.readAllBytes(applications.toPath()), StandardCharsets.UTF_8)), tokens));
		holder.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(holder, "/*");
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		server.setHandler(context);
		server.start();
		return server;
	}

	@SuppressWarnings("unchecked")
	protected synchronized void service(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException {
		resp.setContentType("application/json;charset=UTF-8");
		String path = req.getPathInfo(), method = req.getMethod(), auth = req.getHeader("Authorization"), csrf = req.getHeader("X-CSRF-Token");
		String cookie = null;
		for (Cookie c : req.getCookies() == null ? new Cookie[0] : req.getCookies()) {
			cookie = c.getName().equals("CSRF-TOKEN") ? c.getValue() : cookie;
		}
		String name = path.contains("/application/") ? path.substring(path.lastIndexOf("/application/") + 13).replaceFirst("/metadata$", "") : null;
		JSONObject application = name == null ? null : applications.get(name);
		if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
			error(resp, 401, "No valid Bearer token.");
		} else if (!method.equals("GET") && (csrf == null || !csrf.equals(cookie))) {
			error(resp, 403, "The X-CSRF-Token header does not match the CSRF-TOKEN cookie.");
		} else if (method.equals("GET") && path.endsWith("/applications")) {
			JSONArray list = new JSONArray();
			list.addAll(applications.values());
			resp.getWriter().write(list.serialize());
		} else if (method.equals("PUT") && path.endsWith("/admins")) {
			JSONObject given = body(req, resp);
			if (given != null) {
				admins = given;
				System.out.println("Applications service: admins " + admins);
			}
		} else if (name != null && application == null && (method.equals("PUT") || method.equals("DELETE"))) {
			error(resp, 404, "No application " + name + ".");
		} else if (method.equals("PUT") && path.endsWith("/metadata")) {
			JSONObject values = body(req, resp);
			if (values != null) {
				values.remove("name");
				application.putAll(values);
				resp.getWriter().write(application.serialize());
			}
		} else if (method.equals("DELETE") && name != null) {
			applications.remove(name);
			JSONObject reply = new JSONObject();
			reply.put("deleted", name);
			resp.getWriter().write(reply.serialize());
		} else if (method.equals("POST") && path.endsWith("/import/solution")) {
			Part zip = String.valueOf(req.getContentType()).startsWith("multipart/") ? req.getPart("zipfile") : null;
			int files = 0;
			if (zip != null) {
				try (ZipInputStream in = new ZipInputStream(zip.getInputStream())) {
					while (in.getNextEntry() != null) {
						files++;
					}
				}
			}
			String file = zip == null ? "The upload" : zip.getSubmittedFileName(), solution = file.replaceFirst("(?i)\\.zip$", "");
			if (files == 0 || solution.isEmpty()) {
				error(resp, 400, file + " is not a solution zip.");
				return;
			}
			String url = req.getRequestURL().toString();
			application = new JSONObject();
			application.put("id", solution);
			application.put("name", solution);
			application.put("url", url.substring(0, url.lastIndexOf("/import/solution")) + "/application/" + solution.replace(" ", "%20"));
			application.put("iconUrl", "");
			application.put("display", true);
			applications.put(solution, application);
			JSONObject reply = new JSONObject();
			reply.put("error", false);
			reply.put("message", "Imported " + solution + " (" + files + " files).");
			resp.getWriter().write(reply.serialize());
		} else {
			error(resp, 404, "No " + method + " " + path + ".");
		}
	}

	private static JSONObject body(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		try {
			return JSONObject.parse(req.getInputStream());
		} catch (IOException e) {
			error(resp, 400, "The body is not a JSON object.");
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static void error(HttpServletResponse resp, int status, String message) throws IOException {
		JSONObject reply = new JSONObject();
		reply.put("error", message);
		resp.setStatus(status);
		resp.getWriter().write(reply.serialize());
	}
}
