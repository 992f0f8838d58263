package com.ibm.bpm.wle.query.parser.orderby;

/**
 * Visitor interface for the order-by parser.
 * The parser parses an input tree and then passes the tree to the implementation of this
 * visitor class. This visitor class then has the responsibility of walking the tree.
 *
 */
public interface QTOBParserVisitor
{
  /**
   * Each node class calls the overload for its own type from jjtAccept. Adding a node type needs a
   * new overload here and a change to every implementation.
   */
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  /**
   * Visitor
   * @param node the node being visited
   * @param data visitor data
   * @return Object - visitor result
   */
  public Object visit(SimpleNode node, Object data);

  /**
   * Visitor
   * @param node the node being visited
   * @param data visitor data
   * @return Object - visitor result
   */
  public Object visit(QTOBInput node, Object data);

  /**
   * Visitor
   * @param node the node being visited
   * @param data visitor data
   * @return Object - visitor result
   */
  public Object visit(QTOBOrdering node, Object data);

  /**
   * Visitor
   * @param node the node being visited
   * @param data visitor data
   * @return Object - visitor result
   */
  public Object visit(QTOBView_prop node, Object data);

  /**
   * Visitor
   * @param node the node being visited
   * @param data visitor data
   * @return Object - visitor result
   */
  public Object visit(QTOBIdentifier node, Object data);

}
