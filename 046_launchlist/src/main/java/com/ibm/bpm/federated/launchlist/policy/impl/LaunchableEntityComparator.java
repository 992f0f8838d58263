/*
 * Compares launchable entities field by field in the configured order, with larger values first.
 * It moves to the next field when the values tie, when both are missing, or when a value cannot be
 * compared. A null value sorts ahead of any non-null value.
 */
package com.ibm.bpm.federated.launchlist.policy.impl;

import com.ibm.json.java.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Orders launchable entities by the configured properties in descending order.
 */
class LaunchableEntityComparator implements Comparator<JSONObject> {
    private static final String CLASS_NAME = LaunchableEntityComparator.class.getName();
    private final Logger logger = Logger.getLogger(CLASS_NAME);
    private final List<String> orderByDescending;

    public LaunchableEntityComparator(List<String> orderByDescending) {
        this.orderByDescending = orderByDescending;
    }

    @Override
    public int compare(JSONObject o1, JSONObject o2) {
        for (String propertyName : this.orderByDescending) {
            Object v1 = o1.get(propertyName);
            Object v2 = o2.get(propertyName);
            if ((v1 == null) && (v2 == null)) {
                continue;
            } else if ((v1 == null) && (v2 != null)) {
                // A missing value on the left sorts before a present one.
                return -1;
            } else if ((v1 != null) && (v2 == null)) {
                return 1;
            } else if (v1 instanceof Comparable<?>) {
                // Negating compareTo reverses the natural order: for values 5 and 3, compareTo
                // gives a positive result, so 3 sorts ahead of 5 only when this returns negative,
                // and here 5 comes first.
                int value = ((Comparable) v1).compareTo(v2) * -1;
                if (value == 0) {
                    continue;
                }
                return value;
            } else {
                if (logger.isLoggable(Level.FINE)) {
                    logger
                            .logp(Level.FINE, CLASS_NAME, "compare", "The data type of the ''{0}'' property could not be compared.",
                                    propertyName);
                }
                // Values that are not Comparable are treated as equal for this field.
                continue;
            }
        }
        return 0;
    }
}
