package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

/**
 * Parse-tree node for a column comparison or parenthesized condition.
 */
public class QTSimple_condition extends SimpleNode {

    public QTSimple_condition(int id) {
        super(id);
    }

    public QTSimple_condition(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        return visitor.visit(this, data);
    }
}
