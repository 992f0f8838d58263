/*
 * Runs one outbound SOAP web service call for a workflow step. The caller first supplies
 * configuration and input values through the setters. execute() then takes the execution context
 * and resolves HTTP credentials. It validates the WSDL against a cache shared by all instances and
 * builds a JAX-WS Dispatch in MESSAGE mode, then hands off to the document/literal or RPC/literal
 * path. Each path builds a request context, marshals the envelope, applies the configured
 * WS-Security handlers and sends it. For request-response exchanges it also demarshals the reply
 * into the output map read by getOutputParameters. Every metadata getter reads the cacheData set
 * by validation, so none of them works before execute reaches that step.
 */
package com.ibm.bpm.ws.jaxws.connector;

import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceInvocationContext;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceRequestContext;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceResponseContext;
import com.ibm.bpm.ws.jaxws.connector.util.JAXWSHelper;
import com.ibm.bpm.ws.jaxws.security.IWSSecurity;
import com.ibm.bpm.ws.jaxws.security.WSSecurityImpl;
import com.ibm.bpm.ws.jaxws.serialize.DocLiteralMessage;
import com.ibm.bpm.ws.jaxws.serialize.RpcLiteralMessage;
import com.ibm.bpm.ws.jaxws.validator.IValidator;
import com.ibm.bpm.ws.jaxws.validator.ValidatorFactory;
import com.alvilin.client.persistence.SOAPConnectorConfiguration;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.ExecutionContextRegistry;
import com.alvilin.core.TWObject;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.core.XMLUtilities;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.PrivateKeyConfig;
import com.alvilin.core.config.server.WebserviceSecurityConfig;
import com.alvilin.core.script.js.ScriptCache;
import com.alvilin.core.xml.XMLTypeDescriptor;
import com.alvilin.core.xml.XMLTypeDescriptorContext;
import com.alvilin.core.xml.XMLTypeDescriptorContextLookup;
import com.alvilin.data.wsdl.TWOperationData;
import com.alvilin.data.wsdl.TWPortData;
import com.alvilin.data.wsdl.TWServiceData;
import com.alvilin.data.wsdl.TWTypeData;
import com.alvilin.data.wsdl.TWWSDLData;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.eai.core.Connector2;
import com.alvilin.server.eai.core.ConnectorConfiguration;
import com.alvilin.server.eai.core.ConnectorException;
import com.alvilin.server.eai.soap.wsdl.TWWSDLMetaDataContext;
import com.alvilin.server.ejb.api.RemoteDocumentAPICore;
import com.alvilin.utility.WLEMessages;
import com.alvilin.utility.collections.LRUCache;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.jdom.Element;
import org.jdom.Namespace;
import org.mozilla.javascript.NativeJavaObject;

public class SOAPConnector implements Connector2
{

    // logger
    private static final Logger logger = Logger.getLogger(WLELoggerConstants.OUTBND_WS_LOGGER, "WLEPIIMessages");
    private static final String CLASS_NAME = SOAPConnector.class.getName();

    /**
     * Set by setConfiguration and read throughout execute, so it must be set before execute is
     * called.
     */
    private SOAPConnectorConfiguration config;
    /**
     * Copy of the caller's values keyed by parameter name, with Rhino wrappers unwrapped; it also
     * carries the optional "username" and "password" overrides and the credential elements used in
     * ICI mode.
     */
    private Map<String, Object> inputParameterValues;
    /**
     * Filled only by a request-response exchange; it stays null before execute and after a one-way
     * call.
     */
    private Map<String, Object> outputParameterValues;
    
    /**
     * Captured at the start of execute; expression evaluation and the type descriptor lookup both
     * read it, so they fail with a NullPointerException if called earlier.
     */
    private ExecutionContext executionContext;

    /**
     * Result of WSDL validation, holding the WSDL URL, service, port and operation names, the
     * metadata context and possibly a prepared Service; all the small getters below read it.
     */
    private transient  JAXWSConnectorCache cacheData;

    /**
     * Static, so every connector instance passes this same map to the validator.
     */
    private static final Map<String,JAXWSConnectorCache>  runtimeDataCache;    
	static{

		//Load the cache size
		final int runtimeDataCacheSize = JAXWSHelper.getWsdlCacheSize();
		// Bounded by the WSDL cache size that JAXWSHelper reports.
		runtimeDataCache = LRUCache.createCache(runtimeDataCacheSize);

		if (logger.isLoggable(Level.FINE)) 
			logger.fine("runtimeDataCacheSize = " + runtimeDataCacheSize);

	}

 
    private boolean iciMode;

    private Map<QName, XMLTypeDescriptor> typeDescCache = new HashMap<QName, XMLTypeDescriptor>();

    public SOAPConnector()
    {

    }

    /**
     * Entry point called after configuration and inputs are set; the results are then read through
     * getOutputParameters.
     */
    public void execute() throws ConnectorException {
    	try {
    		// GET EXECUTION CONTEXT
    		executionContext = ExecutionContextRegistry.getExecutionContext();
    		// A missing context is raised here as a RuntimeException and then wrapped by the catch
    		// below like any other failure.
    		if (executionContext == null) {
    			String message = WLEMessages.getMessage("WEBSERVICES_UNABLE_TO_RETRIEVE_EXECUTION_CONTEXT");
    			throw new RuntimeException(message);
    		}

    		// CREATE SERVICE CLIENT
    		// Step 1: create the client for the service
    		createServiceClient();
    	} catch (Exception e) {
    		// Every failure, checked or unchecked, reaches the caller as a ConnectorException with
    		// the cause kept.
    		throw new ConnectorException(e);
    	}
    }

    private void createServiceClient() throws Exception {

    	try {
    		if (logger.isLoggable(Level.FINE)) {
    			logger.entering(CLASS_NAME, "createServiceClient");
    		}
    		
    		String username = null;
    		String password = null;
    		
    		// In ICI mode the credentials come first from a request element, looked up under the
    		// lowercase key spelling and then under the capitalised one.
    		if (isIciMode()) {
    			Element credentialsElement;
    			
    			credentialsElement = (Element) inputParameterValues.get("{http://soaservice.eci.ibm.com/}repositoryAndCredentials");
    			if (credentialsElement == null)
    				credentialsElement = (Element) inputParameterValues.get("{http://soaservice.eci.ibm.com/}RepositoryAndCredentials");
    				
    			
    			if(credentialsElement!=null)
				{
					 // getTextChild yields null for a missing child, so an element without
					 // username or password still lets the fallbacks below supply them.
					 username = getTextChild(credentialsElement, "username", RemoteDocumentAPICore.ICI_NAMESPACE);
		    		 password = getTextChild(credentialsElement, "password", RemoteDocumentAPICore.ICI_NAMESPACE);
				}
				    		
    		}
    		
    		// Username precedence is: ICI element, then an explicit "username" input, then the
    		// configured expression. A "username" key present with a null value gives null and
    		// does not fall through to the configuration.
    		if (username == null) {
    			if (inputParameterValues.containsKey("username"))
    				username = (String)inputParameterValues.get("username");
    			else
    				username = parseJSValueExpression(config.getHttpUsername());
    		}
    		
    		if (password == null) {
    			if (inputParameterValues.containsKey("password"))
    				password = (String) inputParameterValues.get("password");
    			else {
    				// Mode 0 uses the free-text password verbatim. Any other mode treats the
    				// stored value as an expression: a value x becomes "<#= x #>" before
    				// evaluation, while a value already starting with "<#" is evaluated unchanged.
    				int passwordMode = config.getHttpPasswordMode();
    				String freeTextHttpPassword = config.getFreeTextHttpPassword();
    				if (passwordMode == 0) {
    					password = freeTextHttpPassword;
    				} else {
    					password = wrapWithExpressionPointyHashes(config.getHttpPassword());
    					password = parseJSValueExpression(password);
    				}
    			}
    		}
    		
			// Validate the WSDL information (parameters, mep, etc.)
		    IValidator validator = ValidatorFactory.getValidator();
    		WebserviceInvocationContext wsContext = null;
    		
    		// Step 3a: Call the validate method of the validator
    		cacheData = validator.validate(config, username, password, runtimeDataCache);
    		// The validator signals failure by returning null, which is turned into an exception
    		// here so nothing below runs without cacheData.
    		if (cacheData == null) {
    			String message = WLEMessages.getMessage("WEBSERVICES_WSDL_VALIDATION_FAILURE");
    			throw new AlraNoException(message);
    		}
    		if (logger.isLoggable(Level.FINE)) {
    			logger.fine("Validation of WSDL succeeded");
    		}
    		// Step 3b: Retrieve the invocation context
    		wsContext = validator.getInvocationContext();
    			
    		config.getInputParameters();

    		boolean isDocument = false;
    		QName operationName = null;
    		// The style must equal "document" exactly; any other value, null included, takes the
    		// RPC path.
    		isDocument = "document".equals(this.getOperationData().getStyle());
    		operationName = getOperationName();

    		if (isDocument && this.getOperationData().getRootDocumentInputElement() != null)
    			operationName = this.getOperationData().getRootDocumentInputElement();

    		if(isNamespaceURIEmpty(operationName))
    			operationName = new QName(getOperationData().getOperationNamespace(), operationName.getLocalPart());

    		if(isNamespaceURIEmpty(operationName)){
    			operationName = new QName(getWSDLMetaData().getTargetNamespace(), operationName.getLocalPart());
    		}
    		
    		    		
    		Service service = cacheData.getService();
    		// A Service kept by validation is reused; otherwise one is built from the cached WSDL
    		// URL and service name.
    		if(service==null) service = Service.create(getWsdlURL(),getServiceName());
    		
    		
    		// Create a Dispatch instance from a service
    		final Dispatch<OMElement> dispatch = service.createDispatch(getPortName(), OMElement.class, Service.Mode.MESSAGE);
    		
    		// Dispatch is itself a BindingProvider, so the request-context properties set below
    		// apply to the invocations made on this dispatch.
    		BindingProvider bp = dispatch;
    		
    		// Basic credentials are attached only for a non-empty username; the password is passed
    		// as resolved, even if null.
    		if(username!=null && !username.isEmpty()){
				// Pass the username and password for the connection
    		    bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, username);
    		    bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);
			}
		   
		    // The override applies only when the endpoint expression evaluates to non-blank text;
		    // otherwise the address from the WSDL is used.
		    if(config.isOverrideEndpointAddress()){
		    	String newEndpointAddress = parseJSValueExpression(config.getEndpointAddress());
		    	if (newEndpointAddress != null && newEndpointAddress.trim().length() > 0) 
		    		bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, newEndpointAddress);
		    }
		    		
    		
    		//SOAPAction
    		if(cacheData.getOperationData().getSoapAction() != null){
    			// The SOAPAction header is switched on only when the operation declares an action,
    			// and explicitly off otherwise.
    			bp.getRequestContext().put(Dispatch.SOAPACTION_USE_PROPERTY, true);
    			bp.getRequestContext().put(Dispatch.SOAPACTION_URI_PROPERTY, cacheData.getOperationData().getSoapAction());
    		}else
    			bp.getRequestContext().put(Dispatch.SOAPACTION_USE_PROPERTY, false);
    		
    		
    		// Step 4: Create and configure the message
    		if(isDocument){
    			    			   			
    			    // A wrapper object is created only when the operation has a root input element
    			    // whose type is known and is not an array; in every other case both values
    			    // stay null and the request context carries nulls.
    			    TWObject inputRootObject = null;
    	    		TWTypeData inputRootElementTypeMetaData = null;
    	    		if (isDocument && this.getOperationData().getRootDocumentInputElement() != null) {
    	    			if (this.getOperationData().getRootDocumentInputElementType() != null) {
    	    			   inputRootElementTypeMetaData = this.getWSDLMetaData().getXSDType(this.getOperationData().getRootDocumentInputElementType());
    	    			   if(!inputRootElementTypeMetaData.isArray()){
    	    				   // The wrapper is created in the current process versioning context
    	    				   // of the execution context.
    	    				   inputRootObject = TWObject.newArbitraryObject(executionContext.getCurrentProcessVersioningContext());
    	    			   }
    	    			}
    	    		}
    			
    	    		
    	    		// Passes the dispatch, the invocation context from validation and the optional
    	    		// wrapper with its type metadata.
    	    		processDocLiteralOperation(dispatch, wsContext,inputRootObject,inputRootElementTypeMetaData);	
    		}else //RPC
    			processRpcLiteralOperation(dispatch, wsContext);
    		
    	} finally {
    		if (logger.isLoggable(Level.FINE)) {
    			logger.exiting(CLASS_NAME, "createServiceClient");
    		}
    	}
    }

    /**
     * Marshals the inputs as a document/literal envelope, applies security, sends it according to
     * the MEP and, for request-response, demarshals the reply into outputParameterValues.
     */
    private void processDocLiteralOperation(Dispatch<OMElement> dispatch, WebserviceInvocationContext wsContext, TWObject wrapper,TWTypeData wrapperType) throws Exception {
    	try {
    		if (logger.isLoggable(Level.FINE)) {
    			logger.entering(CLASS_NAME, "processDocLiteralOperation");
    		}
    		DocLiteralMessage message = new DocLiteralMessage();
    		// Create the request context for the message
    		WebserviceRequestContext requestContext = createRequestContext(wsContext,wrapper,wrapperType);
    		message.setRequestContext(requestContext);
    		// Marshal the SOAP request
    		SOAPEnvelope request = message.marshalRequest(config.getInputParameters(), inputParameterValues);
    		
    		// If web service security is turned on, sign and/or encrypt as necessary
    		configureWSSecurity(dispatch, request, config, TWConfiguration.getInstance().getServer()
					.getWebserviceSecurity());

    		
    		// The MEP is checked only after marshalling and security setup, so a missing MEP still
    		// fails before anything is sent.
    		if (wsContext.getMEP() == null) {
    			String message_ = WLEMessages.getMessage("WEBSERVICES_WSDL_MEP_NOT_FOUND");
    			throw new RuntimeException(message_);
    		}
    		
    		
    		//Invoke the web service
    		if (logger.isLoggable(Level.FINE)) {
    			logger.fine("request = " + request.toString());
    		}
    		// Only REQUEST_RESPONSE and ONE_WAY send anything; any other MEP returns without a
    		// call and leaves the output map unchanged.
    		if (wsContext.getMEP().equals(MEP.REQUEST_RESPONSE)) {
    			// Blocks until the reply arrives; the result is cast to SOAPEnvelope for
    			// demarshalling.
    			SOAPEnvelope response = (SOAPEnvelope) dispatch.invoke(request);
    			if (logger.isLoggable(Level.FINE)) 
    				logger.fine("response = " + response.toString());
    			
    			// Set up the Java objects so they can be retrieved by later calls to getOutputParameterValues()
    			WebserviceResponseContext responseContext = createResponseContext(response, wsContext);
    			message.setResponseContext(responseContext);

    			// Demarshal the SOAP response
    			outputParameterValues = message.demarshalResponse(response, config.getOutputParameters());
    		}
    		// A one-way call does not wait for a reply and leaves outputParameterValues untouched.
    		if (wsContext.getMEP().equals(MEP.ONE_WAY)) 
    			dispatch.invokeOneWay(request);
    		
    	} finally {
    		if (logger.isLoggable(Level.FINE)) {
    			logger.exiting(CLASS_NAME, "processDocLiteralOperation");
    		}
    	}
    }

    /**
     * Same sequence as the document path, but with an RPC/literal message and no request wrapper.
     */
    private void processRpcLiteralOperation(Dispatch<OMElement> dispatch, WebserviceInvocationContext wsContext) throws Exception {
    	try {
    		if (logger.isLoggable(Level.FINE))
    			logger.entering(CLASS_NAME, "processRpcLiteralOperation");
    		
    		RpcLiteralMessage message = new RpcLiteralMessage();
    		
    		// Create the request context for the message
    		WebserviceRequestContext requestContext = createRequestContext(wsContext,null,null);
    		message.setRequestContext(requestContext);
    		
    		// Marshal the SOAP request
    		SOAPEnvelope request = message.marshalRequest(config.getInputParameters(), inputParameterValues);
    		
    		// If web service security is turned on, sign and/or encrypt as necessary
    		configureWSSecurity(dispatch, request, config, TWConfiguration.getInstance().getServer()
					.getWebserviceSecurity());

    		if (wsContext.getMEP() == null) {
    			String message_ = WLEMessages.getMessage("WEBSERVICES_WSDL_MEP_NOT_FOUND");
    			throw new RuntimeException(message_);
    		}
    		
    		//Invoke the web service
    		if (logger.isLoggable(Level.FINE)) {
    			logger.fine("request = " + request.toString());
    		}
    		if (wsContext.getMEP().equals(MEP.REQUEST_RESPONSE)) {
    			SOAPEnvelope response = (SOAPEnvelope) dispatch.invoke(request);
    			if (logger.isLoggable(Level.FINE))
    				logger.fine("response = " + response.toString());
    			
    			// Set up the Java objects so they can be retrieved by later calls to getOutputParameterValues()
    			WebserviceResponseContext responseContext = createResponseContext(response, wsContext);
    			message.setResponseContext(responseContext);
    			
    			// Demarshal the SOAP response
    			outputParameterValues = message.demarshalResponse(response, config.getOutputParameters());
    		}
    		if (wsContext.getMEP().equals(MEP.ONE_WAY))
    			dispatch.invokeOneWay(request);
    		
    	} finally {
    		if (logger.isLoggable(Level.FINE))
    			logger.exiting(CLASS_NAME, "processRpcLiteralOperation");
    	}
    }

    

    /**
     * Gathers what the marshaller needs: operation metadata, an operation QName with a usable
     * namespace, the WSDL data and the optional wrapper.
     */
    private WebserviceRequestContext createRequestContext(WebserviceInvocationContext wsContext, TWObject wrapper, TWTypeData wrapperType) {

    	WebserviceRequestContext requestContext = new WebserviceRequestContext(wsContext);
    	requestContext.setOperationData(getOperationData());
    	// There are cases where the namespace for an operation may be empty, '', so we have to use the
    	// target namespace from wsdl to retrieve operation form wsdlreader context
    	String nsURI = getOperationData().getName().getNamespaceURI();
    	QName opName = null;
    	// With an empty namespace the QName is rebuilt from the operation's own namespace; for
    	// example a local part "op" with namespace "" becomes op in getOperationNamespace() with
    	// an empty prefix.
    	if(nsURI!=null && !nsURI.isEmpty())
    		opName = getOperationData().getName();
    	else
    		opName = new QName(getOperationData().getOperationNamespace(),getOperationData().getName().getLocalPart(),"");
    	
    	requestContext.setOperationName(opName);
    	requestContext.setWsdlData(getWSDLMetaData());
    	requestContext.setRequestWrapper(wrapper);
    	requestContext.setRequestWrapperMetaData(wrapperType);
    	
    	return requestContext;
    }

    /**
     * Gives the demarshaller the reply together with the metadata and the type descriptor context
     * for the current versioning context.
     */
    private WebserviceResponseContext createResponseContext(SOAPEnvelope response, WebserviceInvocationContext wsContext) {
    	WebserviceResponseContext responseContext = new WebserviceResponseContext(response, wsContext);
    	responseContext.setOperationData(getOperationData());
    	responseContext.setWsdlData(getWSDLMetaData());
    	responseContext.setWsdlMetaDataContext(getWSDLMetaDataContext());
    	responseContext.setXmlTypeDescriptorContext(getXmlTypeDescriptorContext());
    	return responseContext;
    }
    
    private URL getWsdlURL() {
    	return cacheData.getWsdlURL();
	}

	private TWWSDLMetaDataContext getWSDLMetaDataContext() {
    	return cacheData.getWSDLMetaDataContext();
    }

    private QName getServiceName() {
    	return cacheData.getServiceName();
    }

    private TWWSDLData getWSDLMetaData() {
    	return getWSDLMetaDataContext().getWSDLMetaData();
    }

    private TWServiceData getServiceData() {
    	return getWSDLMetaData().getServiceByName(getServiceName());
    }

    /**
     * Looked up on each call from the current versioning context of the execution context captured
     * in execute.
     */
    private XMLTypeDescriptorContext getXmlTypeDescriptorContext() {
    	return ((XMLTypeDescriptorContext)XMLTypeDescriptorContextLookup.getInstance().lookup(
    			this.executionContext.getCurrentVersioningContext()));
    }
    
    private QName getPortName() {
    	return cacheData.getPortName();
    }

    private TWPortData getPortData() {
    	return getServiceData().getPortByName(getPortName());
    }

    private QName getOperationName() {
    	return cacheData.getOperationName();
    }

    /**
     * Resolves the operation by walking service, then port, then operation in the WSDL metadata,
     * using the names cached by validation.
     */
    private TWOperationData getOperationData() {
    	return getPortData().getOperationByName(getOperationName());
    }

    /**
     * Evaluates a value expression in the current execution context; a null result gives null, and
     * any failure is rethrown as a AlraNoRuntimeException.
     */
    private String parseJSValueExpression(String valueExpression) {
    	try {
    		Object val =
    			executionContext.parseComponentValue(new ScriptCache(-1), valueExpression, valueExpression, true);
    		if (val == null) {
    		    return null;
    		} else {
    			return val.toString();
    		}
    	} catch (final Exception e) {
    		throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
    	}
    }


    /**
     * Null and the empty string both count as an empty namespace.
     */
    private boolean isNamespaceURIEmpty(QName name){
    	return ((name.getNamespaceURI()==null) || (name.getNamespaceURI().length()==0) );
    }

    private void invoke(){

    }

    /**
     * Casts through Object to the SOAP configuration type. A failure while rendering the
     * configuration for FINE logging is logged at SEVERE and ignored, so the configuration is
     * still stored.
     */
    public void setConfiguration(final ConnectorConfiguration connectorConfig) {
    	final String METHOD_NAME = "setConfiguration";
    	if (logger.isLoggable(Level.FINE)) {
    		try {
    			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "setConfiguration(), connectorConfig = " + XMLUtilities.getXMLAsString(connectorConfig.toXML(), true, true, false));
    		} catch (Exception ignore) {
    			logger.log(Level.SEVERE, "LOGGING_EXCEPTION", new Object[]{ignore});
    		}
    	}
    	this.config = (SOAPConnectorConfiguration)(Object)connectorConfig;
    }

    public void setName(String name) {
    	// do nothing
    }

    /**
     * A null map clears the inputs. Otherwise the map is copied, and Rhino NativeJavaObject values
     * are unwrapped so that later String and Element casts see plain Java objects. Every key must
     * be a String or the cast throws.
     */
    public void setInputParameters(final Map newInputParameterValues) {
    	final String METHOD_NAME = "setInputParameters";
    	if (logger.isLoggable(Level.FINE)) {
    		logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "setInputParameters(), parameterValues = " + getInputParametersLoggableRepresentation(newInputParameterValues));
    	}
    	if (newInputParameterValues == null) {
    		this.inputParameterValues = null;
    		return;
    	}
    	this.inputParameterValues = new HashMap();
    	final Iterator iterator = newInputParameterValues.keySet().iterator();
    	while (iterator.hasNext()) {
    		final String key = (String)iterator.next();
    		Object value = newInputParameterValues.get(key);
    		if (value instanceof NativeJavaObject) {
    			value = ((NativeJavaObject)value).unwrap();
    		}
    		this.inputParameterValues.put(key, value);
    	}
    }

    /**
     * @return a string representation of the parameteres. This method also make sure not to log the password.
     */
    private static String getInputParametersLoggableRepresentation(final Map params) {
    	if (params == null) {
    		return "";
    	}
    	StringBuffer b = new StringBuffer();
    	String usernamForLogging = String.valueOf(params.get("username"));
    	int count = 0;
    	b.append('[');
    	for (Object paramName: params.keySet()) {
    		Object paramValue = params.get(paramName);
    		String paramText;
    		paramText = String.valueOf(paramValue);
    		// Only the value under the exact key "password" is masked; for example a map of a user
    		// and a password is rendered like "[username=u, password=<not logged>]", in the map's
    		// iteration order.
    		if (paramName.equals("password"))
    			paramText = "<not logged>";
    		// append
    		if (count > 0) {
    			b.append(", ");
    		}
    		b.append(paramName).append('=').append(paramText);
    		count++;
    	}
    	b.append(']');
    	return b.toString();
    }

    /**
     * Returns the stored map itself, which is null until a request-response exchange has
     * completed.
     */
    public Map getOutputParameters() {
    	final String METHOD_NAME = "getOutputParameters";
    	if (logger.isLoggable(Level.FINE)) {
    		logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "getOutputParameters(), outputParameterValues = " + this.outputParameterValues);
    	}
    	return outputParameterValues;
    }

    /**
     * Is this connector running in <i>ICI Mode</i>
     * @param iciMode
     */
    public void setIciMode(boolean iciMode) {
        this.iciMode = iciMode;
    }

    public boolean isIciMode() {
        return iciMode;
    }

    

  
    /**
     * Returns null when the named child is absent; a present but empty child gives its empty text.
     */
    protected String getTextChild(Element parent, String childElementName, Namespace ns) {
        Element child = parent.getChild(childElementName, ns);
        return child == null ? null : child.getText();
    }
    
    
    /**
	 * Applies the configured authentication, signing and encryption handlers to the binding provider.
	 */
	private void configureWSSecurity(final BindingProvider bp, final SOAPEnvelope request, 
			final SOAPConnectorConfiguration config, 
			final WebserviceSecurityConfig securityConfig) throws Exception 
	{
	
		// Writes the key store settings at FINE level only, with no passwords.
		logSecurityConfig(securityConfig);

		IWSSecurity securityImpl = new WSSecurityImpl();

		// With the auth type "http", basic credentials are added through the security
		// implementation as well as the request-context credentials set earlier.
		if ("http".equals(config.getAuthType())) {
			configureBasicAuthCredentials(securityImpl, bp,
					config);
		}

		// The username and password expressions are evaluated for every auth type, so a failing
		// expression throws even when no username token is added.
		String username = parseJSValueExpression(config.getAuthUsername());
		String password = getAuthPassword(config);
		// The plaintext and digest token types differ only in the final flag passed to
		// handleUsernameToken.
		if ("usernameTokenPlaintext".equals(config.getAuthType())) {
			securityImpl.handleUsernameToken(bp, username, password, false);
		}else if ("usernameTokenDigest".equals(config.getAuthType())) {
			securityImpl.handleUsernameToken(bp, username, password, true);
		}

		// Request signing is configured before request encryption, and response decryption before
		// the response signature handler; each step runs only when its flag is set.
		if (config.isSignRequest()) {
			if (logger.isLoggable(Level.FINE)) 
				logger.fine("Invoking signature request handler");
			securityImpl.handleRequestSignature(bp, securityConfig, config);
		}

		if (config.isEncryptRequest()) {
			if (logger.isLoggable(Level.FINE)) 
				logger.fine("Invoking encryption request handler");
 
			securityImpl.handleRequestEncryption(bp,securityConfig, config);
		}

		if (config.isEncryptResponse()) {
			if (logger.isLoggable(Level.FINE)) 
				logger.fine("Invoking encryption response handler");
			
			securityImpl.handleResponseDecryption(bp,securityConfig, config);
		}

		if (config.isSignResponse()) {
			if (logger.isLoggable(Level.FINE)) 
				logger.fine("Invoking signature response handler");			
			
			securityImpl.handleResponseSignature(bp, securityConfig, config);
		}
	}

	
	
	/**
	 * Resolves the auth username and password and hands them to the basic HTTP authentication
	 * handler together with the cached WSDL data.
	 */
	private void configureBasicAuthCredentials(IWSSecurity securityImpl, BindingProvider bp, SOAPConnectorConfiguration config) throws Exception {
		String userId = parseJSValueExpression(config.getAuthUsername());
		String password = this.getAuthPassword(config);
		securityImpl.handleBasicHttpAuthentication(userId, password, cacheData, bp, config);
	}



	private String getAuthPassword(SOAPConnectorConfiguration config) {
		String password;
		// Same rule as the HTTP password: mode 0 returns the free-text value, and any other mode
		// wraps the value as an expression and evaluates it.
		if (0 == config.getAuthPasswordMode())
			password = config.getFreeTextAuthPassword();
		else {
			password = wrapWithExpressionPointyHashes(config.getAuthPassword());
			password = parseJSValueExpression(password);
		}
		return password;
	}


	/**
	 * Return whether the value starts with <#
	 */
	private boolean startsWithPointyHashes(String value) {
		if (value == null)
			return false;
		
		// Leading whitespace is ignored, so " <#= x #>" also counts as already wrapped.
		return value.trim().startsWith("<#");
	}
	
	/**
	 * Encloses the value in pointy hashes as a JS expression, unless it already starts with them.
	 */
	private String wrapWithExpressionPointyHashes(String value) {
		// A null value is not wrapped as-is: it becomes "<#= null #>" through string
		// concatenation.
		return startsWithPointyHashes(value) ? value : "<#= " + value + " #>";
	}
	
	/**
	 * @param webserviceSecurity
	 */
	private void logSecurityConfig(WebserviceSecurityConfig webserviceSecurity) {
		// All output sits behind the FINE check; the key store and private key passwords are
		// replaced by a fixed marker.
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("WSSEC - Key store file : "
					+ webserviceSecurity.getKeystoreFile());
			logger.fine("WSSEC - Key store type : "
					+ webserviceSecurity.getKeystoreType());
			logger.fine("WSSEC - Key store password decrypted : <not logged>");
			
			PrivateKeyConfig keyConfig[] = webserviceSecurity.getPrivateKey();
			// Private key details are listed only when at least one key is configured, printing
			// the alias and key name for each.
			if (keyConfig != null && keyConfig.length > 0) {
				logger.fine("WSSEC - Private Key Info. ");
				for (int i = 0; i < keyConfig.length; i++) {
					logger.fine("Alias :" + keyConfig[i].getAlias());
					logger.fine("Key Name :" + keyConfig[i].getKeyname());
					logger.fine("Key password - decrypted : <not logged>");
				}
			}
		}
	}




	
}
