package com.alvilin.server.eai.soap.wsdl;

import com.alvilin.core.AlraNoException;
import com.alvilin.core.xml.schema.mapping.SchemaField;
import com.alvilin.core.xml.schema.mapping.SchemaProperty;
import com.alvilin.core.xml.schema.mapping.SchemaType;
import com.alvilin.core.xml.schema.mapping.SchemaTypeSystem;
import com.alvilin.core.xml.schema.mapping.SchemaTypeSystemBuilder;
import com.alvilin.core.xml.schema.mapping.SchemaUtils;
import com.alvilin.core.xml.schema.mapping.SchemaWildcardProperty;
import com.alvilin.core.xml.schema.xs.XSAnnotationData;
import com.alvilin.core.xml.schema.xs.XSAnnotationParser;
import com.alvilin.core.xml.schema.xs.scd.SCDBuilder;
import com.alvilin.core.xml.util.NamespaceContextImpl;
import com.alvilin.data.wsdl.TWOperationData;
import com.alvilin.data.wsdl.TWOperationParameterData;
import com.alvilin.data.wsdl.TWPortData;
import com.alvilin.data.wsdl.TWServiceData;
import com.alvilin.data.wsdl.TWTypeData;
import com.alvilin.data.wsdl.TWTypePropertyData;
import com.alvilin.data.wsdl.TWWSDLData;
import com.alvilin.data.wsdl.TWWSDLDataOptions;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.net.NetUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

import org.apache.xerces.xni.parser.XMLEntityResolver;
import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSAttributeUse;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSNamespaceItem;
import org.apache.xerces.xs.XSNamespaceItemList;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSTypeDefinition;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TWWSDLDataBuilder
{
	private static Logger logger = Logger.getLogger( WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages" );
	
	private static final String CLASS_NAME = TWWSDLDataBuilder.class.getName();

	
	//
	// Constants
	//

	/** SOAP 1.2 WSDL Namespace URI. */
	private static final String NS_URI_SOAP_12 = "http://schemas.xmlsoap.org/wsdl/soap12/";

	/** SOAP Encoding Array Qualified Name. */
	private static final QName SOAP_ENC_ARRAY = new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array");

	/** SOAP Encoding Array Type Qualified Name. */
	private static final QName SOAP_ENC_ARRAY_TYPE = new QName("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");

	/** WSDL Array Type Qualified Name. */
	private static final QName WSDL_ARRAY_TYPE = new QName("http://schemas.xmlsoap.org/wsdl/", "arrayType");
	

	//
	// Data
	//
	private TWWSDLDataOptions options;
	
	private Definition definition;
	private TWWSDLData wsdlData;

	private WSDLHelper wsdlHelper;

	private XMLEntityResolver entityResolver;

	private XSModel xsModel;

	private XSAnnotationParser annotationParser;

	private SchemaTypeSystem schemaTypeSystem;

	private boolean xscRefEnabled;

	private Map<String,String> namespaceContext;

	private NamespaceContextImpl nsCtx;

	private SCDBuilder xscdBuilder;

	//
	// Static methods
	//

	public static TWWSDLData getWSDLData( String wsdlLocationURI, String username, String password, TWWSDLDataOptions options ) throws Exception
	{
		return getWSDLData( NetUtils.getAbsoluteURL( wsdlLocationURI ), username, password, options );
	}

	public static TWWSDLData getWSDLData( URL wsdlLocationURL, String username, String password, TWWSDLDataOptions options ) throws Exception
	{
		TWWSDLLocator resolver = new TWWSDLLocator( wsdlLocationURL, username, password );
		resolver.setUseXMLCatalogs( true );
		
		TWWSDLDataBuilder builder = new TWWSDLDataBuilder( resolver.readWSDL(), options );
		builder.setEntityResolver( resolver );
		return builder.buildWSDLData();
	}

	public static TWWSDLData getWSDLData( Definition definition, TWWSDLDataOptions options ) throws Exception
	{
		TWWSDLDataBuilder builder = new TWWSDLDataBuilder( definition, options );
		return builder.buildWSDLData();
	}


	public TWWSDLDataBuilder( Definition definition, TWWSDLDataOptions options )
	{
		this.definition = definition;
		// options is never null after this line, so the check below always passes.
		this.options = options != null ? options : new TWWSDLDataOptions();
		
		if( this.options != null )
		{
			setXSCRefEnabled( this.options.isXSCRefEnabled() );
			setNamespaceContext( this.options.getNamespaceContext() );
		}
	}

	public void setEntityResolver( XMLEntityResolver entityResolver )
	{
		this.entityResolver = entityResolver;
	}
	
	public XMLEntityResolver getEntityResolver()
	{
		return entityResolver;
	}
	
	public boolean isXSCRefEnabled()
	{
		return xscRefEnabled;
	}

	public void setXSCRefEnabled( boolean enabled )
	{
		this.xscRefEnabled = enabled;
	}

	public Map<String,String> getNamespaceContext()
	{
		return namespaceContext;
	}
	
	public void setNamespaceContext( Map<String,String> namespaceBindings )
	{
		this.namespaceContext = namespaceBindings;
	}

	public TWWSDLData buildWSDLData() throws AlraNoException
	{
		buildWSDLDataImpl();
		return wsdlData;
	}

	public TWWSDLMetaDataContext buildWSDLMetaDataContext() throws AlraNoException
	{
		buildWSDLDataImpl();
		return new TWWSDLMetaDataContext( xsModel, wsdlData );
	}


	private void buildWSDLDataImpl() throws AlraNoException
	{
		try
		{
			// setup WSDL helper
			wsdlHelper = new WSDLHelper( definition );
			
			// set entity resolver
			if( entityResolver != null )
				wsdlHelper.setEntityResolver( entityResolver );
			
			// load schema
			xsModel = wsdlHelper.loadSchema();
			
			// create annotation parser
			annotationParser = new XSAnnotationParser();
			
			// init namespace context
			nsCtx = new NamespaceContextImpl( null );
			// Binds the empty prefix to no namespace before the caller's bindings, so those can
			// override it.
			nsCtx.bind( "", "" );
			
			// bind namespace context
			Map<String,String> namespaceBindings = getNamespaceContext();
			if( namespaceBindings != null )
			{
				for( String prefix : namespaceBindings.keySet() )
					nsCtx.bind( prefix, namespaceBindings.get( prefix ) );
			}
			
			// bind namespaces from the XS model
			XSNamespaceItemList xsNamespaceItems = xsModel.getNamespaceItems();
			for( int i = 0; i < xsNamespaceItems.getLength(); ++i )
			{
				XSNamespaceItem xsNamespaceItem = xsNamespaceItems.item( i );
				String namespaceURI = xsNamespaceItem.getSchemaNamespace();
				if( namespaceURI != null )
				{
					// Namespaces that already have a prefix, from the caller or earlier, keep it;
					// only unbound schema namespaces get a generated prefix.
					if( nsCtx.getPrefix( namespaceURI ) == null )
					{
						String prefix = nsCtx.generatePrefix();
						nsCtx.bind( prefix, namespaceURI );
					}
				}
			}
			
			// create SCD builder
			xscdBuilder = new SCDBuilder( nsCtx, new SCDFilter() );
			// The SCD map must be built before types are processed, because processType and the
			// parameter code read it when XSC references are enabled.
			xscdBuilder.buildSCDMap( xsModel );

			// create schema type system builder
			SchemaTypeSystemBuilder builder = new SchemaTypeSystemBuilder( xsModel );
			schemaTypeSystem = builder.buildTypeSystem();
			
			// create target WSDL data
			wsdlData = new TWWSDLData();

			// save target namespace to WSDL data
			wsdlData.setTargetNamespace( definition.getTargetNamespace() );
			
			// populate services
			populateServices();
			
			// populate XSD types
			populateXSDTypes();
			
			// set final namespace context
			if( isXSCRefEnabled() )
			{
				// The published bindings include the prefixes generated above for schema
				// namespaces, which XSC reference strings may use.
				Map<String,String> resultNamespaceBindings = new HashMap<String,String>();
				
				for( String nsPrefix : nsCtx.getBoundPrefixes() )
				{
					String nsURI = nsCtx.getNamespaceURI( nsPrefix );
					resultNamespaceBindings.put( nsPrefix, nsURI );
				}
				
				wsdlData.setNamespaceContext( resultNamespaceBindings );
			}
		}
		catch( AlraNoException ex )
		{
			// Rethrown unchanged so it is not wrapped again by the generic handler below.
			throw ex;
		}
		catch( Exception ex )
		{
			throw AlraNoException.asAlraNoException( ex );
		}
	}

	private static boolean isRootLevelArray( SchemaType type )
	{
		XSTypeDefinition xsType = type.getTypeDecl();

		// FIXME - handle union types and substitution groups here

		XSTypeDefinition xsBaseType = xsType.getBaseType();
		// Assumes the type always has a base type; a null base type would fail here.
		QName baseTypeName = new QName( xsBaseType.getNamespace(), xsBaseType.getName() );
		
		// Is it a SOAP Array?
		if( SOAP_ENC_ARRAY.equals( baseTypeName ) )
			return true;

		// Is the element declaration an array?
		if( type.isComplexType() && type.getElementFieldCount() == 1 )
		{
			SchemaField field = type.getElementFields().get( 0 );
			// A maxOccurs of -1 stands for unbounded here, so a single element field that is
			// unbounded or repeats more than once makes the whole type an array.
			if( field.getMaxOccurs() == -1 || field.getMaxOccurs() > 1 )
				return true;
		}
			
		// it is not an array
		return false;
	}

	private QName getSOAPArrayType( SchemaType type ) throws AlraNoException
	{
		// get type definition
		XSTypeDefinition xsType = type.getTypeDecl();

		// get base type name
		XSTypeDefinition xsBaseType = xsType.getBaseType();
		QName baseTypeName = new QName( xsBaseType.getNamespace(), xsBaseType.getName() );
		
		// check if this is a SOAP-ENC:Array					
		if( SOAP_ENC_ARRAY.equals( baseTypeName ) )
		{
			// The cast holds because only complex types can derive from SOAP-ENC:Array.
			XSComplexTypeDefinition xsComplexType = (XSComplexTypeDefinition)xsType;
			
			// try to get the arrayType attribute
			XSAttributeUse arrayTypeAttr = getAttributeUse( xsComplexType, SOAP_ENC_ARRAY_TYPE.getNamespaceURI(), SOAP_ENC_ARRAY_TYPE.getLocalPart() );
			if( arrayTypeAttr != null )
			{
				// The item type comes from the wsdl:arrayType attribute carried on the annotation
				// of the soap-enc:arrayType attribute use; the first annotation that has it wins.
				List<XSAnnotationData> annotations = annotationParser.parseAnnotations( arrayTypeAttr.getAnnotations() );
				for( XSAnnotationData annotation : annotations )
				{
					Attr wsdlArrayTypeAttr = annotation.getAnnotationElement().getAttributeNodeNS( WSDL_ARRAY_TYPE.getNamespaceURI(), WSDL_ARRAY_TYPE.getLocalPart() );
					if( wsdlArrayTypeAttr != null )
					{
						String wsdlArrayType = wsdlArrayTypeAttr.getValue();
						return resolveArrayTypeName( wsdlArrayType, annotation.getRootNamespaceContext() );
					}
				}
			}
		}
		
		// array information not found
		return null;
	}

	private void processTypeProperties( SchemaType type, TWTypeData typeData ) throws AlraNoException
	{
		final String METHOD_NAME = "processTypeProperties";

		if ( logger.isLoggable( Level.FINE ) ) { 
			logger.logp( Level.FINE, CLASS_NAME, METHOD_NAME, "processTypeProperties(), type = " + type.getName() 
					);
		}
		
		// process properties
		if( type.getElementFieldCount() != 0 )
		{
			List<SchemaField> fields = type.getElementFields();
			
			for( SchemaField field : fields )
			{
				if( field instanceof SchemaProperty )
				{
					SchemaProperty prop = (SchemaProperty)field;
					SchemaType propType = prop.getType();
					
					// process property type (this will also recursively process all other dependent types)
					TWTypeData propTypeData = processType( propType );

					if( isXSCRefEnabled() && propTypeData != null )
					{
						String xscd = xscdBuilder.getSCDMap().get( propType.getComponent() );
						propTypeData.setXSCRef( xscd );
					}
					
					TWTypePropertyData propertyData = new TWTypePropertyData();
					propertyData.setName( prop.getName().getLocalPart() );
					propertyData.setXmlName( prop.getName() );
					propertyData.setXsdType( resolveType( propType.getName(), propType.isElementDecl() ) );
					propertyData.setSimpleType( prop.isSimpleType() );
					propertyData.setNillable( prop.isNillable() );
					propertyData.setArray( prop.getMaxOccurs() == -1 || prop.getMaxOccurs() > 1 );
					propertyData.setParentModelGroupCompositor( prop.getParentModelGroupCompositor() );
					typeData.addProperty( propertyData );
				}	
			}
		}
		
		// process attributes
		if( type.getAttributeFieldCount() != 0 )
		{
			List<SchemaField> fields = type.getAttributeFields();
			
			for( SchemaField field : fields )
			{
				if( field instanceof SchemaProperty )
				{
					SchemaProperty prop = (SchemaProperty)field;
					SchemaType propType = prop.getType();
					
					// process property type (this will also recursively process all other dependent types)
					TWTypeData propTypeData = processType( propType );

					if( isXSCRefEnabled() && propTypeData != null )
					{
						String xscd = xscdBuilder.getSCDMap().get( propType.getComponent() );
						propTypeData.setXSCRef( xscd );
					}
					
					TWTypePropertyData propertyData = new TWTypePropertyData();
					propertyData.setName( prop.getName().getLocalPart() );
					propertyData.setXmlName( prop.getName() );
					propertyData.setXsdType( resolveType( propType.getName(), propType.isElementDecl() ) );
					propertyData.setSimpleType( prop.isSimpleType() );
					propertyData.setAttribute( true );
					typeData.addProperty( propertyData );
				}	
			}
		}
	}

	private QName resolveType( QName name, boolean isElement ) throws AlraNoException
	{
		// get the type of an element if needed
		QName typeName = isElement ? schemaTypeSystem.getElementWrapperTypeName( name ) : name;
		
		// resolve schema type
		SchemaType type = schemaTypeSystem.getType( typeName );
		// Fails rather than returning a name that has no registered type data.
		if( type == null )
			throw new AlraNoException( "Schema type not found: " + name );

		// resolve referenced type
		if( type.getRefType() != null )
			type = type.getRefType();
		
		// ensure that complex type is registered
		processType( type );

		// return resolved type
		return typeName;
	}

	private TWTypeData processType( SchemaType type ) throws AlraNoException
	{
		// Types in the SOAP encoding namespace are never registered and give null, so callers that
		// use the result, such as the XSC reference lookup in processTypeProperties, check for it.
		if( "http://schemas.xmlsoap.org/soap/encoding/".equals( type.getName().getNamespaceURI() ) )
			return null;
		
		// compute type name
		QName typeName = type.getName();
		
		// Global anonymous element types and global element declarations are renamed so they
		// cannot collide with named types of the same local name. Example: element "order" of type
		// "OrderType" is stored as "order_OrderType", and an anonymous type of element "order" as
		// "#AnonType_order".
		if( type.isGlobal() && type.isElementAnonymousType() )
		{
			typeName = new QName( type.getName().getNamespaceURI(), "#AnonType_" + type.getName().getLocalPart() );
		}
		else if( type.isGlobal() && type.isElementDecl() )
		{
			typeName = new QName( type.getTypeDecl().getNamespace(), type.getName().getLocalPart() + "_" + type.getTypeDecl().getName() );
		}
		
		// check if the type already exists
		TWTypeData typeData = wsdlData.getXSDType( typeName );
		// Existing entries are returned at once; this stops the recursion through
		// processTypeProperties and resolveType when types refer to themselves or to each other.
		if( typeData != null )
			return typeData;
		
		// create new type meta data
		typeData = new TWTypeData();
		typeData.setName( typeName );
		typeData.setLocal( type.isLocal() );
		typeData.setSimpleType( type.isSimpleType() );
		if( type.isElementDecl() )
			typeData.setElementName( type.getName() );

		// set base type QName (if available)
		XSTypeDefinition xsType = type.getTypeDecl();
		XSTypeDefinition xsBaseType = xsType.getBaseType();
		if( xsBaseType != null && xsBaseType.getName() != null && !SchemaUtils.isAnyType( xsBaseType  ) )
		{
			typeData.setBaseType( new QName( xsBaseType.getNamespace(), xsBaseType.getName() ) );
		}
		
		// set root base type QName (if available)
		XSTypeDefinition xsRootBaseType = SchemaUtils.getRootBaseType( xsType );
		if( xsRootBaseType != null && xsRootBaseType.getName() != null && !SchemaUtils.isAnyType( xsRootBaseType ) )
		{
			typeData.setRootBaseType( new QName( xsRootBaseType.getNamespace(), xsRootBaseType.getName() ) );
		}
		
		if( isXSCRefEnabled() )
		{
			String xscd = xscdBuilder.getSCDMap().get( type.getComponent() );
			typeData.setXSCRef( xscd );
		}
		
		// register new type meta data
		wsdlData.addXSDType( typeData );

		// process type properties if it is a complex type
		if( type.isSimpleType() == false )
		{
			// check if it is an array
			boolean isRootLevelArray = isRootLevelArray( type );
			
			// An array type records only its item type; its element and attribute properties are
			// not processed into property data.
			if( isRootLevelArray )
			{
				typeData.setArray( isRootLevelArray );
				
				// check if it is a SOAP Array
				QName soapArrayType = getSOAPArrayType( type );
				if( soapArrayType != null )
				{
					typeData.setArrayType( soapArrayType );
				}
				else
				{
					// Reached when no SOAP array type was found; a type derived from SOAP-ENC:Array
					// may have no element field, in which case no item type is recorded.
					SchemaField field = type.getElementFieldCount() != 0 ? type.getElementFields().get( 0 ) : null;
					if( field instanceof SchemaProperty )
					{
						SchemaProperty prop = (SchemaProperty)field;
						typeData.setArrayType( prop.getType().getName() );
						typeData.setArrayItemQName( prop.getName() );
					}
					else if ( field instanceof SchemaWildcardProperty )
					{
						// A wildcard item has no declared type, so the array is typed as
						// xs:anyType with no item name.
						XSTypeDefinition xsAnyType = xsModel.getTypeDefinition( "anyType", "http://www.w3.org/2001/XMLSchema" );
						typeData.setArrayType( new QName( xsAnyType.getNamespace(), xsAnyType.getName() ) );
						typeData.setArrayItemQName( null );
						typeData.setArrayItemWildcard( true );
					}
				}
			}
			else
			{
				// process properties
				processTypeProperties( type, typeData );
			}
		}

		return typeData;
	}

	private void populateXSDTypes() throws Exception
	{
		/*
		 * First pass - process types
		 */
		for( SchemaType type : schemaTypeSystem.getTypes().values() )
			processType( type );

		/*
		 * Second pass - process elements
		 */
		for( SchemaType element : schemaTypeSystem.getElements().values() )
			processType( element );
	}
	
	private String getTextValue( Node node )
	{
		// Text of an element is all descendant text joined in document order; other nodes give
		// their own value, which is null for some node kinds.
		if( node instanceof Element ) {
			StringBuffer buf = new StringBuffer();
			NodeList children = node.getChildNodes();
			for( int i = 0, size = children.getLength(); i < size; ++i ) {
				buf.append( getTextValue( children.item( i ) ) );
			}
			return buf.toString();
		} else {
			return node.getNodeValue();
		}
	}

	private void populateServices() throws Exception
	{
		/**
		 * Process services
		 */
		for( Definition definition : wsdlHelper.getDefinitions() )
		{
			Collection<Service> services = definition.getServices().values();
			for( Service service : services )
			{
				// create new service 
				TWServiceData serviceData = new TWServiceData( service.getQName() );
				
				if( service.getDocumentationElement() != null )
				{
					serviceData.setDocumentation( getTextValue( service.getDocumentationElement() ) );
				}
				
				wsdlData.addService( serviceData );
				populatePorts( definition, service, serviceData );
			}
		}
	}

	private void populatePorts( Definition definition, Service service, TWServiceData serviceData ) throws Exception
	{
		Collection<Port> ports = service.getPorts().values();
		for( Port port : ports )
		{
			if( isSOAPBinding( port ) )
			{
				// create new port (service endpoint)
				TWPortData portData = new TWPortData( new QName( port.getName() ), serviceData );
				
				// set port address
				SOAPAddress address = getSOAPAddress( port );
				if( address != null )
					portData.setAddress( address.getLocationURI() );
				portData.setPortTypeName( port.getBinding().getPortType().getQName() );
				
				if( port.getDocumentationElement() != null )
				{
					portData.setDocumentation( getTextValue( port.getDocumentationElement() ) );
				}
	
				serviceData.addPort( portData );
				populateOperations( definition, port, portData );
			}
		}
	}
	
	private SOAPAddress getSOAPAddress( Port port )
	{
		List extensibilityElements = port.getExtensibilityElements();
		for( int i = 0; i < extensibilityElements.size(); i++ )
		{
			if( extensibilityElements.get( i ) instanceof SOAPAddress )
				return (SOAPAddress)extensibilityElements.get( i );
		}
		
		return null;
	}

	private SOAPBody getSoapBody( BindingInput bindingInput )
	{
		if ( bindingInput == null )
			return null;
		List extensibilityElements = bindingInput.getExtensibilityElements();
		for( int i = 0; i < extensibilityElements.size(); i++ )
		{
			if( extensibilityElements.get( i ) instanceof SOAPBody )
				return (SOAPBody)extensibilityElements.get( i );
		}

		return null;
	}

	private SOAPOperation getSOAPOperation( BindingOperation bindingOperation )
	{
		List extensibilityElements = bindingOperation.getExtensibilityElements();
		for( int i = 0; i < extensibilityElements.size(); i++ )
		{
			if( extensibilityElements.get( i ) instanceof SOAPOperation )
				return (SOAPOperation)extensibilityElements.get( i );
		}
		
		return null;
	}

	private SOAPBinding getSOAPBinding( Port port )
	{
		if( port.getBinding().getExtensibilityElements() != null )
		{
			for( Iterator iterator = port.getBinding().getExtensibilityElements().iterator(); iterator.hasNext(); )
			{
				Object current = iterator.next();
				
				if( current instanceof SOAPBinding )
					return (SOAPBinding)current;
			}
		}

		return null;
	}

	private boolean isSOAPBinding( Port port )
	{
		if( port.getBinding().getExtensibilityElements() != null )
		{
			for( Iterator iterator = port.getBinding().getExtensibilityElements().iterator(); iterator.hasNext(); )
			{
				Object current = iterator.next();
				
				if( current instanceof SOAPBinding )
					return true;
				
				// Elements are checked in order and the first SOAP or HTTP binding element
				// decides.
				if( current instanceof HTTPBinding )
					return false;
				
				if( current instanceof UnknownExtensibilityElement )
				{
					UnknownExtensibilityElement ext = (UnknownExtensibilityElement)current;
					// A SOAP 1.2 binding is not treated as a SOAP binding here. A binding with no
					// recognised element counts as SOAP by default.
					if( ext.getElementType().getNamespaceURI().equals( NS_URI_SOAP_12 ) && ext.getElementType().getLocalPart().equals( "binding" ) )
						return false;
				}
			}
		}

		return true;
	}

	private String getWSDLSoapBindingStyle( Port port )
	{
		SOAPBinding soapBinding = getSOAPBinding( port );
		return soapBinding == null ? null : soapBinding.getStyle();
	}

	private void populateOperations( Definition definition, Port port, TWPortData portData ) throws AlraNoException
	{
		Collection<BindingOperation> bindingOperations = port.getBinding().getBindingOperations();
		for( BindingOperation bindingOperation : bindingOperations )
		{
			TWOperationData operationData = processOperation( definition, port, bindingOperation, portData );
			portData.addOperation( operationData );
		}
	}

	private TWOperationData processOperation( Definition definition, Port port, BindingOperation bindingOperation, TWPortData portData ) throws AlraNoException
	{
		// scan binding operation name
		Operation operation = bindingOperation.getOperation();

		// create new operation record
		TWOperationData operationData = new TWOperationData( new QName( operation.getName() ), portData );
		
		// set operation type
		operationData.setType( operation.getStyle().toString() );
		if( operation.getInput() != null )
			operationData.setInputName( operation.getInput().getName() );

		SOAPOperation soapOperation = getSOAPOperation( bindingOperation );
		if( soapOperation != null )
		{
			// set SOAP action
			operationData.setSoapAction( soapOperation.getSoapActionURI() );
			
			/**
			 * If the style attribute is omitted from soapOperation, or omitted from both soap:binding and soapOperation, then the use of method is rpc. Otherwise, the use is the value
			 * of the style attribute specified. If there is an enclosing soap:binding element present and the use attribute is omitted from soapOperation, then the use defaults to document.
			 */
			if( soapOperation.getStyle() == null )
			{
				// get WSDL SOAP style
				String wsdlSoapBindingStyle = getWSDLSoapBindingStyle( port );

				// set operation binding style
				operationData.setStyle( wsdlSoapBindingStyle );
			}
			else
			{
				// set operation binding style
				operationData.setStyle( soapOperation.getStyle() );
			}
		}

		if( operation.getDocumentationElement() != null )
		{
			operationData.setDocumentation( getTextValue( operation.getDocumentationElement() ) );
		}
		
		/**
		 * Set operation namespace When use is encoded, each message part references a schema definition that is a member of an encoding style (specified with the encodingStyle attribute).
		 * This encoding style may define multiple representations (styles) for a given type. Therefore, encoding rules are not implied by the schema, nor by the binding. typically specify a
		 * namespace for the operation's data.
		 */
		SOAPBody soapBody = getSoapBody( bindingOperation.getBindingInput() );
		if( soapBody != null && soapBody.getNamespaceURI() != null )
		{
			//			The use attribute indicates whether the message parts are encoded using some encoding rules, or literal, meaning that the parts must be concrete schema definitions

			if( "encoded".equals( soapBody.getUse() ) )
			{
				operationData.setOperationNamespace( soapBody.getNamespaceURI() );
			}
			// rpc style operations also carry the namespace of their parts
			else if( "rpc".equals( operationData.getStyle() ) )
			{
				operationData.setOperationNamespace( soapBody.getNamespaceURI() );
			}
		}

		// collect input and output parts for the operations
		List<PartEntry> inputBodyParts = null;
		List<PartEntry> inputHeaderParts = null;
		List<PartEntry> outputBodyParts = null;
		List<PartEntry> outputHeaderParts = null;
		

		/**
		 * 3.5 The part element MAY refer to a message part defined using the type or element attributes.
		 */

		if( operation.getInput() != null )
			inputBodyParts = getSOAPBodyParts( operation.getInput().getMessage() );

		if( operation.getOutput() != null )
			outputBodyParts = getSOAPBodyParts( operation.getOutput().getMessage() );

		/**
		 * 3.18 soap:header This element specifies that a header appears as a part of the SOAP header. This element MAY appear zero or more times within a wsdl:input, wsdl:output, or wsdl:fault
		 * element of a wsdl:binding. soap:header MAY also appear within a soap:headerfault as defined below.
		 */
		if( bindingOperation.getBindingInput() != null )
			inputHeaderParts = getSOAPHeaderParts( definition, bindingOperation.getBindingInput().getExtensibilityElements() );

		if( bindingOperation.getBindingOutput() != null )
			outputHeaderParts = getSOAPHeaderParts( definition, bindingOperation.getBindingOutput().getExtensibilityElements() );

		if( inputBodyParts != null )
		{
			List<PartEntry> parts = inputBodyParts;

			// header parts are not part of the body
			if( inputHeaderParts != null && !inputHeaderParts.isEmpty() )
			{
				parts = new ArrayList<PartEntry>( inputBodyParts );
				// Removes every body part that a soap:header of the same binding input also names,
				// matched through PartEntry.equals, so a header part never becomes a body
				// parameter too. The list is copied first so the list built from the message is
				// left unchanged.
				parts.removeAll( inputHeaderParts );
			}

			/**
			 * 5.2.1 Document Binding Style A message binding will be considered to be document style if any of the message parts refer to a concrete schema defined using element (i.e.,
			 * refer to Schema) and that schema element is implicitly defined by the content of the soapbind:body ......, the binding will be considered to be document style and the schema
			 * content of the part will be used "un-wrapped".
			 */
			// check if the parts are wrapped in a top-level document element that must be removed
			if ( "document".equals( operationData.getStyle() ) )
			{
				// A wrapper element is only taken when exactly one part remains after header parts
				// are removed; with zero or several parts the parameters are added per part
				// without unwrapping.
				QName documentWrapperElementName = getDocumentWrapperElement( parts );
				if( documentWrapperElementName != null )
				{
					SchemaType documentWrapperType = getElementType( documentWrapperElementName );
					// A simple-typed wrapper has no child fields to unwrap, so the root input
					// element is left unset and the part is treated as a plain parameter.
					if( documentWrapperType.isSimpleType() == false )
					{
						operationData.setRootDocumentInputElement( documentWrapperElementName );
						operationData.setRootDocumentInputElementType( schemaTypeSystem.getElementWrapperTypeName( documentWrapperElementName ) );
					}
				}
			}
			
			// Unwrapping is chosen by whether a root input element was recorded just above, so it
			// only happens for document style with a single complex element part.
			populateSOAPParameters( operationData, parts, operationData.getRootDocumentInputElement() != null, true );
		}

		if( outputBodyParts != null )
		{
			List<PartEntry> parts = outputBodyParts;
			
			// header parts are not part of the body
			if( outputHeaderParts != null && !outputHeaderParts.isEmpty() )
			{
				parts = new ArrayList<PartEntry>( outputBodyParts );
				// Same removal as for the input: body parts that are also bound as soap:header
				// parts are left out of the output body parameters.
				parts.removeAll( outputHeaderParts );
			}

			// check if the parts are wrapped in a top-level document element that must be removed
			if ( "document".equals( operationData.getStyle() ) )
			{
				QName documentWrapperElementName = getDocumentWrapperElement( parts );
				if( documentWrapperElementName != null )
				{
					SchemaType documentWrapperType = getElementType( documentWrapperElementName );
					if( documentWrapperType.isSimpleType() == false )
					{
						operationData.setRootDocumentOutputElement( documentWrapperElementName );
						operationData.setRootDocumentOutputElementType( schemaTypeSystem.getElementWrapperTypeName( documentWrapperElementName ) );
					}
				}
			}

			// As for the input, unwrapping depends on a root output element having been recorded
			// for this operation.
			populateSOAPParameters( operationData, parts, operationData.getRootDocumentOutputElement() != null, false );
		}

		if( inputHeaderParts != null && !inputHeaderParts.isEmpty() )
			populateSOAPHeaders( operationData, inputHeaderParts, true );

		if( outputHeaderParts != null && !outputHeaderParts.isEmpty() )
			populateSOAPHeaders( operationData, outputHeaderParts, false );

		// return populated operation record
		return operationData;
	}

	private QName getDocumentWrapperElement( List<PartEntry> parts )
	{
		if( parts != null && parts.size() == 1 )
		{
			PartEntry entry = parts.get( 0 );
			return entry.getPart().getElementName();
		}
		
		return null;
	}

	private QName getElementTypeName( QName elementName ) throws AlraNoException
	{
		SchemaType type = getElementType( elementName );
		return type.getName();
	}
		
	private SchemaType getElementType( QName elementName ) throws AlraNoException
	{
		// resolve schema type
		SchemaType type = schemaTypeSystem.getElementType( elementName );
		if( type == null )
			throw new AlraNoException( "Unable to find definition of element: " + elementName );

		// resolve referenced type
		if( type.getRefType() != null )
			type = type.getRefType();
		
		return type;
	}

	private void populateSOAPParameters( TWOperationData operationData, List<PartEntry> partEntryList, boolean unwrap, boolean isInput ) throws AlraNoException
	{
		// check if the part entry list is not empty
		if( partEntryList.isEmpty() )
			return;
		
		/**
		 * If the client/server uses a document-literal binding, unwrap the parts and extract wrapped element properties
		 * and append corresponding parameters to the parameter data list.
		 */
		if( unwrap )
		{
			// handle the first element and unwrap it
			PartEntry partEntry = partEntryList.get( 0 );
			Part part = partEntry.getPart();
			
			// the part must be an element
			if( part.getElementName() != null )
			{
				SchemaType type = getSchemaType( part );
				SchemaType actualType = type;
				if( type.getRefType() != null )
					actualType = type.getRefType();
				
				// ensure that the type is registered
				TWTypeData typeMetaData = processType( actualType );

				// collect element and attribute fields
				List<SchemaField> fields = new ArrayList<SchemaField>();
				if( actualType.getElementFields() != null )
					fields.addAll( actualType.getElementFields() );
				if( actualType.getAttributeFields() != null )
					fields.addAll( actualType.getAttributeFields() );
				
				// unwrap all property fields
				if( actualType.isComplexType() && fields.isEmpty() == false )
				{
					for( SchemaField field : fields )
					{
						if( field instanceof SchemaProperty )
						{
							SchemaProperty prop = (SchemaProperty)field;
							
							// create parameter
							QName parameterName = prop.getName();
							QName parameterType = resolveType( prop.getType().getName(), prop.getType().isElementDecl() );
							TWOperationParameterData parameterData = new TWOperationParameterData( parameterName, parameterType );
							
							// link meta data for property 
							TWTypePropertyData propMetaData = typeMetaData.getPropertyByName( prop.getName().getLocalPart() );
							parameterData.setTypePropertyMetaData( propMetaData );
	
							// it is an array
							if( typeMetaData.isArray() )
							{
								parameterData.setArray( true );
							}
							else
							{
								// resolveType registered this type just before, but the lookup can
								// still be null if the type lies in the SOAP encoding namespace,
								// which processType skips.
								TWTypeData propTypeMetaData = wsdlData.getXSDType( parameterType );
								if( propTypeMetaData != null && propTypeMetaData.isArray() )
									parameterData.setArray( true );
								else
									parameterData.setArray( propMetaData.isArray() );
							}
							
							parameterData.setAttribute( prop.isAttributeDecl() );
							
							if( isXSCRefEnabled() )
							{
								String xscd = xscdBuilder.getSCDMap().get( prop.getComponent() );
								parameterData.setXSCRef( xscd );
							}
							
							// add parameter
							if( isInput )
								operationData.addInputParameter( parameterData );
							else
								operationData.addOutputParameter( parameterData );
						}	
					}
				}
			}
		}
		else
		{
			// add all parameters from the part entry list
			for( PartEntry partEntry : partEntryList )
			{
				// get schema type for the part entry
				Part part = partEntry.getPart();
				SchemaType type = getSchemaType( part );
				if( type == null )
					throw new AlraNoException( "Unable to find schema type for part: " + partEntry.getMessage().getQName() + "/" + partEntry.getPart().getName() );
				
				// resolve schema type
				SchemaType actualType = type;
				if( type.getRefType() != null )
					actualType = type.getRefType();
				
				// handle element parts
				if( part.getElementName() != null )
				{
					// ensure that the type is registered
					TWTypeData typeMetaData = processType( actualType );

					// create parameter
					QName typeQName = resolveType( actualType.getName(), actualType.isElementDecl() );
					// For an element part the parameter is named after the element, not after the
					// part.
					QName paramName = type.getName();
					TWOperationParameterData parameterData = new TWOperationParameterData( paramName, typeQName );

					// it is an array
					if( typeMetaData.isArray() )
					{
						parameterData.setArray( true );
					}
					else
					{
						TWTypeData propTypeMetaData = wsdlData.getXSDType( typeQName );
						if( propTypeMetaData.isArray() )
							parameterData.setArray( true );
					}

					if( isXSCRefEnabled() )
					{
						String xscd = xscdBuilder.getSCDMap().get( type.getComponent() );
						parameterData.setXSCRef( xscd );
					}
					
					// add parameter
					if( isInput )
						operationData.addInputParameter( parameterData );
					else
						operationData.addOutputParameter( parameterData );
				}
				else if( part.getTypeName() != null )
				{
					// ensure that the actual type is registered
					TWTypeData typeMetaData = processType( actualType );
					
					// create parameter 
					QName parameterName = new QName( part.getName() );
					
					QName typeQName = new QName( part.getTypeName().getNamespaceURI(), part.getTypeName().getLocalPart() );

					TWOperationParameterData parameterData = new TWOperationParameterData( parameterName, typeQName );
					
					// it is an array
					if( typeMetaData.isArray() )
						parameterData.setArray( true );

					if( isXSCRefEnabled() )
					{
						String xscd = xscdBuilder.getSCDMap().get( type.getComponent() );
						parameterData.setXSCRef( xscd );
					}
					
					// add parameter
					if( isInput )
						operationData.addInputParameter( parameterData );
					else
						operationData.addOutputParameter( parameterData );
				}
				else
				{
					throw new AlraNoException( "No type or element definition found: " + part.getName() );
				}
			}
		}
	}

	private void populateSOAPHeaders( TWOperationData operationData, List<PartEntry> partEntryList, boolean isInput ) throws AlraNoException
	{
		// add all parameters from the part entry list
		for( PartEntry partEntry : partEntryList )
		{
			Part part = partEntry.getPart();
			
			if( part.getElementName() != null )
			{
				SchemaType type = getElementType( part.getElementName() );
				
				// create parameter instance if this is an element part
				QName typeQName = resolveType( type.getName(), type.isElementDecl() );
				TWOperationParameterData parameterData = new TWOperationParameterData( part.getElementName(), typeQName );
				parameterData.setHeader( true );

				if( isXSCRefEnabled() )
				{
					String xscd = xscdBuilder.getSCDMap().get( type.getComponent() );
					parameterData.setXSCRef( xscd );
				}
				
				// add parameter
				if( isInput )
					operationData.addInputParameter( parameterData );
				else
					operationData.addOutputParameter( parameterData );
			}
			else if( part.getTypeName() != null )
			{
				// create parameter instance if this is a type part
				QName parameterName = new QName( partEntry.getMessage().getQName().getNamespaceURI(), part.getName() );
				QName typeQName = new QName( part.getTypeName().getNamespaceURI(), part.getTypeName().getLocalPart() );
				TWOperationParameterData parameterData = new TWOperationParameterData( parameterName, typeQName );
				parameterData.setHeader( true );

				// add parameter
				if( isInput )
					operationData.addInputParameter( parameterData );
				else
					operationData.addOutputParameter( parameterData );
			}
			else
			{
				throw new AlraNoException( "No type or element definition found: " + part.getName() );
			}
		}
	}

	private List<PartEntry> getSOAPBodyParts( Message message ) throws AlraNoException
	{
		// Passing null returns all parts in declared order, which fixes the order of the
		// parameters.
		Collection<Part> parts = message.getOrderedParts( null );
		List<PartEntry> entryList = new ArrayList<PartEntry>( parts.size() );
		for( Part part : parts )
		{
			PartEntry entry = new PartEntry();
			entry.setMessage( message );
			entry.setPart( part );
			entryList.add( entry );
		}

		return entryList;
	}

	private List<PartEntry> getSOAPHeaderParts( Definition definition, List extensibilityElements ) throws AlraNoException
	{
		List<PartEntry> entryList = new ArrayList<PartEntry>( extensibilityElements.size() );
		for( int e = 0; e < extensibilityElements.size(); e++ )
		{
			if( extensibilityElements.get( e ) instanceof SOAPHeader )
			{
				SOAPHeader header = (SOAPHeader)extensibilityElements.get( e );
				
				// find the message
				Message message = getMessage( definition, header.getMessage() );
				if( message == null )
					throw new AlraNoException( "Unable to find definition for message: " + header.getMessage() );
				
				// find the part within this message
				Part part = message.getPart( header.getPart() );
				if( part == null )
					throw new AlraNoException( "Unable to find part: " + header.getPart() + " in message: " + message.getQName() );
				
				PartEntry entry = new PartEntry();
				entry.setMessage( message );
				entry.setPart( part );
				
				entryList.add( entry );
			}
		}
		
		return entryList;
	}

	private Message getMessage( Definition definition, QName name )
	{
		return definition.getMessage( name );
	}
	
	private SchemaType getSchemaType( Part part ) throws AlraNoException
	{
		SchemaType type = null;
		
		// handle element parts
		if( part.getElementName() != null )
		{
			type = schemaTypeSystem.getElementType( part.getElementName() );
		}
		// find global/existing type
		else if( part.getTypeName() != null )
		{
			type = schemaTypeSystem.getType( part.getTypeName() );
		}
		else
		{
			// Unreachable from populateSOAPParameters' element branch but kept so a part naming
			// neither is always an error.
			throw new AlraNoException( "No type or element definition found for part: " + part.getName() );
		}
		
		return type;
	}
	
	private XSAttributeUse getAttributeUse( XSComplexTypeDefinition type, String namespaceURI, String localPart )
	{
		XSAttributeUse attrUse = null;
		
		XSObjectList attrs = type.getAttributeUses();
		for( int i = 0; i < attrs.getLength(); ++i )
		{
			XSAttributeUse currAttrUse = (XSAttributeUse)attrs.item( i );
			XSAttributeDeclaration attr = currAttrUse.getAttrDeclaration();
			
			// The last matching attribute use is kept, not the first.
			if( namespaceURI.equals( attr.getNamespace() ) && localPart.equals( attr.getName() ) )
				attrUse = currAttrUse;
		}
		
		return attrUse;
	}
	
	private QName resolveQName( String source, NamespaceContext ctx ) throws AlraNoException
	{
		QName uname = parseQName( source );
		String localPart = uname.getLocalPart();
		
		String namespaceURI = ctx.getNamespaceURI( ( uname.getPrefix() != null ? uname.getPrefix() : "" ) );
		if( namespaceURI == null )
			throw new AlraNoException( "Unresolved array type name: " + source );
		
		return new QName( namespaceURI, localPart );
	}

	private QName resolveArrayTypeName( String source, NamespaceContext ctx ) throws AlraNoException
	{
		QName uname = parseQName( source );
		String localPart = uname.getLocalPart();
		// The array dimensions follow the type name in brackets. Example: "xsd:string[]" resolves
		// to local part "string" in the namespace bound to "xsd". A value with no '[' is not
		// treated as an array type and gives null.
		int index = localPart.indexOf( '[' );
		
		if( index != -1 )
		{
			localPart = localPart.substring( 0, index );
		}
		else
		{
			return null;
		}
		
		// An unprefixed name is looked up under the empty prefix in the annotation's namespace
		// context; an unbound prefix is an error rather than a guess.
		String namespaceURI = ctx.getNamespaceURI( ( uname.getPrefix() != null ? uname.getPrefix() : "" ) );
		if( namespaceURI == null )
			throw new AlraNoException( "Unresolved array type name: " + source );
		
		return new QName( namespaceURI, localPart );
	}

	private static QName parseQName( String source )
	{
		String prefix = "";
		String localPart = null;
		
		// Only the first colon splits prefix from local part. Example: "tns:Item" gives prefix
		// "tns" and local part "Item"; "Item" gives an empty prefix. The namespace URI is left empty
		// for the caller to resolve.
		int index = source.indexOf( ':' );
		if( index != -1 )
		{
			prefix = source.substring( 0, index );
			localPart = source.substring( index + 1 );
		}
		else
		{
			localPart = source;
		}
	
		return new QName( "", localPart, prefix );
	}

	private static class PartEntry
	{
		private Message message;
		private Part part;
		
		public Message getMessage()
		{
			return message;
		}
		
		public void setMessage( Message message )
		{
			this.message = message;
		}
		
		public Part getPart()
		{
			return part;
		}
		
		public void setPart( Part part )
		{
			this.part = part;
		}

		@Override
		public int hashCode()
		{
			// Equality is by message QName and part name only, so a header part and a body part
			// that name the same part of the same message compare equal; removeAll in
			// processOperation relies on this to drop header parts from the body list.
			return message.getQName().hashCode() + part.getName().hashCode() * 2;
		}
		
		@Override
		public boolean equals( Object obj )
		{
			if( obj == null )
				return false;
			
			if( obj.getClass() != getClass() )
				return false;
			
			PartEntry e = (PartEntry)obj;
			// Must agree with hashCode: both use only the message QName and the part name, never
			// the Part or Message instances themselves.
			return e.message.getQName().equals( message.getQName() ) && e.part.getName().equals( part.getName() );
		}

		@Override
		public String toString()
		{
			return "PartEntry[" + message.getQName() + ", " + part.getName() + "]";
		}
	}
	
	/**
	 * Accepts attribute and element declarations, type definitions and wildcards.
	 */
	private static class SCDFilter implements SCDBuilder.PathFilter
	{
		public boolean accept( SCDBuilder.PathContext pathCtx, XSObject comp )
		{
			// Only components of these kinds receive SCD paths; others are left out of the map, so
			// a lookup for them gives null.
			switch( comp.getType() )
			{
				case XSConstants.ATTRIBUTE_DECLARATION:
				case XSConstants.ELEMENT_DECLARATION:
				case XSConstants.TYPE_DEFINITION:
				case XSConstants.WILDCARD:
				{
					return true;
				}
			}
			
			return false;
		}
	}
}
