package example.platform.contentrepo;

import com.ibm.bpm.icn.IbmbpmSolutionDiscoveryPlugin;
import com.ibm.ecm.configuration.GlobalConfigHelper;
import com.ibm.ecm.extension.Plugin;
import com.ibm.ecm.extension.PluginFeature;
import com.ibm.ecm.extension.PluginRepositoryType;
import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.extension.platform.PluginConnectionFeature;
import com.ibm.ecm.jaxrs.upload.FormFile;
import com.ibm.ecm.struts.actions.FileUploadActionForm;
import com.ibm.json.java.JSONArray;

import example.platform.appsservice.AppsService;

import java.io.File;
import java.io.InputStream;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.security.auth.Subject;
import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Does the content-repository web client's part for the plug-in: serves it on 127.0.0.1 (setting
 * contentrepo.port, 0 = any free port) with the configuration named by the setting contentrepo.config.
 * GET /init?desktop=D runs applicationInit, /features lists the features, /service/ID runs a plug-in
 * service and /repository/ACTION?repositoryId=R a repository action (all with the request parameters the
 * plug-in reads; a multipart part "file" is the upload). A "Bearer" Authorization header is the signed-in
 * user's OpenID access token. /plugin/NAME serves the plug-in's script and style sheets (the names it gives, relative
 * to its class). main also starts the applications-service stand-in on 127.0.0.1 (setting appsservice.port, default
 * 9443, as the shipped configuration's BPMWorkDashboardOrigin; appsservice.data its applications, a JSON file;
 * appsservice.tokens the access tokens it accepts, default "token").
 */
public class ContentRepoHost {

	public static void main(String[] args) throws Exception {
		Server apps = AppsService.start(Integer.getInteger("appsservice.port", 9443), new File(System.getProperty("appsservice.data", "applications.json")),
				System.getProperty("appsservice.tokens", "token").split(","));
		System.out.println("Applications service stand-in on " + apps.getURI());
		Server server = start(Integer.getInteger("contentrepo.port", 9085));
		server.join();
	}

	public static Server start(int port) throws Exception {
		Plugin plugin = new IbmbpmSolutionDiscoveryPlugin();
		GlobalConfigHelper.getConfigInterface(null);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ServletHolder holder = new ServletHolder(new HttpServlet() {
			protected void service(HttpServletRequest req, HttpServletResponse resp) throws java.io.IOException {
				String[] path = req.getPathInfo().split("/");
				if (path[1].equals("plugin")) {
					String name = req.getPathInfo().substring(8);
					List<String> files = new ArrayList<String>(Arrays.asList(plugin.getCSSFileNames()));
					files.add(plugin.getScript());
					InputStream in = files.stream().anyMatch(file -> name.equals(file.replaceFirst("^\\./", ""))) ? plugin.getClass().getResourceAsStream(name) : null;
					if (in == null) {
						resp.sendError(404);
					} else {
						resp.setContentType(name.endsWith(".js") ? "text/javascript" : "text/css");
						in.transferTo(resp.getOutputStream());
					}
					return;
				}
				resp.setContentType("application/json;charset=UTF-8");
				PluginServiceCallbacks callbacks = new PluginServiceCallbacks(plugin, req.getParameter("repositoryId"), req.getLocale());
				try {
					if (req.getContentType() != null && req.getContentType().startsWith("multipart/")) {
						Part part = req.getPart("file");
						FileUploadActionForm form = new FileUploadActionForm();
						form.setUploadFile(new FormFile(part.getSubmittedFileName(), part.getInputStream().readAllBytes()));
						req.setAttribute(FileUploadActionForm.class.getName(), form);
					}
					String auth = req.getHeader("Authorization");
					Subject subject = new Subject();
					if (auth != null && auth.startsWith("Bearer ")) {
						Hashtable<String, String> tokens = new Hashtable<String, String>();
						tokens.put("access_token", auth.substring(7));
						subject.getPrivateCredentials().add(tokens);
					}
					Subject.doAs(subject, (PrivilegedExceptionAction<Object>) () -> {
						if (path[1].equals("init")) {
							plugin.applicationInit(req, callbacks);
						} else if (path[1].equals("features")) {
							JSONArray list = new JSONArray();
							for (PluginFeature feature : plugin.getFeatures()) {
								list.add(((PluginConnectionFeature) feature).toJson(req));
							}
							resp.getWriter().write(list.serialize());
						} else if (path[1].equals("service")) {
							for (PluginService service : plugin.getServices()) {
								if (service.getId().equals(path[2])) {
									service.execute(callbacks, req, resp);
								}
							}
						} else if (path[1].equals("repository")) {
							PluginRepositoryType type = plugin.getRepositoryTypes()[0];
							type.performAction(callbacks, callbacks.getConfigInterface().getRepositoryConfig("navigator", callbacks.getRepositoryId()), path[2], req, resp);
						}
						return null;
					});
				} catch (Exception e) {
					resp.sendError(500, String.valueOf(e.getCause() != null ? e.getCause() : e));
				}
			}
		});
		context.addServlet(holder, "/*");
		holder.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
		Server server = new Server(new java.net.InetSocketAddress("127.0.0.1", port));
		server.setHandler(context);
		server.start();
		System.out.println(plugin.getName(java.util.Locale.getDefault()) + " " + plugin.getVersion() + " on " + server.getURI());
		return server;
	}
}
