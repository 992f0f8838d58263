package com.ibm.bpm.rest;

import com.alvilin.client.LocaleUtils;
import com.alvilin.client.delegate.SecurityDelegate;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.UserLocalePreferences;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Stateless helper; instances can be shared freely.
 */
public class BPMRestUIHelper {
	
	private static final Logger log = Logger.getLogger(BPMRestUIHelper.class.getName());

	public BPMRestUIHelper() {
		System.out.println("Creating new BPMRestUIHelper instance...");
	}
	
	/**
	 * Returns the current user's preferred locale. Falls back to the request's
	 * locale and then to the default locale.
	 * 
	 * @param request the current request, may be null
	 * @return the locale to use, never null
	 */
	public Locale getCurrentUserLocale(HttpServletRequest request) {
		log.entering(this.getClass().getName(), "getCurrentUserLocale");
		Locale locale = null; // == no locale
		// Any failure, including an Error or a null preferences object, is swallowed so locale
		// lookup never aborts the request.
		try {
			SecurityDelegate security = SecurityDelegateFactory.getInstance().newInstance();
			ID<POType.User> currentUserId = security.getCurrentUserId(null);
			log.fine("Current logged-in userId: " + currentUserId);
			
			UserLocalePreferences userLocalePrefs = security.getUserLocalePreferences(currentUserId);
			// Fallback preferences are skipped so the request's locale wins over a locale the user
			// never chose; parseLocale may still yield null, which falls through the same way.
			if (!userLocalePrefs.isFallback()){
				locale = LocaleUtils.parseLocale(userLocalePrefs.getLocale());
				if (locale != null && log.isLoggable(Level.FINE)){
					log.fine("Current user's locale: " + locale.getLanguage());
				}				
			}
		} catch (Throwable t) {
			// Ignore
		}
		//use request.getLocale()
		if (locale==null && request != null) locale = request.getLocale(); 
		// Locale.getDefault() is the last resort, so the method never returns null whether the
		// request is null or the user lookup failed.
		if (locale == null) locale = Locale.getDefault();

		log.exiting(this.getClass().getName(), "getCurrentUserLocale");
		return locale;
	}

}
