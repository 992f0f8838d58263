package com.ibm.bpm.federated.config.spi;

/**
 * Field type for boolean values: a Boolean, or the text "true" or "false" in any case.
 */
public class BooleanFieldType extends FieldType {

  protected BooleanFieldType(String type, String attributeInfoType, Operator... allowedOperators) {
    this.type = type;
    this.attributeInfoType = attributeInfoType;
    this.allowedOperators = allowedOperators;
    evalType = EVAL_BOOL;
  }

  @Override
  public boolean isValidValue(Operator operator, Object value) {
    if (value instanceof Boolean) {
      return true;
    }
    if (value instanceof String) {
      return "true".equalsIgnoreCase((String) value) || "false".equalsIgnoreCase((String) value);
    }
    return false;
  }

  @Override
  public String searchEnclosure() {
    return "";
  }

}
