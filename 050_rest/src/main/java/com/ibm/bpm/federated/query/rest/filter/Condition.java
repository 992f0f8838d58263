package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.query.rest.filter.constraint.Constraint;

import java.util.List;

/**
 * An interface which represents a condition.
 */
public interface Condition {

  /**
   * Callers get the list the condition holds, which may be null.
   */
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  /**
   * Gets all constraints of the condition.
   * 
   * @return list of constraints
   */
  List<Constraint> getConstraints();

}
