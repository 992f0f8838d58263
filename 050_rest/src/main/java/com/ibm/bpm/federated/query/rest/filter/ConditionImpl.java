package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.query.rest.filter.constraint.Constraint;

import java.util.List;

/**
 * Represents a condition.
 * 
 */
public class ConditionImpl implements Condition {

  /**
   * Constant containing <code>\n\n(C) Copyright IBM Corporation 2011.\n\n</code>
   */
  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  /**
   * Contents of the condition.
   */
  private List<Constraint> _constraints = null;

  /**
   * Gets all constraints of the condition.
   * 
   */
  @Override
  public List<Constraint> getConstraints() {
    // Null until setConstraints is called; the stored list is returned as is, with no copy.
    return _constraints;
  }

  /**
   * Sets the list of constraints of the condition.
   * 
   * @param constraints
   */
  public void setConstraints(final List<Constraint> constraints) {
    this._constraints = constraints;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    // The initial capacity of 128 is only a sizing hint for the buffer.
    final StringBuffer buffer = new StringBuffer(128);
    buffer.append("\nconstraints        : ");
    buffer.append(_constraints);
    return buffer.toString();
  }
}
