/*
 * Root node of the order-by parse tree; ParseTreeOB requires one and hands it out from
 * getRootNode.
 */
package com.ibm.bpm.wle.query.parser.orderby;

public class QTOBInput extends SimpleNode
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  public QTOBInput(int id)
  {
    super(id);
  }

  public QTOBInput(QTOBParser p, int id)
  {
    super(p, id);
  }

  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTOBParserVisitor visitor, Object data)
  {
    // The static type of this selects the QTOBInput overload of visit, not the SimpleNode one.
    return visitor.visit(this, data);
  }
}
