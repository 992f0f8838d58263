package com.ibm.bpm.wle.query.core;

import com.alvilin.data.query.Constraint;

import java.util.List;

public class ConditionImpl implements Condition
{
  private List<Constraint> constraints;

  public List<Constraint> getConstraints()
  {
    return constraints;
  }

  public void setConstraints(List<Constraint> constraints)
  {
    this.constraints = constraints;
  }

  @Override
  public String toString()
  {
    return String.valueOf(constraints);
  }
}
