package com.ibm.bpm.wle.query.parser;

/**
 * Node Value of the condition parse tree.
 */
public class QTValue extends SimpleNode
{
  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
}
