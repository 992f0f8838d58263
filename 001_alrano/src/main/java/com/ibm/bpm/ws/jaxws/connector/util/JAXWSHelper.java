package com.ibm.bpm.ws.jaxws.connector.util;

import com.alvilin.core.config.TWConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.soap.SOAPEnvelope;

/**
 * Settings of the web service connectors.
 */
public class JAXWSHelper {

	/** True when SOAP messages go through the JAX-WS runtime (setting alrano.soap.useJAXWS), else through Axis. */
	public static boolean isUseJAXWS() {
		return Boolean.getBoolean("alrano.soap.useJAXWS");
	}

	/** How many WSDLs the connectors' runtime cache keeps (twconfig.common.webservices.wsdlCacheSize). */
	public static int getWsdlCacheSize() {
		return TWConfiguration.getInstance().getCommon().getWebservices().getWsdlCacheSize();
	}

	/** The SAAJ envelope as an Axiom one (a copy). */
	public static SOAPEnvelope toOMSOAPEnvelope(javax.xml.soap.SOAPEnvelope envelope) throws Exception {
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		TransformerFactory.newDefaultInstance().newTransformer().transform(new DOMSource(envelope), new StreamResult(xml));
		return OMXMLBuilderFactory.createSOAPModelBuilder(new ByteArrayInputStream(xml.toByteArray()), "UTF-8").getSOAPEnvelope();
	}
}
