/*
 * Parse-tree node type with no instance state; beyond construction, all it does is send a visitor
 * to the visit overload for its own static type.
 */
package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

public class QTIdentifier extends SimpleNode {
    
    /** The copyright statement for this class */
    public final static String COPYRIGHT =
            "\n\n(C) Copyright Example Vendor 2011.\n\n";

    public QTIdentifier(int id) {
        super(id);
    }

    public QTIdentifier(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        // Passing this picks the overload for this node type, and the visitor's result or
        // QueryValidationException comes straight back to the caller.
        return visitor.visit(this, data);
    }
}
