/*
 * Describes a string field type whose allowed operators and index type name are given at
 * construction, and which always evaluates as EVAL_STRING.
 */
package com.ibm.bpm.federated.config.spi;

public class StringFieldType extends FieldType {

    public static final String COPYRIGHT = "\n\n(C) Copyright Acme Holdings 2015."
            + "\n\n";

    protected StringFieldType(String type, String solrType, Operator... ops) {
        this.type = type;
        this.attributeInfoType = solrType;
        this.allowedOperators = ops;
        this.evalType = EVAL_STRING;
    }

    @Override
    public boolean isValidValue(Operator operator, Object value) {
        if (value != null) {
            if (value instanceof String) {
                return true;
            } else if (value instanceof Long) {
                return true;
            } else if (value instanceof Double) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String searchEnclosure() {
        return "'";
    }

}
