package com.alvilin.expimp.ibminterchng.util;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessParameter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Makes names unique among the names of existing items (services, parameters), adding a number.
 */
public final class NameGenerator {
    private NameGenerator() {
    }

    public static String getUniqueName(String name, Collection<?> existing, String defaultKey) {
        return getUniqueName(name, existing, defaultKey, Integer.MAX_VALUE);
    }

    /**
     * The name, or the default text of defaultKey when it is empty, cut to maxLength; when an existing
     * item has it, the first of name2, name3, ... that none has.
     */
    public static String getUniqueName(String name, Collection<?> existing, String defaultKey, int maxLength) {
        if ((name == null || name.trim().isEmpty()) && defaultKey != null) {
            name = Messages.getMessage(defaultKey);
        }
        if (name == null) {
            name = ""; //$NON-NLS-1$
        }
        Set<String> taken = new HashSet<String>();
        if (existing != null) {
            for (Object item : existing) {
                if (item instanceof TWProcess) {
                    taken.add(((TWProcess) item).getName());
                } else if (item instanceof TWProcessParameter) {
                    taken.add(((TWProcessParameter) item).getName());
                }
            }
        }
        String unique = cut(name, maxLength);
        for (int i = 2; taken.contains(unique); i++) {
            String suffix = String.valueOf(i);
            unique = cut(name, maxLength - suffix.length()) + suffix;
        }
        return unique;
    }

    /** The name qualified by the qualifier (put in front of it), made unique as getUniqueName does. */
    public static String getUniqueQualifiedName(String name, String qualifier, Collection<?> existing, String defaultKey,
                                                int maxLength) {
        if ((name == null || name.trim().isEmpty()) && defaultKey != null) {
            name = Messages.getMessage(defaultKey);
        }
        return getUniqueName(qualifier == null ? name : qualifier + name, existing, defaultKey, maxLength);
    }

    private static String cut(String name, int maxLength) {
        return name.length() > maxLength ? name.substring(0, maxLength) : name;
    }
}
