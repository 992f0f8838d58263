package com.ibm.bpm.wle.query.parser.orderby;

/**
 * Holds the raw parse tree for an order-by clause.
 */
public class ParseTreeOB
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  private QTOBInput _qtInput = null;

  /**
   * Wraps the root node; the tree cannot be built without one.
   */
  public ParseTreeOB(QTOBInput qtinput)
  {
    if (qtinput == null)
    {
      // Rejecting null here means getRootNode never returns null.
      throw new IllegalStateException("ParseTree(QTInput): qtinput must not be null");
    }

    this._qtInput = qtinput;
  }

  /**
   * Returns the root node.
   *
   * @return QTOBInput object.
   */
  public SimpleNode getRootNode()
  {
    return _qtInput;
  }
}
