package com.ibm.bpm.rest.util;

import com.ibm.bpm.wle.api.InvalidParameterException;

import java.math.BigDecimal;

/**
 * Reads the numeric ids of instances the REST API is given: "123", or with the type in front
 * ("Task.123", or the engine's external form "11.123").
 */
public class IDUtils {

    public static BigDecimal getInstanceID(String id, String type) throws InvalidParameterException {
        String value = id.startsWith(type + ".") ? id.substring(type.length() + 1) : id.contains(".") ? id.substring(id.indexOf('.') + 1) : id;
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            throw new InvalidParameterException(new Object[] { id }, e);
        }
    }
}
