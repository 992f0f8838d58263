package com.ibm.bpm.wle.query.core;

import com.alvilin.data.query.Constraint;

import java.util.List;

/**
 * A parsed and validated query condition.
 */
public interface Condition
{
  /** The engine search constraints the condition stands for, all of which must hold. */
  List<Constraint> getConstraints();
}
