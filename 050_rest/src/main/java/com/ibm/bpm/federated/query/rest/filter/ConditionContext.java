package com.ibm.bpm.federated.query.rest.filter;

/**
 * Defines the different contexts of a condition.
 */
public class ConditionContext {

  /**
   * Constant containing <code>\n\n(C) Copyright IBM Corporation 2011.\n\n</code>
   */
  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  /**
   * A condition of a primary view.
   */
  public final static ConditionContext PRIMARY_VIEW_CONDITION = new ConditionContext(0);

  /**
   * A condition of an attached view.
   */
  public final static ConditionContext ATTACHED_VIEW_CONDITION = new ConditionContext(1);

  /**
   * A condition of query for task items.
   */
  public final static ConditionContext WORK_ITEM_CONDITION = new ConditionContext(2);

  /**
   * A condition of a query table.
   */
  public final static ConditionContext QUERY_TABLE_CONDITION = new ConditionContext(3);

  /**
   * A condition in a query (as opposed to in the WHERE clause of a query table).
   */
  public final static ConditionContext QUERY_CONDITION = new ConditionContext(4);

  /**
   * Context type.
   */
  private final int context;

  /**
   * Creates a new instance.
   * 
   * @param context_
   *          context type
   */
  private ConditionContext(final int context_) {
    this.context = context_;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Prints only the numeric code, for example "3" for QUERY_TABLE_CONDITION.
    return Integer.toString(context);
  }
}
