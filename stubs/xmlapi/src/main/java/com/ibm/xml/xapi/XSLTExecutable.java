// Stand-in for the application server's XML API compiled stylesheet: runs it on a source into a result.
package com.ibm.xml.xapi;

import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;

public class XSLTExecutable {
	private final Templates templates;

	XSLTExecutable(Templates templates) {
		this.templates = templates;
	}

	public void execute(Source source, Result result) {
		execute(source, null, result);
	}

	/** A failing transformation is thrown as IllegalStateException. */
	public void execute(Source source, XDynamicContext context, Result result) {
		try {
			Transformer transformer = templates.newTransformer();
			if (context != null) {
				for (Map.Entry<QName, Object> value : context.values.entrySet()) {
					transformer.setParameter(value.getKey().toString(), value.getValue());
				}
			}
			transformer.transform(source, result);
		} catch (TransformerException e) {
			throw new IllegalStateException(e.getMessageAndLocation(), e);
		}
	}
}
