// Stand-in for the content-repository web client's callbacks that the host hands to a plug-in for one request.
package com.ibm.ecm.extension;

import com.ibm.ecm.configuration.Cache;
import com.ibm.ecm.configuration.ConfigInterface;
import com.ibm.ecm.configuration.GlobalConfigHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class PluginServiceCallbacks {
	private final Plugin plugin;
	private final String repositoryId;
	private final Locale locale;
	private final PluginLogger logger = new PluginLogger();

	public PluginServiceCallbacks(Plugin plugin, String repositoryId, Locale locale) {
		this.plugin = plugin;
		this.repositoryId = repositoryId;
		this.locale = locale;
	}

	public PluginLogger getLogger() {
		return logger;
	}

	/** The repository the request is for. */
	public String getRepositoryId() {
		return repositoryId;
	}

	public Locale getLocale() {
		return locale;
	}

	public ConfigInterface getConfigInterface() {
		return GlobalConfigHelper.getConfigInterface(null);
	}

	/** True when the user (else the request's user) is among the settings' adminUsers of the application (else navigator). */
	public boolean isApplicationAdminUser(HttpServletRequest request, String applicationName, String userId) {
		String user = userId != null ? userId : request.getRemoteUser();
		String admins = getConfigInterface().getSettingsConfig(applicationName != null ? applicationName : "navigator").getPropertyValue("adminUsers");
		return user != null && admins != null && Arrays.asList(admins.split(",")).contains(user);
	}

	/** The configuration text saved for a desktop feature of the navigator application. */
	public String loadFeatureConfiguration(String featureId) {
		return getConfigInterface().getDesktopFeatureConfig("navigator", featureId).getFeatureConfiguration();
	}

	/** The plug-in's features, kept in the host cache under "getPluginFeatures" until it is cleared. */
	@SuppressWarnings("unchecked")
	public List<PluginFeature> getDesktopPluginFeatures() {
		List<PluginFeature> features = (List<PluginFeature>) Cache.getInstance().get("getPluginFeatures");
		if (features == null) {
			features = Arrays.asList(plugin.getFeatures());
			Cache.getInstance().put("getPluginFeatures", features);
		}
		return features;
	}
}
