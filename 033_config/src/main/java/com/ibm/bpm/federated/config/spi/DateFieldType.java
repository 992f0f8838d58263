/*
 * A search field for dates. A value is valid when it is a Date object, or a string in one of two
 * ISO-8601 patterns that end in a literal Z, with or without milliseconds. The operator is never
 * consulted. The constructor fixes the evaluation kind to date-time, and search expressions wrap
 * values in single quotes.
 */
package com.ibm.bpm.federated.config.spi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFieldType extends FieldType {

    public static final String COPYRIGHT = "\n" + "\n" + "(C) Copyright Example Vendor 2015." + "\n" + "\n";

    /**
     * Each thread gets its own formatter because SimpleDateFormat keeps mutable parse state and is
     * not thread-safe. For example, "2015-03-01T10:20:30Z" matches this pattern.
     */
    public static final ThreadLocal<SimpleDateFormat> ISO_DATE_FORMATTER =
        new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            }
        };

    /**
     * Same as above, but with a fractional-seconds part before the Z, as in
     * "2015-03-01T10:20:30.123Z".
     */
    public static final ThreadLocal<SimpleDateFormat> ISO_DATE_FORMATTER_WITH_MS =
        new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            }
        };

    // -------------------------------------------------------------------------------------------------------------
    // Constructors and Initializers
    // -------------------------------------------------------------------------------------------------------------
    protected DateFieldType(String type, String attributeInfoType, Operator... allowedOperators) {
        this.type = type;
        this.attributeInfoType = attributeInfoType;
        this.allowedOperators = allowedOperators;
        this.evalType = EVAL_DATE_TIME;
    }

    // -------------------------------------------------------------------------------------------------------------
    // Implement Abstract Methods
    // -------------------------------------------------------------------------------------------------------------

    @Override
    public boolean isValidValue(Operator operator, Object value) {
        // Null, and any object that is neither a String nor a Date, falls through to the final
        // false.
        if (value != null) {
            if (value instanceof String) {
                /* first test ISO_DATE_FORMATTER because it is the most likely to pass */
                try {
                	// A string with milliseconds, such as "...T10:20:30.123Z", fails here at the
                	// '.' where the literal Z is expected, so it is retried with the millisecond
                	// pattern. Only a string that fails both patterns is rejected.
                	ISO_DATE_FORMATTER.get().parse((String)value);
                    return true;
                } catch (ParseException e) {
                	/* now we will test the ISO_DATE_FORMATTER_WITH_MS */
                	
                    try {
                    	ISO_DATE_FORMATTER_WITH_MS.get().parse((String)value);
                        return true;
                    } catch (ParseException e1) {
                        return false;
                    }
                }
            } else if (value instanceof Date) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String searchEnclosure() {
        // Date literals are enclosed in single quotes when placed in search expressions.
        return "'";
    }
}
