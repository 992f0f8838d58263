package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

/**
 * Parse-tree node for a IS NULL or IS NOT NULL operator.
 */
public class QTUnary_op extends SimpleNode {

    public QTUnary_op(int id) {
        super(id);
    }

    public QTUnary_op(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        return visitor.visit(this, data);
    }
}
