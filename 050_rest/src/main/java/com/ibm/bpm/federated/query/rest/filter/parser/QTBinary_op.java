package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

/**
 * Parse-tree node for a comparison operator between a column and one value.
 */
public class QTBinary_op extends SimpleNode {

    public QTBinary_op(int id) {
        super(id);
    }

    public QTBinary_op(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        return visitor.visit(this, data);
    }
}
