/*
 * Sends a caller-built SOAP envelope to a web service through Apache Axis and returns the response
 * envelope as a string. The shorter callWebService overloads fill in defaults (no SOAP action, no
 * credentials, UTF-8) and all end in the nine-argument form. That form builds an Axis Service from
 * the WSDL, creates a Call aimed at the given address, encodes and parses the envelope, and
 * invokes it. Failures are logged with service name, namespace, address and WSDL and then
 * rethrown, and unexpected exceptions are wrapped in ServiceException.
 */
package alrano;

import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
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
import org.apache.axis.wsdl.gen.Parser;
import org.xml.sax.SAXException;

public class SOAPMessageConnector {

	/**
	 * Specify UTF-8 character set encoding
	 */
	public static final String DEFAULT_CHARSET = "UTF-8";
	// Global server log instance
	private final static Logger logger =
		Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
	// Conveinence var to hold class name under inspection
	private static final String CLASS_NAME = SOAPMessageConnector.class.getName();
	
	
    /**
     * Shortest form: sends no SOAPAction and no credentials, and encodes the envelope as UTF-8.
     */
    public String callWebService(String wsdl, String serviceNS, String serviceName, String address,String inputEnvelope )
    	throws java.net.MalformedURLException, javax.xml.rpc.ServiceException, SAXException, RemoteException {
    	return callWebService(wsdl, serviceNS, serviceName,  address, inputEnvelope, null);
    }
	public String callWebService(String wsdl, String serviceNS, String serviceName, String address,String inputEnvelope, String soapAction)
		throws java.net.MalformedURLException, javax.xml.rpc.ServiceException, SAXException, RemoteException {
			return callWebService( wsdl, serviceNS, serviceName,  address,  inputEnvelope,  soapAction, null, null);
		}
	
	/**
	 * Supplies DEFAULT_CHARSET, so the envelope is always UTF-8 here; only the nine-argument form
	 * accepts another charset or null.
	 */
	public String callWebService(String wsdl, String serviceNS, String serviceName, String address,String inputEnvelope, String soapAction,
			String username, String password)
		throws java.net.MalformedURLException, javax.xml.rpc.ServiceException, SAXException, RemoteException {
			return callWebService( wsdl, serviceNS, serviceName,  address,  inputEnvelope,  soapAction,  username, password, DEFAULT_CHARSET );
		}
	
	public String callWebService(String wsdl, String serviceNS, String serviceName, String address,
			String inputEnvelope, String soapAction, String username, String password, String charset)
		throws java.net.MalformedURLException, javax.xml.rpc.ServiceException, SAXException, RemoteException {
			
			// Parsed before the try block, so an invalid WSDL URL throws MalformedURLException
			// without going through the error logging below.
			URL wsdlURL=new URL(wsdl);// will throw MalformedURLException if inavlid url
                    final String METHOD_NAME = "callWebService";
			try {
                Service service;
                // The WSDL is fetched through an authenticating Parser only when both credentials
                // are non-null; a lone username is still set on the Call below, but the WSDL is
                // then read without it.
                if (username != null && password != null) {
                	Parser wsdlParser = new Parser();
                	wsdlParser.setUsername(username);
                	wsdlParser.setPassword(password);
                	wsdlParser.run(wsdlURL.toString());
                	service = new Service(wsdlParser,new QName(serviceNS,serviceName));
                } else {
				ServiceFactory serviceFactory=new ServiceFactory();
				service=(Service) serviceFactory.createService(wsdlURL,new QName( serviceNS,serviceName));                	
                }
				Call call=(Call) service.createCall();
				
				// Requests go to this address, which can differ from the endpoint named in the
				// WSDL.
				call.setTargetEndpointAddress( new java.net.URL(address));
				
				if (username != null)
					call.setUsername(username);
	            if (password != null)
	            	call.setPassword(password);
	            // The SOAPAction header is enabled only when an action URI is given.
	            if (soapAction != null) {
	            	call.setUseSOAPAction(true);
				    call.setSOAPActionURI(soapAction);
		        }
				byte[] inputEnvelopeBytes;
				// A null charset falls back to the platform default encoding through the
				// no-argument getBytes.
				if (charset != null) {
					try {
						inputEnvelopeBytes = inputEnvelope.getBytes(charset);
					} catch (UnsupportedEncodingException ex) {
						// throw as a SAXException to keep the external interface of this method consistent from the outside world
						throw new SAXException(ex.toString(), ex);
					}
				} else {
					inputEnvelopeBytes = inputEnvelope.getBytes();
				}
				ByteArrayInputStream bais = new ByteArrayInputStream(inputEnvelopeBytes);
				
				SOAPEnvelope env=new SOAPEnvelope(bais);	// will throw a SAXException for bad xml
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "SOAPMessageConnector: invoke: envelope=\n"+env.toString());
                }
                // Converts the response envelope returned by the Axis invoke call to a string for
                // the caller.
                return call.invoke(env).toString();
			} catch (ServiceException excp) {
				WLELoggerUtils.logError(logger, "EXCEPTION_INVOKE_SERVICE", new Object[] { excp, serviceName, serviceNS, address, wsdl	}, excp);
				throw excp;
			} catch (MalformedURLException excp) {
				WLELoggerUtils.logError(logger, "EXCEPTION_INVOKE_SERVICE", new Object[] { excp, serviceName, serviceNS, address, wsdl	}, excp);
				throw excp;
			} catch (SAXException excp) {
					WLELoggerUtils.logError(logger, "EXCEPTION_INVOKE_SERVICE", new Object[] { excp, serviceName, serviceNS, address, wsdl	}, excp);
					throw excp;
			} catch (RemoteException excp) {
				WLELoggerUtils.logError(logger, "EXCEPTION_INVOKE_SERVICE", new Object[] { excp, serviceName, serviceNS, address, wsdl	}, excp);
				throw excp;
			} catch (Exception excp) {
				WLELoggerUtils.logError(logger, "EXCEPTION_INVOKE_SERVICE", new Object[] { excp, serviceName, serviceNS, address, wsdl	}, excp);
				throw new ServiceException(excp);
			}
		}	
}
