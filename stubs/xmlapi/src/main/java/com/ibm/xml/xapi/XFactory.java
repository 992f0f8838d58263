// Stand-in for the application server's XML API factory (XSLT 2.0): stylesheets compiled with Saxon-HE.
package com.ibm.xml.xapi;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;

import net.sf.saxon.TransformerFactoryImpl;

public class XFactory {
	private final TransformerFactoryImpl factory = new TransformerFactoryImpl();

	public static XFactory newInstance() throws InstantiationException, ClassNotFoundException, IllegalAccessException {
		return new XFactory();
	}

	/** Compiles the stylesheet; an error in it is thrown as IllegalArgumentException. */
	public XSLTExecutable prepareXSLT(Source stylesheet) {
		try {
			Templates templates = factory.newTemplates(stylesheet);
			return new XSLTExecutable(templates);
		} catch (TransformerConfigurationException e) {
			throw new IllegalArgumentException(e.getMessageAndLocation(), e);
		}
	}

	public XDynamicContext newDynamicContext() {
		return new XDynamicContext();
	}
}
