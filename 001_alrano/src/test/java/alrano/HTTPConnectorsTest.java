package alrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.jdom.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HTTPConnectorsTest {
	static HttpServer server;
	static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] reply = ("<r method='" + ex.getRequestMethod() + "' type='" + ex.getRequestHeaders().getFirst("Content-Type") + "' auth='"
					+ ex.getRequestHeaders().getFirst("Authorization") + "'>" + body + "</r>").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static String column(Element resultSet, int index) {
		return ((Element) ((List<?>) resultSet.getChild("record").getChildren("column")).get(index)).getText();
	}

	@Test
	public void talkPostsParametersOrGets() throws Exception {
		Element post = HTTPClient.talk(base, "<parameters><parameter name='a b'>1&amp;2</parameter><parameter name=' '>x</parameter></parameters>", null, null, null);
		assertEquals("<r method='POST' type='application/x-www-form-urlencoded' auth='null'>a+b=1%262</r>", column(post, 0));
		assertEquals("200", column(post, 1));
		assertTrue(column(HTTPClient.talk(base, null, null, null, null), 0).startsWith("<r method='GET'"));
		Element error = HTTPClient.talk("not a url", null, null, null, null);
		assertEquals("-1", column(error, 1));
		assertEquals("HTTP_ERROR_CODE", ((Element) error.getChild("record").getChildren("column").get(1)).getAttributeValue("name"));

		Element auth = HTTPClient2.talk(base, null, null, null, null, "ann", "pw");
		assertTrue(column(auth, 0), column(auth, 0).contains("auth='Basic YW5uOnB3'"));
	}

	@Test
	public void talkKeepsTheResponseDespiteAMalformedContentType() throws Exception {
		server.createContext("/bad", ex -> {
			ex.getResponseHeaders().add("Content-Type", "text/xml; charset");
			ex.sendResponseHeaders(200, 4);
			ex.getResponseBody().write("<r/>".getBytes());
			ex.close();
		});
		Element result = HTTPClient.talk(base.replace("/x", "/bad"), null, null, null, null);
		assertEquals("<r/>", column(result, 0));
		assertEquals("200", column(result, 1));
	}

	@Test
	public void xmlRfcPostsTheDocumentOverASocket() throws Exception {
		try (ServerSocket rfc = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			StringBuilder request = new StringBuilder();
			Thread answer = new Thread(() -> {
				try (Socket s = rfc.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					int length = 0;
					for (String line; (line = in.readLine()).length() > 0; request.append(line).append('|')) {
						length = line.startsWith("Content-Length: ") ? Integer.parseInt(line.substring(16)) : length;
					}
					char[] body = new char[length];
					in.read(body);
					s.getOutputStream().write(("HTTP/1.0 200 OK\nContent-Type: text/xml\n\n<ok>\n" + new String(body) + "</ok>\n").getBytes());
				} catch (Exception e) {
					request.append(e);
				}
			});
			answer.start();
			String reply = new XML_RFC().sendXML_RFC("http://127.0.0.1:" + rfc.getLocalPort() + "/sap/rfc?sap-client=100", "sap", "<rfc>call</rfc>", false, "ann", "pw", 5000);
			answer.join();
			assertEquals("<ok><rfc>call</rfc></ok>", reply);
			assertEquals("POST /sap/rfc?sap-client=100 HTTP/1.0|Content-Type: application/x-sap.rfc|Content-Length: 15|Host: sap|Authorization: Basic YW5uOnB3|", request.toString());
		}
	}
}
