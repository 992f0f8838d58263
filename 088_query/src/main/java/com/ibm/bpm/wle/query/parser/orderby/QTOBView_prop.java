/*
 * View_prop node of the order-by parse tree, created with its node type id and optionally the
 * parser.
 */
package com.ibm.bpm.wle.query.parser.orderby;

public class QTOBView_prop extends SimpleNode
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  public QTOBView_prop(int id)
  {
    super(id);
  }

  public QTOBView_prop(QTOBParser p, int id)
  {
    super(p, id);
  }

  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTOBParserVisitor visitor, Object data)
  {
    // The static type of this selects the QTOBView_prop overload of visit, not the SimpleNode one.
    return visitor.visit(this, data);
  }
}
