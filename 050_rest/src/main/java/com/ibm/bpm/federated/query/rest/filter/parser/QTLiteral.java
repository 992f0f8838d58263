/*
 * Parse-tree node type without instance fields, whose sole behaviour besides construction is
 * dispatching a visitor to the visit overload for this type.
 */
package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

public class QTLiteral extends SimpleNode {
    
    /** The copyright statement for this class */
    public final static String COPYRIGHT =
            "\n\n(C) Copyright Example Vendor 2011.\n\n";

    public QTLiteral(int id) {
        super(id);
    }

    public QTLiteral(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        // Passing this lets Java choose the overload for this node, and the visitor's return value
        // or QueryValidationException is returned unchanged.
        return visitor.visit(this, data);
    }
}
