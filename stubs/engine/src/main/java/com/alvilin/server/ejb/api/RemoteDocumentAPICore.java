// Stand-in for the engine's remote document API: the namespace of the document integration (ICI) messages.
package com.alvilin.server.ejb.api;

import org.jdom.Namespace;

public class RemoteDocumentAPICore {
	public static final Namespace ICI_NAMESPACE = Namespace.getNamespace("http://soaservice.eci.ibm.com/");
}
