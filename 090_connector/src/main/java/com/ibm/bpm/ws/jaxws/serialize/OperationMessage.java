package com.ibm.bpm.ws.jaxws.serialize;

import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.core.TWObject;
import com.alvilin.data.twclass.TWClassProperty;
import com.alvilin.data.wsdl.TWOperationParameterData;
import com.alvilin.data.wsdl.TWTypeData;
import com.alvilin.data.wsdl.TWTypePropertyData;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceMessageContext;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceRequestContext;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceResponseContext;
import com.alvilin.server.eai.core.ConnectorParameter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPFault;
import org.jdom.output.XMLOutputter;

/**
 * Marshals the input parameters of an operation into a SOAP request and reads the output parameters back from the
 * response or a fault, guided by the WSDL's types (element names and order) and the parameters' business object
 * types. The message style decides what the body holds.
 */
public abstract class OperationMessage implements OperationDeSerializer {
	private static final String SOAP12_BINDING = "http://schemas.xmlsoap.org/wsdl/soap12/";

	protected WebserviceRequestContext requestContext;
	protected WebserviceResponseContext responseContext;

	public void setRequestContext(WebserviceRequestContext requestContext) {
		this.requestContext = requestContext;
	}

	public void setResponseContext(WebserviceResponseContext responseContext) {
		this.responseContext = responseContext;
	}

	/** The element the body parameters go in. */
	protected abstract OMElement createBodyContent(SOAPFactory factory, SOAPBody body);

	/** The element the output parameters are read from. */
	protected abstract OMElement getBodyContent(SOAPBody body);

	/** The element name of a parameter in the body. */
	protected abstract QName getElementName(QName parameterName);

	/** The request: each parameter's value (by parameter name) as its element, header parameters in the header. */
	public SOAPEnvelope marshalRequest(List<ConnectorParameter> parameters, Map<String, Object> values) throws Exception {
		SOAPFactory factory = SOAP12_BINDING.equals(requestContext.getInvocationContext().getSoapBinding()) ? OMAbstractFactory.getSOAP12Factory()
				: OMAbstractFactory.getSOAP11Factory();
		SOAPEnvelope envelope = factory.getDefaultEnvelope();
		OMElement content = createBodyContent(factory, envelope.getBody());
		TWObject wrapper = requestContext.getRequestWrapper();
		for (ConnectorParameter parameter : parameters) {
			QName name = QName.valueOf(parameter.getName());
			Object value = values == null ? null : values.get(parameter.getName());
			TWOperationParameterData data = null;
			for (TWOperationParameterData d : requestContext.getOperationData().getInputParameters())
				if (d.getName().getLocalPart().equals(name.getLocalPart()))
					data = d;
			if (data != null && data.isHeader())
				write(factory, envelope.getHeader() != null ? envelope.getHeader() : factory.createSOAPHeader(envelope), name, value, data.getType());
			else if (wrapper != null)
				wrapper.setPropertyValue(name.getLocalPart(), value, null);
			else
				write(factory, content, getElementName(name), value, data == null ? null : data.getType());
		}
		if (wrapper != null)
			write(factory, content, requestContext.getOperationData().getRootDocumentInputElement(), wrapper, requestContext.getRequestWrapperMetaData().getName());
		return envelope;
	}

	/** The value of each output parameter whose element the response holds (body, else header), by parameter name. */
	public Map<String, Object> demarshalResponse(SOAPEnvelope response, List<ConnectorParameter> parameters) throws Exception {
		Map<String, Object> values = new HashMap<String, Object>();
		OMElement content = getBodyContent(response.getBody());
		for (ConnectorParameter parameter : parameters) {
			QName name = QName.valueOf(parameter.getName());
			List<OMElement> elements = children(content, name);
			if (elements.isEmpty() && response.getHeader() != null)
				elements = children(response.getHeader(), name);
			if (!elements.isEmpty())
				values.put(parameter.getName(), read(responseContext, elements, parameter.getClassRef(), parameter.getIsArrayOf()));
		}
		return values;
	}

	public Map<String, Object> demarshalFault(SOAPFault fault, List<ConnectorParameter> parameters) throws Exception {
		Map<String, Object> values = new HashMap<String, Object>();
		for (ConnectorParameter parameter : parameters) {
			List<OMElement> elements = children(fault.getDetail(), QName.valueOf(parameter.getName()));
			if (!elements.isEmpty())
				values.put(parameter.getName(), read(responseContext, elements, parameter.getClassRef(), parameter.getIsArrayOf()));
		}
		return values;
	}

	/** The first child element of the body, or null. */
	protected static OMElement firstChild(OMElement parent) {
		return parent == null ? null : parent.getFirstElement();
	}

	/** The child elements of that local name (and namespace, when the name has one and the child too). */
	private static List<OMElement> children(OMElement parent, QName name) {
		List<OMElement> found = new ArrayList<OMElement>();
		if (parent == null)
			return found;
		for (Iterator<?> it = parent.getChildElements(); it.hasNext();) {
			OMElement child = (OMElement) it.next();
			String ns = child.getQName().getNamespaceURI();
			if (child.getLocalName().equals(name.getLocalPart())
					&& (name.getNamespaceURI().isEmpty() || ns.isEmpty() || ns.equals(name.getNamespaceURI())))
				found.add(child);
		}
		return found;
	}

	private void write(SOAPFactory factory, OMElement parent, QName name, Object value, QName xsdType) throws Exception {
		if (value == null)
			return;
		if (value instanceof TWObject && ((TWObject) value).isArray()) {
			TWObject list = (TWObject) value;
			TWTypeData type = xsdType == null ? null : requestContext.getWsdlData().getXSDType(xsdType);
			QName itemType = type != null && type.isArray() ? type.getArrayType() : xsdType;
			for (int i = 0; i < list.getArraySize(); i++)
				write(factory, parent, name, list.getArrayData(i), itemType);
		} else if (value instanceof List) {
			for (Object item : (List<?>) value)
				write(factory, parent, name, item, xsdType);
		} else if (value instanceof org.jdom.Element) {
			OMElement element = OMXMLBuilderFactory.createOMBuilder(factory, new StringReader(new XMLOutputter().outputString((org.jdom.Element) value)))
					.getDocumentElement();
			(element.getLocalName().equals(name.getLocalPart()) ? parent : factory.createOMElement(name, parent)).addChild(element);
		} else if (value instanceof TWObject) {
			TWObject object = (TWObject) value;
			OMElement element = factory.createOMElement(name, parent);
			TWTypeData type = xsdType == null ? null : requestContext.getWsdlData().getXSDType(xsdType);
			if (type != null && !type.getProperties().isEmpty()) {
				for (TWTypePropertyData property : type.getProperties()) {
					Object propertyValue = object.getPropertyValue(property.getName());
					if (property.isAttribute() && propertyValue != null)
						element.addAttribute(property.getXmlName().getLocalPart(), text(propertyValue), null);
					else
						write(factory, element, property.getXmlName(), propertyValue, property.getXsdType());
				}
			} else {
				for (String property : object.getPropertyNames())
					write(factory, element, new QName(name.getNamespaceURI(), property), object.getPropertyValue(property), null);
			}
		} else {
			factory.createOMElement(name, parent).setText(text(value));
		}
	}

	private static String text(Object value) throws Exception {
		if (value instanceof Date) {
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime((Date) value);
			value = calendar;
		}
		if (value instanceof Calendar) {
			GregorianCalendar calendar = new GregorianCalendar(((Calendar) value).getTimeZone());
			calendar.setTimeInMillis(((Calendar) value).getTimeInMillis());
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar).toXMLFormat();
		}
		return String.valueOf(value);
	}

	/** The elements' value as the type of the parameter or property: a list when it is one. */
	private static Object read(WebserviceMessageContext context, List<OMElement> elements, Reference<POType.TWClass> classRef, boolean array) throws Exception {
		TWClass type = classRef == null ? null : context.getXmlTypeDescriptorContext().getTWClass(classRef);
		if (!array)
			return read(context, elements.get(0), type);
		TWObject list = TWObject.newTypedArray(type);
		for (OMElement element : elements)
			list.addArrayData(read(context, element, type));
		return list;
	}

	private static Object read(WebserviceMessageContext context, OMElement element, TWClass type) throws Exception {
		if (type != null && type.isSimpleType())
			return type.convertValue(element.getText());
		if (type == null && element.getFirstElement() == null)
			return element.getText();
		TWObject object;
		if (type == null) {
			object = TWObject.newArbitraryObject(context.getXmlTypeDescriptorContext().getVersioningContext());
			for (Iterator<?> it = element.getChildElements(); it.hasNext();) {
				OMElement child = (OMElement) it.next();
				List<OMElement> same = children(element, new QName(child.getLocalName()));
				if (same.get(0) == child)
					object.setPropertyValue(child.getLocalName(), read(context, same, null, same.size() > 1), null);
			}
			return object;
		}
		object = TWObject.newObject(type);
		for (TWClassProperty property : type.getDefinition().getProperties()) {
			List<OMElement> children = children(element, new QName(property.getName()));
			String attribute = element.getAttributeValue(new QName(property.getName()));
			if (!children.isEmpty())
				object.setPropertyValue(property.getName(), read(context, children, property.getClassRef(), property.isArrayProperty()), null);
			else if (attribute != null)
				object.setPropertyValue(property.getName(),
						context.getXmlTypeDescriptorContext().getTWClass(property.getClassRef()).convertValue(attribute), null);
		}
		return object;
	}
}
