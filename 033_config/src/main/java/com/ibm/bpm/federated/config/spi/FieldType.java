/*
 * Describes the data type of a searchable field: which query operators it accepts, how a value is
 * checked and written into a search string, and which attribute type name it reports. Shared
 * instances of the concrete subclasses are exposed as constants, and getFieldType maps a metadata
 * type name onto one of them by its suffix. Subclasses supply isValidValue and searchEnclosure and
 * may set evalType, the weight that evaluateType uses to merge the types of several fields into
 * one that can hold all their values.
 */
package com.ibm.bpm.federated.config.spi;

public abstract class FieldType {

  public static final String COPYRIGHT = "\n\n(C) Copyright Northwind Ltd 2014, 2015.\n\n";

  protected String type;

  /**
   * This initializer runs before a subclass constructor body, so a subclass that assigns evalType,
   * as IntegerFieldType does, overrides it, and one that does not keeps EVAL_UNKNOWN.
   */
  public int evalType = EVAL_UNKNOWN;

  protected String attributeInfoType;

  /**
   * isValidOperation, isFullTextSearchAllowed and getAllowedOperatorsAsStrings all scan this
   * array, so it must be set before any of them is called.
   */
  protected Operator[] allowedOperators;

  /**
   * Several names share the same text: key, task status, instance status, task state and all are
   * "String", and priority is "Integer", so comparing these names cannot tell those types apart.
   */
  public static final String TYPE_KEY = "String";

  public static final String TYPE_STRING = "String";

  public static final String TYPE_INTEGER = "Integer";

  public static final String TYPE_DECIMAL = "Decimal";

  public static final String TYPE_BOOLEAN = "Boolean";

  public static final String TYPE_DATE = "Date";

  public static final String TYPE_TIME = "Time";

  public static final String TYPE_TASKSTATUS = "String";

  public static final String TYPE_INSTANCESTATUS = "String";

  public static final String TYPE_TASKSTATE = "String";

  public static final String TYPE_PRIORITY = "Integer";

  public static final String TYPE_ALL = "String";

  public static final String TYPE_UNKNOWN = "Unknown";

  public static final String ENUM_TYPE_TASKSTATUS = "TASKSTATUS";

  public static final String ENUM_TYPE_INSTANCESTATUS = "INSTANCESTATUS";

  public static final String ENUM_TYPE_TASKSTATE = "TASKSTATE";

  public static final String ENUM_TYPE_PRIORITY = "PRIORITY";

  /**
   * Among two different weights, only integer plus decimal sums to 6, which evaluateType tests
   * for; a new weight must keep that sum unique.
   */
  public static final int EVAL_STRING = 10;

  public static final int EVAL_DATE_TIME = 8;

  public static final int EVAL_DECIMAL = 4;

  public static final int EVAL_INTEGER = 2;

  public static final int EVAL_BOOL = 1;

  public static final int EVAL_UNKNOWN = 0;

  public static final String ATTRIBUTE_TYPE_STRING = "STRING";

  public static final String ATTRIBUTE_TYPE_ID = "ID";

  public static final String ATTRIBUTE_TYPE_BOOLEAN = "BOOLEAN";

  public static final String ATTRIBUTE_TYPE_TIMESTAMP = "TIMESTAMP";

  public static final String ATTRIBUTE_TYPE_NUMBER = "NUMBER";

  public static final String ATTRIBUTE_TYPE_UNKNOWN = "UNKNOWN";

  /**
   * Key fields report the ID attribute type and get fewer operators than plain strings: no IN,
   * null tests, LIKE or full-text search.
   */
  public static final FieldType FIELDTYPE_KEY =
    new StringFieldType(
      TYPE_KEY,
      ATTRIBUTE_TYPE_ID,
      new Operator[] {
        Operator.EQUALS,
        Operator.NOT_EQUALS,
        Operator.STARTS_WITH,
        Operator.ENDS_WITH,
        Operator.CONTAINS,
        Operator.LESS,
        Operator.GREATER
      }
    );

  public static final FieldType FIELDTYPE_STRING =
    new StringFieldType(
      TYPE_STRING,
      ATTRIBUTE_TYPE_STRING,
      new Operator[] {
        Operator.EQUALS,
        Operator.NOT_EQUALS,
        Operator.LESS,
        Operator.GREATER,
        Operator.STARTS_WITH,
        Operator.ENDS_WITH,
        Operator.CONTAINS,
        Operator.FULL_TEXT_SEARCH,
        Operator.IN,
        Operator.IS_NOT_NULL,
        Operator.IS_NULL,
        Operator.LIKE,
        Operator.NOT_LIKE
      }
    );

  public static final FieldType FIELDTYPE_INTEGER =
    new IntegerFieldType(
      TYPE_INTEGER,
      ATTRIBUTE_TYPE_NUMBER,
      new Operator[] { Operator.EQUALS, Operator.NOT_EQUALS, Operator.LESS, Operator.LESS_EQUAL,
          Operator.GREATER, Operator.GREATER_EQUAL, Operator.IN }
    );

  public static final FieldType FIELDTYPE_DECIMAL =
    new DecimalFieldType(
      TYPE_DECIMAL,
      ATTRIBUTE_TYPE_NUMBER,
      new Operator[] { Operator.EQUALS, Operator.NOT_EQUALS, Operator.LESS, Operator.LESS_EQUAL,
          Operator.GREATER, Operator.GREATER_EQUAL, Operator.IN }
    );

  public static final FieldType FIELDTYPE_BOOLEAN =
    new BooleanFieldType(
      TYPE_BOOLEAN,
      ATTRIBUTE_TYPE_BOOLEAN,
      new Operator[] { Operator.EQUALS, Operator.NOT_EQUALS }
    );

  public static final FieldType FIELDTYPE_DATE =
    new DateFieldType(
      TYPE_DATE,
      ATTRIBUTE_TYPE_TIMESTAMP,
      new Operator[] { Operator.EQUALS, Operator.NOT_EQUALS, Operator.LESS, Operator.GREATER, Operator.IN }
    );

  /**
   * Time reuses the date subclass and timestamp attribute type but, unlike FIELDTYPE_DATE, does
   * not allow IN.
   */
  public static final FieldType FIELDTYPE_TIME =
    new DateFieldType(
      TYPE_TIME,
      ATTRIBUTE_TYPE_TIMESTAMP,
      new Operator[] { Operator.EQUALS, Operator.NOT_EQUALS, Operator.LESS, Operator.GREATER }
    );

  public static final FieldType FIELDTYPE_INSTANCESTATUS =
    new EnumFieldType(
      ENUM_TYPE_INSTANCESTATUS,
      TYPE_INSTANCESTATUS,
      ATTRIBUTE_TYPE_STRING,
      new Operator[] {
        Operator.EQUALS,
        Operator.NOT_EQUALS,
        Operator.STARTS_WITH,
        Operator.ENDS_WITH,
        Operator.CONTAINS,
        Operator.LESS,
        Operator.GREATER
      }
    );

  public static final FieldType FIELDTYPE_TASKSTATUS =
    new EnumFieldType(
      ENUM_TYPE_TASKSTATUS,
      TYPE_TASKSTATUS,
      ATTRIBUTE_TYPE_STRING,
      new Operator[] {
        Operator.EQUALS,
        Operator.NOT_EQUALS,
        Operator.STARTS_WITH,
        Operator.ENDS_WITH,
        Operator.CONTAINS,
        Operator.LESS,
        Operator.GREATER
      }
    );

  public static final FieldType FIELDTYPE_TASKSTATE =
    new EnumFieldType(
      ENUM_TYPE_TASKSTATE,
      TYPE_TASKSTATE,
      ATTRIBUTE_TYPE_STRING,
      new Operator[] {
        Operator.EQUALS,
        Operator.NOT_EQUALS,
        Operator.STARTS_WITH,
        Operator.ENDS_WITH,
        Operator.CONTAINS,
        Operator.LESS,
        Operator.GREATER
      }
    );

  /**
   * Priority is the one enumerated type that reports the NUMBER attribute type, and it also gets
   * LESS_EQUAL and GREATER_EQUAL.
   */
  public static final FieldType FIELDTYPE_PRIORITY =
    new EnumFieldType(
      ENUM_TYPE_PRIORITY,
      TYPE_PRIORITY,
      ATTRIBUTE_TYPE_NUMBER,
      new Operator[] { Operator.EQUALS, Operator.NOT_EQUALS, Operator.LESS, Operator.LESS_EQUAL, Operator.GREATER,
          Operator.GREATER_EQUAL }
    );

  public static final FieldType FIELDTYPE_ALL =
    new StringFieldType(
      TYPE_ALL,
      ATTRIBUTE_TYPE_STRING,
      new Operator[] {
        Operator.EQUALS,
        Operator.NOT_EQUALS,
        Operator.STARTS_WITH,
        Operator.ENDS_WITH,
        Operator.CONTAINS,
        Operator.FULL_TEXT_SEARCH
      }
    );

  public static final FieldType FIELDTYPE_UNKNOWN =
    new UnknownFieldType(
      TYPE_UNKNOWN,
      ATTRIBUTE_TYPE_UNKNOWN,
      new Operator[] {
        Operator.EQUALS,
        Operator.NOT_EQUALS,
        Operator.STARTS_WITH,
        Operator.ENDS_WITH,
        Operator.CONTAINS,
        Operator.FULL_TEXT_SEARCH,
        Operator.LESS,
        Operator.LESS_EQUAL,
        Operator.GREATER,
        Operator.GREATER_EQUAL
      }
    );

  @Override
  public String toString() {
    return type;
  }

  public String getType() {
    return type;
  }

  public String getAttributeInfoType() {
    return attributeInfoType;
  }

  public abstract boolean isValidValue(Operator operator, Object value);

  /**
   * Matching uses equals, so an operator that is absent, or null, gives false.
   */
  public boolean isValidOperation(Operator operator) {
    boolean found = false;
    for (Operator ope : allowedOperators) {
      if (ope.equals(operator)) {
        found = true;
        break;
      }
    }
    return found;
  }

  public Operator[] getAllowedOperators() {
    // Returns the array this instance holds, not a copy; the FIELDTYPE constants are shared, so
    // changing its elements changes the allowed operators for every user.
    return allowedOperators;
  }

  public String[] getAllowedOperatorsAsStrings() {
    String[] strings = new String[allowedOperators.length];
    int position = 0;
    for (Operator operator : allowedOperators) {
      strings[position++] = operator.getSearchValue();
    }
    return strings;
  }

  /**
   * Same answer as isValidOperation(Operator.FULL_TEXT_SEARCH): true for FIELDTYPE_STRING and
   * FIELDTYPE_ALL, false for FIELDTYPE_INTEGER.
   */
  public boolean isFullTextSearchAllowed() {
    boolean found = false;
    for (Operator ope : allowedOperators) {
      if (ope.equals(Operator.FULL_TEXT_SEARCH)) {
        found = true;
        break;
      }
    }
    return found;
  }

  public abstract String searchEnclosure();

  /**
   * Null becomes the empty string and any other value its toString, with nothing from
   * searchEnclosure added.
   */
  public String searchValue(Object value) {
    String result = "";
    if (value != null) {
      result = value.toString();
    }

    return result;
  }

  /**
   * Combines two field types into one that can hold both. An unknown other, or one of the same
   * weight, keeps this type; integer with decimal gives decimal; any other mix falls back to string.
   */
  public FieldType evaluateType(FieldType other) {
    // Testing only the other side for unknown lets a fold that starts from FIELDTYPE_UNKNOWN, as
    // in MultiField, return the first field's type.
    if (other.evalType == FieldType.EVAL_UNKNOWN || other.evalType == evalType) {
      return this;
    } else if (other.evalType + evalType == EVAL_INTEGER + EVAL_DECIMAL) {
      // mixing integer and decimal yields decimal
      return FIELDTYPE_DECIMAL;
    } else {
      // Example: weights 2 and 1 sum to 3, not 6, so the result is FIELDTYPE_STRING.
      return FIELDTYPE_STRING;
    }
  }

  /**
   * Suffixes are tested in this order and case-sensitively, and the first match wins: "order.date"
   * gives date, "start_time" and "datetime" give time, "count.long" gives integer. Null gives
   * null, and a name with no listed suffix, such as "Integer" with a capital, gives string.
   */
  public static FieldType getFieldType(String metadataType) {
    if (metadataType == null) {
      return null;
    }
    if (metadataType.endsWith("string")) {
      return FieldType.FIELDTYPE_STRING;
    } else if (metadataType.endsWith("key")) {
      return FieldType.FIELDTYPE_KEY;
    } else if (metadataType.endsWith("date")) {
      return FIELDTYPE_DATE;
    } else if (metadataType.endsWith("time")) {
      return FIELDTYPE_TIME;
    } else if (metadataType.endsWith("long")) {
      return FIELDTYPE_INTEGER;
    } else if (metadataType.endsWith("int")) {
      return FIELDTYPE_INTEGER;
    } else if (metadataType.endsWith("integer")) {
      return FIELDTYPE_INTEGER;
    } else if (metadataType.endsWith("string.raw")) {
      return FIELDTYPE_STRING;
    } else if (metadataType.endsWith("boolean")) {
      return FIELDTYPE_BOOLEAN;
    } else if (metadataType.endsWith("float")) {
      return FIELDTYPE_DECIMAL;
    } else if (metadataType.endsWith("double")) {
      return FIELDTYPE_DECIMAL;
    } else {
      return FIELDTYPE_STRING;
    }
  }

}
