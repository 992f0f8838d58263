package com.ibm.bpm.wle.query.core;

import com.alvilin.data.query.Constraint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the ConditionVisitor needs and builds: the parameter values and the user it resolves, the
 * column of the comparison being visited, and the resulting constraints.
 */
public class ConditionVisitorContext
{
  private Map<String, Serializable> parameters;
  private String user;
  private String columnName;
  private final List<Constraint> constraints = new ArrayList<Constraint>();

  public void setParameters(Map<String, Serializable> parameters)
  {
    this.parameters = parameters;
  }

  /** The value of a PARAM of the condition; an unknown parameter is refused. */
  public Serializable getParameterValue(String name)
  {
    if (parameters == null || !parameters.containsKey(name))
    {
      throw new IllegalArgumentException("No value for the parameter " + name);
    }
    return parameters.get(name);
  }

  public String getUser()
  {
    return user;
  }

  public void setUser(String user)
  {
    this.user = user;
  }

  public String getColumnName()
  {
    return columnName;
  }

  public void setColumnName(String columnName)
  {
    this.columnName = columnName;
  }

  public List<Constraint> getConstraints()
  {
    return constraints;
  }
}
