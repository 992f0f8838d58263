/*
 * Routes each call to the JAX-WS or the Axis connector according to JAXWSHelper.isUseJAXWS(),
 * passing all nine arguments unchanged and returning that connector's response string. A new
 * connector is made per call and no state is kept here. The declared exceptions match the Axis
 * path; the JAX-WS path can only add unchecked ones beyond MalformedURLException.
 */
package com.ibm.bpm.ws.soap;

import com.ibm.bpm.ws.jaxws.connector.util.JAXWSHelper;
import com.alvilin.logger.WLELoggerConstants;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.rpc.ServiceException;

import org.xml.sax.SAXException;

/**
 * Decides which SOAP message connector is used to call a web service.
 */
public class SOAPMessageConnectorDelegate {

    private static final Logger logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER,
            "WLEPIIMessages");

    private static final String CLASS_NAME = SOAPMessageConnectorDelegate.class.getName();

    public String callWebService(String wsdl, String serviceNS, String serviceName, String address, String inputEnvelope,
            String soapAction, String username, String password, String charset) throws MalformedURLException, ServiceException,
            SAXException, RemoteException {
        try {
            if (logger.isLoggable(Level.FINE)) {
                logger.entering(CLASS_NAME, "callWebService");
            }
            // The flag is checked on every call rather than cached here, so whichever value it
            // returns at call time decides the connector.
            if (JAXWSHelper.isUseJAXWS()) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("invoking JAXWSSOAPMessageConnector to call webservice.");
                }
                // Creating a connector per call is cheap because both connectors keep only static
                // fields.
                JAXWSSOAPMessageConnector messageConnector = new JAXWSSOAPMessageConnector();
                return messageConnector.callWebService(wsdl, serviceNS, serviceName, address, inputEnvelope, soapAction, username,
                        password, charset);
            } else {
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("invoking AxisSOAPMessageConnector to call webservice.");
                }
                AxisSOAPMessageConnector messageconnector = new AxisSOAPMessageConnector();
                return messageconnector.callWebService(wsdl, serviceNS, serviceName, address, inputEnvelope, soapAction, username,
                        password, charset);
            }
        } finally {
            // Runs on return or exception; since the chosen connector traces its own entry and
            // exit, FINE logs show both levels nested.
            if (logger.isLoggable(Level.FINE)) {
                logger.exiting(CLASS_NAME, "callWebService");
            }
        }
    }
}
