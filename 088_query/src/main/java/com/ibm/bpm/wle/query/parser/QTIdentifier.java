package com.ibm.bpm.wle.query.parser;

/**
 * Node Identifier of the condition parse tree.
 */
public class QTIdentifier extends SimpleNode
{
  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
}
