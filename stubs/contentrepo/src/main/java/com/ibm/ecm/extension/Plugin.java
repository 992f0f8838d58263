// Stand-in for the content-repository web client's plug-in base: what the host asks of each plug-in it loads.
package com.ibm.ecm.extension;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public abstract class Plugin {

	public abstract String getId();

	public abstract String getName(Locale locale);

	public abstract String getVersion();

	/** Called by the host once the application starts. */
	public void applicationInit(HttpServletRequest request, PluginServiceCallbacks callbacks) throws Exception {
	}

	public String getCSSFileName() {
		return null;
	}

	/** The plug-in's script, a resource beside the plug-in's class that the host serves to clients. */
	public String getScript() {
		return null;
	}

	/** The plug-in's style sheets, resources beside the plug-in's class that the host serves to clients. */
	public String[] getCSSFileNames() {
		return new String[0];
	}

	public PluginRepositoryType[] getRepositoryTypes() {
		return new PluginRepositoryType[0];
	}

	public PluginService[] getServices() {
		return new PluginService[0];
	}

	public PluginFeature[] getFeatures() {
		return new PluginFeature[0];
	}
}
