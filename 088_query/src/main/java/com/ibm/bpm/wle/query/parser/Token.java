package com.ibm.bpm.wle.query.parser;

/**
 * A token of a query condition. Tokens are chained in input order and end with an EOF token whose
 * image is empty.
 */
public class Token
{
  public static final int EOF = 0;
  public static final int IDENTIFIER = 1;
  public static final int NUMBER = 2;
  public static final int FLOAT = 3;
  public static final int STRING = 4;
  public static final int SYMBOL = 5;

  /** The kind of the token, one of the constants above. */
  public int kind;

  /** The text of the token as written. */
  public String image;

  /** Line and column (both 1-based) of the first character. */
  public int beginLine;
  public int beginColumn;

  /** The next token of the input, null only after the EOF token. */
  public Token next;

  Token(int kind, String image, int beginLine, int beginColumn)
  {
    this.kind = kind;
    this.image = image;
    this.beginLine = beginLine;
    this.beginColumn = beginColumn;
  }

  /** True for an identifier that equals the keyword, ignoring case. */
  boolean is(String keyword)
  {
    return (kind == IDENTIFIER || kind == SYMBOL) && image.equalsIgnoreCase(keyword);
  }

  @Override
  public String toString()
  {
    return image;
  }
}
