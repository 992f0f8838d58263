/*
 * Field type that accepts, for any operator, Long, Integer or text parsing as a long, with no
 * enclosure; it never sets evalType, so evaluateType treats it as EVAL_UNKNOWN.
 */
package com.ibm.bpm.federated.config.spi;

public class NumberFieldType extends FieldType {

  public static final String COPYRIGHT = "\n\n(C) Copyright Northwind Ltd 2015.\n\n";

  protected NumberFieldType(String type) {
    this.type = type;
  }

  @Override
  public boolean isValidValue(Operator operator, Object value) {
    if (value != null) {
      if (value instanceof String) {
        try {
          Long.parseLong((String) value);
          return true;
        }
        catch (NumberFormatException e) {
          return false;
        }
      }
      if (value instanceof Long) {
        return true;
      }
      if (value instanceof Integer) {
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
