/*
 * Parse-tree node type that keeps no instance state; it only forwards its id, and optionally its
 * parser, to SimpleNode and routes visitors to its overload.
 */
package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

public class QTList extends SimpleNode {
    
    /** The copyright statement for this class */
    public final static String COPYRIGHT =
            "\n\n(C) Copyright Example Vendor 2011.\n\n";

    public QTList(int id) {
        super(id);
    }

    public QTList(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        // Overload resolution on this selects the visitor method for this node, and its return
        // value or QueryValidationException passes straight through.
        return visitor.visit(this, data);
    }
}
