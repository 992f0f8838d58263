/*
 * Sends a caller-supplied SOAP envelope string to a web service through the Apache Axis client API
 * and returns the response envelope as text. callWebService builds an Axis Service from the WSDL
 * URL and the qualified service name, then creates a Call aimed at the given endpoint address. It
 * applies the optional credentials and SOAPAction, encodes and parses the envelope text, and
 * invokes it. Each checked failure inside the try is logged with the service name, namespace,
 * address and WSDL, then rethrown unchanged so callers see the original type.
 */
package com.ibm.bpm.ws.soap;

import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.ServiceFactory;
import org.apache.axis.message.SOAPEnvelope;
import org.xml.sax.SAXException;

public class AxisSOAPMessageConnector {

  /**
   * Static and shared by all instances; it is created with a resource bundle name, so message keys
   * such as the one used in the catch blocks can be resolved against that bundle.
   */
  private static final Logger logger  = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
  private static final String CLASS_NAME = AxisSOAPMessageConnector.class.getName();

  @SuppressWarnings("unused")
  public String callWebService(String wsdl, String serviceNS, String serviceName,
                               String address, String inputEnvelope,
                               String soapAction, String username, String password,
                               String charset)
      throws MalformedURLException, ServiceException, SAXException, RemoteException {
    // Built before the try, so a malformed wsdl string throws straight out without the error log
    // or the entering/exiting trace.
    URL wsdlURL = new URL(wsdl);
    final String METHOD_NAME = "callWebService";
    
    try {
      if( logger.isLoggable(Level.FINE) ) {
        logger.entering(CLASS_NAME, METHOD_NAME);
      }

      ServiceFactory serviceFactory = new ServiceFactory();
      Service service =
        (Service)serviceFactory.createService(wsdlURL, new QName(serviceNS, serviceName));

      Call call = (Call)service.createCall();
      // The endpoint comes from the address argument, not from the WSDL; a malformed address
      // throws inside the try and is therefore logged before being rethrown.
      call.setTargetEndpointAddress(new URL(address));

      // A null username or password leaves the Call's default untouched, and either one may be set
      // without the other.
      if (username != null)
        call.setUsername(username);

      if (password != null)
        call.setPassword(password);

      // if SOAPAction is specified (i.e. not null) then set in Call
      if( soapAction != null ) {
        // SOAPAction use is switched on only together with a URI, so a null soapAction sends no
        // action header setting at all.
        call.setUseSOAPAction(true);
        call.setSOAPActionURI(soapAction);
      }

      byte[] inputEnvelopeBytes;
      // An unsupported charset name is wrapped into a SAXException so it goes through the SAX
      // catch branch and is logged like a parse failure.
      if( charset != null ) {
        try {
          inputEnvelopeBytes = inputEnvelope.getBytes(charset);
        }
        catch( java.io.UnsupportedEncodingException ex ) {
          throw new SAXException(ex.toString(), ex);
        }
      } else {
        // Without a charset the JVM's default encoding is used, so non-ASCII envelope text may
        // encode differently on differently configured hosts.
        inputEnvelopeBytes = inputEnvelope.getBytes();
      }
      
      ByteArrayInputStream bais =
        new ByteArrayInputStream(inputEnvelopeBytes);
      
      // Parsing happens here; badly formed XML surfaces as a SAXException from this constructor.
      SOAPEnvelope env = new SOAPEnvelope(bais);
      
      // The guard avoids serialising the whole envelope when FINE logging is off.
      if( logger.isLoggable(Level.FINE) ) {
        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, 
                    "AxisSOAPMessageConnector: invoke: envelope=\n" +
                    env.toString());
      }
      
      // The response envelope is serialised with toString before returning.
      return call.invoke(env).toString();
    }
    catch( javax.xml.rpc.ServiceException excp ) {
      WLELoggerUtils.logError( logger, "EXCEPTION_INVOKE_SERVICE",
                               new Object[] { excp,
                                              serviceName,
                                              serviceNS,
                                              address,
                                              wsdl },
                               excp );
      throw excp;
    }
    catch( MalformedURLException excp ) {
      WLELoggerUtils.logError( logger, "EXCEPTION_INVOKE_SERVICE",
                               new Object[] { excp,
                                              serviceName,
                                              serviceNS,
                                              address,
                                              wsdl },
                               excp );
      throw excp;
    }
    catch( SAXException excp ) {
      WLELoggerUtils.logError( logger, "EXCEPTION_INVOKE_SERVICE",
                               new Object[] { excp,
                                              serviceName,
                                              serviceNS,
                                              address,
                                              wsdl },
                               excp );
      throw excp;
    }
    catch( RemoteException excp ) {
      WLELoggerUtils.logError( logger, "EXCEPTION_INVOKE_SERVICE",
                               new Object[] { excp,
                                              serviceName,
                                              serviceNS,
                                              address,
                                              wsdl },
                               excp );
      throw excp;
    }
    finally {
      // Runs on both normal return and exception, so every traced entry gets a matching exit.
      if( logger.isLoggable(Level.FINE) ) {
        logger.exiting(CLASS_NAME, METHOD_NAME);
      }
    }
  }
}
