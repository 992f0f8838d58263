package com.ibm.bpm.gettingstarted.contributions;

import org.eclipse.core.expressions.Expression;

/**
 * Content of a getting started page, placed by position and ordered by index, shown while its
 * enablement expression (if any) holds.
 */
public abstract class OrderedContent
{
  public enum Position
  {
    TOP, LEFT, RIGHT, BOTTOM
  }

  public static final Position DEFAULT_POSITION = Position.LEFT;

  private final Position position;
  private final int index;
  private Expression enablementExpression;

  protected OrderedContent(Position position, int index)
  {
    this.position = position;
    this.index = index;
  }

  public Position getPosition()
  {
    return position;
  }

  public int getIndex()
  {
    return index;
  }

  public Expression getEnablementExpression()
  {
    return enablementExpression;
  }

  public void setEnablementExpression(Expression enablementExpression)
  {
    this.enablementExpression = enablementExpression;
  }
}
