package example.platform.server;

import com.ibm.bpm.rest.filter.BPMRestServletFilter;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.apache.wink.server.internal.servlet.RestServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The server web application: the REST API under /rest/bpm/wle on 127.0.0.1, port from the
 * setting server.port (0: any free port). The REST servlet reads the resources and providers it
 * serves from its application file (rest-application on the class path).
 */
public class ServerMain {

	public static Server start(int port) throws Exception {
		Server server = new Server(new java.net.InetSocketAddress("127.0.0.1", port));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/rest/bpm/wle");
		context.addFilter(BPMRestServletFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		ServletHolder rest = context.addServlet(RestServlet.class, "/*");
		rest.setInitParameter(RestServlet.APP_LOCATION_PARAM, "rest-application");
		rest.setInitOrder(1);
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.getInteger("server.port", 9080));
		System.out.println("REST API at " + server.getURI().resolve("/rest/bpm/wle/v1/systems"));
		server.join();
	}
}
