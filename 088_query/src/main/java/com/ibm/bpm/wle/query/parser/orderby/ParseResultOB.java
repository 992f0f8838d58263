package com.ibm.bpm.wle.query.parser.orderby;

/**
 * The results of the parse.
 *
 */
public class ParseResultOB
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  /**
   * Stays null until setParseTree is called, so callers must check it before walking the tree.
   */
  private ParseTreeOB parseTree = null;
  /**
   * Both flags start false and this class has no setter for them.
   */
  private boolean hasErrors = false;
  private boolean hasWarnings = false;

  /**
   * Constructor for ParseResult.
   */
  public ParseResultOB()
  {
  }

  /**
   * @param tree ParseTree for this result
   */
  public void setParseTree(ParseTreeOB tree)
  {
    // Null is accepted here, unlike the ParseTreeOB constructor, which rejects a null root.
    this.parseTree = tree;
  }

  /**
   * @return tree ParseTree for this result
   */
  public ParseTreeOB getParseTree()
  {
    return parseTree;
  }

  /*
   * Returns true if validation found errors.
   * @return true if validation found errors.
   */
  public boolean hasErrors()
  {
    return hasErrors;
  }

  /*
   * Returns true if validation found warnings.
   * @return true if validation found warnings.
   */
  public boolean hasWarnings()
  {
    return hasWarnings;
  }
}
