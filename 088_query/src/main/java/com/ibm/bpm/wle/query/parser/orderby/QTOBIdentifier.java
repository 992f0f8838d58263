/*
 * Identifier node of the order-by parse tree, created with its node type id and optionally the
 * parser.
 */
package com.ibm.bpm.wle.query.parser.orderby;

public class QTOBIdentifier extends SimpleNode
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  public QTOBIdentifier(int id)
  {
    super(id);
  }

  public QTOBIdentifier(QTOBParser p, int id)
  {
    super(p, id);
  }

  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTOBParserVisitor visitor, Object data)
  {
    // The static type of this selects the QTOBIdentifier overload of visit, not the SimpleNode
    // one.
    return visitor.visit(this, data);
  }
}
