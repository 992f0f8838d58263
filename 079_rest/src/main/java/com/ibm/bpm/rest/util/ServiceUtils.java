package com.ibm.bpm.rest.util;

import com.ibm.json.java.JSONObject;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessLink;
import com.alvilin.client.persistence.TWProcessParameter;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.coach.persistence.Coach;
import com.alvilin.component.coach.persistence.CoachResource;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.XMLUtilities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Helper methods for services
 */
public class ServiceUtils {
	/** The copyright */
	public static final String COPYRIGHT = "\n\n(C) Copyright Acme Works 2011.\n\n";
	
	//Logger for this class
	private final static Logger logger = Logger.getLogger(ServiceUtils.class.getName());
	
	/**
	 * Creates a map of data from parameters passed in the request 
	 * 
	 * @param req the request
	 * 
	 * @return a map of data 
	 */
	public static Map<String, String> createParameterData(HttpServletRequest req) {
		logger.entering(ServiceUtils.class.getName(), "createParameterData");
		try {
			Map<String, String> ret = new HashMap<String, String>();
			Map<String, String[]> params = req.getParameterMap();
			for (String pname : params.keySet()) {
				if (pname.startsWith("p_")) {
					// Only names starting with "p_" are kept, with the prefix stripped, so
					// "p_name=x" becomes key "name"; for a repeated parameter only the first value
					// is kept.
					ret.put(pname.substring(2), req.getParameter(pname));
				}
			}
			return ret;
		} finally {
			logger.exiting(ServiceUtils.class.getName(), "createParameterData");
		}
	}
	
	/**
	 * Collects the service parameters of the given direction; the values
	 * themselves are returned unchanged.
	 * 
	 * @param outputs a map of values
	 * @param service the process service
	 * @param isInput whether the parameter is an input to the service
	 * @return the passed parameter values
	 */
	public static Map<String, Object> convertParams(Map<String, Object> outputs, TWProcess service, boolean isInput) {
		logger.entering(ServiceUtils.class.getName(), "convertParams");
		try {
			// Only parameters whose direction matches isInput go into the map; a later parameter
			// with the same name replaces an earlier one.
			List<TWProcessParameter> params = service.getProcessParameters();
			Map<String, TWProcessParameter> pmap = new HashMap<String, TWProcessParameter>();
			for (TWProcessParameter pp : params) {
				if (pp.isInputParameter() == isInput) {
					pmap.put(pp.getName(), pp);
				}
			}
			// The input map is returned as given; the parameter map built above does not affect
			// the result.
			return outputs;
		} finally {
			logger.exiting(ServiceUtils.class.getName(), "convertParams");
		}
	}
	
	/**
	 * Converts one JSON value to the type named by ref: simple types through the class's own
	 * conversion, complex types from a JSONObject. Any other kind of class gives null.
	 */
	public static Object convertJSONParameter(Object value,	VersioningContext versioningContext, Reference<POType.TWClass> ref) throws AlraNoException {
		Object returnValue = null;
		TWClass clazz = TWClassFactory.getInstance().findByPrimaryKey(versioningContext, ref);
		if (clazz.isSimpleType()) {
			returnValue = clazz.convertValue(value);
		} else if (clazz.isComplexType()) {
			// The cast needs a complex value to arrive as a JSONObject; any other type throws
			// ClassCastException.
			returnValue = JSONUtil.JSONToTWObject((JSONObject) value, versioningContext, ref);
		}		
		return returnValue;
	}
	
	/**
	 * Cleans the coach XML by removing unnecessary items
	 * 
	 * @param e the coach CoachResource XML in the format of a JDOM Element
	 */
	public static void cleanCoachXML(Element e) {
		logger.entering(ServiceUtils.class.getName(), "cleanCoachXML");
		try {
			// Only the first Documentation and PaletteIcon child of each element is removed, and
			// only in the element's own namespace.
			e.removeChild("Documentation", e.getNamespace());
			e.removeChild("PaletteIcon", e.getNamespace());
			
			// Dropping namespaces from the element and its attributes makes every name bare, which
			// is why same-named attributes can now clash.
			e.setNamespace(null);
			
			List<Attribute> attributes = e.getAttributes();
			
			// Drop duplicated attributes, keeping the first occurrence
			Set<String> seenAttributes = new HashSet<String>();
			Iterator attributeIterator = attributes.iterator();
			while (attributeIterator.hasNext()) {
				Attribute at = (Attribute) attributeIterator.next();
				if (seenAttributes.contains(at.getName())) {
					logger.log(Level.FINE,"DUPLICATED ATTRIBUTE!!! --- " + at.getName());
					// A later attribute with the same local name is removed through the iterator,
					// so the first one wins.
					attributeIterator.remove();
				} else {
					at.setNamespace(null);
					seenAttributes.add(at.getName());
				}
			}
			
			List<Element> children = e.getChildren();
			Iterator childIterator = children.iterator();
			while (childIterator.hasNext()) {
				Element child = (Element) childIterator.next();
				// Recursion goes as deep as the XML nesting, cleaning every descendant the same
				// way.
				cleanCoachXML(child);
			}
		} finally {
			logger.exiting(ServiceUtils.class.getName(), "cleanCoachXML");
		}
	}
	
	/**
	 * Finds the CoachDesignerXML resource for a coach and converts it to XML.
	 * 
	 * @param coach the coach
	 * @return the coach design in XML form
	 * @throws JDOMException if the resource data cannot be parsed
	 */
	public static Element findCDResource(Coach coach) throws JDOMException {
		logger.entering(ServiceUtils.class.getName(), "findCDResource");
		try {
			CoachResource xml = null;
			Iterator iterator = coach.getCoachResources().iterator();
			while (iterator.hasNext()) {
				CoachResource cr = (CoachResource) iterator.next();
				if ("CoachDesignerXML".equals(cr.getVirtualName())) {
					// If several resources have this name the last one wins; if none has it, xml
					// stays null and the call below throws NullPointerException.
					xml = cr;
				}
			}
	
			Element e = XMLUtilities.stringToElement(xml.getResourceData());
			e.removeNamespaceDeclaration(e.getNamespace());
			cleanCoachXML(e);
			// Root attributes are all dropped after cleaning, so the returned root carries none.
			e.getAttributes().clear();
			return e;
		} finally {
			logger.exiting(ServiceUtils.class.getName(), "findCDResource");
		}
	}
	
	/**
	 * An item counts as ad hoc when no link points to it. An empty link list makes every item ad
	 * hoc.
	 */
	public static boolean isAdhoc(TWProcessItem pi, List<TWProcessLink> links) {
		logger.entering(ServiceUtils.class.getName(), "isAdhoc");
		try {
			for (TWProcessLink link : links) {
				if (link.getToItem().equals(pi)) {
					return false;
				}
			}
			return true;
		} finally {
			logger.exiting(ServiceUtils.class.getName(), "isAdhoc");
		}
	}
}
