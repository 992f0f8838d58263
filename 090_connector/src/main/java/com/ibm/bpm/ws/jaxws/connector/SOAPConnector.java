/*
 * Runs one outbound SOAP web service call as a pluggable connector. A caller sets the
 * configuration, input values and optionally a pre-marshalled parameter list, then calls execute,
 * and afterwards reads the map of output values. execute takes the execution context from the
 * registry and hands off to createServiceClient. That method resolves credentials and validates
 * the WSDL through one of two validator paths, storing the result in cacheData, which the later
 * helpers read. It then builds a JAX-WS Dispatch, fills its request context, and sends the call
 * through a document-literal or RPC-literal message object that marshals the request and
 * demarshals the reply; SOAP faults are mapped to configured fault parameters where possible. A
 * static LRU map of validated WSDL data is shared across instances and can be emptied whole or for
 * one key.
 */
package com.ibm.bpm.ws.jaxws.connector;

import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.bpm.server.webservice.jaxws.policyset.BPMPolicySetConfig;
import com.ibm.bpm.server.webservices.BPMClientConfigurationFactory;
import com.ibm.bpm.ws.jaxws.connector.cache.IJAXWSConnectorCache;
import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache;
import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache2;
import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache2Wrapper;
import com.ibm.bpm.ws.jaxws.connector.config.IWebServiceConnectorConfig;
import com.ibm.bpm.ws.jaxws.connector.config.WebServiceConnectorConfigFactory;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceInvocationContext;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceRequestContext;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceResponseContext;
import com.ibm.bpm.ws.jaxws.connector.util.JAXWSHelper;
import com.ibm.bpm.ws.jaxws.connector.util.LRUCache;
import com.ibm.bpm.ws.jaxws.security.IWSSecurity;
import com.ibm.bpm.ws.jaxws.security.WSSecurityImpl;
import com.ibm.bpm.ws.jaxws.serialize.DocLiteralMessage;
import com.ibm.bpm.ws.jaxws.serialize.OperationDeSerializer;
import com.ibm.bpm.ws.jaxws.serialize.RpcLiteralMessage;
import com.ibm.bpm.ws.jaxws.validator.IValidator;
import com.ibm.bpm.ws.jaxws.validator.IValidator2;
import com.ibm.bpm.ws.jaxws.validator.ValidatorFactory;
import com.ibm.bpm.ws.jaxws.validator.ValidatorFactory2;
import com.alvilin.client.persistence.SOAPConnectorConfiguration;
import com.alvilin.client.persistence.SOAPConnectorFaultParameter;
import com.alvilin.client.persistence.SOAPConnectorHeaderParameter;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.component.common.worker.TWComponentWorkerExtendedException;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.ExecutionContextRegistry;
import com.alvilin.core.TWObject;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.core.XMLUtilities;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.common.CommonConfig;
import com.alvilin.core.config.common.WebServicesCommonConfig;
import com.alvilin.core.config.server.PrivateKeyConfig;
import com.alvilin.core.config.server.WebserviceSecurityConfig;
import com.alvilin.core.script.js.ScriptCache;
import com.alvilin.core.xml.XMLTypeDescriptorContext;
import com.alvilin.core.xml.XMLTypeDescriptorContextSyncLookup;
import com.alvilin.data.wsdl.TWOperationData;
import com.alvilin.data.wsdl.TWTypeData;
import com.alvilin.data.wsdl.TWWSDLData;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.eai.core.Connector2;
import com.alvilin.server.eai.core.ConnectorConfiguration;
import com.alvilin.server.eai.core.ConnectorException;
import com.alvilin.server.eai.core.ConnectorParameter;
import com.alvilin.server.eai.soap.WebServiceURLResolver;
import com.alvilin.server.eai.soap.wsdl.TWWSDLMetaDataContext;
import com.alvilin.server.ejb.api.RemoteDocumentAPICore;
import com.alvilin.utility.WLEMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.soap.SOAPFaultException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.jaxws.ClientConfigurationFactory;
import org.apache.axis2.metadata.registry.MetadataFactoryRegistry;
import org.jdom.Element;
import org.jdom.Namespace;
import org.mozilla.javascript.NativeJavaObject;

/**
 * Connector2 implementation whose instance fields carry one call from the setters through execute
 * to getOutputParameters. config and the input map must be set before execute, because
 * createServiceClient reads both without null checks. The helpers that read cacheData or
 * executionContext only work once execute has filled those fields.
 */
public class SOAPConnector implements Connector2 {

    /**
     * Log messages passed as keys, such as "LOGGING_EXCEPTION" in setConfiguration, are resolved
     * through the WLEPIIMessages resource bundle named here.
     */
    private static final Logger logger = Logger.getLogger(
                    SOAPConnector.class.getName(),
                    "WLEPIIMessages");
    static {
        // Registers this logger in the web services logger group, so that group's level settings
        // also control the FINE tracing throughout this class.
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WEBSVCS_LOGGER);
    }

    private static final String CLASS_NAME = SOAPConnector.class.getName();
    
    /**
     * Request-context key that createServiceClient sets to true on the dispatch whenever no policy
     * set was loaded for the call.
     */
    private static final String IS_BPM__WLE_WEBSERVICES_OUTBOUND_WITH_LEGACY_SECURITY_SUPPORT = "IS_BPM__WLE_WEBSERVICES_OUTBOUND_WITH_LEGACY_SECURITY_SUPPORT";

    /**
     * name of this connector component
     */
    private String name;

    /**
     * connector configuration
     */
    private IWebServiceConnectorConfig config;

	/**
     * input parameters
     */
    private Map<String, Object> inputParameterValues;

    /**
     * output parameters
     */
    private Map<String, Object> outputParameterValues;

    /**
     * fault parameters
     */
    private Map<String, Object> faultParameterValues;

    /**
     * execution context used to get the variables
     */
    private ExecutionContext executionContext;

    /**
     * Valid WSDL cached info
     */
    private transient JAXWSConnectorCache2Wrapper cacheData_Stage1;
    /**
     * Filled by the IValidator path, when isDesignTimeWSDLCacheEnabled is true. The sibling field
     * cacheData_Stage1 is filled by the IValidator2 path instead.
     */
    private transient JAXWSConnectorCache cacheData_Stage2;
    /**
     * Points at whichever of the two stage objects validation produced. getOperationData,
     * getWSDLMetaDataContext, createJAXWSService and configureBasicAuthCredentials all read it, so
     * they must run after validation in createServiceClient.
     */
    private transient IJAXWSConnectorCache cacheData;

    /**
     * Static map shared by every instance and passed into IValidator2.validate. It is created
     * once, in the static block, with the size from JAXWSHelper.getWsdlCacheSize. Both
     * cleanRuntimeDataCache methods lock on this map object while changing it.
     */
    private static Map<String, JAXWSConnectorCache2> runtimeDataCache_Stage1;
    
    /**
     * Timeout in seconds, read once when the class loads. It stays -1 unless the server web
     * services timeout is positive; only a positive value is copied into each dispatch's request
     * context.
     */
    private static int request_timeout = -1;

    /**
     * Read once when the class loads. When true, the username and password resolved in
     * createServiceClient are also put into the dispatch's standard BindingProvider username and
     * password properties.
     */
    private static boolean useProtectWsdlAuthInWebservice;

    /**
     * When true, createServiceClient first looks for credentials inside a repositoryAndCredentials
     * element among the input values, before any other source.
     */
    private boolean iciMode;

    /**
     * Set to true in createServiceClient once a policy set is loaded. While true, the
     * legacy-security marker is not set, configureWSSecurity is skipped, and a missing SOAPAction
     * is not generated.
     */
    private boolean policySetConfigured = false;
    
    /**
     * When non-null, this list replaces config.getInputParameters() as the parameter list that
     * both message types marshal into the request.
     */
    private List<ConnectorParameter> marshalledInputParameters;
    
    static {
    	
    	// Read in the request timeout common config for use in executing the webservice call
        if (request_timeout == -1) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Reading 'timeout' common config property.");
            }
            // A configured timeout of zero or less leaves request_timeout at -1. In that case no
            // "timeout" property is ever put on a dispatch.
            if (TWConfiguration.getInstance().getServer().getWebservices().getTimeout() > 0) {
                request_timeout = TWConfiguration.getInstance().getServer().getWebservices().getTimeout();
            }
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("done reading 'timeout' common config property, property value = " + request_timeout);
            }
        }
        
    	// determine the size of WSDL cache
        int runtimeDataCacheSize = JAXWSHelper.getWsdlCacheSize();
        // One cache object is built here per class load; every later validation through the
        // IValidator2 path shares it.
        runtimeDataCache_Stage1 = LRUCache.createCache(runtimeDataCacheSize);
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("runtimeDataCacheSize = " + runtimeDataCacheSize);
        }
        
        // Because this is read in the static block, a change to the setting after the class has
        // loaded does not reach this connector.
        useProtectWsdlAuthInWebservice = TWConfiguration.getInstance().getCommon().getWebservices().isUseProtectWsdlAuthInWebservice();
    }
    
    /**
     * Executes the web service call once the configuration and input parameters are set.
     * @throws ConnectorException if the connector fails
     */
    @Override
	public void execute()
        throws ConnectorException {
        
        final String METHOD_NAME = "execute()";
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }
        
        try {
            // The context is needed later by parseJSValueExpression, getXmlTypeDescriptorContext
            // and wrapper-object creation, so a missing context stops the call here. The
            // RuntimeException thrown for that case is wrapped in ConnectorException by the catch
            // below.
            executionContext = ExecutionContextRegistry.getExecutionContext();
            
            if (executionContext == null) {
                String message = WLEMessages.getMessage("WEBSERVICES_UNABLE_TO_RETRIEVE_EXECUTION_CONTEXT");
                throw new RuntimeException(message);
            }

            // All of the work is done by createServiceClient. Its results reach callers only
            // through outputParameterValues or, on failure, through the thrown exception.
            createServiceClient();
        } catch (Exception e){
        	// Every failure, including AlraNoException and SOAPFaultException-derived
        	// exceptions, reaches callers wrapped in ConnectorException.
        	throw new ConnectorException(e);
        } finally {
        	if (logger.isLoggable(Level.FINE)) {
        		logger.exiting(CLASS_NAME, METHOD_NAME);
        	}
        }
    }

    /**
     * Invokes the operation.
     *
     * @throws Exception if the operation invocation fails
     */
    private void createServiceClient() throws Exception {
        
        final String METHOD_NAME = "createServiceClient()";
        // Declared outside the try so that the finally block can restore the previous policy-set
        // loader, even when a later step throws.
        BPMPolicySetConfig loadPolicy = null;
        
        try {
        	if (logger.isLoggable(Level.FINE)) {
        		logger.entering(CLASS_NAME, METHOD_NAME);
        	}
        
	        String username = null;
	        String password = null;
	        
	        // Credentials found in the repositoryAndCredentials element take priority. The
	        // username and password fallbacks below only run while their value is still null.
	        if (isIciMode()) {
	            // get the repositoryAndCredentials from the input parameters
				Element credentialsElement = (Element) inputParameterValues.get("{http://soaservice.eci.ibm.com/}repositoryAndCredentials");
		
				// Accepts the element under either key spelling: the lower-case key is tried
				// first, then the capitalised one. If neither key is present, both credentials
				// stay null.
				if (credentialsElement == null) {
					// in case it is being called with RepositoryAndCredentials
					// instead of repositoryAndCredentials
					credentialsElement = (Element) inputParameterValues.get("{http://soaservice.eci.ibm.com/}RepositoryAndCredentials");
				}
		
				if (credentialsElement != null) {
					// getTextChild returns null for a missing child. A missing username element
					// therefore still lets the input-map and config fallbacks below supply one.
					username = getTextChild(credentialsElement, "username", RemoteDocumentAPICore.ICI_NAMESPACE);
					password = getTextChild(credentialsElement, "password", RemoteDocumentAPICore.ICI_NAMESPACE);
				}
	        }
	        
	
	        if (logger.isLoggable(Level.FINE)) {
	            logger.fine("Getting user and password from protected WSDL implementation tab");
	        }
	        
	        // Username precedence is: the ICI element, then an input value keyed "username", then
	        // the protected-WSDL HTTP username evaluated as a script expression. If the "username"
	        // key is present but maps to null, the username stays null, and the config value is
	        // not consulted.
	        if (username == null) {
	        	if (inputParameterValues.containsKey("username")) {
	        		username = (String) inputParameterValues.get("username");
	        	} else if (config.isWsdlProtected()) {
	                username = parseJSValueExpression(config.getHttpUsername());
	            }
	        }
	        
	        // Trimming here means a value of only spaces becomes empty. The empty checks further
	        // down then treat it the same as a missing value.
	        if (username != null) {
	            username = username.trim();
	        }
	
	        if (password == null) {
	        	if (inputParameterValues.containsKey("password")) {
	        		password = (String) inputParameterValues.get("password");
	        	} else if (config.isWsdlProtected()) {
	                // Password mode 0 uses the free-text password as typed. Any other mode treats
	                // the configured value as a script. For example, "tw.local.pw" is wrapped to
	                // "<#= tw.local.pw #>" and evaluated, and the result's toString becomes the
	                // password.
	                final int passwordMode = config.getHttpPasswordMode();
	                final String freeTextHttpPassword = config.getFreeTextHttpPassword();
	                if (passwordMode == 0) { // free text mode
	                    password = freeTextHttpPassword;
	                } else {
	                    password = wrapWithExpressionPointyHashes(config.getHttpPassword());
	                    password = parseJSValueExpression(password);
	                }
	            }
	        }
	        if (password != null) {
	            password = password.trim();
	        }
	
	        // Falls back to the security-tab credentials only when the WSDL is protected and both
	        // values are null or empty. If only one of them was supplied, both are kept as they
	        // are.
	        if (((username == null) || username.isEmpty()) && ((password == null) || password.isEmpty()) && config.isWsdlProtected()) {
	            if (logger.isLoggable(Level.FINE)) {
	                logger.fine("user and password not provided in protected WSDL implementation tab");
	                logger.fine("Getting user and password from security configuration");            
	            }
	            username = parseJSValueExpression(config.getAuthUsername());
	            password = getAuthPassword(config);
	        }
	
	        if (logger.isLoggable(Level.FINE)) {
	            logger.fine("user = " + (username == null ? "null" : username) + "  password = " + (password == null ? "null" : "******"));
	        }
	
	        // Validation.
	        WebserviceInvocationContext wsContext = null;
	        // Picks the validation path. The IValidator path runs for model version "1.1" with the
	        // newer cache enabled. Otherwise the IValidator2 path runs and uses the shared static
	        // cache. Both paths throw AlraNoException on a null result and set cacheData, which
	        // every later step reads.
	        if (isDesignTimeWSDLCacheEnabled(config)) {
		        IValidator validator = ValidatorFactory.getValidator();
		        // The resolved credentials go to the validator because it fetches and checks the
		        // WSDL. A null return means validation failed and aborts the call.
		        cacheData_Stage2 = validator.validate(config, username, password);
		        if (cacheData_Stage2 == null) {
		            final String message = WLEMessages.getMessage("WEBSERVICES_WSDL_VALIDATION_FAILURE");
		            throw new AlraNoException(message);
		        }
		
		        if (logger.isLoggable(Level.FINE)) {
		            logger.fine("New Model Validation of WSDL succeeded");
		        }
		        
		        // Taken from the same validator object just after validate, since the invocation
		        // context, including the MEP used to choose invoke or invokeOneWay, comes out of
		        // that validation.
		        wsContext = validator.getInvocationContext();
		        cacheData = cacheData_Stage2;
	        } else {
	        	IValidator2 validator = ValidatorFactory2.getValidator();
	        	// The shared static map is passed in, so validated data for a WSDL can be reused
	        	// across calls and instances until it is evicted or cleared.
	        	cacheData_Stage1 = validator.validate(config, username, password, runtimeDataCache_Stage1);
		        if (cacheData_Stage1 == null) {
		            final String message = WLEMessages.getMessage("WEBSERVICES_WSDL_VALIDATION_FAILURE");
		            throw new AlraNoException(message);
		        }
		
		        if (logger.isLoggable(Level.FINE)) {
		            logger.fine("Old Model Validation of WSDL succeeded");
		        }
		        
		        wsContext = validator.getInvocationContext();
		        cacheData = cacheData_Stage1;
	        }
	
	        // The operation name starts as the cached one. For document style with a root input
	        // element, that element's QName is used instead. An empty namespace is then filled
	        // from the operation namespace, and if that is also empty, from the WSDL target
	        // namespace. For example, local part "getQuote" with namespace "", an empty operation
	        // namespace and target "urn:q" gives {urn:q}getQuote.
	        boolean isDocument = "document".equals(getOperationData().getStyle());
	        QName operationName = cacheData.getOperationName();
	        if(isDocument && getOperationData().getRootDocumentInputElement() != null)
	        {
	            operationName = getOperationData().getRootDocumentInputElement();
	        }
	        if(isNamespaceURIEmpty(operationName))
	        {
	            operationName = new QName(getOperationData().getOperationNamespace(), operationName.getLocalPart());
	        }
	        if(isNamespaceURIEmpty(operationName))
	        {
	            operationName = new QName(getWSDLMetaData().getTargetNamespace(), operationName.getLocalPart());
	        }
	
	        // On a process center server the client configuration factory is switched into BPM
	        // mode for the duration of the call, and the finally block switches it back. If the
	        // registered factory is of another type, only a warning is logged and the call goes
	        // on.
	        if (WebServiceURLResolver.isProcessCenterServer()) {
	            BPMClientConfigurationFactory.enableBPMMode();
	            if (logger.isLoggable(Level.FINE)) {
	                logger.fine("Enabled BPM mode on client config context factory...");
	            }
	            ClientConfigurationFactory fac =
	                (ClientConfigurationFactory) MetadataFactoryRegistry.getFactory(ClientConfigurationFactory.class);
	            if (!(fac instanceof BPMClientConfigurationFactory)) {
	                final String message = WLEMessages.getMessage("WEBSERVICES_CLIENTCFG_FACTORY_NOT_REGISTERED");
	                logger.warning(message);
	            }
	        }
	
	        // Load the configured policy set, if any
	        if(config.isUsingPolicySet()) {
	                if (logger.isLoggable(Level.FINE)) {
	                    logger.fine("isUsingPolicySet is true...");
	                }
	                // This flag changes three later steps: the legacy-security marker, the
	                // configureWSSecurity call inside both message methods, and whether a missing
	                // SOAPAction is generated.
	                policySetConfigured = true;
	                String policySetName = config.getPolicySet();
	                String policyBindingName = config.getPolicyBinding();
	                if (logger.isLoggable(Level.FINE)) {
	                    logger.fine("Initializing policyset loader...   policySetName = "+policySetName+", policyBindingName = "+policyBindingName);
	                }
	                // The loader created here is undone by setPreviousPolicySetLoader in the
	                // finally block. Loading happens before the Service and Dispatch are created.
	                loadPolicy = new BPMPolicySetConfig(policySetName, policyBindingName);
	                loadPolicy.loadPolicySet();
	        }
	
	        // Create the JAX-WS service and dispatch object
	            Service service = createJAXWSService(config, username, password, cacheData.getWSDLEnpointAddress());
	        if (logger.isLoggable(Level.FINE)) {
	            logger.fine("Created JAX-WS Service object: "+service);
	        }
	        // MESSAGE mode with OMElement means the dispatch sends and returns whole SOAP
	        // envelopes. That is why the message classes build a complete SOAPEnvelope and the
	        // replies are cast back to SOAPEnvelope.
	        Dispatch<OMElement> dispatch = service.createDispatch(cacheData.getPortName(), OMElement.class, Service.Mode.MESSAGE);
	        if (logger.isLoggable(Level.FINE)) {
	            logger.fine("Created JAX-WS Dispatch object: "+ dispatch);
	        }
	
	        // Every property set below goes into this dispatch's own request context, so it
	        // affects only this call.
	        BindingProvider bp = (BindingProvider)dispatch;
	        
	        // Mark the request for legacy security support unless a policy set is configured
	        if ( !policySetConfigured )
	            bp.getRequestContext().put(IS_BPM__WLE_WEBSERVICES_OUTBOUND_WITH_LEGACY_SECURITY_SUPPORT, true);
	
	        // Set request timeout if it is set
	        if (request_timeout > 0) {
	            if (logger.isLoggable(Level.FINE)) {
	                logger.fine("setting request timeout = " + request_timeout + " secs");
	            }
	            // The timeout is stored as a string under the key "timeout". For example, a
	            // configured 30 becomes "30".
	            bp.getRequestContext().put("timeout", Integer.toString(request_timeout));
	        }
	
	
	        // Both conditions are needed: the setting must be on and the username must be
	        // non-empty. The password is put in even when it is null or empty.
	        if (useProtectWsdlAuthInWebservice) {
	            if (username != null && (!username.isEmpty())) {
	                if (logger.isLoggable(Level.FINE)) {
	                    logger.fine("Setting user and password in Binding Provider");
	                }
	                bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, username);
	                bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);
	            }
	        }
	
	        // Override endpoint location if it is set
	        if (config.isOverrideEndpointAddress()) {
	            // The override is evaluated as a script. A null or blank result leaves the
	            // dispatch on the endpoint address that came from the WSDL or the added port.
	            String newEndpointAddress = parseJSValueExpression(config.getEndpointAddress());
	            if (newEndpointAddress != null && newEndpointAddress.trim().length() > 0) {
	                bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, newEndpointAddress);
	            }
	        }
	
	        // Setup the soap action header
	        String soapAction = getOperationData().getSoapAction();
	        if (logger.isLoggable(Level.FINE)) {
	            logger.fine("soapAction: ["+((soapAction!=null)?soapAction:"<null>")+"]");
	        }
	        // An explicit SOAPAction from the operation data wins. The use flag and the URI are
	        // both set, so the action is sent.
	        if (soapAction != null && (!soapAction.isEmpty())) {
	            bp.getRequestContext().put(BindingProvider.SOAPACTION_USE_PROPERTY, true);
	            bp.getRequestContext().put(BindingProvider.SOAPACTION_URI_PROPERTY, soapAction);
	        }
	        else
	        {
	            // First check whether a SOAPAction value needs to be generated.
	            if(policySetConfigured || (config.getAuthType()==null) ||
	                    "none".equals(config.getAuthType()))
	            {
	                // No SOAPAction is sent when a policy set is in use, or when the auth type is
	                // missing or "none".
	                bp.getRequestContext().put(BindingProvider.SOAPACTION_USE_PROPERTY, false);
	            }
	            else
	            {
	                // For other auth types, a SOAPAction is generated only if the cached port data
	                // has a port type name with both a namespace and a local part.
	                QName portTypeName = cacheData.getPortData().getPortTypeName();
	                if(portTypeName != null &&
	                   portTypeName.getNamespaceURI() != null &&
	                   portTypeName.getLocalPart() != null )
	                {
	                    // Generate a SOAPAction value based on the portTypeName and operation name
	                    String opType = getOperationData().getType();
	                    String inputOpName = getOperationData().getInputName();
	                    // If no input name is defined, derive it from the operation name.
	                    if(inputOpName == null)
	                    {
	                        // Without an input name, a one-way operation uses the operation's
	                        // local part, and any other type appends "Request". The operation name
	                        // used here is the one resolved above, so for document style it may be
	                        // the root element's name.
	                        if(opType.startsWith("ONE_WAY"))
	                        {
	                                inputOpName = operationName.getLocalPart();
	                        }
	                        else
	                        {
	                            inputOpName = operationName.getLocalPart() + "Request";
	                        }
	                    }
	                    String generatedSOAPAction = portTypeName.getNamespaceURI() +
	                        (portTypeName.getNamespaceURI().endsWith("/") ? "" : "/") +
	                        portTypeName.getLocalPart() + "/"+
	                        inputOpName;
	
	                    bp.getRequestContext().put(BindingProvider.SOAPACTION_URI_PROPERTY, generatedSOAPAction);
	                    bp.getRequestContext().put(BindingProvider.SOAPACTION_USE_PROPERTY, true);
	                }
	                else
	                {
	                    // No port type name was in the data, so do not use a SOAPAction.
	                    bp.getRequestContext().put(BindingProvider.SOAPACTION_USE_PROPERTY, false);
	                }
	            }
	        }
	
	        // Only the exact style string "document" picks the document-literal path. Any other
	        // style, or a null one, goes through the RPC-literal path.
	        if (isDocument) {
	            TWObject inputRootObject = null;
	            TWTypeData inputRootElementTypeMetaData = null;
	            // A wrapper is only considered when the operation has a root input element and a
	            // type for it. Otherwise both inputRootObject and its type metadata stay null for
	            // the request context.
	            if(isDocument && getOperationData().getRootDocumentInputElement() != null &&  getOperationData().getRootDocumentInputElementType() != null) {
	                inputRootElementTypeMetaData = getWSDLMetaData().getXSDType(getOperationData().getRootDocumentInputElementType());
	                // Create a wrapper object unless the root element is an array named differently from the operation
	                if (!inputRootElementTypeMetaData.isArray() || inputRootElementTypeMetaData.getElementName().getLocalPart().equals(operationName.getLocalPart())) 
	                {
	                       // No wrapper is built when the root type is an array whose element
	                       // local name differs from the operation's local part. For example, an
	                       // array type named "items" with operation "getItems" gets no wrapper,
	                       // while a non-array type always gets one.
	                       inputRootObject = TWObject.newArbitraryObject(executionContext.getCurrentProcessVersioningContext());
	                }
	            }
	            processDocLiteralOperation(dispatch, wsContext, inputRootObject, inputRootElementTypeMetaData);
	        } else {
	            processRpcLiteralOperation(dispatch, wsContext);    
	        }
        } finally {
        // Runs on success and on failure. loadPolicy is null when no policy set is configured or
        // when an earlier step threw before the load.
        if(loadPolicy!=null)
        {
            loadPolicy.setPreviousPolicySetLoader();
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Cleaned up the policyset loader...");
            }
        }

        // Do some cleanup for BPM
        if (WebServiceURLResolver.isProcessCenterServer()) {
            // Paired with enableBPMMode above. Both are guarded by the same isProcessCenterServer
            // check, so the mode is not left switched on after the call.
            BPMClientConfigurationFactory.disableBPMMode();
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Disabled client config factory BPM mode.");
            }
        }
        
            if (logger.isLoggable(Level.FINE)) {
                logger.exiting(CLASS_NAME, METHOD_NAME);
            }
        }
    }
    
    /**
     * Returns true only when config is non-null, the common web services config exists and does
     * not request the pre-856 WSDL cache, and the model version is exactly "1.1". For example,
     * model version "1.0" gives false, which sends createServiceClient down the IValidator2 path.
     */
    private boolean isDesignTimeWSDLCacheEnabled(IWebServiceConnectorConfig config) {
		CommonConfig commonconfig = TWConfiguration.getInstance().getCommon();
		boolean value = false;
		if(config !=null)
		{
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE,"ModelVersion() : " + config.getModelVersion());	
			}
			
			final WebServicesCommonConfig wsConfig = commonconfig.getWebservices();
			if(wsConfig!=null){
				value = !wsConfig.isUsePre856WsdlCache();
			} 
		}
		if (value) {
			value = (((config != null) && "1.1".equals(config.getModelVersion())) && value) ? true : false;
		}else {
			value = false;
		}
		
		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.FINE,"isDesignTimeWSDLCacheEnabled : " + value);	
		}
		return value;
	}

    /**
     * If the WSDL is unprotected, or either credential is null or empty, the Service is built from
     * the cached WSDL URL. Otherwise it is built from the service name alone, and a port for the
     * cached port name is added with the given endpoint address. The port name added here is the
     * one createDispatch then asks for.
     */
    private Service createJAXWSService(IWebServiceConnectorConfig config, String username, String password, String wsdlEndpointAddress) {
    	if (logger.isLoggable(Level.FINE)) {
    		logger.entering(CLASS_NAME, "createJAXWSService");
    	}
    	
        Service service = null;
        if(!config.isWsdlProtected() || username == null || username.isEmpty() || password == null || password.isEmpty() )
        {
	        if (logger.isLoggable(Level.FINE)) {
	        	logger.fine("Creating Service via Service.create("+ cacheData.getWsdlURL() + ", " + cacheData.getServiceName() + ").");
	        }
	        // Builds the Service from the WSDL at the cached URL and the cached service name.
	        service = Service.create(cacheData.getWsdlURL(), cacheData.getServiceName());
        }
        else
        {
	        if (logger.isLoggable(Level.FINE)) {
	        	logger.fine("wsdlEndpointAddress : " +wsdlEndpointAddress + " PortName : " + cacheData.getPortName());
	        }
	       
	        if (logger.isLoggable(Level.FINE)) {
	        	logger.fine("Creating Service via Service.create("+ cacheData.getServiceName() + ").");
	        }
        	// With credentials on a protected WSDL, the WSDL is not read at this point; addPort
        	// supplies the endpoint address directly, with no binding identifier given.
        	service = Service.create(cacheData.getServiceName());
			service.addPort(cacheData.getPortName(), null, wsdlEndpointAddress);	
        }
        
        if (logger.isLoggable(Level.FINE)) {
        	logger.exiting(CLASS_NAME, "createJAXWSService service: " + service);
        }
        return service;
    }
    
    
    /**
     * Marshals the inputs into a document-literal envelope, applies legacy WS-Security unless a
     * policy set is loaded, then sends it according to the MEP. For request-response calls it also
     * demarshals the reply into outputParameterValues. wrapper and wrapperType may both be null.
     */
    private void processDocLiteralOperation(Dispatch<OMElement> dispatch, WebserviceInvocationContext wsContext, 
            TWObject wrapper, TWTypeData wrapperType) throws Exception {
        
        try {
            if (logger.isLoggable(Level.FINE)) {
                logger.entering(CLASS_NAME, "processDocLiteralOperation");
            }
            
            DocLiteralMessage message = new DocLiteralMessage();
            // The request context carries the operation data, the resolved operation name, WSDL
            // data, the type descriptor context and the optional wrapper that the message marshals
            // against.
            WebserviceRequestContext requestContext = createRequestContext(wsContext, wrapper, wrapperType);
            
            message.setRequestContext(requestContext);
            
            // The pre-marshalled list wins when it has been set. Either list is paired with the
            // same input value map.
            SOAPEnvelope request = marshalledInputParameters==null ?  
            			message.marshalRequest(config.getInputParameters(), inputParameterValues):
            			message.marshalRequest(marshalledInputParameters, inputParameterValues);
            
            // Security handlers are configured on the dispatch after marshalling and before the
            // invoke, and only when no policy set was loaded.
            if ( !policySetConfigured )
                configureWSSecurity(dispatch, request, config, TWConfiguration.getInstance().getServer().getWebserviceSecurity());
            
            // A MEP is required to choose between invoke and invokeOneWay; without one the call
            // fails before anything is sent.
            if (wsContext.getMEP() == null) {
                String mepNotFound = WLEMessages.getMessage("WEBSERVICES_WSDL_MEP_NOT_FOUND");
                throw new RuntimeException(mepNotFound);
            }

            if (logger.isLoggable(Level.FINE)) {
                logger.fine("request = " + request.toString());  
            }
            
            // Request-response: the reply envelope is wrapped in a response context and
            // demarshalled against the configured output parameters plus the selected output
            // header parameters.
            if (wsContext.getMEP().equals(MEP.REQUEST_RESPONSE)) {
                SOAPEnvelope response = (SOAPEnvelope) dispatch.invoke(request);
                
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("response = " + response.toString());
                }
                
                WebserviceResponseContext responseContext = createResponseContext(response, wsContext);
                
                message.setResponseContext(responseContext);
                List<ConnectorParameter> outputParameters = new ArrayList<ConnectorParameter>();
                if (config.getOutputParameters() != null) {
                	outputParameters.addAll(config.getOutputParameters());
                }
                // Get parameters from the output header
                List<SOAPConnectorHeaderParameter> outputHeaderParameters = config.getOutputHeaderParameters();
                if (outputHeaderParameters != null) {
                    for (SOAPConnectorHeaderParameter outputHeaderParameter : outputHeaderParameters) {
                        String outputHeaderValue = outputHeaderParameter.getOutputHeaderValue();
                        if (outputHeaderValue != null && (!outputHeaderValue.isEmpty())) {
                            // Each header parameter with a non-empty output header value is
                            // renamed to its description, and its argument variable is set to that
                            // value, before it is added. These setters change the parameter
                            // objects held by the config itself, on every call. Parameters with a
                            // null or empty value are left out.
                            outputHeaderParameter.setName(outputHeaderParameter.getDescription());
                            outputHeaderParameter.setArgumentVariable(outputHeaderParameter.getOutputHeaderValue());
                            outputParameters.add(outputHeaderParameter);
                        }
                    }
                }
                // Replaces any earlier output map. For a one-way call this line is not reached,
                // and the field keeps its previous value.
                outputParameterValues = message.demarshalResponse(response,
                    outputParameters);
            }
            
            // A one-way call sends the request and reads no reply. A MEP that is neither of the
            // two values sends nothing at all.
            if (wsContext.getMEP().equals(MEP.ONE_WAY)) {
                dispatch.invokeOneWay(request); 
            }
        } catch (SOAPFaultException sfe) {
            // handleFault returns either the original SOAPFaultException or a
            // TWComponentWorkerExtendedException mapped from a configured fault parameter.
            // Whichever it returns is thrown here, and execute then wraps it in
            // ConnectorException.
            Exception e = handleFault(sfe, wsContext, true);
            if (logger.isLoggable(Level.FINE)) {
                logger.exiting(CLASS_NAME, "processDocLiteralOperation", new Object[] {(e == null ? "NULL" : e.getClass())});
            }
            throw e;
        } finally {
            if (logger.isLoggable(Level.FINE)) {
                logger.exiting(CLASS_NAME, "processDocLiteralOperation");
            }
        }
    }
    
    /**
     * Same flow as the document-literal method, but the RPC-literal message is used, no wrapper is
     * passed, no output header parameters are added, and faults are demarshalled in RPC form.
     */
    private void processRpcLiteralOperation(Dispatch<OMElement> dispatch, WebserviceInvocationContext wsContext) throws Exception {
        
        try {
            if (logger.isLoggable(Level.FINE)) {
                logger.entering(CLASS_NAME, "processRpcLiteralOperation");
            }
            
            RpcLiteralMessage message = new RpcLiteralMessage();
            WebserviceRequestContext requestContext = createRequestContext(wsContext, null, null);
            
            message.setRequestContext(requestContext);
            
            SOAPEnvelope request = marshalledInputParameters==null ?  
        			message.marshalRequest(config.getInputParameters(), inputParameterValues):
        			message.marshalRequest(marshalledInputParameters, inputParameterValues);
            
            if ( !policySetConfigured )
                configureWSSecurity(dispatch, request, config, TWConfiguration.getInstance().getServer().getWebserviceSecurity());
            
            if (wsContext.getMEP() == null) {
                String mepNotFound = WLEMessages.getMessage("WEBSERVICES_WSDL_MEP_NOT_FOUND");
                throw new RuntimeException(mepNotFound);
            }
            
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("request = " + request.toString());  
            }
            
            if (wsContext.getMEP().equals(MEP.REQUEST_RESPONSE)) {                
                SOAPEnvelope response = (SOAPEnvelope) dispatch.invoke(request);
                
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("response = " + response.toString());
                }
                
                WebserviceResponseContext responseContext = createResponseContext(response, wsContext);
               
                message.setResponseContext(responseContext);
                
                // Only the configured output parameters are demarshalled here; header parameters
                // are not added on this path.
                outputParameterValues = message.demarshalResponse(response, 
                                       config.getOutputParameters());
            }
            
            if (wsContext.getMEP().equals(MEP.ONE_WAY)) {
                dispatch.invokeOneWay(request);
            }
        } catch (SOAPFaultException sfe) {
            // Passing false makes handleFault build an RPC-literal deserializer for the fault
            // body.
            Exception e = handleFault(sfe, wsContext, false);
            if (logger.isLoggable(Level.FINE)) {
                logger.exiting(CLASS_NAME, "processRpcLiteralOperation", new Object[] {(e == null ? "NULL" : e.getClass())});
            }
            throw e;
        } finally {
            if (logger.isLoggable(Level.FINE)) {
                logger.exiting(CLASS_NAME, "processRpcLiteralOperation");
            }
        }
    }

    
    /**
     * Creates Web Service Request Context
     * @param wsContext {@link WebserviceInvocationContext}
     * @param wrapper
     * @param wrapperType
     * @return {@link WebserviceRequestContext}
     */
    
    private WebserviceRequestContext createRequestContext(WebserviceInvocationContext wsContext, TWObject wrapper, TWTypeData wrapperType) {
        // Both message methods call this. For the RPC path, wrapper and wrapperType are null.
        final String METHOD_NAME = "createRequestContext(WebserviceInvocationContext, TWObject, TWTypeData)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }
        
        WebserviceRequestContext requestContext = new WebserviceRequestContext(wsContext);
        
        requestContext.setOperationData(getOperationData());
        String nsURI = getOperationData().getName().getNamespaceURI();
        QName opName = null;
        // An operation name without a namespace is rebuilt with the operation namespace and an
        // empty prefix. For example, {}add with operation namespace "urn:calc" becomes
        // {urn:calc}add. A name that already has a namespace is used as it is.
        if(nsURI == null || nsURI.isEmpty())
        { 
            opName = new QName(getOperationData().getOperationNamespace(), getOperationData().getName().getLocalPart(), "");
        }
        else
        {
            opName = getOperationData().getName();
        }
        requestContext.setOperationName(opName);
        requestContext.setWsdlData(getWSDLMetaData());
        requestContext.setXmlTypeDescriptorContext(getXmlTypeDescriptorContext());
        requestContext.setRequestWrapper(wrapper);
        requestContext.setRequestWrapperMetaData(wrapperType);
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, METHOD_NAME);
        } 
        
        return requestContext;
    }
    
    /**
     * Creates Web Service Response Context
     * @param response {@link SOAPEnvelope}
     * @param wsContext {@link WebserviceInvocationContext}
     * @return {@link WebserviceResponseContext}
     */
    
    private WebserviceResponseContext createResponseContext(SOAPEnvelope response, WebserviceInvocationContext wsContext) {
        // Used for normal replies and, from handleFault, for fault envelopes. Unlike the request
        // context, it also carries the WSDL metadata context.
        final String METHOD_NAME = "createResponseContext(SOAPEnvelope, WebserviceInvocationContext)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }
        
        WebserviceResponseContext responseContext = 
            new WebserviceResponseContext(response, wsContext);
        
        responseContext.setOperationData(getOperationData());
        responseContext.setWsdlData(getWSDLMetaData());
        responseContext.setWsdlMetaDataContext(getWSDLMetaDataContext());
        responseContext.setXmlTypeDescriptorContext(getXmlTypeDescriptorContext());
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, METHOD_NAME);
        } 
        
        return responseContext;
    }
    
    /**
     * 
     * @return {@link TWWSDLMetaDataContext}
     */
    private TWWSDLMetaDataContext getWSDLMetaDataContext() {
        // Reads cacheData, so it throws a NullPointerException if called before validation in
        // createServiceClient has set that field.
        final String METHOD_NAME = "getWSDLMetaDataContext()";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }
        
        TWWSDLMetaDataContext twWsdlMetaDataContext = 
            cacheData.getWSDLMetaDataContext();
	       
	
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, "twWsdlMetaDataContext = "+ twWsdlMetaDataContext);
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
        
        return twWsdlMetaDataContext;
    }
    
    /**
     * 
     * @return {@link TWWSDLData}
     */
    private TWWSDLData getWSDLMetaData() {
        final String METHOD_NAME = "getWSDLMetaData()";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }
        
        // The WSDL data is taken from the metadata context each time; no copy of it is kept in
        // this class.
        TWWSDLData wsdlData = getWSDLMetaDataContext().getWSDLMetaData();
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
    
        return wsdlData;
    }
    
    
    /**
     * @return {@link XMLTypeDescriptorContext}
     */
    private XMLTypeDescriptorContext getXmlTypeDescriptorContext() {
        // The lookup is keyed by the current versioning context of executionContext, so execute
        // must have set that field first.
        final String METHOD_NAME = "getXmlToypeDescriptorContext()";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }
        
        XMLTypeDescriptorContext xmlTypeDescriptorContext = 
            XMLTypeDescriptorContextSyncLookup.getInstance().lookup(executionContext.getCurrentVersioningContext());
               
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, "xmlTypeDescriptorContext = "+ xmlTypeDescriptorContext);
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }

        return xmlTypeDescriptorContext;
    }
    
    /**
     * @return {@link TWOperationData}
     */
    private TWOperationData getOperationData()
    {
        final String METHOD_NAME = "getOperationData()";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }
        
        // Called many times in one request. Each call goes back to cacheData rather than to a
        // stored copy.
        TWOperationData operationData = cacheData.getOperationData();
        
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, "operationData = " + operationData);
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
       
        return operationData;
    }
    
    /**
     * Evaluates a script expression in the current execution context. A null result yields null,
     * and any failure is rethrown as AlraNoRuntimeException. Values are masked in the log
     * because they may be credentials.
     */
    private String parseJSValueExpression(String valueExpression) {
        final String METHOD_NAME = "parseJSValueExpression(String)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
            logger.log(Level.FINE, "valueExpression = " + (valueExpression == null ? "null" : "*****"));
        }
        
        String parsedValue = null;
        
        try {
            // A new ScriptCache is built for each evaluation. A non-null result is turned into
            // text with toString; for example, an Integer 8080 becomes "8080".
            Object val = executionContext.parseComponentValue(new ScriptCache(-1), valueExpression, valueExpression,true);
            if (val != null) {
                parsedValue = val.toString();
            }
            return parsedValue;
        } catch (Exception e) {
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        } 
        finally {
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "parsedValue = " + (parsedValue == null ? "null" : "*****"));
                logger.exiting(CLASS_NAME, METHOD_NAME);
            } 
        }
    }
    
    private boolean isNamespaceURIEmpty(QName name)
    {
        final String METHOD_NAME = "isNamespaceURIEmpty(QName)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME, new Object[] { name });
        }
       
        // Treats a null namespace and an empty one the same way. The name argument itself must be
        // non-null.
        boolean isNamespaceURIEmpty = (name.getNamespaceURI() == null ||
                name.getNamespaceURI().length() == 0);
        
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, "isNamespaceURIEmpty = " + isNamespaceURIEmpty);
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
            
        return isNamespaceURIEmpty;
    }

    /**
     * Set the configuration for this connector component.
     * @param connectorConfig the connector configuration object.
     */ 
    @Override
	public void setConfiguration(ConnectorConfiguration connectorConfig) {
        // Accepts only a SOAPConnectorConfiguration; any other type fails the cast with
        // ClassCastException. The connector config is built from it by the factory.
        final String METHOD_NAME = "setConfiguration(ConnectorConfiguration)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
            // The XML dump is only for the FINE log. A failure while building it is logged at
            // SEVERE and does not stop the configuration from being set.
            try {
                logger.log(Level.FINE, "connectorConfig = "+ XMLUtilities.getXMLAsString(connectorConfig.toXML(), true, true, false));
            } catch (Exception ignore) {
             // Diagnostic only; log and continue
                logger.log(Level.SEVERE, "LOGGING_EXCEPTION", new Object[] { ignore });
            }
        }
        
        SOAPConnectorConfiguration soapConnectorConfig;
        try {
        	soapConnectorConfig = (SOAPConnectorConfiguration) connectorConfig;
            config = WebServiceConnectorConfigFactory.makeWebServiceConnectorConfig(soapConnectorConfig);
        } finally {
            // The finally block logs the config even when the cast or the factory throws. In that
            // case config keeps whatever value it had before.
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "config = " + config);
                logger.exiting(CLASS_NAME, METHOD_NAME);
            }
        }
    }
    
    /**
     * Set the name associated with this service
     * @param name
     */
    @Override
    public void setName(String name) {
        final String METHOD_NAME = "setName(String)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME,  METHOD_NAME, new Object[] { name });
        }
        
        this.name = name;
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME,  METHOD_NAME);
        }
    }
    
    /**
     * Set the marshalled input parameters for the new model.
     * @param marshalledParameters
     */
    public void setMarshalledInputParamters(List<ConnectorParameter> marshalledParameters) {
    	final String METHOD_NAME = "setMarshalledInputParamters(List<ConnectorParameter>)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME,  METHOD_NAME, new Object[] { marshalledParameters });
        }
    	
        // The list is stored as passed. Setting it back to null makes both message methods return
        // to config.getInputParameters().
        marshalledInputParameters = marshalledParameters;
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
    }

    /**
     * Set the input parameters. The map is keyed by argument variable name. The value is an Object. 
     * @param newInputParameterValues
     */
    public void setInputParameters(Map newInputParameterValues) {
        final String METHOD_NAME = "setInputParameters(Map)";
               
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, 
                        "setInputParameters(), parameterValues = " + getInputParametersLoggableRepresentation(newInputParameterValues));
        }
        
        // A null argument clears the map. createServiceClient reads this map, so a non-null map
        // has to be set before execute runs.
        if (newInputParameterValues == null) {
        	inputParameterValues = null;
        	return;
        }
        
        // Entries are copied into a new HashMap. Keys added to or removed from the caller's map
        // afterwards do not change what is sent.
        inputParameterValues = new HashMap<String, Object>();
        
        for (Iterator<String> iterator = newInputParameterValues.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next();
			Object value = newInputParameterValues.get(key);
			
			// Rhino wraps Java values handed over from script in NativeJavaObject. unwrap returns
			// the underlying Java object, so the marshallers and the casts to String and Element
			// see the plain value.
			if (value instanceof NativeJavaObject) {
        		// convert the NativeJavaObject to a normal java Object using 
        		// its unwrap method.  then we can execute its toString, among 
        		// other things
				value = ((NativeJavaObject)value).unwrap();
        	}
			inputParameterValues.put(key, value);
		}
    }

    /**
     * Similar in function to java.util.Map.toString(), but used for logging purposes, we will
     * mask the entry with key "password" so as to keep it from being logged.
     * @param params the parameters to dump
     * @return the string representation
     */
    private static String getInputParametersLoggableRepresentation(Map params) {
        // Returns "" for a null map. For a map holding a=1 and password=x, the result is "[a=1,
        // password=<not logged>]", with entries in the map's own iteration order.
        if (params == null)
            return "";
        StringBuffer b = new StringBuffer();
        int count = 0;
        b.append('[');
        for (Object paramName : params.keySet()) {
            Object paramValue = params.get(paramName);
            String paramText = String.valueOf(paramValue);
            // Only an entry whose key equals "password" is masked; every other value is written
            // out using String.valueOf.
            if (paramName.equals("password")) {
                // Don't log the password
            	paramText = "<not logged>";
            }
            if (count > 0)
                b.append(", ");
            b.append(paramName).append('=').append(paramText);
            count++;
        }
        b.append(']');
        return b.toString();
    }
    
    /**
     * Gets the output parameters.
     * @return map of outputs values
     */
    public Map getOutputParameters() {
        final String METHOD_NAME = "getOutputParameters()";
                
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "getOutputParameters(), outputParameterValues = " + outputParameterValues );
        }
        
        // Returns the field itself, not a copy. It is null until a request-response call has been
        // demarshalled on this instance.
        return outputParameterValues;
    }
    
    public void setIciMode(boolean iciMode) {
        final String METHOD_NAME = "setIciMode(boolean)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
            logger.log(Level.FINE, "iciMode = " + iciMode);
        }

        // Read by isIciMode at the start of createServiceClient to decide whether to look for the
        // repositoryAndCredentials element.
        this.iciMode = iciMode;
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
    }
    
    public boolean isIciMode() {
        final String METHOD_NAME = "isIciMode()";
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "iciMode = " + iciMode);
        }
        
        return iciMode;
    }
    
    /**
     * Gets a text child of a JDOM element
     * @param parent
     * @param childElementName
     * @param ns 
     * @return string value
     */
    protected String getTextChild(Element parent, String childElementName, Namespace ns) {
        final String METHOD_NAME = "getTextChild(Element, String, Namespace)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
            logger.log(Level.FINE, "parent = " + parent + ", childElementName = " + childElementName + ", ns = "+ ns);
        }
        
        // The child must match both the local name and the namespace. A missing child gives null
        // rather than an empty string.
        Element child = parent.getChild(childElementName, ns);
        String text = child == null ? null : child.getText();
        
        if (logger.isLoggable(Level.FINE)) {
            // the text may be a credential, so it is not logged
            logger.log(Level.FINE, "text = " + (text == null ? "null" : "*****"));
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
        
        return text;
    }
  
        
    /**
     * Configure web service security over the wire
     * 
     * @param bp
     * @param request
     * @param config
     * @param securityConfig
     */
    private void configureWSSecurity(BindingProvider bp, SOAPEnvelope request, IWebServiceConnectorConfig config, WebserviceSecurityConfig securityConfig) throws Exception {
        // Sets up legacy WS-Security on the dispatch in a fixed order: HTTP basic auth when the
        // auth type is "http", then the username token, request signing, request encryption,
        // response decryption and response signature checking. Each step is driven by its own
        // config flag. Both message methods skip this call when a policy set is loaded.
        IWSSecurity securityImpl = null;

        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, "configureWSSecurity");
        }

        logSecurityConfig(securityConfig);

        securityImpl = new WSSecurityImpl();
        
        // configure HTTPBasicAuth credentials
        if ("http".equals(config.getAuthType()))
            configureBasicAuthCredentials(securityImpl, bp, config);

        // The auth credentials are evaluated on every call here, whatever the auth type. Only the
        // username-token branches below use them directly.
        String username = parseJSValueExpression(config.getAuthUsername());
        String password = getAuthPassword(config);
            
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("username = " + (username == null ? "null" : username) + " password = " + (password == null ? "null" : "******"));
        }
           
        // configure UsernameToken
        if ("usernameTokenPlaintext".equals(config.getAuthType())){
            // The final flag chooses the token form: false for the plaintext type and true for the
            // digest type. Any other auth type adds no username token.
            securityImpl.handleUsernameToken(bp, username, password, false);
        }else if ("usernameTokenDigest".equals(config.getAuthType())){
            securityImpl.handleUsernameToken(bp, username, password, true);
        }
        
        if (config.isSignRequest()) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Invoking signature request handler");
            }
            securityImpl.handleRequestSignature(bp, securityConfig, config);
        }
        
        if (config.isEncryptRequest()) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Invoking encryption request handler");
            }
            securityImpl.handleRequestEncryption(bp, securityConfig, config);
        }
        			
        if (config.isEncryptResponse()) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Invoking encryption response handler");
            }
            securityImpl.handleResponseDecryption(bp, securityConfig, config);
        }
        
        if (config.isSignResponse()) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("Invoking signature response handler");
            }
            securityImpl.handleResponseSignature(bp, securityConfig, config);
        }
           
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, "configureWSSecurity");
        }
    }
    
    /**
     * Configure HTTP Basic Authentication credentials
     * 
     * @param securityImpl
     * @param bp
     * @param config
     * @throws Exception
     */
    
    private void configureBasicAuthCredentials(IWSSecurity securityImpl, BindingProvider bp, IWebServiceConnectorConfig config) throws Exception {
        final String METHOD_NAME = "configureBasicAuthCredentials(IWSSecurity, BindingProvider, IWebServiceConnectorConfig)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }
     
        String userId = parseJSValueExpression(config.getAuthUsername());
        String password = getAuthPassword(config);
        String wsdlEndpointAddress = null;
        
        // An endpoint expression is evaluated only when it is present and not blank.
        if ((config.getEndpointAddress() != null) && (!config.getEndpointAddress().trim().isEmpty())) {
            wsdlEndpointAddress = parseJSValueExpression(config.getEndpointAddress());
        }
        
        if (wsdlEndpointAddress == null || wsdlEndpointAddress.trim().isEmpty() || !config.isOverrideEndpointAddress()) {
            wsdlEndpointAddress = cacheData.getWSDLEnpointAddress();
        }
                
        securityImpl.handleBasicHttpAuthentication(userId, password, wsdlEndpointAddress, bp,config);
        
        // The standard username and password properties are set only for a non-empty user id; the
        // password is put in even when it is null.
        if (userId != null && (!userId.isEmpty()))
        {
	        if (logger.isLoggable(Level.FINE)) {
	            logger.fine("Setting user and password in Binding Provider");            
	        }
	        bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, userId);
	        bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);
        }
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
    }

    /**
     * Gets the password to be used for web service authentication
     * @param config
     * @return the password 
     */
    private String getAuthPassword(IWebServiceConnectorConfig config) {
        final String METHOD_NAME = "getAuthPassword(IWebServiceConnectorConfig)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME, new Object[] { config });
        }
        
        String password = null;
        
        // Password mode 0 returns the free-text password as stored. Any other mode wraps the
        // configured value in "<#= ... #>" when needed and evaluates it as a script, in the same
        // way as the HTTP password in createServiceClient.
        if ( 0 == config.getAuthPasswordMode() ){
        	password = config.getFreeTextAuthPassword(); 
        }
        else{
        	password =  wrapWithExpressionPointyHashes(config.getAuthPassword());
        	password = parseJSValueExpression(password);
        }
        
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, "password = " + (password == null ? "null" : "*****"));
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
        return password;
    }

    /**
     * Checks to see if the given String values starts with pointy hashes.
     * 
     * @param value the value to check
     * @return true if the given value starts with pointy hashes
     */
    private boolean startsWithPointyHashes(String value) {
        final String METHOD_NAME = "startsWithPointyHashes(String)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
            logger.log(Level.FINE, "value = " + (value == null ? "null" : "*****"));
        }
        
        boolean isStartsWithPointyHashes;
        if (value == null) {
            isStartsWithPointyHashes = false;
        } else {
            // Leading whitespace is ignored by the check. For example, "  <#= x #>" gives true,
            // while "x" or null gives false.
            isStartsWithPointyHashes = value.trim().startsWith("<#");
        }
        
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, "isStartsWithPointyHashes = " + isStartsWithPointyHashes);
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
        
        return isStartsWithPointyHashes;
    }

    /**
     * Enclose the given value in pointy hashes, but only if it not already enclosed.
     * 
     * @param value the value to enclose
     * @return the value, now enclosed in pointy hashes
     */
    private String wrapWithExpressionPointyHashes(String value) {
        final String METHOD_NAME = "wrapWithExpressionPointyHashes(String)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME, new Object[] { value });
        }
        
        String wrappedValue;
        // if the value starts with "<#", assume it is already in pointy hashes
        wrappedValue = startsWithPointyHashes(value) ? value : "<#= " + value + " #>";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, "wrappedValue = " + (wrappedValue == null ? "null" : "*****"));
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
        
        return wrappedValue;
    }
    
    /**
     * Logs security configuration
     * @param webserviceSecurity
     */
    private void logSecurityConfig(WebserviceSecurityConfig webserviceSecurity){
        final String METHOD_NAME = "logSecurityConfig(WebserviceSecurityConfig()";

        // Everything in this method runs only at FINE level. Keystore and private-key passwords
        // are logged only as "null" or "*****".
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
            logger.fine("WSSEC - Key store file : " + webserviceSecurity.getKeystoreFile());
            logger.fine("WSSEC - Key store type : " + webserviceSecurity.getKeystoreType());
            logger.fine("WSSEC - Key store password decrypted : " + (webserviceSecurity.getKeystorePasswordDecrypted() == null ? "null" : "*****"));
            PrivateKeyConfig[] keyConfig = webserviceSecurity.getPrivateKey();
            if (keyConfig != null && keyConfig.length > 0) {
                logger.fine("WSSEC - Private Key Info. ");
                for (int i = 0; i < keyConfig.length; i++) {
                    logger.fine("Alias :" + keyConfig[i].getAlias());
                    logger.fine("Key Name :" + keyConfig[i].getKeyname());
                    logger.fine("Key password - decrypted : " + (keyConfig[i].getPasswordDecrypted() == null ? "null" : "*****"));
                }

            }
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
    }
    
    /**
     * Returns the exception for the caller to throw, rather than throwing it. The result is a
     * TWComponentWorkerExtendedException only when the fault demarshals to exactly one entry that
     * matches a configured fault parameter and has a non-null value. Every other path, including
     * any Exception raised while mapping, returns the original SOAPFaultException.
     */
    private Exception handleFault(SOAPFaultException sfe, WebserviceInvocationContext wsContext, boolean isDocLit) {
        final String METHOD_NAME = "handleFault(SOAPFaultException, WebserviceInvocationContext, boolean)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME, new Object[] { sfe, isDocLit });
        }
        
        try {
	        // With the ILOG configuration flag set, no mapping is tried at all.
	        if(config.isUseILOGConfiguration()) {
	            //ILOG Semantic, just throw the exception
	        	logger.warning("Use ILog configuratioin, throw the original SOAPFaultException.");
	            return sfe;
	        }
	        
	        // A null list and an empty list of fault parameters both return the original
	        // exception; they only log different warnings.
	        if((config.getFaultParameters()==null ||
	        	config.getFaultParameters().size()==0)) {
	        	if(config.getFaultParameters()==null) {
	        		logger.warning("Fault Parameters list is null, throw the original SOAPFaultException.");
		        } else if(config.getFaultParameters().size()==0) {
		        	logger.warning("Fault Parameters list size=0, throw the original SOAPFaultException.");
		        }
		        return sfe;
	        }
	        
	        // Mapping needs the fault's detail element. Without a fault or a detail, the original
	        // exception is returned.
	        if(sfe.getFault() == null || sfe.getFault().getDetail() == null) {
	        	if(sfe.getFault() == null) {
	        		logger.warning("SOAPFaultException.getFault() is null, throw the original SOAPFaultException.");
	        	} else if(sfe.getFault().getDetail() == null) {
	        		logger.warning("SOAPFaultException.getFault().getDetail() is null, throw the original SOAPFaultException.");
	        	}
	        	return sfe;
	        }        
	        
	        // Walks up from the SOAPFault to its parent's parent, which is the envelope (Fault,
	        // then Body, then Envelope). The envelope is then converted into the Axiom form that
	        // the message deserializers read.
	        javax.xml.soap.SOAPEnvelope envelope = (javax.xml.soap.SOAPEnvelope)sfe.getFault().getParentElement().getParentElement();
	        
	        SOAPEnvelope response = JAXWSHelper.toOMSOAPEnvelope(envelope);
	        WebserviceResponseContext faultRespContext = createResponseContext(response, wsContext);        
	        
	        
	        OperationDeSerializer deserializer = null;
	        // The deserializer matches the operation style that produced the fault, as chosen by
	        // the isDocLit argument.
	        if(isDocLit) {
	            DocLiteralMessage message = new DocLiteralMessage();
	            message.setResponseContext(faultRespContext); 
	            deserializer = message;
	        } else {
	            RpcLiteralMessage message = new RpcLiteralMessage();
	            message.setResponseContext(faultRespContext);
	            deserializer = message;
	        } 
	
	        List<ConnectorParameter> parsedParameters = new ArrayList<ConnectorParameter>();
	        
	        // Copied into a List of ConnectorParameter because demarshalFault takes that type. A
	        // List of SOAPConnectorFaultParameter cannot be passed where a List of
	        // ConnectorParameter is expected.
	        for (SOAPConnectorFaultParameter connectorParameter : config.getFaultParameters()) {
	                parsedParameters.add(connectorParameter);
	        } 
	        
	        faultParameterValues = deserializer.demarshalFault(response.getBody().getFault(), 
	                                parsedParameters);
	        
	        SOAPConnectorFaultParameter faultParameter = null;
	        Object faultObj = null;
	        // With exactly one demarshalled entry, its key is compared with each configured
	        // parameter name parsed by QName.valueOf. For example, key "{urn:x}BadInput" matches a
	        // parameter named "{urn:x}BadInput", and its local part "BadInput" becomes the error
	        // name below.
	        if (faultParameterValues != null && faultParameterValues.size() ==1 ) {
	            //Generalize the name to take the first key in the parameter as the key in case the fault 
	            //parameter are not equivalent
	            String faultName = faultParameterValues.keySet().iterator().next();
	            for (SOAPConnectorFaultParameter connectorParameter : config.getFaultParameters()) {
	                QName paramQName = QName.valueOf(connectorParameter.getName());
	                if (paramQName.equals(QName.valueOf(faultName)) ) {
	                    faultParameter= connectorParameter;
	                    faultObj = faultParameterValues.get(faultName);
	                    break;
	                }
	            }
	        
	            if(faultObj != null) {
	            	TWComponentWorkerExtendedException twee = null;
	            	try{
                        // Carries the matched local name, the fault message and the original
                        // exception as its cause.
                        twee = new TWComponentWorkerExtendedException(QName.valueOf(faultParameter.getName()).getLocalPart(), sfe.getMessage(), sfe );
                    }catch(StackOverflowError e){
                        // If building the exception overflows the stack, the first child of the
                        // fault named "detail" (compared without regard to case) is removed and
                        // the exception is built once more. A second overflow is an Error, so the
                        // catch of Exception below does not handle it.
                        logger.warning("SOAPFault resposne is too long to be processed or transfered. Detail section in SOAP fault will be removed.");
                        SOAPFault sFault = sfe.getFault();
                        Iterator it = sFault.getChildElements();
                        while(it.hasNext()){
                            SOAPElement element = (SOAPElement)it.next();
                            if( "detail".equalsIgnoreCase( element.getElementName().getLocalName() )){
                                it.remove();
                                break;
                            }
                        }
                        twee = new TWComponentWorkerExtendedException(QName.valueOf(faultParameter.getName()).getLocalPart(), sfe.getMessage(), sfe );
                    }
	                // The error data type comes from the matched parameter's class reference. The
	                // demarshalled fault value travels with the exception as its object.
	                twee.setErrorDataType(Reference.toExternalString( faultParameter.getClassRef() ));
	                twee.setObject(faultObj);
	                return twee;
	            } else {
	            	logger.warning("Fault Object is null, throw the original SOAPFaultException.");
	            	return sfe;
	            }
	        } else if (faultParameterValues != null && faultParameterValues.size() > 0) {
	            if (logger.isLoggable(Level.FINE)) {
	                logger.fine("more than one fault found: "+faultParameterValues.size());
	            }
	            logger.warning("More than one fault found, throw the original SOAPFaultException.");
	            return sfe;
	        } else {
	        	if(faultParameterValues == null) {
	        		logger.warning("Fault map is null, throw the original SOAPFaultException.");
		        } else if(faultParameterValues.size() == 0) {
		        	logger.warning("No fault found, throw the original SOAPFaultException.");
		        }
	        	return sfe;
	        }
        } catch(Exception e) {
        	// Any failure while mapping is logged at warning level, and the original SOAP fault is
        	// returned instead.
        	logger.warning("Exception occur when demarshal fault. The exception message is: " + e.getMessage());
        	return sfe;
        }
    }
    
    public static void cleanRuntimeDataCache() {
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("RuntimeDataCache will be cleared.");
        }
        // Clears every entry of the shared cache while holding the map's lock, so later calls on
        // the IValidator2 path validate their WSDL again.
        synchronized (runtimeDataCache_Stage1) {
        	runtimeDataCache_Stage1.clear();
        }
    }
    
    public static void cleanRuntimeDataCache(String wsdlURL) throws AlraNoException {
    	final String METHOD_NAME = "cleanRuntimeDataCache(String wsdlURL)";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME, new Object[] { wsdlURL });
        }
        
        Object ret = null;
        synchronized (runtimeDataCache_Stage1) {
        	// Removes the one entry stored under this key. A missing key, which gives a null
        	// return, is reported as an AlraNoException that names the URL.
        	ret = runtimeDataCache_Stage1.remove(wsdlURL);
        }
        if (ret == null) {
        	throw new AlraNoException("No cache data found for the WSDL URL: "+wsdlURL);
        }
    }

}
