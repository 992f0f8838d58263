package com.alvilin.core.xml.util;

import com.alvilin.server.eai.soap.wsdl.TWWSDLLocator;
import com.alvilin.utility.net.NetUtils;

import java.net.MalformedURLException;
import java.net.URI;

/**
 * Resolves the documents that XML (a WSDL's schemas) refers to, relative to a base URI, with the credentials of that
 * document and, when set, through the XML catalogs.
 */
public class XMLResourceResolver extends TWWSDLLocator {

	public XMLResourceResolver(URI baseURI, String username, String password) throws MalformedURLException {
		super(NetUtils.getAbsoluteURL(baseURI.toString()), username, password);
	}
}
