package com.ibm.bpm.federated.query.rest.filter.parser;

/**
 * A token of a query filter. Tokens are chained in input order and end with an EOF token whose
 * image is empty. Keywords and operators (AND, OR, LIKE, NOT LIKE, IN, NOT IN, IS NULL,
 * IS NOT NULL, FULL TEXT SEARCH) have their image in upper case with single blanks.
 */
public class Token {

    public static final int EOF = 0;
    public static final int IDENTIFIER = 1;
    public static final int NUMBER = 2;
    public static final int FLOAT = 3;
    public static final int STRING = 4;
    public static final int SYMBOL = 5;
    public static final int KEYWORD = 6;

    /** The kind of the token, one of the constants above. */
    public int kind;

    /** The text of the token. */
    public String image;

    /** Line and column (both 1-based) of the first character. */
    public int beginLine;
    public int beginColumn;

    /** The next token of the input, null only after the EOF token. */
    public Token next;

    Token(int kind, String image, int beginLine, int beginColumn) {
        this.kind = kind;
        this.image = image;
        this.beginLine = beginLine;
        this.beginColumn = beginColumn;
    }

    /** True for a keyword, symbol or identifier written as the given text, ignoring case. */
    boolean is(String text) {
        return kind != STRING && image.equalsIgnoreCase(text);
    }

    @Override
    public String toString() {
        return image;
    }
}
