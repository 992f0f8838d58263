package com.ibm.bpm.wle.query.parser.orderby;

/**
 * Holds the node definitions for the parse tree
 */
public interface QTOBParserTreeConstants
{
  /**
   * Each node type value indexes jjtNodeName, so the two must stay in step.
   */
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  /**
   * default node type: QTOBInput
   */
  public static final int JJTINPUT = 0;

  /**
   * node type: QTOBOrdering
   */
  public static final int JJTORDERING = 1;

  /**
   * node type: QTOBView_prop
   */
  public static final int JJTVIEW_PROP = 2;

  /**
   * node type: QTOBIdentifier
   */
  public static final int JJTIDENTIFIER = 3;

  /**
   * Node names, indexed by node type.
   */
  public static final String[] jjtNodeName = {
    "Input",
    "Ordering",
    "View_prop",
    "Identifier",
  };
}
