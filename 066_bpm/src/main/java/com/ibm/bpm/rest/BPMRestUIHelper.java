/*
 * Supplies UI settings for a REST front end: the current user's locale, a configured custom logout
 * page and a context root. The locale lookup tries three sources in order: the user's stored
 * locale preference, then the request's locale, then the JVM default. Each later source is used
 * only when the earlier ones gave no locale.
 */
package com.ibm.bpm.rest;

import com.ibm.bpm.crconfig.BPMContextRootConfigService;
import com.ibm.bpm.crconfig.BPMContextRootConfigServiceFactory;
import com.alvilin.client.LocaleUtils;
import com.alvilin.client.delegate.SecurityDelegate;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.UserLocalePreferences;
import com.alvilin.core.config.TWConfiguration;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class BPMRestUIHelper {

	private static final Logger log = Logger.getLogger(BPMRestUIHelper.class.getName());

	public BPMRestUIHelper() {
		System.out.println("Creating new BPMRestUIHelper instance...");
	}

	public Locale getCurrentUserLocale(HttpServletRequest request) {
		log.entering(getClass().getName(), "getCurrentUserLocale");
		Locale locale = null;
		try {
			SecurityDelegate sd = SecurityDelegateFactory.getInstance().newInstance();
			ID<POType.User> userId = sd.getCurrentUserId(null);
			log.fine("Current logged-in userId: " + userId);
			// get current user's locale unless it is only a fallback
			UserLocalePreferences ulp = sd.getUserLocalePreferences(userId);
			// A fallback preference is skipped on purpose, so that the browser's request locale
			// can win over a preference the user never set.
			if (!ulp.isFallback()) {
				locale = LocaleUtils.parseLocale(ulp.getLocale());
				if (locale != null && log.isLoggable(Level.FINE))
					log.fine("Current user's locale: " + locale.getLanguage());
			}

		} catch (Throwable t) {
			// Any failure here, including an unparseable locale, is only logged at FINE. The
			// locale stays null, and the code falls through to the request and default sources.
			if (log.isLoggable(Level.FINE)) {
				log.log(Level.FINE, "caught exception parsing user's locale: " + t, t);
			}
		}

		// A null request is allowed; in that case the code goes straight to the JVM default.
		if (locale == null && request != null) {
			locale = request.getLocale();
			if (log.isLoggable(Level.FINE)) {
				log.fine("getting request locale: " + locale);
			}
		}
		if (locale == null) {
			locale = Locale.getDefault();
			if (log.isLoggable(Level.FINE)) {
				log.fine("getting default locale: " + locale);
			}
		}
		log.exiting(getClass().getName(), "getCurrentUserLocale",
				"returning locale: " + locale + " " + (locale != null ? locale.getLanguage() : "null"));
		return locale;
	}

	public String getCustomLogoutPage() {
		log.entering(getClass().getName(), "getCustomLogoutPage");
		// The value comes from the server's REST API tester configuration and is returned exactly
		// as configured.
		String customLogoutPage = TWConfiguration.getInstance().getServer().getRestApiTester()
				.getCustomLogoutPage();
		log.exiting(getClass().getName(), "getCustomLogoutPage", "returning customLogoutPage: " + customLogoutPage);
		return customLogoutPage;
	}
	
	public String getBootstrapContextRoot() {
		BPMContextRootConfigService theService = BPMContextRootConfigServiceFactory.getInstance().getContextRootConfigService();
		// The lookup key is the fixed archive name, so the context root is the one configured for
		// that web module.
		return theService.getContextRoot("bpmrest.war");
	}
}
