package com.ibm.bpm.wle.query.parser;

/**
 * Node Simple_condition of the condition parse tree.
 */
public class QTSimple_condition extends SimpleNode
{
  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
}
