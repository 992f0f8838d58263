/*
 * Field type whose valid values, for any operator, are Integer, Long or text that parses as a
 * long, written into searches with no enclosure.
 */
package com.ibm.bpm.federated.config.spi;

public class IntegerFieldType extends FieldType {

  public static final String COPYRIGHT = "\n\n(C) Copyright Northwind Ltd 2015.\n\n";

  protected IntegerFieldType(String type, String attributeInfoType, Operator... allowedOperators) {
    this.type = type;
    this.attributeInfoType = attributeInfoType;
    this.allowedOperators = allowedOperators;
    // Lets evaluateType merge this type with a decimal one.
    evalType = EVAL_INTEGER;
  }

  @Override
  public boolean isValidValue(Operator operator, Object value) {
    if (value != null) {
      if (value instanceof String) {
        try {
          // Example: "42" and "-7" pass, "4.2" and "" fail.
          Long.parseLong((String) value);
          return true;
        }
        catch (NumberFormatException e) {
          return false;
        }
      }
      if (value instanceof Integer) {
        return true;
      }
      if (value instanceof Long) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String searchEnclosure() {
    return "";
  }

}
