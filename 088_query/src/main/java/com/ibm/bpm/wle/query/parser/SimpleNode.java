package com.ibm.bpm.wle.query.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the condition parse tree nodes: the children and the tokens the node spans.
 */
public class SimpleNode
{
  private final List<SimpleNode> children = new ArrayList<SimpleNode>();
  private Token firstToken;
  private Token lastToken;

  /** Accept the visitor. **/
  public Object jjtAccept(QTParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }

  /** Accept the visitor on each child. **/
  public Object childrenAccept(QTParserVisitor visitor, Object data)
  {
    for (SimpleNode child : children)
    {
      child.jjtAccept(visitor, data);
    }
    return data;
  }

  public SimpleNode jjtGetChild(int i)
  {
    return children.get(i);
  }

  public int jjtGetNumChildren()
  {
    return children.size();
  }

  public Token getFirstToken()
  {
    return firstToken;
  }

  public Token getLastToken()
  {
    return lastToken;
  }

  /** The images of the tokens the node spans, separated by one blank, e.g. "IS NOT NULL". */
  public String getText()
  {
    StringBuilder text = new StringBuilder(firstToken.image);
    for (Token t = firstToken; t != lastToken; )
    {
      t = t.next;
      text.append(' ').append(t.image);
    }
    return text.toString();
  }

  SimpleNode add(SimpleNode child)
  {
    children.add(child);
    return this;
  }

  SimpleNode span(Token first, Token last)
  {
    firstToken = first;
    lastToken = last;
    return this;
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + "(" + getText() + ")";
  }
}
