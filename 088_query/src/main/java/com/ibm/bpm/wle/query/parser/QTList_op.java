package com.ibm.bpm.wle.query.parser;

/**
 * Node List_op of the condition parse tree.
 */
public class QTList_op extends SimpleNode
{
  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
}
