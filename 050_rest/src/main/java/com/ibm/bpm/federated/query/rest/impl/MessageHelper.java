package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.query.rest.resources.Message;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A message of the query REST bundle with its variables, rendered in the locale a request asks
 * for.
 */
public class MessageHelper {

    private final String key;
    private final Object[] vars;

    public MessageHelper(String key, Object[] vars) {
        this.key = key;
        this.vars = vars;
    }

    public String getKey() {
        return key;
    }

    public Object[] getVars() {
        return vars;
    }

    /** The text in the first requested locale, else in the server's default locale. */
    public String getMessage(List<Locale> locales) {
        Locale locale = locales == null || locales.isEmpty() ? Locale.getDefault() : locales.get(0);
        return Message.getMessage(key, locale, vars);
    }

    @Override
    public String toString() {
        return key + Arrays.toString(vars);
    }
}
