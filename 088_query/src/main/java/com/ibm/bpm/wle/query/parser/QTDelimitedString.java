package com.ibm.bpm.wle.query.parser;

/**
 * Node DelimitedString of the condition parse tree.
 */
public class QTDelimitedString extends SimpleNode
{
  /** Accept the visitor. **/
  @Override
  public Object jjtAccept(QTParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
}
