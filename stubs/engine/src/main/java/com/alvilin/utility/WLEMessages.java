// Stand-in for the engine's user-facing messages: texts of the bundle WLEMessages by key, with their arguments filled in.
package com.alvilin.utility;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class WLEMessages {
	private WLEMessages() {
	}

	/** The text of the key; the key itself, with its arguments, when the bundle lacks it. */
	public static String getMessage(String key, Object... args) {
		try {
			return MessageFormat.format(ResourceBundle.getBundle("WLEMessages").getString(key), args);
		} catch (MissingResourceException e) {
			return args.length == 0 ? key : key + " " + java.util.Arrays.toString(args);
		}
	}
}
