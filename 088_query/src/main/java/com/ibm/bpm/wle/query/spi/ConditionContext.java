package com.ibm.bpm.wle.query.spi;

/**
 * Classifies the various contexts a query condition can be in.
 */
public class ConditionContext
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  /**
   * Only the five constants below exist, because the constructor is private.
   */
  private final int context;

  /**
   * Creates a context with the given value.
   *
   * @param context The context value.
   */
  private ConditionContext(final int context)
  {
    // Instances are unique per value, so callers can compare them with ==.
    this.context = context;
  }


  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // Prints the bare number, for example "3" for QUERY_TABLE_CONDITION.
    return Integer.toString(this.context);
  }


  /**
   * The primary view condition.
   */
  public static final ConditionContext PRIMARY_VIEW_CONDITION = new ConditionContext(0);

  /**
   * The attached view condition
   */
  public static final ConditionContext ATTACHED_VIEW_CONDITION = new ConditionContext(1);

  /**
   * The work item condition
   */
  public static final ConditionContext WORK_ITEM_CONDITION = new ConditionContext(2);

  /**
   * The query table filter condition.
   */
  public static final ConditionContext QUERY_TABLE_CONDITION = new ConditionContext(3);

  /**
   * The query filter condition.
   */
  public static final ConditionContext QUERY_CONDITION = new ConditionContext(4);

}
