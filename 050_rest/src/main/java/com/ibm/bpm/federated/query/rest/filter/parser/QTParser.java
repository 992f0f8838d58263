package com.ibm.bpm.federated.query.rest.filter.parser;

/**
 * Parses a query filter, for example
 * <pre>STATUS = 'Received' AND (PRIORITY &lt; 30 OR NAME LIKE 'Rev%') AND DUE &gt; TS '2015-06-10T19:42:03'</pre>
 * Grammar (keywords in any case):
 * <pre>
 * input            := condition EOF
 * condition        := and_condition [ OR condition ]
 * and_condition    := simple_condition [ AND and_condition ]
 * simple_condition := "(" condition ")" | view_prop operation
 * view_prop        := identifier                       (letters, digits, _ $ and .)
 * operation        := binary_op value | list_op list | unary_op
 * binary_op        := "=" | "&lt;&gt;" | "&lt;" | "&lt;=" | "&gt;" | "&gt;=" | LIKE | NOT LIKE
 *                   | CONTAINS | STARTSWITH | ENDSWITH | FULL TEXT SEARCH
 * list_op          := IN | NOT IN
 * unary_op         := IS NULL | IS NOT NULL
 * list             := "(" value { "," value } ")"
 * value            := literal | PARAMname | identifier   (a symbolic constant such as Received or $USER)
 * literal          := number | float | 'string' | TS 'timestamp' | ID 'id' | TRUE | FALSE
 * </pre>
 * Quotes inside a string are doubled. Each operator is one token, so a node's first token is its
 * operator.
 */
public class QTParser {

    public static final int JJTINPUT = 0;
    public static final int JJTCONDITION = 1;
    public static final int JJTAND_CONDITION = 2;
    public static final int JJTSIMPLE_CONDITION = 3;
    public static final int JJTVIEW_PROP = 4;
    public static final int JJTOPERATION = 5;
    public static final int JJTBINARY_OP = 6;
    public static final int JJTUNARY_OP = 7;
    public static final int JJTLIST_OP = 8;
    public static final int JJTLIST = 9;
    public static final int JJTVALUE = 10;
    public static final int JJTLITERAL = 11;
    public static final int JJTPROP_CONST = 12;
    public static final int JJTPARAM = 13;
    public static final int JJTIDENTIFIER = 14;
    public static final int JJTNUMBER = 15;
    public static final int JJTFLOAT = 16;
    public static final int JJTDELIMITEDSTRING = 17;
    public static final int JJTTIMESTAMP = 18;
    public static final int JJTID = 19;
    public static final int JJTBOOLEAN = 20;

    /** Operators written as words; CONTAINS, STARTSWITH and ENDSWITH keep their spelling. */
    private static final String[][] WORD_OPERATORS = { { "IS", "NOT", "NULL" }, { "IS", "NULL" }, { "NOT", "LIKE" },
            { "NOT", "IN" }, { "FULL", "TEXT", "SEARCH" }, { "LIKE" }, { "IN" }, { "AND" }, { "OR" } };

    private final String condition;
    private Token token;
    private Token previous;

    private QTParser(String condition) {
        this.condition = condition;
    }

    /**
     * The result holds the tree, or the message of the first syntax error and no tree.
     */
    public static ParseResult parse(String condition) {
        ParseResult result = new ParseResult();
        QTParser parser = new QTParser(condition);
        try {
            parser.token = parser.tokenize();
            result.setRootNode(parser.input());
        } catch (SyntaxError e) {
            result.addMessage("CWMFS4109E", new Object[] { condition + " (" + e.getMessage() + ")" });
        }
        return result;
    }

    private static class SyntaxError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        SyntaxError(String message) {
            super(message);
        }
    }

    // ---- tokens

    private Token tokenize() {
        Token first = null;
        Token last = null;
        int line = 1;
        int lineStart = 0;
        int i = 0;
        int n = condition.length();
        while (true) {
            while (i < n && Character.isWhitespace(condition.charAt(i))) {
                if (condition.charAt(i++) == '\n') {
                    line++;
                    lineStart = i;
                }
            }
            int start = i;
            int column = start - lineStart + 1;
            Token t;
            if (i == n) {
                t = new Token(Token.EOF, "", line, column);
            } else {
                char c = condition.charAt(i);
                int kind;
                if (c == '\'') {
                    kind = Token.STRING;
                    while (true) {
                        int close = condition.indexOf('\'', i + 1);
                        if (close < 0) {
                            throw new SyntaxError("unterminated string at column " + column);
                        }
                        i = close + 1;
                        if (i == n || condition.charAt(i) != '\'') {
                            break;
                        }
                    }
                } else if (Character.isDigit(c) || (c == '-' && i + 1 < n && Character.isDigit(condition.charAt(i + 1)))) {
                    kind = Token.NUMBER;
                    i++;
                    while (i < n && Character.isDigit(condition.charAt(i))) {
                        i++;
                    }
                    if (i + 1 < n && condition.charAt(i) == '.' && Character.isDigit(condition.charAt(i + 1))) {
                        kind = Token.FLOAT;
                        i++;
                        while (i < n && Character.isDigit(condition.charAt(i))) {
                            i++;
                        }
                    }
                } else if (Character.isLetter(c) || c == '_' || c == '$') {
                    kind = Token.IDENTIFIER;
                    i = wordEnd(i);
                    for (String[] words : WORD_OPERATORS) {
                        int end = matchWords(start, i, words);
                        if (end > 0) {
                            kind = Token.KEYWORD;
                            i = end;
                            break;
                        }
                    }
                } else if ("(),=".indexOf(c) >= 0) {
                    kind = Token.SYMBOL;
                    i++;
                } else if (c == '<' || c == '>') {
                    kind = Token.SYMBOL;
                    i++;
                    if (i < n && (condition.charAt(i) == '=' || (c == '<' && condition.charAt(i) == '>'))) {
                        i++;
                    }
                } else {
                    throw new SyntaxError("unexpected character '" + c + "' at column " + column);
                }
                String image = condition.substring(start, i);
                t = new Token(kind, kind == Token.KEYWORD ? image.toUpperCase().replaceAll("\\s+", " ") : image, line, column);
            }
            if (last == null) {
                first = t;
            } else {
                last.next = t;
            }
            last = t;
            if (t.kind == Token.EOF) {
                return first;
            }
        }
    }

    private int wordEnd(int i) {
        while (i < condition.length()
                && (Character.isLetterOrDigit(condition.charAt(i)) || "_$.".indexOf(condition.charAt(i)) >= 0)) {
            i++;
        }
        return i;
    }

    private int skipBlanks(int i) {
        while (i < condition.length() && Character.isWhitespace(condition.charAt(i))) {
            i++;
        }
        return i;
    }

    /** The end of the operator's words when the word from start to end begins them, else -1. */
    private int matchWords(int start, int end, String[] words) {
        for (int w = 0; w < words.length; w++) {
            if (w > 0) {
                start = skipBlanks(end);
                if (start == end) {
                    return -1;
                }
                end = wordEnd(start);
            }
            if (!condition.substring(start, end).equalsIgnoreCase(words[w])) {
                return -1;
            }
        }
        return end;
    }

    private Token consume() {
        previous = token;
        token = token.next;
        return previous;
    }

    private void expect(String image) {
        if (!token.is(image)) {
            throw unexpected();
        }
        consume();
    }

    private SyntaxError unexpected() {
        return new SyntaxError("unexpected " + (token.kind == Token.EOF ? "end" : "'" + token.image + "'") + " at column "
                + token.beginColumn);
    }

    private <N extends SimpleNode> N node(N node, Token first) {
        node.span(first, previous);
        return node;
    }

    private <N extends SimpleNode> N node(N node, Token first, SimpleNode child) {
        node.add(child);
        return node(node, first);
    }

    // ---- grammar

    private QTInput input() {
        Token first = token;
        QTInput node = node(new QTInput(this, JJTINPUT), first, condition());
        if (token.kind != Token.EOF) {
            throw unexpected();
        }
        return node;
    }

    private QTCondition condition() {
        Token first = token;
        QTCondition node = new QTCondition(this, JJTCONDITION);
        node.add(andCondition());
        if (token.is("OR")) {
            consume();
            node.add(condition());
        }
        return node(node, first);
    }

    private QTAnd_condition andCondition() {
        Token first = token;
        QTAnd_condition node = new QTAnd_condition(this, JJTAND_CONDITION);
        node.add(simpleCondition());
        if (token.is("AND")) {
            consume();
            node.add(andCondition());
        }
        return node(node, first);
    }

    private QTSimple_condition simpleCondition() {
        Token first = token;
        QTSimple_condition node = new QTSimple_condition(this, JJTSIMPLE_CONDITION);
        if (token.is("(")) {
            consume();
            node.add(condition());
            expect(")");
        } else {
            node.add(node(new QTView_prop(this, JJTVIEW_PROP), first, identifier()));
            node.add(operation());
        }
        return node(node, first);
    }

    private QTIdentifier identifier() {
        if (token.kind != Token.IDENTIFIER) {
            throw unexpected();
        }
        Token first = consume();
        return node(new QTIdentifier(this, JJTIDENTIFIER), first);
    }

    private QTOperation operation() {
        Token first = token;
        QTOperation node = new QTOperation(this, JJTOPERATION);
        if (token.is("IS NULL") || token.is("IS NOT NULL")) {
            consume();
            node.add(node(new QTUnary_op(this, JJTUNARY_OP), first));
        } else if (token.is("IN") || token.is("NOT IN")) {
            consume();
            node.add(node(new QTList_op(this, JJTLIST_OP), first));
            node.add(list());
        } else if (token.kind == Token.KEYWORD && !token.is("AND") && !token.is("OR")
                || token.kind == Token.SYMBOL && "= <> < > <= >=".contains(token.image)
                || token.is("CONTAINS") || token.is("STARTSWITH") || token.is("ENDSWITH")) {
            consume();
            node.add(node(new QTBinary_op(this, JJTBINARY_OP), first));
            node.add(value());
        } else {
            throw unexpected();
        }
        return node(node, first);
    }

    private QTList list() {
        Token first = token;
        QTList node = new QTList(this, JJTLIST);
        expect("(");
        node.add(value());
        while (token.is(",")) {
            consume();
            node.add(value());
        }
        expect(")");
        return node(node, first);
    }

    private QTValue value() {
        Token first = token;
        SimpleNode child;
        if (token.kind == Token.NUMBER) {
            child = literal(new QTNumber(this, JJTNUMBER), 1);
        } else if (token.kind == Token.FLOAT) {
            child = literal(new QTFloat(this, JJTFLOAT), 1);
        } else if (token.kind == Token.STRING) {
            child = literal(new QTDelimitedString(this, JJTDELIMITEDSTRING), 1);
        } else if (token.is("TRUE") || token.is("FALSE")) {
            child = literal(new QTBoolean(this, JJTBOOLEAN), 1);
        } else if ((token.is("TS") || token.is("ID")) && token.next.kind == Token.STRING) {
            child = literal(token.is("TS") ? new QTTimestamp(this, JJTTIMESTAMP) : new QTId(this, JJTID), 2);
        } else if (token.kind == Token.IDENTIFIER && token.image.toUpperCase().startsWith("PARAM")) {
            child = node(new QTParam(this, JJTPARAM), first, identifier());
        } else {
            child = node(new QTProp_const(this, JJTPROP_CONST), first, identifier());
        }
        return node(new QTValue(this, JJTVALUE), first, child);
    }

    /** A literal of the given number of tokens, wrapped in QTLiteral. */
    private QTLiteral literal(SimpleNode literal, int tokens) {
        Token first = token;
        for (int i = 0; i < tokens; i++) {
            consume();
        }
        return node(new QTLiteral(this, JJTLITERAL), first, node(literal, first));
    }
}
