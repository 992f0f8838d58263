package com.ibm.bpm.icn;

import com.ibm.ecm.extension.platform.PluginConnectionFeature;
import com.ibm.ecm.serviceability.AdminLogger;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Creates the SolutionDiscoveryFeature object.
 * Extends {@link com.ibm.ecm.extension.PluginConnectionFeature}.
 */
public class SolutionDiscoveryFeature extends PluginConnectionFeature {
	/**
	 * Identifies the feature to the client; toJson sends it as "id", and the two-argument
	 * constructor or setId can replace it.
	 */
	private String id = "bpmWorkDashboard";
	private String name = "Solution";
	private String description = "Solution";
	/**
	 * Used both as the "iconURL" value and as the CSS class selector that setIconCSS builds, so
	 * changing it after setIconCSS leaves the stored CSS naming the old class.
	 */
	private String iconUrl = "ibmbpmWorkDashboardIcon";
	private String featureTooltip = "";
	private String popupWindowTooltipText = "";
	/**
	 * Sent to the client under the key "display", not "disabled", so the client reads this flag as
	 * a display setting.
	 */
	private boolean disable = true;
	/**
	 * Stays null until setIconCSS gets a non-empty url, and toJson then sends a null "CSS" value.
	 */
	private String CSS = null;
	private String connectionId;

	@SuppressWarnings("unchecked")
	private JSONArray featureTranslations = null;

	/**
	 * Keyed by language code only (e.g. "fr"), so "fr_CA" and "fr_FR" share one entry; filled only
	 * by setFeatureTranslations.
	 */
	private HashMap<String, JSONObject> translation = new HashMap<String, JSONObject>();
	
	/**
	 * Instantiates a new JSON object and add the ID, name, description, iconURL, display and connection ID
	 * For localization, check the request for the local and  use the {@link #getName getDescription methods}. Otherwise use the fields
	 * @param request The http servlet request
	 * @return JSONObject
	 */
	@Override
	@SuppressWarnings("unchecked")
	public JSONObject toJson(HttpServletRequest request) {
		// convert the feature into a JSONObject to send to the client
		JSONObject featureJson = new JSONObject();

		// make sure each name is the same as the names specified in feature.js
		featureJson.put("id", getId());
		// Without a request there is no locale, so the untranslated fields are sent instead of the
		// locale lookups.
		featureJson.put("name", request != null ? getName(request.getLocale()) : name);
		featureJson.put("description", request != null ? getDescription(request.getLocale()) : description);
		featureJson.put("iconURL", getIconUrl());
		featureJson.put("display", isDisabled());
		featureJson.put("CSS", getIconCSS());
		featureJson.put("connectionId", getConnection());
		return featureJson;
	}

	/**
	 * Getter for disable.
	 * @return disable
	 */
	public boolean isDisabled() {
		return disable;
	}

	/**
	 * Setter for Disable.
	 * @param disable To disable or not
	 */
	public void setDisabled(boolean disable) {
		this.disable = disable;
	}

	/**
	 * Localization, looks up the key in the translation for the locale's language.
	 * @param locale The locale
	 * @param key Key to search in translation
	 * @return The resource string
	 */
	private String getResourceString(Locale locale, String key) {
		String methodName = "getString";

		// Throws NullPointerException on a null locale, before any lookup is tried.
		AdminLogger.logDebug(this, methodName, "locale = " + locale.toString());
		// Only the language part of the locale is matched, the same key setFeatureTranslations
		// stores under.
		JSONObject featureTransConfig = translation.get(locale.getLanguage());
		String value = ""; // lets default to empty string

		
		if (featureTransConfig != null) {

			// A translation entry without this key gives null here, not the empty default.
			value = (String) featureTransConfig.get(key);
		}
		// The caller does the fallback; this method only logs and returns the empty or null value.
		if (value == null || value.length() == 0)
			AdminLogger.logError(this, methodName, "Could not find resource string for key = " + key + "  defaulting to English");

		return value;
	}

	/**
	 * Sets the language translations in a hashmap of locale,featureTransConfig (Name + Description for each object in redo app form).
	 * @param featureTranslations The object that contains the language translations
	 */
	@SuppressWarnings("unchecked")
	public void setFeatureTranslations(JSONArray featureTranslations) {
		String methodName = "setFeatureTranslations";

		this.featureTranslations = featureTranslations;

		// Clearing first means each call replaces the whole table, and passing null leaves no
		// translations at all.
		translation.clear(); // clear out the table first

		if (featureTranslations != null) {
			for (int i = 0; i < featureTranslations.size(); ++i) {
				JSONObject featureTransConfig = (JSONObject) featureTranslations.get(i);
				AdminLogger.logDebug(this, methodName, "featureTransConfig = " + featureTransConfig);
				// These locals are read and then dropped; only the whole entry is stored, under
				// its language.
				String name = (String) featureTransConfig.get("name");
				String language = (String) featureTransConfig.get("language");
				String description = (String) featureTransConfig.get("description");
				// A later entry with the same language overwrites an earlier one, and an entry
				// with no "language" is stored under the null key.
				translation.put(language, featureTransConfig);
			}
		}
	}

	/**
	 * Description setter.
	 * @param description The new description
	 */
	public void setDescription(String description) {

		this.description = description;
	}

	/**
	 * Feature Tooltip setter.
	 * @param featureTooltip The tip that appears when hovering over the panel
	 */
	public void setFeatureTooltip(String featureTooltip) {
		this.featureTooltip = featureTooltip;
	}

	/**
	 * Popup window Tooltip setter.
	 * @param popupWindowTooltipText Empty string for this feature
	 */
	public void setPopupWindowTooltipText(String popupWindowTooltipText) {
		this.popupWindowTooltipText = popupWindowTooltipText;
	}

	/**
	 * Getter for name
	 * @return name The Solution feature name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setter for name
	 * @param name The new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Gets the feature name
	 * @param locale The locale
	 * @return name The Solution feature name
	 */
	public String getName(Locale locale) {
		String nameStr = null;

		// Skips the lookup when no translations are loaded; getDescription has no such guard and
		// always calls getResourceString.
		if (translation.size() > 0) {
			JSONObject featureTransConfig = translation.get(locale.getLanguage());
			if (featureTransConfig != null)
				nameStr = (String) featureTransConfig.get("name");
		}

		// An empty translated name counts as missing, so the feature's own name is used instead.
		if (nameStr == null || nameStr.length() == 0)
			nameStr = name; // just default to the name specified for the
							// feature if for some reason we can't find the
							// locale language or its empty

		return nameStr;
	}

	/**
	 * Gets the feature description
	 * @param locale The locale
	 * @return descriptionStr The Solution feature description
	 */
	public String getDescription(Locale locale) {
		String descriptionStr = getResourceString(locale, "description");

		// Uses the same fallback rule as getName: null or empty goes back to the plain description
		// field.
		if (descriptionStr == null || descriptionStr.length() == 0)
			descriptionStr = description; // just default to the description
											// specified for the feature if for
											// some reason we can't find the
											// locale language or its empty
		return descriptionStr;
	}

	/**
	 * Gets the icon URL
	 * @return the iconUrl string
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * Sets the icon URL
	 * @param iconUrl the iconUrl to set
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Setter for the Icon CSS
	 * @param url The url to set
	 */
	public void setIconCSS(String url) {
		// Throws NullPointerException on a null url; an empty url keeps the current CSS unchanged.
		if (url.equals(""))
			return;
		// Example: iconUrl "ibmbpmWorkDashboardIcon" and url "a.png" give a
		// ".ibmbpmWorkDashboardIcon" rule with a 32x32 background of url('a.png'); the url goes
		// between the quotes as given.
		this.CSS = "\n\t." + iconUrl + " {\n\t" + "width: 32px;\n\theight: 32px;\n\t" + "background: url('" + url + "');\n\t" + "background-repeat: no-repeat;\n\t" + "background-size: 32px 32px;\n" + "}";
	}

	/**
	 * Gets the Icon CSS
	 * @return The icon CSS
	 */
	public String getIconCSS() {
		return CSS;
	}

	/**
	 * Setter for id.
	 * @param id The id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the help context.
	 */
	@Override
	public String getHelpContext() {
		return null;
	}

	/**
	 * Getter for the tooltip that appears when hovered over the panel.
	 * @param locale The locale
	 * @return featureTooltip The feature tooltip.
	 */
	@Override
	public String getFeatureIconTooltipText(Locale locale) {
		return featureTooltip;
	}

	/**
	 * Getter for the popupWindowTooltipText.
	 * @param locale The locale
	 * @return popupWindowTooltipText Empty string.
	 */
	@Override
	public String getPopupWindowTooltipText(Locale locale) {
		return popupWindowTooltipText;
	}

	/**
	 * Retrieves the content class
	 * @return content class
	 */
	@Override
	public String getContentClass() {
		return "ibmbpmSolutionDiscoveryPluginDojo.SolutionDiscoveryFeature";
	}

	/**
	 * Determines if the panel is a separator.
	 * @return True/False
	 */
	@Override
	public boolean isSeparator() {
		return false;
	}

	/**
	 * Returns the popup window class, if a separator.
	 */
	@Override
	public String getPopupWindowClass() {
		return "";
	}

	/**
	 * Gets if the document should be loaded in the view.
	 * @return True/False
	 */
	@Override
	public boolean isPreLoad() {
		return false;
	}

	/**
	 * Sets the connection id.
	 * @param connection The string to set
	 */
	public void setConnection(String connection) {
		this.connectionId = connection;
	}

	/**
	 * Gets the connection id.
	 * @return connectionId The String to pass in the REST call
	 */
	public String getConnection() {
		return this.connectionId;
	}

	/**
	 * Returns the dijit class used to configure this feature.
	 */
	@Override
	public String getConfigurationDijitClass() {
		return "ibmbpmSolutionDiscoveryPluginDojo.FeatureConfigurationPane";
	}

	/**
	 * Default constructor
	 */
	public SolutionDiscoveryFeature() {
	}
	
	/**
	 * Constructor, sets the Id and name
	 */
	public SolutionDiscoveryFeature(String id, String name) {

		// Only id and name are set here; description and the other fields keep their defaults.
		this.id = id;
		this.name = name;
	}
}
