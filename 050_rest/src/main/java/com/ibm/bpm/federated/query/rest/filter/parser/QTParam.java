/*
 * Parse-tree node type holding no fields of its own; it passes construction arguments to
 * SimpleNode and routes visitors to its overload.
 */
package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

public class QTParam extends SimpleNode {
    
    /** The copyright statement for this class */
    public final static String COPYRIGHT =
            "\n\n(C) Copyright Example Vendor 2011.\n\n";

    public QTParam(int id) {
        super(id);
    }

    public QTParam(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        // The static type of this selects the visit overload, and its result or
        // QueryValidationException reaches the caller unchanged.
        return visitor.visit(this, data);
    }
}
