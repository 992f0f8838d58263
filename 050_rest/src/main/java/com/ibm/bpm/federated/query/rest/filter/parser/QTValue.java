package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

/**
 * Parse-tree node for a right-hand side value of an operation.
 */
public class QTValue extends SimpleNode {

    public QTValue(int id) {
        super(id);
    }

    public QTValue(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        return visitor.visit(this, data);
    }
}
