// Stand-in for the engine's WSDL locator (credentials, XML catalogs, schema imports).
package com.alvilin.server.eai.soap.wsdl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLLocator;
import javax.wsdl.xml.WSDLReader;

import javax.xml.catalog.CatalogFeatures;
import javax.xml.catalog.CatalogManager;
import javax.xml.catalog.CatalogResolver;

import org.apache.xerces.xni.XMLResourceIdentifier;
import org.apache.xerces.xni.parser.XMLEntityResolver;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.xml.sax.InputSource;

/**
 * Reads a WSDL and the documents it imports, with basic authentication when a user name is given.
 */
public class TWWSDLLocator implements WSDLLocator, XMLEntityResolver {
	private final URL wsdlURL;
	private final String username;
	private final String password;
	private String latestImportURI;
	private InputStream last;
	private boolean useXMLCatalogs;

	public TWWSDLLocator(URL wsdlURL, String username, String password) {
		this.wsdlURL = wsdlURL;
		this.username = username;
		this.password = password;
	}

	/** Resolve documents through the XML catalogs of setting javax.xml.catalog.files first. */
	public void setUseXMLCatalogs(boolean useXMLCatalogs) {
		this.useXMLCatalogs = useXMLCatalogs;
	}

	/** Opens a document a schema refers to (through the catalogs when set), with the WSDL's credentials. */
	public XMLInputSource resolveEntity(XMLResourceIdentifier id) throws IOException {
		String location = id.getExpandedSystemId() != null ? id.getExpandedSystemId() : id.getLiteralSystemId();
		if (useXMLCatalogs && System.getProperty("javax.xml.catalog.files") != null) {
			CatalogResolver catalog = CatalogManager.catalogResolver(CatalogFeatures.builder().with(CatalogFeatures.Feature.RESOLVE, "continue").build());
			InputSource fromCatalog = catalog.resolveEntity(id.getPublicId(), location);
			if (fromCatalog != null) {
				location = fromCatalog.getSystemId();
			}
		}
		if (location == null) {
			return null;
		}
		InputSource source = open(new URL(location));
		return new XMLInputSource(id.getPublicId(), location, id.getBaseSystemId(), source.getByteStream(), null);
	}

	public Definition readWSDL() throws WSDLException {
		WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
		reader.setFeature("javax.wsdl.verbose", false);
		try {
			return reader.readWSDL(this);
		} finally {
			close();
		}
	}

	private InputSource open(URL url) {
		try {
			URLConnection connection = url.openConnection();
			if (username != null) {
				connection.setRequestProperty("Authorization", "Basic "
						+ Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8)));
			}
			close();
			last = connection.getInputStream();
			InputSource source = new InputSource(last);
			source.setSystemId(url.toString());
			return source;
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read " + url, e);
		}
	}

	public InputSource getBaseInputSource() {
		return open(wsdlURL);
	}

	public InputSource getImportInputSource(String parentLocation, String importLocation) {
		try {
			URL url = new URL(parentLocation == null ? wsdlURL : new URL(parentLocation), importLocation);
			latestImportURI = url.toString();
			return open(url);
		} catch (IOException e) {
			throw new IllegalArgumentException("Bad import " + importLocation, e);
		}
	}

	public String getBaseURI() {
		return wsdlURL.toString();
	}

	public String getLatestImportURI() {
		return latestImportURI;
	}

	public void close() {
		try {
			if (last != null) {
				last.close();
			}
		} catch (IOException e) {
			// nothing to do on close
		}
		last = null;
	}
}
