package com.ibm.bpm.icn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class WorkDashboardFeatureTest {

	@Test
	public void describesTheFeatureWithTheBundleTexts() {
		WorkDashboardFeature feature = new WorkDashboardFeature();
		assertEquals("bpmWorkDashboard", feature.getId());
		assertEquals("ibmbpmWorkDashboardIcon", feature.getIconUrl());
		assertEquals("ibmbpmNavigatorPluginDojo.WorkDashboardFeature", feature.getContentClass());
		assertEquals("", feature.getPopupWindowClass());
		assertNull(feature.getHelpContext());
		assertFalse(feature.isSeparator() || feature.isPreLoad());
		assertEquals("Work Dashboard", feature.getName(Locale.ENGLISH));
		assertEquals("Shows the work of the processes.", feature.getDescription(Locale.FRENCH));
		assertEquals("Open the work dashboard", feature.getFeatureIconTooltipText(Locale.US));
		assertEquals("Work dashboard", feature.getPopupWindowTooltipText(Locale.US));
	}
}
