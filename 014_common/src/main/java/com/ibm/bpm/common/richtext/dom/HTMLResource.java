/*
 * Holds an HTML string, makes it parseable as XML and exposes it as a DOM. The constructor stores
 * the text and self-closes the first <META tag. getDocument then builds the DOM lazily through
 * loadDOM, which parses the patched text once and caches the result. getEPFRichTextSourceLocation
 * reads the src attribute of the first script element from that DOM, and getResult serializes the
 * DOM back to an XML string. If parsing fails, the document stays null and the next getDocument
 * call tries to parse again.
 */
package com.ibm.bpm.common.richtext.dom;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HTMLResource
{
  
	public static final String copyright = "Licensed Material - Property of Acme  " +
	                                       "Restricted Materials of Acme  5725-C94, 5725-C95, 5725-C96  " + 
                                           "(C) Copyright Acme 2011, 2012. All Rights Reserved.  " +
                                           "US Government Users Restricted Rights - Use, duplication or " +
                                           " disclosure restricted by GSA ADP Schedule Contract with Acme.".intern();	
	
	private static final String CLASS_NAME = HTMLResource.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	
	/**
	 * The HTML text; patchHTML may replace it once in the constructor, and loadDOM parses it.
	 */
	private String htmlText;
	/**
	 * Set only after a successful parse, so a failed parse leaves it false and a later getDocument
	 * call retries the parse.
	 */
	private boolean isDOMLoaded = false;
	private Document document;

	public HTMLResource(String htmlText)
	{		
		this.htmlText = htmlText;
		patchHTML();
	}
	
	/**
	 * @return represents the script's src attribute.
	 */
	public String getEPFRichTextSourceLocation()
	{
		// Returns null when the DOM could not be loaded, when no script element exists, or when
		// the first script has no src attribute; only the first script is examined.
		String srcValue = null;
		Document doc = getDocument();
		if (doc == null)
		{
			return srcValue;
		}
		NodeList scripts = doc.getElementsByTagName("script");
		if (scripts != null && scripts.getLength() > 0)
		{
			NamedNodeMap map = scripts.item(0).getAttributes();
			Node srcAttr = map.getNamedItem("src");
			if (srcAttr != null)
			{	
				srcValue = srcAttr.getTextContent();
			}
			else
			{
				LOGGER.log(Level.FINE, CLASS_NAME, "cannot override source location.");
			}
		}
		else
		{
			LOGGER.log(Level.FINE, CLASS_NAME, "cannot find script to override.");
		}
		return srcValue;
	}

	/**
	 * Closes the META tag so that the HTML can be parsed as XML.
	 */
	private void patchHTML()
	{
		// Only the first occurrence is patched, and the match is case-sensitive. The first '>'
		// after it is taken as the end of the tag; if none follows, endIdx is -1 and charAt
		// throws. Example: <META charset="UTF-8"> becomes <META charset="UTF-8"/>, while an
		// already closed <META .../> is left unchanged.
		int idx = htmlText.indexOf("<META");
		if (idx < 0)
		{
			return;
		}
		int endIdx = htmlText.indexOf(">", idx);
		if (htmlText.charAt(endIdx - 1) != '/')
		{
			StringBuffer buffer = new StringBuffer(htmlText.substring(0, endIdx));
			buffer.append('/');
			buffer.append(htmlText.substring(endIdx));
			htmlText = buffer.toString();
		}
	}

	protected void loadDOM()
	{
		if (isDOMLoaded)
		{
			return;
		}
		LOGGER.entering(CLASS_NAME, "loadDOM");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder parser = null;
		try
		{
			// Turns off external general entities so that references to them are not fetched while
			// parsing.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser = factory.newDocumentBuilder();
			document = parser.parse(getInputStream());
			isDOMLoaded = true;
		}
		catch (SAXException e)
		{
			LOGGER.logp(Level.FINE, CLASS_NAME, "loadDOM", e.getMessage(), e);			
		}
		catch (IOException e)
		{
			LOGGER.logp(Level.FINE, CLASS_NAME, "loadDOM", e.getMessage(), e);
		}
		catch (ParserConfigurationException e)
		{
			LOGGER.logp(Level.FINE, CLASS_NAME, "loadDOM", e.getMessage(), e);
		}
				
		LOGGER.exiting(CLASS_NAME, "loadDOM");
	}

	
	private InputStream getInputStream()
	{
		// Encodes the text with the platform default charset.
		return new ByteArrayInputStream(htmlText.getBytes());
	}

	protected boolean isDOMLoaded()
	{
		return isDOMLoaded;
	}

	protected Document getDocument()
	{
		loadDOM();
		return document;
	}

	public String getResult()
	{
		LOGGER.entering(CLASS_NAME, "getResult");
		Transformer transformer = null;
		try
		{
			TransformerFactory tFactory = TransformerFactory.newInstance();
			transformer = tFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(byteArrayOutputStream);
			// getDocument triggers the lazy parse, so getResult works without an earlier call to
			// getDocument.
			DOMSource domSource = new DOMSource(getDocument());
			transformer.transform(domSource, result);
			return result.getOutputStream().toString();
		}
		catch (TransformerConfigurationException e)
		{
			LOGGER.logp(Level.FINE, CLASS_NAME, "getResult", e.getMessage(), e);
		}
		catch (TransformerFactoryConfigurationError e)
		{
			LOGGER.logp(Level.FINE, CLASS_NAME, "getResult", e.getMessage(), e);
		}
		catch (TransformerException e)
		{
			LOGGER.logp(Level.FINE, CLASS_NAME, "getResult", e.getMessage(), e);
		}

		// Reached only when a transformation error was caught and logged; callers get null in that
		// case.
		LOGGER.exiting(CLASS_NAME, "getResult");
		return null;		
	}
			
}
