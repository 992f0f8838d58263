/*
 * Sends a caller-supplied SOAP envelope string through a JAX-WS Dispatch in MESSAGE mode and
 * returns the response XML as text. It creates a Service from the WSDL URL and service QName, then
 * reads the WSDL again through TWWSDLLocator to pick a port of that service. It creates a Dispatch
 * for that port and sets endpoint, credentials and SOAPAction in the request context. Finally it
 * parses the envelope with StAX into an Axiom SOAPEnvelope and invokes it. Only
 * MalformedURLException is declared; WSDL, encoding and stream failures leave as RuntimeException,
 * and only WebServiceException and XMLStreamException are logged.
 */
package com.ibm.bpm.ws.soap;

import com.ibm.wsdl.PortImpl;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.eai.soap.wsdl.TWWSDLLocator;
import com.alvilin.utility.WLELoggerUtils;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.impl.builder.StAXSOAPModelBuilder;

public class JAXWSSOAPMessageConnector {

    private static final Logger logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
    private static final String CLASS_NAME = JAXWSSOAPMessageConnector.class.getName();

    public String callWebService(String wsdl, String serviceNS, String serviceName, String address, String inputEnvelope,
            String soapAction, String username, String password, String charset) throws MalformedURLException {
        // Outside the try, so a malformed wsdl string is neither logged nor traced.
        URL wsdlURL = new URL(wsdl);
        final String METHOD_NAME = "callWebService";

        try {
            if (logger.isLoggable(Level.FINE)) {
                logger.entering(CLASS_NAME, METHOD_NAME);
            }

            QName serviceQName = new QName(serviceNS, serviceName);

            Service service = Service.create(wsdlURL, serviceQName);

            QName portQName = null;

            if (wsdlURL != null) {

                try {

                    // The WSDL is read a second time here, with the same credentials passed for
                    // the call, only to find a port name.
                    TWWSDLLocator resolver = new TWWSDLLocator(wsdlURL, username, password);

                    Definition definition;

                    definition = resolver.readWSDL();

                    Collection ports = definition.getService(serviceQName).getPorts().values();

                    // With no ports the call is aborted before any Dispatch exists, because
                    // createDispatch needs a port QName.
                    if ((ports == null) || (ports.size() == 0)) {
                        throw new RuntimeException(
                                "Port definition not found in wsdl, SOAPMessage cannot be sent to the endpoint without a port definition");
                    } else {
                        // get the name of the first port definition found in the port definitions
                        Iterator portIterator = ports.iterator();
                        // Only the first port yielded by the iterator is used; the QName joins the
                        // service namespace with that port's local name, so namespace urn:a and
                        // port P give {urn:a}P.
                        if (portIterator.hasNext()) {
                            Object port = portIterator.next();
                            // The cast assumes the WSDL reader returns PortImpl objects; any other
                            // Port implementation would throw ClassCastException.
                            portQName = new QName(serviceNS, ((PortImpl) port).getName());
                        }
                    }
                } catch (WSDLException e) {
                    // Wrapped unchecked, so this failure bypasses the logging catch blocks below.
                    throw new RuntimeException(e);
                }
            }

            // In MESSAGE mode the OMElement passed to invoke is the whole SOAP envelope, not just
            // the body payload.
            Dispatch<OMElement> dispatch = service.createDispatch(portQName, OMElement.class,
                    Service.Mode.MESSAGE);

            BindingProvider bp = (BindingProvider) dispatch;
            // The address argument overrides the port address found in the WSDL.
            bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, address);

            if (username != null)
                bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, username);

            if (password != null)
                bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);

            // if SOAPAction is specified (i.e. not null) then set in the request context
            if (soapAction != null) {
                // Both properties are set together; the URI is only sent when the use flag is
                // true.
                bp.getRequestContext().put(BindingProvider.SOAPACTION_USE_PROPERTY, true);
                bp.getRequestContext().put(BindingProvider.SOAPACTION_URI_PROPERTY, soapAction);
            }

            byte[] inputEnvelopeBytes;
            if (charset != null) {
                try {
                    inputEnvelopeBytes = inputEnvelope.getBytes(charset);
                } catch (java.io.UnsupportedEncodingException ex) {
                    // Unlike the Axis connector, an unsupported charset becomes an unlogged
                    // RuntimeException.
                    throw new RuntimeException(ex.toString(), ex);
                }
            } else {
                inputEnvelopeBytes = inputEnvelope.getBytes();
            }

            XMLInputFactory xif = XMLInputFactory.newInstance();
            // External entities are disabled on the factory, so entity references in the envelope
            // text are not resolved against outside resources.
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLStreamReader parser = xif.createXMLStreamReader(new ByteArrayInputStream(inputEnvelopeBytes));
            // Axiom builds the tree on demand from this parser, so the parser must stay readable
            // until the envelope is used.
            StAXSOAPModelBuilder soapBuilder = new StAXSOAPModelBuilder(parser);

            SOAPEnvelope request = soapBuilder.getSOAPEnvelope();

            // The guard avoids serialising the request when FINE logging is off.
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "JAXWSSOAPMessageConnector: invoke: envelope=\n"
                        + request.toString());
            }

            OMElement response = dispatch.invoke(request);
            // toStringWithConsume serialises by consuming the underlying stream, so the response
            // element cannot be navigated afterwards.
            return response.toStringWithConsume();
        } catch (WebServiceException excp) {
            // WebServiceException is unchecked, so it is logged and rethrown as is.
            WLELoggerUtils.logError(logger, "EXCEPTION_INVOKE_SERVICE", new Object[] { excp, serviceName, serviceNS, address, wsdl },
                    excp);
            throw excp;
        } catch (XMLStreamException excp) {
            // XMLStreamException from creating or reading the parser is logged, then wrapped
            // because the method does not declare it.
            WLELoggerUtils.logError(logger, "EXCEPTION_INVOKE_SERVICE", new Object[] { excp, serviceName, serviceNS, address, wsdl },
                    excp);
            throw new RuntimeException(excp);
        } finally {
            if (logger.isLoggable(Level.FINE)) {
                logger.exiting(CLASS_NAME, METHOD_NAME);
            }
        }
    }
}
