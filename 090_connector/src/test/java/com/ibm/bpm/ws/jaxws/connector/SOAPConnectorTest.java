package com.ibm.bpm.ws.jaxws.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvilin.client.persistence.SOAPConnectorConfiguration;
import com.alvilin.client.persistence.SOAPConnectorFaultParameter;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.common.worker.TWComponentWorkerExtendedException;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.Running;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWObject;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.WebserviceSecurityConfig;
import com.alvilin.server.eai.core.ConnectorException;
import com.alvilin.server.eai.core.ConnectorParameter;
import com.ibm.bpm.server.webservices.BPMClientConfigurationFactory;
import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache;
import com.ibm.bpm.ws.jaxws.validator.ValidatorImpl;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.soap.SOAPFaultException;

import org.apache.axis2.jaxws.ClientConfigurationFactory;
import org.apache.axis2.metadata.registry.MetadataFactoryRegistry;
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
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

public class SOAPConnectorTest {
	static HttpServer server;
	static String base;
	static volatile String lastRequest, lastAction, lastAuth, lastSigner;

	@BeforeClass
	public static void start() throws IOException {
		// the server registers its client configuration factory at start
		MetadataFactoryRegistry.setFactory(ClientConfigurationFactory.class, new BPMClientConfigurationFactory());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		serve("/quote.wsdl", wsdl("/quote.wsdl", "/quote"));
		serve("/literal.wsdl", wsdl("/encoded.wsdl", "/echo").replace("use=\"encoded\"", "use=\"literal\""));
		serve("/encoded.wsdl", wsdl("/encoded.wsdl", "/echo"));
		serve("/broken.wsdl", "<definitions");
		server.createContext("/quote", ex -> {
			lastRequest = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			lastAction = ex.getRequestHeaders().getFirst("SOAPAction");
			lastAuth = ex.getRequestHeaders().getFirst("Authorization");
			boolean fault = lastRequest.contains(">BAD<");
			String body = fault
					? "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>no such symbol</faultstring><detail><q:QuoteFault xmlns:q='urn:quotes'><q:reason>unknown</q:reason></q:QuoteFault></detail></soapenv:Fault>"
					: "<q:getQuoteResponse xmlns:q='urn:quotes'><q:quote><q:symbol>IBM</q:symbol><q:price>12.5</q:price></q:quote></q:getQuoteResponse>";
			reply(ex, fault ? 500 : lastRequest.contains("notify") ? 202 : 200, body);
		});
		server.createContext("/echo", ex -> {
			lastRequest = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			reply(ex, 200, "<e:echoResponse xmlns:e='urn:enc'><result>" + (lastRequest.contains(">list<") ? "<item>a</item><item>b</item>" : "echo: hi") + "</result></e:echoResponse>");
		});
		server.start();
	}

	static String wsdl(String resource, String path) throws IOException {
		try (InputStream in = SOAPConnectorTest.class.getResourceAsStream(resource)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("ADDRESS", base + path);
		}
	}

	static void serve(String path, String text) {
		server.createContext(path, ex -> {
			byte[] b = text.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
	}

	static void reply(com.sun.net.httpserver.HttpExchange ex, int status, String body) throws IOException {
		byte[] b = ("<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, status == 202 ? -1 : b.length);
		if (status != 202)
			ex.getResponseBody().write(b);
		ex.close();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static Reference<POType.TWClass> type(String id) {
		return new Reference<POType.TWClass>(ID.get(POType.TWClass, id));
	}

	/** The configuration of a call to an operation of the WSDL the service's input names. */
	static SOAPConnectorConfiguration config(String service, String port, String operation) {
		SOAPConnectorConfiguration config = new SOAPConnectorConfiguration();
		config.setWsdlURI("<#= tw.local.wsdl #>");
		config.setServiceName(service);
		config.setPortName(port);
		config.setOperationName(operation);
		return config;
	}

	/** Runs the connector on a thread running the service, as the engine does. */
	static Map<?, ?> call(String wsdl, SOAPConnectorConfiguration config, Map<String, Object> inputs) throws Exception {
		ExecutionContext context = new ExecutionContext(TWProcessFactory.getInstance().findByName(VersioningContext.forSnapshot(ID.get(POType.Snapshot, "2")), "Get quote"), null, null,
				Collections.singletonMap("wsdl", base + wsdl));
		Running.enter(context);
		try {
			SOAPConnector connector = new SOAPConnector();
			connector.setName("Get quote");
			connector.setConfiguration(config);
			connector.setInputParameters(inputs);
			connector.execute();
			return connector.getOutputParameters();
		} finally {
			Running.leave();
		}
	}

	@Test
	public void callsTheOperationAndReadsTheReplyIntoItsType() throws Exception {
		SOAPConnectorConfiguration config = config("{urn:quotes}QuoteService", "QuotePort", "getQuote");
		config.getInputParameters().add(new ConnectorParameter("{urn:quotes}symbol", type("1"), false));
		config.getOutputParameters().add(new ConnectorParameter("{urn:quotes}quote", type("3"), false));
		config.setAuthType("http");
		config.setAuthUsername("clerk");
		config.setFreeTextAuthPassword("secret");
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("{urn:quotes}symbol", "IBM");
		TWObject quote = (TWObject) call("/quote.wsdl", config, inputs).get("{urn:quotes}quote");
		assertEquals("IBM", quote.getPropertyValue("symbol"));
		assertEquals(new BigDecimal("12.5"), quote.getPropertyValue("price"));
		assertTrue(lastRequest, lastRequest.matches("(?s).*<(\\w+:)?getQuote [^>]*><(\\w+:)?symbol>IBM</.*"));
		assertEquals("\"urn:getQuote\"", lastAction);
		assertEquals("Basic Y2xlcms6c2VjcmV0", lastAuth);

		// the same call through the design-time model (1.1): a one-way operation with a digest username token
		config = config("{urn:quotes}QuoteService", "QuotePort", "notify");
		config.setModelVersion("1.1");
		config.setAuthType("usernameTokenDigest");
		config.setAuthUsername("clerk");
		config.setFreeTextAuthPassword("secret");
		config.getInputParameters().add(new ConnectorParameter("{urn:quotes}text", type("1"), false));
		inputs.clear();
		inputs.put("{urn:quotes}text", "closing");
		assertNull(call("/quote.wsdl", config, inputs));
		assertTrue(lastRequest, lastRequest.contains("#PasswordDigest") && lastRequest.contains("<wsse:Username>clerk<") && lastRequest.contains(">closing<"));
		assertEquals("\"urn:quotes/Quotes/notify\"", lastAction);
	}

	@Test
	public void callsAnRpcLiteralOperation() throws Exception {
		SOAPConnectorConfiguration config = config("{urn:enc}EchoService", "EchoPort", "echo");
		config.getInputParameters().add(new ConnectorParameter("text", type("1"), false));
		config.getOutputParameters().add(new ConnectorParameter("result", type("1"), false));
		assertEquals("echo: hi", call("/literal.wsdl", config, Collections.<String, Object> singletonMap("text", "hi")).get("result"));
		assertTrue(lastRequest, lastRequest.matches("(?s).*<(\\w+:)?echo xmlns(:\\w+)?=\"urn:enc\"><text>hi</text>.*"));
		// a reply element of no declared type keeps every one of its repeated children
		config.getOutputParameters().set(0, new ConnectorParameter("result", null, false));
		TWObject result = (TWObject) call("/literal.wsdl", config, Collections.<String, Object> singletonMap("text", "list")).get("result");
		assertEquals(2, ((TWObject) result.getPropertyValue("item")).getArraySize());
	}

	@Test
	public void faultsBecomeTheConfiguredErrorOrStayAsTheyAre() throws Exception {
		SOAPConnectorConfiguration config = config("{urn:quotes}QuoteService", "QuotePort", "getQuote");
		config.getInputParameters().add(new ConnectorParameter("{urn:quotes}symbol", type("1"), false));
		Map<String, Object> inputs = Collections.<String, Object> singletonMap("{urn:quotes}symbol", "BAD");
		try {
			call("/quote.wsdl", config, inputs);
			fail();
		} catch (ConnectorException e) {
			assertTrue(e.getCause() instanceof SOAPFaultException);
		}
		config.getFaultParameters().add(new SOAPConnectorFaultParameter("{urn:quotes}QuoteFault", type("4")));
		try {
			call("/quote.wsdl", config, inputs);
			fail();
		} catch (ConnectorException e) {
			TWComponentWorkerExtendedException error = (TWComponentWorkerExtendedException) e.getCause();
			assertEquals("QuoteFault", error.getErrorCode());
			assertEquals("13.4", error.getErrorDataType());
			assertEquals("unknown", ((TWObject) error.getObject()).getPropertyValue("reason"));
		}
		// no service running on the thread
		SOAPConnector connector = new SOAPConnector();
		connector.setConfiguration(config);
		try {
			connector.execute();
			fail();
		} catch (ConnectorException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("no service is running"));
		}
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

	static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(in);
	}

	@Test
	public void signsAndEncryptsTheRequestAndChecksTheReply() throws Exception {
		// the connector's and the service's key stores, each trusting the other's certificate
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

		// the service: decrypts the request and checks its signature, replies signed and encrypted for the client
		// (or signed, then changed for the symbol TAMPER)
		Merlin crypto = new Merlin();
		crypto.setKeyStore(service);
		crypto.setTrustStore(service);
		serve("/secure.wsdl", wsdl("/quote.wsdl", "/secure"));
		server.createContext("/secure", ex -> {
			try {
				byte[] request = ex.getRequestBody().readAllBytes();
				lastRequest = new String(request, StandardCharsets.UTF_8);
				Document doc = parse(new ByteArrayInputStream(request));
				WSHandlerResult security = new WSSecurityEngine().processSecurityHeader(doc, null, callbacks -> ((WSPasswordCallback) callbacks[0]).setPassword("storepw"), crypto, crypto);
				lastSigner = ((X509Certificate) security.getActionResults().get(WSConstants.SIGN).get(0).get(WSSecurityEngineResult.TAG_X509_CERTIFICATE)).getSubjectX500Principal().getName();
				String symbol = doc.getElementsByTagNameNS("urn:quotes", "symbol").item(0).getTextContent();
				Document reply = parse(new ByteArrayInputStream(("<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'><soapenv:Header/><soapenv:Body>"
						+ "<q:getQuoteResponse xmlns:q='urn:quotes'><q:quote><q:symbol>" + symbol + "</q:symbol><q:price>12.5</q:price></q:quote></q:getQuoteResponse>"
						+ "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8)));
				WSSecHeader header = new WSSecHeader(reply);
				header.insertSecurityHeader();
				WSSecSignature signature = new WSSecSignature(header);
				signature.setUserInfo("service", "storepw");
				signature.build(crypto);
				if (symbol.equals("TAMPER")) {
					reply.getElementsByTagNameNS("urn:quotes", "price").item(0).setTextContent("0.01");
				} else {
					WSSecEncrypt encryption = new WSSecEncrypt(header);
					encryption.setUserInfo("client");
					encryption.build(crypto, KeyUtils.getKeyGenerator(WSConstants.AES_128).generateKey());
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				XMLUtils.outputDOM(reply, out);
				ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				ex.sendResponseHeaders(200, out.size());
				ex.getResponseBody().write(out.toByteArray());
			} catch (Exception e) {
				e.printStackTrace();
				ex.sendResponseHeaders(500, -1);
			}
			ex.close();
		});

		SOAPConnectorConfiguration config = config("{urn:quotes}QuoteService", "QuotePort", "getQuote");
		config.getInputParameters().add(new ConnectorParameter("{urn:quotes}symbol", type("1"), false));
		config.getOutputParameters().add(new ConnectorParameter("{urn:quotes}quote", type("3"), false));
		config.setSignRequest(true);
		config.setEncryptRequest(true);
		config.setSignResponse(true);
		config.setEncryptResponse(true);
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("{urn:quotes}symbol", "IBM");
		TWObject quote = (TWObject) call("/secure.wsdl", config, inputs).get("{urn:quotes}quote");
		assertEquals(new BigDecimal("12.5"), quote.getPropertyValue("price"));
		assertEquals("CN=client", lastSigner);
		assertTrue(lastRequest, lastRequest.contains("EncryptedData") && !lastRequest.contains("IBM"));

		// a reply changed after it was signed is refused
		config.setEncryptResponse(false);
		inputs.put("{urn:quotes}symbol", "TAMPER");
		try {
			call("/secure.wsdl", config, inputs);
			fail();
		} catch (ConnectorException e) {
			assertEquals("CN=client", lastSigner);
			assertTrue(String.valueOf(e.getCause()), String.valueOf(e.getCause()).contains("signature"));
		}
	}

	@Test
	public void validatorChecksTheWsdlAndKeepsItsEntry() throws Exception {
		ExecutionContext context = new ExecutionContext(TWProcessFactory.getInstance().findByName(VersioningContext.forSnapshot(ID.get(POType.Snapshot, "2")), "Get quote"), null, null, null);
		Running.enter(context);
		try {
			Map<String, JAXWSConnectorCache> cache = new HashMap<String, JAXWSConnectorCache>();
			SOAPConnectorConfiguration good = config("{urn:quotes}QuoteService", "QuotePort", "getQuote");
			good.setWsdlURI(base + "/quote.wsdl");
			ValidatorImpl validator = new ValidatorImpl();
			JAXWSConnectorCache entry = validator.validate(good, cache);
			assertEquals(MEP.REQUEST_RESPONSE, validator.getInvocationContext().getMEP());
			assertEquals("document", validator.getInvocationContext().getWsdlStyle());
			assertEquals("urn:getQuote", validator.getInvocationContext().getSoapAction());
			assertEquals("http://schemas.xmlsoap.org/wsdl/soap/", validator.getInvocationContext().getSoapBinding());
			assertEquals(base + "/quote", entry.getWSDLEnpointAddress());
			assertTrue(entry == new ValidatorImpl().validate(good, cache));
			assertEquals(Collections.singleton(good.getRuntimeCacheData()), cache.keySet());

			for (String[] bad : new String[][] { { "/encoded.wsdl", "{urn:enc}EchoService", "EchoPort", "RPC/encoded" },
					{ "/quote.wsdl", "{urn:quotes}Other", "QuotePort", "Unable to create a client for service {urn:quotes}Other" },
					{ "/quote.wsdl", "{urn:quotes}QuoteService", "Other", "no port Other" },
					{ "/broken.wsdl", "{urn:quotes}QuoteService", "QuotePort", "Unable to validate the WSDL" } }) {
				SOAPConnectorConfiguration config = config(bad[1], bad[2], "echo");
				config.setWsdlURI(base + bad[0]);
				try {
					new ValidatorImpl().validate(config, cache);
					fail(bad[0]);
				} catch (RuntimeException e) {
					assertTrue(e.getMessage(), e.getMessage().contains(bad[3]));
				}
			}
			// an RPC/literal operation, its port named with the namespace
			SOAPConnectorConfiguration rpc = config("{urn:enc}EchoService", "{urn:enc}EchoPort", "echo");
			rpc.setWsdlURI(base + "/literal.wsdl");
			validator.validate(rpc, cache);
			assertEquals("rpc", validator.getInvocationContext().getWsdlStyle());
		} finally {
			Running.leave();
		}
		try {
			SOAPConnector.cleanRuntimeDataCache(base + "/nothing.wsdl");
			fail();
		} catch (AlraNoException e) {
			assertTrue(e.getMessage().contains("No cache data"));
		}
	}
}
