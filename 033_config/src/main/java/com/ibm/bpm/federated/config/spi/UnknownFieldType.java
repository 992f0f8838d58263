/*
 * Defines a field type for values of unknown JSON type. It takes its type names and allowed
 * operators from the caller, fixes the evaluation kind at EVAL_UNKNOWN, accepts every value for
 * any operator, and encloses search values in single quotes.
 */
package com.ibm.bpm.federated.config.spi;

/**
 * Mapping to UNKNOWN JSON field type
 *
 */
public class UnknownFieldType extends FieldType
{

    public static final String COPYRIGHT =
            "\n\n" + "(C) Copyright IBM Corporation 2015.\n\n";

    protected UnknownFieldType(String type, String attributeInfoType, Operator... allowedOperators)
    {
        super();
        this.type = type;
        this.attributeInfoType = attributeInfoType;
        this.allowedOperators = allowedOperators;
        // evalType is fixed at EVAL_UNKNOWN for this type.
        this.evalType = EVAL_UNKNOWN;
    }

    @Override
    public boolean isValidValue(Operator operator, Object value)
    {
        return true;
    }

    @Override
    public String searchEnclosure()
    {
        return "'";
    }

}
