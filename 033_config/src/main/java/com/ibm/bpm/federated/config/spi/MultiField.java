/*
 * A field that groups sub-fields added through addField, with its sort script set to
 * "multi_field_sort". Its type merges the sub-fields' types through evaluateType, and an operator,
 * condition or full-text search is accepted when any sub-field accepts it.
 */
package com.ibm.bpm.federated.config.spi;

import java.util.ArrayList;
import java.util.List;

public class MultiField extends Field {

  public static final String COPYRIGHT = "\n\n(C) Copyright Northwind Ltd 2014, 2015.\n\n";

  final List<Field> fields = new ArrayList<>();

  public MultiField(String name) {
    super(name, true);
    setSortScript("multi_field_sort");
  }

  public void addField(Field field) {
    fields.add(field);
  }

  public List<Field> getFields() {
    return fields;
  }

  @Override
  public FieldType getFieldType() {
    // Folding from FIELDTYPE_UNKNOWN means no sub-fields give the unknown type and one sub-field
    // gives its own type.
    FieldType result = FieldType.FIELDTYPE_UNKNOWN;
    for (Field field: fields) {
      result = field.getFieldType().evaluateType(result);
    }
    return result;
  }

  @Override
  public boolean isFullTextSearchAllowed() {
    boolean result = false;
    for (Field field: fields) {
      // Every sub-field is checked with no early exit, and an empty list gives false; the two
      // methods below work the same way.
      result |= field.getFieldType().isFullTextSearchAllowed();
    }
    return result;
  }

  @Override
  public boolean validateOperator(Operator operator) {
    boolean result = false;
    for (Field field: fields) {
      result |= field.validateOperator(operator);
    }
    return result;
  }

  @Override
  public boolean validateCondtion(Operator op, Object value) {
    boolean result = false;
    for (Field field: fields) {
      result |= field.validateCondtion(op, value);
    }
    return result;
  }

}
