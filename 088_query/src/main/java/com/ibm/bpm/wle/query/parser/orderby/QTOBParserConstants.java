package com.ibm.bpm.wle.query.parser.orderby;

/**
 * Token constants for the order-by parser.
 *
 */
public interface QTOBParserConstants
{
  /**
   * The token kind values below index into tokenImage, so the two must stay in step.
   */
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  /**
   * END_OF_INPUT
   */
  public static final int EOF = 0;

  /**
   * ASC
   */
  public static final int ASC = 5;

  /**
   * DESC
   */
  public static final int DESC = 6;

  /**
   * COMMA_LITERAL
   */
  public static final int COMMA_LITERAL = 7;

  /**
   * IDENTIFIER
   */
  public static final int IDENTIFIER = 8;

  /**
   * LETTER
   */
  public static final int LETTER = 9;

  /**
   * DIGIT
   */
  public static final int DIGIT = 10;

  /**
   * DOT
   */
  public static final int DOT = 11;

  /**
   * Lexical state.
   */
  public static final int DEFAULT = 0;

  /**
   * Literal token values.
   */
  public static final String[] tokenImage = { "<EOF>", "\" \"", "\"\\t\"",
    "\"\\n\"", "\"\\r\"", "\"ASC\"", "\"DESC\"", "\",\"", "<IDENTIFIER>", "<LETTER>",
    "<DIGIT>", "\".\"",
  };
}
