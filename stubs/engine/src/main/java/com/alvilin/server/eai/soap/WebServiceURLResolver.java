// Stand-in for the engine's web service settings of this server: whether it is a Process Center (setting bpm.serverType, default ProcessCenter).
package com.alvilin.server.eai.soap;

public class WebServiceURLResolver {
	public static boolean isProcessCenterServer() {
		return "ProcessCenter".equalsIgnoreCase(System.getProperty("bpm.serverType", "ProcessCenter"));
	}
}
