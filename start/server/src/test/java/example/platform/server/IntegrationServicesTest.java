package example.platform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.WebserviceSecurityConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.wss4j.common.crypto.Merlin;
import org.apache.wss4j.common.ext.WSPasswordCallback;
import org.apache.wss4j.common.util.KeyUtils;
import org.apache.wss4j.dom.WSConstants;
import org.apache.wss4j.dom.engine.WSSecurityEngine;
import org.apache.wss4j.dom.engine.WSSecurityEngineResult;
import org.apache.wss4j.dom.handler.WSHandlerResult;
import org.apache.wss4j.dom.message.WSSecEncrypt;
import org.apache.wss4j.dom.message.WSSecHeader;
import org.apache.wss4j.dom.message.WSSecSignature;
import org.apache.xml.security.utils.XMLUtils;
import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The sample's integration services started through the REST API: the web-service step against a quote service this
 * test serves (once signed and encrypted), the Java steps (SQL, HTTP to this test's server, XSLT, JMS, governance).
 */
public class IntegrationServicesTest {
	private static Server server;
	private static HttpServer endpoint;
	private static String base, rest;
	private static volatile String lastRequest, lastSigner;

	@BeforeClass
	public static void start() throws Exception {
		// the quote service: a plain reply, or, to a signed and encrypted request, a reply signed and encrypted for the client
		File dir = Files.createTempDirectory("wssec").toFile();
		KeyStore client = keyStore(dir, "client"), service = keyStore(dir, "service");
		client.setCertificateEntry("service", service.getCertificate("service"));
		service.setCertificateEntry("client", client.getCertificate("client"));
		File clientFile = new File(dir, "client.p12");
		try (OutputStream out = new FileOutputStream(clientFile)) {
			client.store(out, "storepw".toCharArray());
		}
		WebserviceSecurityConfig keys = TWConfiguration.getInstance().getServer().getWebserviceSecurity();
		keys.setKeystoreFile(clientFile.getPath());
		keys.setKeystoreType("PKCS12");
		keys.setKeystorePassword("storepw");
		keys.setPrivateKeys("client:client:storepw");
		org.apache.xml.security.Init.init(); // for XMLUtils.outputDOM
		Merlin crypto = new Merlin();
		crypto.setKeyStore(service);
		crypto.setTrustStore(service);

		endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + endpoint.getAddress().getPort();
		String wsdl;
		try (InputStream in = IntegrationServicesTest.class.getResourceAsStream("/quote.wsdl")) {
			wsdl = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("ADDRESS", base + "/quote");
		}
		endpoint.createContext("/quote.wsdl", ex -> reply(ex, wsdl));
		endpoint.createContext("/page", ex -> reply(ex, "<p>hello</p>"));
		endpoint.createContext("/quote", ex -> {
			try {
				byte[] request = ex.getRequestBody().readAllBytes();
				lastRequest = new String(request, StandardCharsets.UTF_8);
				Document doc = parse(request);
				boolean secure = lastRequest.contains("EncryptedData");
				if (secure) {
					WSHandlerResult security = new WSSecurityEngine().processSecurityHeader(doc, null,
							callbacks -> ((WSPasswordCallback) callbacks[0]).setPassword("storepw"), crypto, crypto);
					lastSigner = ((X509Certificate) security.getActionResults().get(WSConstants.SIGN).get(0).get(WSSecurityEngineResult.TAG_X509_CERTIFICATE))
							.getSubjectX500Principal().getName();
				}
				String symbol = doc.getElementsByTagNameNS("urn:quotes", "symbol").item(0).getTextContent();
				Document answer = parse(("<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'><soapenv:Header/><soapenv:Body>"
						+ "<q:getQuoteResponse xmlns:q='urn:quotes'><q:quote><q:symbol>" + symbol + "</q:symbol><q:price>12.5</q:price></q:quote></q:getQuoteResponse>"
						+ "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8));
				if (secure) {
					WSSecHeader header = new WSSecHeader(answer);
					header.insertSecurityHeader();
					WSSecSignature signature = new WSSecSignature(header);
					signature.setUserInfo("service", "storepw");
					signature.build(crypto);
					WSSecEncrypt encryption = new WSSecEncrypt(header);
					encryption.setUserInfo("client");
					encryption.build(crypto, KeyUtils.getKeyGenerator(WSConstants.AES_128).generateKey());
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				XMLUtils.outputDOM(answer, out);
				reply(ex, out.toString("UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
				ex.sendResponseHeaders(500, -1);
				ex.close();
			}
		});
		endpoint.start();
		System.setProperty("quote.wsdl", base + "/quote.wsdl");
		System.setProperty("connectors.url", base + "/page");
		server = ServerMain.start(0);
		rest = "http://127.0.0.1:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort() + "/rest/bpm/wle/v1/service/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		endpoint.stop(0);
		System.clearProperty("quote.wsdl");
		System.clearProperty("connectors.url");
	}

	static void reply(HttpExchange ex, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	/** A key store (PKCS12, password "storepw") with a new key pair under the name given, made by keytool. */
	static KeyStore keyStore(File dir, String name) throws Exception {
		File file = new File(dir, name + ".p12");
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-alias", name, "-keyalg",
				"RSA", "-dname", "CN=" + name, "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "storepw").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			store.load(in, "storepw".toCharArray());
		}
		return store;
	}

	/** Status code, a blank, the JSON body of starting the service. */
	private static String start(String service) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(rest + "HSS@" + service.replace(" ", "%20") + "?action=start").openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("Accept", "application/json");
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return c.getResponseCode() + " " + (s.hasNext() ? s.next() : "");
		}
	}

	@Test
	public void webServiceStepsCallTheOperationPlainAndSignedAndEncrypted() throws Exception {
		String plain = start("Get Quote");
		assertTrue(plain, plain.startsWith("200 ") && plain.contains("\"serviceStatus\":\"end\",\"step\":\"End\",\"data\":{\"quote\":{\"symbol\":\"IBM\",\"price\":12.5}}"));
		assertTrue(lastRequest, lastRequest.matches("(?s).*<(\\w+:)?getQuote [^>]*><(\\w+:)?symbol>IBM</.*") && !lastRequest.contains("Security"));

		String signed = start("Get Signed Quote");
		assertTrue(signed, signed.contains("\"data\":{\"quote\":{\"symbol\":\"IBM\",\"price\":12.5}}"));
		assertEquals("CN=client", lastSigner);
		assertTrue(lastRequest, lastRequest.contains("EncryptedData") && !lastRequest.contains("IBM"));
	}

	@Test
	public void javaStepsRunSqlHttpXsltJmsAndGovernance() throws Exception {
		String run = start("Run Connectors");
		assertTrue(run, run.startsWith("200 ") && run.contains("\"serviceStatus\":\"end\""));
		assertTrue(run, run.matches("(?s).*\"tables\":\"<resultSet recordCount=\\\\\"1\\\\\" columnCount=\\\\\"1\\\\\"><record><column name=\\\\\"TABLES\\\\\">\\d+</column>.*"));
		assertTrue(run, run.contains("<column name=\\\"HTTP_RESPONSE\\\">&lt;p&gt;hello&lt;/p&gt;</column><column name=\\\"HTTP_RESPONSE_CODE\\\">200</column>"));
		String report = run.replaceAll("(?s).*\"report\":\"(engine tables: \\d+)\".*", "$1");
		assertTrue(run, report.matches("engine tables: [1-9]\\d*"));
		assertTrue(run, run.contains("\"message\":\"" + report + "\"") && run.contains("\"status\":\"Released\""));
	}

	@Test
	public void aStepsMistakeReportsTheConnectorsOwnError() throws Exception {
		List<LogRecord> failures = new ArrayList<LogRecord>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				failures.add(record);
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Logger ffdc = Logger.getLogger("com.ibm.bpm.ffdc.FFDCFilter");
		ffdc.addHandler(handler);
		System.setProperty("quote.wsdl", base + "/missing.wsdl");
		try {
			assertTrue(start("Get Quote").startsWith("500 "));
		} finally {
			System.setProperty("quote.wsdl", base + "/quote.wsdl");
			ffdc.removeHandler(handler);
		}
		StringBuilder causes = new StringBuilder();
		for (Throwable t = failures.get(0).getThrown(); t != null; t = t.getCause())
			causes.append(t).append('\n');
		assertTrue(causes.toString(), causes.toString().contains("The step Get quote failed: ") && causes.toString().contains(base + "/missing.wsdl"));
	}
}
