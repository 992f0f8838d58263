package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

/**
 * Parse-tree node for a conjunction of simple conditions joined by AND.
 */
public class QTAnd_condition extends SimpleNode {

    public QTAnd_condition(int id) {
        super(id);
    }

    public QTAnd_condition(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        return visitor.visit(this, data);
    }
}
