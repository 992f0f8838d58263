/*
 * Registers the BPM solution discovery plugin with the navigator: it names its scripts, styles,
 * repository type and two services, and turns stored solution features into navigator features.
 * applicationInit clears the cache and, for each repository of the solution type on the current
 * desktop, retrieves and saves its features. getFeatures later reads the per-repository feature
 * ids, loads each one's stored JSON configuration and returns a name-sorted
 * SolutionDiscoveryFeature array. getName records the last locale asked for, which getCopyright
 * and getFeatures reuse, falling back to the default locale until getName has run.
 */
package com.ibm.bpm.icn;

import com.ibm.bpm.icn.repository.SolutionPluginRepository;
import com.ibm.bpm.icn.utils.AdminUtils;
import com.ibm.bpm.icn.utils.Utils;
import com.ibm.ecm.configuration.Cache;
import com.ibm.ecm.configuration.Config;
import com.ibm.ecm.configuration.ConfigInterface;
import com.ibm.ecm.configuration.DesktopConfig;
import com.ibm.ecm.configuration.DesktopFeatureConfig;
import com.ibm.ecm.configuration.GlobalConfigHelper;
import com.ibm.ecm.configuration.RepositoryConfig;
import com.ibm.ecm.extension.Plugin;
import com.ibm.ecm.extension.PluginAction;
import com.ibm.ecm.extension.PluginFeature;
import com.ibm.ecm.extension.PluginLayout;
import com.ibm.ecm.extension.PluginMenu;
import com.ibm.ecm.extension.PluginMenuType;
import com.ibm.ecm.extension.PluginODAuthenticationService;
import com.ibm.ecm.extension.PluginOpenAction;
import com.ibm.ecm.extension.PluginRepositoryType;
import com.ibm.ecm.extension.PluginRequestFilter;
import com.ibm.ecm.extension.PluginResponseFilter;
import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.extension.PluginViewerDef;
import com.ibm.ecm.serviceability.AdminLogger;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class IbmbpmSolutionDiscoveryPlugin extends Plugin {

	/**
	 * Set by getName; getCopyright and getFeatures use Locale.getDefault() while it is still null.
	 */
	private Locale thisLocale = null;
	/**
	 * Public and static so AdminService can pass it when resyncing features.
	 */
	public static String ID = "IbmbpmSolutionDiscoveryPlugin";

	public void applicationInit(HttpServletRequest request,
			PluginServiceCallbacks callbacks) throws Exception {
		final String methodName = "applicationInit";
		// Only logged; the result gates nothing below.
		boolean isAdminUser = callbacks.isApplicationAdminUser(request, null,
				null);
		callbacks.getLogger().logDebug(this, methodName,
				" isAdminUser = " + isAdminUser);

		String desktopName = request.getParameter("desktop");
		// add change listener for admin settings
		AdminUtils.addAdminUserSettingsChangeListener(callbacks, request);

		ConfigInterface configInterface = GlobalConfigHelper
				.getConfigInterface(request);

		String appName = request.getParameter("application");
		// A missing or empty application parameter falls back to "navigator", the same application
		// name getFeatures uses for feature configs.
		if (appName == null || appName.length() == 0) {
			appName = "navigator";
		}

		DesktopConfig desktopConfig = configInterface.getDesktopConfig(appName,
				desktopName);
		String[] repositoriesId = desktopConfig.getRepositoriesId();
		// The whole cache is cleared before the resync so entries from earlier loads are dropped.
		Cache.getInstance().clear();
		try {
			for (String repositoryId : repositoriesId) {
				RepositoryConfig repoConfig = Config.getRepositoryConfig(
						appName, repositoryId);
				String type = repoConfig.getType();
				// Only repositories whose type equals SolutionPluginRepository.REPOSITORY_TYPE_ID
				// are resynced; other repository types on the desktop are skipped.
				if (type.compareTo(SolutionPluginRepository.REPOSITORY_TYPE_ID) == 0) {
					Utils.retrieveFromAppEngineAndSaveFeatures(callbacks, request,
							repositoryId, ID);
				}
			}
			// The getPluginFeatures entry is removed again after the resync, since entries may
			// have been added while features were saved.
			Cache.getInstance().remove("getPluginFeatures");

		} catch (Exception e) {
			// A failure in any repository stops the loop for the remaining ones; it is logged
			// against Utils.class rather than this plugin.
			AdminLogger.logError(Utils.class, methodName, e);
		}
	}

	public String getId() {
		return ID;
	}

	public String getName(final Locale locale) {
		// needs to load a properties file using the locale.
		final ResourceBundle resource = ResourceBundle.getBundle(
				"com.ibm.bpm.icn.nls.ICNPluginMessages", locale);
		// Remembered for the later calls that are not given a locale.
		thisLocale = locale;
		return resource.getString("plugin.name");
	}

	public String getVersion() {
		return "19.0.3";
	}

	public PluginRepositoryType[] getRepositoryTypes() {
		return new PluginRepositoryType[] { new SolutionPluginRepository() };
	}

	public String getCopyright() {
		String copyright = null;
		String messageKey = "plugin.copyright";

		Locale locale;
		if (thisLocale != null) {
			locale = thisLocale;
		} else {
			locale = Locale.getDefault();
		}

		ResourceBundle bundle;

		try {
			bundle = ResourceBundle.getBundle(
					"com.ibm.bpm.icn.nls.ICNPluginMessages", locale);
			copyright = bundle.getString(messageKey);
		} catch (Exception e) {
			System.out.print(e.toString());
		}

		if (copyright == null) {
			copyright = messageKey;
		}
		return copyright;
	}

	public String getScript() {
		return "IbmbpmSolutionDiscoveryPlugin.js";
	}

	public String getDebugScript() {
		return getScript();
	}

	public String getDojoModule() {
		return "ibmbpmSolutionDiscoveryPluginDojo";
	}

	public String[] getCSSFileNames() {
		return new String[] { "IbmbpmSolutionDiscoveryPlugin.css",
				"./css/carbon-components.css",
				"./css/cirrus-components.css", "./css/solution.css",
				"./css/solutionDropDown.css"
		};
	}

	public String getDebugCSSFileName() {
		// getCSSFileName is inherited; the debug name follows it, not the list from
		// getCSSFileNames.
		return getCSSFileName();
	}

	public PluginAction[] getActions() {
		return new PluginAction[0];
	}

	public PluginOpenAction[] getOpenActions() {
		return new PluginOpenAction[0];
	}

	public PluginRequestFilter[] getRequestFilters() {
		return new PluginRequestFilter[0];
	}

	public PluginResponseFilter[] getResponseFilters() {
		return new PluginResponseFilter[0];
	}

	public PluginService[] getServices() {
		// AdminService handles the admin actions; both services belong to this plugin.
		return new PluginService[] { new GetConfigurationService(),
				new AdminService() };
	}

	public PluginODAuthenticationService getODAuthenticationService() {
		return null;
	}

	public String getConfigurationDijitClass() {
		return null;
	}

	public PluginViewerDef[] getViewers() {
		return new PluginViewerDef[0];
	}

	public PluginLayout[] getLayouts() {
		return new PluginLayout[0];
	}

	public PluginMenuType[] getMenuTypes() {
		return new PluginMenuType[0];
	}

	public PluginMenu[] getMenus() {
		return new PluginMenu[0];
	}

	public PluginFeature[] getFeatures() {

		final String methodName = "getFeatures";

		Locale locale;
		if (thisLocale != null) {
			locale = thisLocale;
		} else {
			locale = Locale.getDefault();
		}

		PluginFeature[] features = null;
		int index = 0;

		try {

			// The array is sized from the cached total; features without a configuration leave
			// slots unused, which are trimmed after the loop.
			int featureSize = Utils.getFeatureSize();

			AdminLogger
					.logDebug(
							this,
							methodName,
							"getting features size based on cachedId's from all cached repositoriesId's  = "
									+ featureSize);

			features = new PluginFeature[featureSize];

			HashMap<String, ArrayList<String>> featureMap = Utils
					.getMapFeatureIds();
			Set<String> repositoryIds = featureMap.keySet();

			for (String repositoryId : repositoryIds) {
				ArrayList<String> repofeatureIds = featureMap
						.get(repositoryId);

				for (String featureId : repofeatureIds) {

					AdminLogger.logDebug(this, methodName,
							"getting features for repository  = "
									+ repositoryId);

					// Configs are keyed as featureId.repositoryId under the navigator application,
					// e.g. feature f1 in repository r1 is looked up as "f1.r1".
					DesktopFeatureConfig desktopfeatureConfig = Config
							.getDesktopFeatureConfig("navigator", featureId + "."
									+ repositoryId);
					AdminLogger.logDebug(this, methodName,
							"processing cache featureId = " + featureId);
					
					String desktopfeatureConfigString = desktopfeatureConfig.getFeatureConfiguration();
					AdminLogger.logDebug(this, methodName, "desktopfeatureConfigString= " + desktopfeatureConfigString);
					
					// A null or empty configuration is logged and skipped, so index advances only
					// for features actually built.
					if (desktopfeatureConfigString != null && desktopfeatureConfigString.length() > 0) {

						JSONObject desktopfeatureConfigJSON = JSONObject.parse(desktopfeatureConfigString);
					
					
						JSONArray featureTranslations = (JSONArray)desktopfeatureConfigJSON.get("translations");
						AdminLogger.logDebug(this, methodName, "featureTranslations = " + featureTranslations);						
						
						SolutionDiscoveryFeature feature = new SolutionDiscoveryFeature((String)desktopfeatureConfigJSON.get("id"), (String)desktopfeatureConfigJSON.get("name"));
						feature.setFeatureTranslations(featureTranslations);
						
						// A non-empty iconUrl becomes the CSS for an icon class built from the
						// feature id, e.g. id abc gives class "dabcdynamic"; otherwise the shared
						// ibmApplicationDisIcon class is used.
						if (!((String)desktopfeatureConfigJSON.get("iconUrl")).equals("")) {
							feature.setIconUrl("d"+(String)desktopfeatureConfigJSON.get("id")+ "dynamic");
							feature.setIconCSS((String)desktopfeatureConfigJSON.get("iconUrl"));
						}
						else {
							feature.setIconUrl("ibmApplicationDisIcon");
						}
						

						feature.setFeatureTooltip((String)desktopfeatureConfigJSON.get("featureTooltip"));
						feature.setDescription((String)desktopfeatureConfigJSON.get("description"));
						feature.setPopupWindowTooltipText((String)desktopfeatureConfigJSON.get("popupWindowTooltipText"));
						feature.setConnection(repositoryId);
						// display defaults to true when the key is absent, and that value is what
						// setDisabled receives.
						Boolean displayBol = (Boolean)desktopfeatureConfigJSON.get("display");
						boolean display = true;
						
						if (displayBol != null) {
							display =  displayBol;
						}
						feature.setDisabled(display);	
						
						AdminLogger.logDebug(this, methodName,	"feature json  = " + feature.toJson(null));	
						
						features[index] = feature;
						index++;

					} else {
						AdminLogger
								.logError(
										this,
										methodName,
										"Not able to find the feature config for the cached feature id of "
												+ featureId);
					}

				}
			}

			AdminLogger.logDebug(this, methodName, "return features =  "
					+ features);

		} catch (Exception e) {
			// Features built before an exception are kept, because index still counts them for the
			// trim below.
			AdminLogger.logError(this, methodName, e);
		}

		// Trims to the count actually filled, e.g. featureSize 5 with one config skipped gives
		// index 4 and a four-element array.
		features = (features == null) ? new PluginFeature[0] : Arrays.copyOf(features, index);

		// Sorts by name in the remembered locale; a name that getName fails to return stays an
		// empty string, which sorts first.
		Arrays.sort(features, new Comparator<PluginFeature>() {
			public int compare(PluginFeature f1, PluginFeature f2) {
				String valA = new String();
				String valB = new String();
				try {
					valA = f1.getName(locale);
					valB = f2.getName(locale);
				} catch (Exception e) {
				}
				return valA.compareTo(valB);
			}
		});

		return features;
	}

}
