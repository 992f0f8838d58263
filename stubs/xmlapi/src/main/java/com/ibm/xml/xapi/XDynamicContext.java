// Stand-in for the application server's XML API dynamic context: the values bound to stylesheet parameters.
package com.ibm.xml.xapi;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class XDynamicContext {
	final Map<QName, Object> values = new LinkedHashMap<QName, Object>();

	public void bind(QName name, Object value) {
		values.put(name, value);
	}
}
