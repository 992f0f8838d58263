package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the query filter parse-tree nodes: the children and the tokens the node spans.
 */
public class SimpleNode {

    protected final int id;
    protected QTParser parser;
    private final List<SimpleNode> children = new ArrayList<SimpleNode>();
    private Token firstToken;
    private Token lastToken;

    public SimpleNode(int id) {
        this.id = id;
    }

    public SimpleNode(QTParser p, int id) {
        this(id);
        this.parser = p;
    }

    /** Accept the visitor. **/
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        return visitor.visit(this, data);
    }

    /** Accept the visitor on each child. **/
    public Object childrenAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        for (SimpleNode child : children) {
            child.jjtAccept(visitor, data);
        }
        return data;
    }

    public SimpleNode jjtGetChild(int i) {
        return children.get(i);
    }

    public int jjtGetNumChildren() {
        return children.size();
    }

    public Token getFirstToken() {
        return firstToken;
    }

    public Token getLastToken() {
        return lastToken;
    }

    /** The token that follows the node, e.g. the AND or OR joining it to the next condition. */
    public Token getOperatorToken() {
        return lastToken.next;
    }

    void add(SimpleNode child) {
        children.add(child);
    }

    void span(Token first, Token last) {
        firstToken = first;
        lastToken = last;
    }

    /** The class name and the text the node spans, tokens separated by one blank. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(firstToken.image);
        for (Token t = firstToken; t != lastToken;) {
            t = t.next;
            text.append(' ').append(t.image);
        }
        return getClass().getSimpleName() + "(" + text + ")";
    }
}
