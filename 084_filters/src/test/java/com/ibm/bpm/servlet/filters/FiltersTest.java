package com.ibm.bpm.servlet.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.websphere.security.auth.WSSubject;

import example.platform.appserver.SessionManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.EnumSet;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import javax.security.auth.Subject;
import javax.security.auth.x500.X500Principal;
import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The filters in a web module on Jetty; settings ProcessServer.* in the pom. */
public class FiltersTest {

	private static Server server;

	/** The servlet behind the filters: "page <session id or none>"; /login/missing is not found. */
	public static class Page extends HttpServlet {
		@Override
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			if (req.getRequestURI().endsWith("missing")) {
				throw new FileNotFoundException(req.getRequestURI());
			}
			if (req.getParameter("session") != null) {
				req.getSession(true);
			}
			HttpSession session = req.getSession(false);
			resp.getWriter().print("page " + (session == null ? "none" : session.getId()));
		}
	}

	/** The host's sign-in for the test: header X-User names the caller. */
	public static class SignIn implements Filter {
		public void init(FilterConfig c) {
		}

		public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, javax.servlet.ServletException {
			final String user = ((HttpServletRequest) req).getHeader("X-User");
			if (user == null) {
				chain.doFilter(req, res);
				return;
			}
			Subject caller = new Subject();
			caller.getPrincipals().add(new X500Principal("CN=" + user));
			WSSubject.setCallerSubject(caller);
			try {
				chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest) req) {
					@Override
					public String getRemoteUser() {
						return user;
					}
				}, res);
			} finally {
				WSSubject.setCallerSubject(null);
			}
		}

		public void destroy() {
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.setSessionHandler(new SessionManager());
		EnumSet<DispatcherType> request = EnumSet.of(DispatcherType.REQUEST);
		context.addFilter(SignIn.class, "/*", request);
		context.addFilter(GenericSecurityServletFilter.class, "/*", request);
		context.addFilter(CompressionFilter.class, "/*", request);
		context.addFilter(LoginFilter.class, "/login/*", request);
		context.addFilter(LogoutFilter.class, "/logout", request);
		context.addServlet(Page.class, "/*");
		server.setHandler(context);
		server.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static HttpURLConnection get(String path, String... headers) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getURI().resolve(path).toString()).openConnection();
		for (int i = 0; i < headers.length; i += 2) {
			c.setRequestProperty(headers[i], headers[i + 1]);
		}
		return c;
	}

	private static String body(HttpURLConnection c) throws IOException {
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		if ("gzip".equals(c.getHeaderField("Content-Encoding"))) {
			in = new GZIPInputStream(in);
		}
		try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return c.getResponseCode() + " " + (s.hasNext() ? s.next() : "");
		}
	}

	@Test
	public void securityHeadersAndRefererAndOriginChecks() throws Exception {
		HttpURLConnection page = get("/open");
		assertEquals("200 page none", body(page));
		assertEquals("SAMEORIGIN", page.getHeaderField("X-Frame-Options"));
		assertEquals("nosniff", page.getHeaderField("X-Content-Type-Options"));
		assertNull(page.getHeaderField("Content-Security-Policy"));
		HttpURLConnection blocked = get("/open", "Referer", "http://evil.example/x");
		assertEquals("403 This request was blocked during CSRF Filtering!", body(blocked));
		assertEquals("SAMEORIGIN", blocked.getHeaderField("X-Frame-Options"));
		assertEquals(200, get("/open", "Referer", "http://LOCALHOST:8080/x").getResponseCode());
		assertEquals(200, get("/open", "Referer", "/relative").getResponseCode());
		assertEquals(403, get("/open", "Origin", "http://evil.example").getResponseCode());
		assertEquals(200, get("/open", "Origin", "http://127.0.0.1").getResponseCode());
	}

	@Test
	public void sessionTokensGuardTheProtectedUris() throws Exception {
		assertEquals(403, get("/secure/x").getResponseCode());
		HttpURLConnection open = get("/open", "X-User", "bob");
		assertEquals(200, open.getResponseCode());
		String cookie = open.getHeaderField("Set-Cookie");
		assertTrue(cookie, cookie.matches("XSRF-TOKEN=[0-9a-f]{64};.*Secure.*"));
		String token = cookie.substring(11, 75);
		assertNull(get("/open", "X-User", "bob", "Cookie", "XSRF-TOKEN=" + token).getHeaderField("Set-Cookie"));
		assertEquals(403, get("/secure/x", "X-User", "bob").getResponseCode());
		assertEquals(403, get("/secure/x", "X-User", "alice", "X-XSRF-TOKEN", token).getResponseCode());
		assertEquals(200, get("/secure/x", "X-User", "bob", "X-XSRF-TOKEN", token).getResponseCode());
		assertEquals(200, get("/rest/x?X-XSRF-TOKEN=" + token, "X-User", "bob").getResponseCode());
	}

	@Test
	public void compressionFollowsAcceptEncoding() throws Exception {
		HttpURLConnection zipped = get("/open", "Accept-Encoding", "gzip, deflate");
		assertEquals("200 page none", body(zipped));
		assertEquals("gzip", zipped.getHeaderField("Content-Encoding"));
		assertNull(get("/open", "Accept-Encoding", "gzip;q=1, identity").getHeaderField("Content-Encoding"));
		assertNull(get("/logo.png", "Accept-Encoding", "gzip").getHeaderField("Content-Encoding"));
		HttpURLConnection plain = get("/open", "Accept-Encoding", "br");
		assertEquals("200 page none", body(plain));
		assertNull(plain.getHeaderField("Content-Encoding"));
		assertEquals(415, get("/open", "Content-Encoding", "gzip").getResponseCode());
	}

	@Test
	public void logoutEndsTheSessionAndLoginSwallowsMissingFiles() throws Exception {
		HttpURLConnection first = get("/open?session=1");
		String session = first.getHeaderField("Set-Cookie").split(";")[0];
		assertEquals("200 page " + session.substring(session.indexOf('=') + 1).replaceAll("\\..*", ""), body(first).replaceAll("\\..*", ""));
		assertEquals("200 page none", body(get("/logout", "Cookie", session)));
		assertEquals("200 page none", body(get("/open", "Cookie", session)));
		assertEquals("200 ", body(get("/login/missing")));
	}
}
