/*
 * Describes one plugin feature to its host by returning fixed identifier, icon and class strings,
 * while its name, description and tooltips come from a message bundle chosen by the caller's
 * locale. Each localized getter loads the bundle again on every call, and no state is kept between
 * calls.
 */
package com.ibm.bpm.icn;

import com.ibm.ecm.extension.PluginFeature;

import java.util.Locale;
import java.util.ResourceBundle;

public class WorkDashboardFeature extends PluginFeature {

	@Override
	public String getId() {
		return "bpmWorkDashboard"; //$NON-NLS-1$
	}

	@Override
	public String getName(Locale locale) {
		// ResourceBundle.getBundle throws MissingResourceException if no bundle of this base name
		// exists for the locale or its fallbacks, and the other localized getters behave the same
		// way.
		ResourceBundle resource = ResourceBundle.getBundle("com.ibm.bpm.icn.nls.ICNPluginMessages", locale); //$NON-NLS-1$
		return resource.getString("feature.work.dashboard.name"); //$NON-NLS-1$
	}

	@Override
	public String getDescription(Locale locale) {
		ResourceBundle resource = ResourceBundle.getBundle("com.ibm.bpm.icn.nls.ICNPluginMessages", locale); //$NON-NLS-1$
		return resource.getString("feature.work.dashboard.description"); //$NON-NLS-1$
	}
	
	@Override
	public String getIconUrl() {
		return "ibmbpmWorkDashboardIcon"; //$NON-NLS-1$
	}
	
	@Override
	public String getHelpContext() {
		return null;
	}
	
	@Override
	public String getFeatureIconTooltipText(Locale locale) {
		ResourceBundle resource = ResourceBundle.getBundle("com.ibm.bpm.icn.nls.ICNPluginMessages", locale); //$NON-NLS-1$
		return resource.getString("feature.work.dashboard.icon.tooltip.text"); //$NON-NLS-1$
	}
	
	@Override
	public String getPopupWindowTooltipText(Locale locale) {
		ResourceBundle resource = ResourceBundle.getBundle("com.ibm.bpm.icn.nls.ICNPluginMessages", locale); //$NON-NLS-1$
		return resource.getString("feature.work.dashboard.popup.window.tooltip.text"); //$NON-NLS-1$
	}
	
	@Override
	public String getContentClass() {
		return "ibmbpmNavigatorPluginDojo.WorkDashboardFeature"; //$NON-NLS-1$		
	}
	
	@Override
	public boolean isSeparator() {
		return false;
	}
	
	@Override
	public String getPopupWindowClass() {
		// An empty string is returned rather than null, so callers always get a non-null value
		// even though no popup class is named.
		return ""; //$NON-NLS-1$
	}
	
	@Override
	public boolean isPreLoad() {
		return false;
	}
}
