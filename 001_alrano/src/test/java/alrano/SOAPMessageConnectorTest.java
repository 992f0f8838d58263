package alrano;

import static org.junit.Assert.assertTrue;

import com.ibm.bpm.ws.soap.SOAPMessageConnectorDelegate;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SOAPMessageConnectorTest {
	static final String NS = "urn:echo";
	static final String WSDL = "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'"
			+ " xmlns:tns='urn:echo' xmlns:xsd='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:echo'>"
			+ "<message name='in'><part name='text' type='xsd:string'/></message><message name='out'><part name='text' type='xsd:string'/></message>"
			+ "<portType name='EchoPort'><operation name='echo'><input message='tns:in'/><output message='tns:out'/></operation></portType>"
			+ "<binding name='EchoBinding' type='tns:EchoPort'><soap:binding style='rpc' transport='http://schemas.xmlsoap.org/soap/http'/>"
			+ "<operation name='echo'><soap:operation soapAction='echo'/><input><soap:body use='literal' namespace='urn:echo'/></input>"
			+ "<output><soap:body use='literal' namespace='urn:echo'/></output></operation></binding>"
			+ "<service name='EchoService'><port name='EchoPort' binding='tns:EchoBinding'><soap:address location='http://127.0.0.1/none'/></port></service></definitions>";
	static HttpServer server;
	static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String reply = ex.getRequestMethod().equals("GET") ? WSDL
					: "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'><soapenv:Body><e:echoResponse xmlns:e='urn:echo'>"
							+ "<text>" + request.replaceAll("(?s).*<text>(.*)</text>.*", "$1") + "!" + ex.getRequestHeaders().getFirst("SOAPAction")
							+ "</text></e:echoResponse></soapenv:Body></soapenv:Envelope>";
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void sendsTheEnvelopeAndReturnsTheReply() throws Exception {
		String envelope = "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'><soapenv:Body>"
				+ "<e:echo xmlns:e='urn:echo'><text>hi</text></e:echo></soapenv:Body></soapenv:Envelope>";
		String reply = new SOAPMessageConnector().callWebService(base + "/echo?wsdl", NS, "EchoService", base + "/echo", envelope, "echo");
		assertTrue(reply, reply.contains("hi!") && reply.contains("echoResponse"));
		reply = new SOAPMessageConnectorDelegate().callWebService(base + "/echo?wsdl", NS, "EchoService", base + "/echo", envelope, null, null, null, "UTF-8");
		assertTrue(reply, reply.contains("hi!"));
	}
}
