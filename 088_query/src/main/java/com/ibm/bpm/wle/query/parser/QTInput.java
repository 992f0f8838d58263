package com.ibm.bpm.wle.query.parser;

/**
 * Node Input of the condition parse tree.
 */
public class QTInput extends SimpleNode
{
  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
}
