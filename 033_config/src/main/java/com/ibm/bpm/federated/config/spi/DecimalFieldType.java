/*
 * A search field for decimal numbers. It accepts strings that Double.parseDouble can read, and
 * Float, Double or Long objects, whatever the operator. It sets the evaluation kind to decimal and
 * puts values into search expressions without quotes.
 */
package com.ibm.bpm.federated.config.spi;

public class DecimalFieldType extends FieldType {

    public static final String COPYRIGHT = "\n" + "\n" + "(C) Copyright Example Vendor 2015." + "\n" + "\n";

    // -------------------------------------------------------------------------------------------------------------
    // Constructors and Initializers
    // -------------------------------------------------------------------------------------------------------------
    protected DecimalFieldType(String type, String attributeInfoType, Operator... allowedOperators) {
        this.type = type;
        this.attributeInfoType = attributeInfoType;
        this.allowedOperators = allowedOperators;
        this.evalType = EVAL_DECIMAL;
    }

    // -------------------------------------------------------------------------------------------------------------
    // Implement Abstract Methods
    // -------------------------------------------------------------------------------------------------------------

    @Override
    public boolean isValidValue(Operator operator, Object value) {
        if (value != null) {
            if (value instanceof String) {
                try {
                    // Forms such as "3.5", "-1e3" and " 2.0 " parse, since surrounding whitespace
                    // is trimmed. "abc" throws NumberFormatException and gives false.
                    Double.parseDouble((String) value);
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            } else if (value instanceof Float) {
                return true;
            } else if (value instanceof Double) {
                return true;
            } else if (value instanceof Long) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String searchEnclosure() {
        // The empty enclosure means numbers appear bare in search expressions.
        return "";
    }
}
