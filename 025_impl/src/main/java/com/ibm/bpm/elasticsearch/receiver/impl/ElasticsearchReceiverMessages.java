/*
 * Looks up text in a fixed resource bundle that is loaded once when the class initializes, with
 * optional MessageFormat substitution of arguments such as {0}. A missing key never throws; it
 * comes back wrapped in exclamation marks, e.g. key "abc" returns "!abc!", so missing entries
 * stand out in output.
 */
package com.ibm.bpm.elasticsearch.receiver.impl;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ElasticsearchReceiverMessages {

    public final static String COPYRIGHT = "Copyright IBM Corporation 2014.";

    private static final String BUNDLE_NAME = "com.ibm.bpm.elasticsearch.receiver.impl.resources.ElasticsearchReceiverMessages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * Private so the class is used only through its static methods.
     */
    private ElasticsearchReceiverMessages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }

    public static String getMessage(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }

    public static String getMessage(String key, Object[] args) {
        try {
            String resource = RESOURCE_BUNDLE.getString(key);
            return MessageFormat.format(resource, args);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }

}
