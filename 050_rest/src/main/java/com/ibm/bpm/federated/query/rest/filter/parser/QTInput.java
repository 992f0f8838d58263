/*
 * Parse-tree node type with no instance state of its own, whose one behaviour besides construction
 * is double dispatch to the matching visit overload.
 */
package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

public class QTInput extends SimpleNode {
    
    /** The copyright statement for this class */
    public final static String COPYRIGHT =
            "\n\n(C) Copyright Example Vendor 2011.\n\n";

    public QTInput(int id) {
        super(id);
    }

    public QTInput(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        // The static type of this picks the visit overload, and whatever that returns or throws
        // reaches the caller unchanged.
        return visitor.visit(this, data);
    }
}
