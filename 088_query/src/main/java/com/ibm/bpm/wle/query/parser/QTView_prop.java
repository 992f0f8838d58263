package com.ibm.bpm.wle.query.parser;

/**
 * Node View_prop of the condition parse tree.
 */
public class QTView_prop extends SimpleNode
{
  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
}
