package com.ibm.bpm.fds.core.util;

import com.ibm.bpm.fds.core.logging.Messages;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The deployment service's messages in the caller's locale.
 */
public class NLSUtils {

	public static String getMessage(String key, Object arg, Locale locale) {
		return getMessage(key, new Object[] { arg }, locale);
	}

	public static String getMessage(String key, Object[] args, Locale locale) {
		ResourceBundle bundle = ResourceBundle.getBundle(Messages.BUNDLE_NAME, locale == null ? Locale.getDefault() : locale);
		return new MessageFormat(bundle.getString(key), bundle.getLocale()).format(args);
	}
}
