package com.ibm.bpm.wle.query.parser;

/**
 * Node Prop_const of the condition parse tree.
 */
public class QTProp_const extends SimpleNode
{
  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
}
