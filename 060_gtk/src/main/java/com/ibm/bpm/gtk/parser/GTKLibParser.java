/*
 * Parses an OS configuration XML stream into a vector of single-entry maps, one per os element.
 * Each map's key is the OS name plus that element's version attribute, and its value is a table of
 * the element's vendor, releaseinfofile, version, arch and bit attributes. getOSInstanceList
 * drives the flow: parseFile builds the DOM through getParser, then getOsKey and getOsTable read
 * each element's attributes. The factory and builder are static fields shared by every caller, and
 * each getParser call replaces them.
 */
package com.ibm.bpm.gtk.parser;

import com.ibm.bpm.gtk.main.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GTKLibParser {

	public static final String COPYRIGHT = "(c) Copyright Example Vendor 2011."; //$NON-NLS-1$
	public static final String OSTag = "os"; //$NON-NLS-1$

	public static final String VERSIONTAG = "version"; //$NON-NLS-1$
	public static final String VENDORTAG = "vendor"; //$NON-NLS-1$
	public static final String RELEASEINFO = "releaseinfofile"; //$NON-NLS-1$
	public static final String ARCH = "arch"; //$NON-NLS-1$
	public static final String BIT = "bit"; //$NON-NLS-1$
	
	/**
	 * Sets the shared static factory and builder, but parseFile does not rely on them, since
	 * getParser rebuilds both on every call.
	 */
	public GTKLibParser() {
		try {
			dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			parser = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	protected static DocumentBuilderFactory dbf;

	protected static DocumentBuilder parser;
	
	protected static Document parseFile(InputStream file) throws SAXException,
			IOException {
		Document doc = null;
		try {
			
			// Any parse failure is passed on to the caller as the declared SAXException or
			// IOException.
			doc = getParser().parse(file);
			
		} catch (ParserConfigurationException e) {
		
			// A failure to build the parser is rewrapped as SAXException, so callers handle only
			// the two exceptions that parsing itself declares.
			throw new SAXException(e);
		}
		
		return doc;
	}
	
	public static DocumentBuilder getParser() throws ParserConfigurationException, SAXException,
	IOException {
		// A new factory is made on each call, so the entity settings below apply to every parse
		// and no builder is reused between parses.
		dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(false);
		// external entities are never resolved
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		parser = dbf.newDocumentBuilder();
		
		return parser;
		}

	/*
	 * Collect the known attributes of an os element into a table
	 */
	private static Hashtable getOsTable(NamedNodeMap map) throws SAXException, IOException,
			TransformerConfigurationException,
			TransformerFactoryConfigurationError, TransformerException {

		Hashtable osTable = new Hashtable();
		
		// Only the five known attribute names are copied into the table; any other attribute on
		// the element is ignored.
		for (int i = 0; i < map.getLength(); i++) {

			Node attr = map.item(i);
			if (attr.getNodeName().equals(VENDORTAG))
				osTable.put(VENDORTAG, attr.getNodeValue());
			if (attr.getNodeName().equals(RELEASEINFO))
				osTable.put(RELEASEINFO, attr.getNodeValue());
			if (attr.getNodeName().equals(VERSIONTAG))
				osTable.put(VERSIONTAG, attr.getNodeValue());
			if (attr.getNodeName().equals(ARCH))
				osTable.put(ARCH, attr.getNodeValue());
			if (attr.getNodeName().equals(BIT))
				osTable.put(BIT, attr.getNodeValue());
		  		
		}
		// If the config file doesn't have all tag initialized, using * instead
		if (osTable.get(VENDORTAG) == null) {
			// After these defaults every one of the five keys is present, so OSInfo getters for
			// these keys always find a value.
			osTable.put(VENDORTAG, "*"); //$NON-NLS-1$
		}
		if (osTable.get(RELEASEINFO) == null) {
			osTable.put(RELEASEINFO, "*"); //$NON-NLS-1$
		}
		if (osTable.get(VERSIONTAG) == null) {
			osTable.put(VERSIONTAG, "*"); //$NON-NLS-1$
		}
		if (osTable.get(ARCH) == null) {
			osTable.put(ARCH, "*"); //$NON-NLS-1$
		}
		
		if (osTable.get(BIT) == null) {
			osTable.put(BIT, "*"); //$NON-NLS-1$
		
		}
		

		return osTable;
	}

	/*
	 * @param InputStream, the type of OS
	 * @return Vector of hash_map
	 */
	public static Vector getOSInstanceList(InputStream osFileName, String osName)
			throws SAXException, IOException,
			TransformerConfigurationException,
			TransformerFactoryConfigurationError, TransformerException {
		NamedNodeMap map = null;
		Map osMap = null;
		Vector osMapList = new Vector();
		Hashtable osTable = null;
		
		// A failed parse throws SAXException or IOException from parseFile.
		Document osDoc = parseFile(osFileName);
		NodeList osInfoList = osDoc.getElementsByTagName(OSTag);
		// A stream with no os element is rejected rather than yielding an empty vector.
		if (osInfoList.getLength() == 0) {
			throw new SAXException(Messages.OS_INFO_EXP);

		}

		for (int i = 0; i < osInfoList.getLength(); i++) {

			map = osInfoList.item(i).getAttributes();
			String key = getOsKey(map, osName);

			// A fresh single-entry map is made for each element, so two elements with the same key
			// stay separate entries in the vector instead of overwriting each other.
			osMap = new HashMap();
			osMap.put(key, getOsTable(map));
			osMapList.add(osMap);
		}

		return osMapList;
	}

	/*
	 * Build the key as the os name followed by its version attribute
	 */
	private static String getOsKey(NamedNodeMap map, String osName)
			throws SAXException, IOException,
			TransformerConfigurationException,
			TransformerFactoryConfigurationError, TransformerException {
		StringBuilder key = new StringBuilder();

		key.append(osName);
		// Only the first version attribute is appended. With osName linux and version 5.3 the key
		// is linux5.3. With no version attribute the key is just linux, even though the table
		// stores * as the version.
		for (int i = 0; i < map.getLength(); i++) {
			Node attr = map.item(i);

			if (attr.getNodeName().equals(VERSIONTAG)) {
				key.append(attr.getNodeValue());

				break;
			}
		}
		return key.toString();
	}

	
	}
