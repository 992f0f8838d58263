package com.ibm.bpm.wle.query.parser.orderby;

/**
 * Base of the order-by parse tree nodes; the id is a node type of QTOBParserTreeConstants.
 */
public class SimpleNode
{
  protected final QTOBParser parser;
  protected final int id;

  public SimpleNode(int id)
  {
    this(null, id);
  }

  public SimpleNode(QTOBParser p, int id)
  {
    this.parser = p;
    this.id = id;
  }

  /** Accept the visitor. **/
  public Object jjtAccept(QTOBParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
}
