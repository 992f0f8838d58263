// Stand-in for the engine's logger names.
package com.alvilin.logger;

/** The java.util.logging names of the platform's log areas. */
public final class WLELoggerConstants {
	public static final String WLE_LOGGER = "com.alvilin.wle";
	public static final String LINKAGE_LOGGER = "com.alvilin.wle.linkage";
	public static final String OUTBND_WS_LOGGER = "com.alvilin.wle.outbound.webservices";
	public static final String REST_LOGGER = "com.alvilin.wle.rest";
	public static final String SECURITY_LOGGER = "com.alvilin.wle.security";
	public static final String WEBSVCS_LOGGER = "com.alvilin.wle.webservices";

	private WLELoggerConstants() {
	}
}
