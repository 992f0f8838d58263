// Stand-in for the engine's XML helpers: a JDOM document or element as text.
package com.alvilin.core;

import java.io.IOException;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public final class XMLUtilities {
	private XMLUtilities() {
	}

	/** The XML written compactly; the layout flags are not used. */
	public static String getXMLAsString(Object xml, boolean flag1, boolean flag2, boolean flag3) {
		XMLOutputter out = new XMLOutputter();
		return xml instanceof Document ? out.outputString((Document) xml) : out.outputString((Element) xml);
	}

	public static String getXMLAsString(Object xml) {
		return getXMLAsString(xml, false, false, false);
	}

	/** The root element of the XML text. */
	public static Element stringToElement(String xml) throws JDOMException {
		try {
			return new SAXBuilder().build(new StringReader(xml)).getRootElement();
		} catch (IOException e) {
			throw new JDOMException(e.getMessage(), e);
		}
	}
}
