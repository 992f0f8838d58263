package com.ibm.bpm.wle.query.parser;

/**
 * The parse tree of a condition.
 */
public class ParseTree
{
  private final QTInput root;

  public ParseTree(QTInput root)
  {
    this.root = root;
  }

  public SimpleNode getRootNode()
  {
    return root;
  }
}
