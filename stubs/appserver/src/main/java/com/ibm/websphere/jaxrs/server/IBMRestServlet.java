// Stand-in for the application server's JAX-RS servlet: the host's servlet is Apache Wink's RestServlet.
package com.ibm.websphere.jaxrs.server;

import org.apache.wink.server.internal.servlet.RestServlet;

public class IBMRestServlet extends RestServlet {
	private static final long serialVersionUID = 1L;
}
