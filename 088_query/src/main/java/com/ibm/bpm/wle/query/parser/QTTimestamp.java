package com.ibm.bpm.wle.query.parser;

/**
 * Node Timestamp of the condition parse tree.
 */
public class QTTimestamp extends SimpleNode
{
  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
}
