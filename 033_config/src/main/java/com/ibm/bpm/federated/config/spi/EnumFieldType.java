/*
 * A search field over enumerated values, whose validation depends on the enum kind given at
 * construction: TASKSTATUS, TASKSTATE, INSTANCESTATUS or PRIORITY. Any other kind rejects every
 * value. Accepted values are Strings, Integers or Longs. TASKSTATUS limits one status name to
 * EQUALS, and PRIORITY strings must name a TaskPriority or parse as an int. searchValue converts
 * values for the query, turning priority names into their index values when the field type is
 * Integer.
 */
package com.ibm.bpm.federated.config.spi;

public class EnumFieldType extends FieldType {

    private final String enumType;

    public static final String COPYRIGHT = "\n" + "\n" + "(C) Copyright Example Vendor 2015." + "\n" + "\n";

    /**
     * enumType picks the validation branch and is compared case-sensitively. It must not be null,
     * or isValidValue throws as soon as a non-blank value arrives.
     */
    protected EnumFieldType(String enumType, String type, String attributeInfoType, Operator... allowedOperators) {
        this.enumType = enumType;
        this.type = type;
        this.attributeInfoType = attributeInfoType;
        this.allowedOperators = allowedOperators;
    }

    @Override
    public boolean isValidValue(Operator operator, Object value) {
        // Blank input is rejected first: "  " trims to length zero. Because the check uses
        // toString, it applies to non-string objects as well.
        if (value == null || value.toString().trim().length() == 0) {
            return false;
        }
        if (enumType.equals("TASKSTATUS")) {
            if (value instanceof String) {
                // The NEW_OR_RECEIVED status value, compared case-insensitively, is valid only
                // with EQUALS. Every other string passes for any operator.
                if (value.toString().equalsIgnoreCase(TaskStatus.NEW_OR_RECEIVED.getValue())) {
                    if (operator== Operator.EQUALS) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }
                return true;
            } else if (value instanceof Integer) {
                return true;
            } else if (value instanceof Long) {
                return true;
            }
        } else if (enumType.equals("TASKSTATE")
                   || enumType.equals("INSTANCESTATUS")) {
            if (value instanceof String) {
                return true;
            } else if (value instanceof Integer) {
                return true;
            } else if (value instanceof Long) {
                return true;
            }
        } else if (enumType.equals("PRIORITY")) {
            if (value instanceof String) {
                // A TaskPriority name is accepted first. Otherwise a numeric string such as "30"
                // passes, while text that is neither a name nor an int returns false.
                if (TaskPriority.getByValue((String) value) != null) {
                    return true;
                }
                try {
                    Integer.parseInt((String) value);
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            } else if (value instanceof Integer) {
                return true;
            } else if (value instanceof Long) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String searchEnclosure() {
        return "'";
    }

    @Override
    public String searchValue(Object value) {
        if (value == null) {
            return "";
        }
        // A field type of exactly "String" passes the value through as text, unchanged.
        if (this.type.equals("String") || this.type.equals("String") || this.type.equals("String")) {
            return value.toString();
        }
        // For Integer fields, a string that names a TaskPriority becomes that priority's index
        // value. Other strings, Integers and Longs pass through as text, and any other object
        // yields an empty string.
        if (this.type.equals("Integer")) {
            if (value instanceof String) {
                TaskPriority taskPriority = TaskPriority.getByValue((String) value);
                if (taskPriority != null) {
                    return taskPriority.getIndexValue().toString();
                }
                return value.toString();
            } else if (value instanceof Integer) {
                return value.toString();
            } else if (value instanceof Long) {
                return value.toString();
            }
            return "";
        }
        return "";
    }
}
