package com.ibm.bpm.message;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A message catalogue: a resource bundle whose texts are formatted with their variables.
 */
public class Catalog {

	private final String _bundleName;
	private final Locale _locale;

	public Catalog(String bundleName) {
		this(bundleName, Locale.getDefault());
	}

	public Catalog(String bundleName, Locale locale) {
		_bundleName = bundleName;
		_locale = locale;
	}

	/**
	 * The formatted text of the key, or null when the bundle or the key is missing.
	 */
	public String get(String key, Object[] vars) {
		try {
			String text = ResourceBundle.getBundle(_bundleName, _locale).getString(key);
			return vars == null || vars.length == 0 ? text : new MessageFormat(text, _locale).format(vars);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/**
	 * The text of the key, or the key itself when it is not found.
	 */
	public String get(String key) {
		String text = get(key, null);
		return text != null ? text : key;
	}
}
