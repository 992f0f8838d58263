package com.ibm.bpm.rest.util;

import com.ibm.bpm.wle.api.InvalidParameterException;

import java.util.logging.Logger;

/**
 * Utility class for handling conditions.
 * 
 */
public class ConditionHelper {
  
  
  /**
   * This is a regex escape, so conditions split on a literal pipe.
   */
  private static final String CONDITION_DELIMITERS = "\\|";
  
  private static final Logger log = Logger.getLogger(ConditionHelper.class.getName());
  
  private String field;
  
  private String operator;
  
  private String value;
  
  /**
   * Default operator string for Equals operator.
   * Note default value is this string.
   */
  public final static String EQUALS_OPERATOR_STRING = "Equals";
  
  
  /**
   * Constructor
   * 
   * @param conditionParam
   *          condition parm
   */
  public ConditionHelper(String conditionParam) throws InvalidParameterException {
    log.entering(getClass().getName(), "ctor");
    try {
      // A "field|operator|value" string sets all three; a "field|value" string defaults the
      // operator to Equals. Trailing empty parts are dropped by split, so "a|b|" counts as two
      // parts.
      String[] cond = conditionParam.split(CONDITION_DELIMITERS);
      
      if (cond.length == 3) {
        field = cond[0];
        operator = cond[1];
        value = cond[2];
      } else if (cond.length == 2) {
        field = cond[0];
        operator = EQUALS_OPERATOR_STRING;
        value = cond[1];
      } else {
        // Any other part count is rejected with the raw parameter; a null parameter throws before
        // this point.
        throw new InvalidParameterException(new Object[] { conditionParam });
      }
      
      log.finest("Condition processed" + conditionParam);
    } finally {
      log.exiting(getClass().getName(), "ctor");
    }
  }
  
  /**
   * Get field
   * 
   * @return the field 
   */
  public String getField() {
    return field;
  }
  
  /**
   * Get operator
   * 
   * @return the operator
   */
  public String getOperator() {
    return operator;
  }
  
  /**
   * Get value
   * 
   * @return the value
   */
  public String getValue() {
    return value;
  }
  
}
