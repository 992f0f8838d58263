package com.alvilin.expimp.ibminterchng.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the BPMN import: default names and the messages of the message recorder.
 */
public final class Messages {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.alvilin.expimp.ibminterchng.util.messages"); //$NON-NLS-1$

    private Messages() {
    }

    public static String getMessage(String key) {
        try {
            return BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }

    public static String getMessage(String key, Object[] args) {
        return MessageFormat.format(getMessage(key), args);
    }
}
