package com.ibm.ws.bpm.repo.server;

import static org.junit.Assert.assertEquals;

import com.ibm.ws.bpm.repo.services.registry.RepositoryRegistry;
import com.ibm.ws.bpm.scaservice.SCAContributionInterchangeSaveListener;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Application;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

public class RepoRestServletTest {

	@Path("/ping")
	public static class Ping {
		@GET
		public String ping() {
			return "pong";
		}
	}

	public static class PingApplication extends Application {
		@Override
		public Set<Class<?>> getClasses() {
			return Collections.<Class<?>>singleton(Ping.class);
		}
	}

	@Test
	public void initStartsWinkAndRegistersTheProviders() throws Exception {
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		ServletHolder holder = context.addServlet(RepoRestServlet.class, "/*");
		holder.setInitParameter("javax.ws.rs.Application", PingApplication.class.getName());
		holder.setInitOrder(1);
		server.setHandler(context);
		server.start();
		try {
			assertEquals("org.apache.wink.common.internal.runtime.RuntimeDelegateImpl", System.getProperty("javax.ws.rs.ext.RuntimeDelegate"));
			assertEquals(8, RepositoryRegistry.getResources().size());
			assertEquals(SCAContributionInterchangeSaveListener.class, RepositoryRegistry.getContributionInterchangeSaveListeners().get(0).getClass());
			HttpURLConnection c = (HttpURLConnection) new URL(server.getURI().resolve("/ping").toString()).openConnection();
			assertEquals(200, c.getResponseCode());
		} finally {
			server.stop();
		}
	}
}
