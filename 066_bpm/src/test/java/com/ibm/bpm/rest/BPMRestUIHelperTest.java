package com.ibm.bpm.rest;

import static org.junit.Assert.assertEquals;

import com.alvilin.client.delegate.SecurityDelegate;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.ProcessUserPreferences;

import java.lang.reflect.Proxy;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class BPMRestUIHelperTest {

	@Test
	public void localeFromTheUserThenTheRequestThenTheDefault() throws Exception {
		BPMRestUIHelper helper = new BPMRestUIHelper();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> m.getName().equals("getLocale") ? Locale.FRENCH : null);
		assertEquals(new Locale("de", "CH"), helper.getCurrentUserLocale(request));

		SecurityDelegate security = new SecurityDelegate();
		ID<POType.User> user = security.getCurrentUserId(null);
		ProcessUserPreferences preferences = security.getProcessUserPreferences(user);
		preferences.getLocalePreferences().setFallback(true);
		security.setProcessUserPreferences(user, preferences);
		assertEquals(Locale.FRENCH, helper.getCurrentUserLocale(request));
		assertEquals(Locale.getDefault(), helper.getCurrentUserLocale(null));
	}

	@Test
	public void logoutPageAndBootstrapRootComeFromTheConfiguration() {
		assertEquals("/bye.html", new BPMRestUIHelper().getCustomLogoutPage());
		assertEquals("/rest/bpm/wle", new BPMRestUIHelper().getBootstrapContextRoot());
	}
}
