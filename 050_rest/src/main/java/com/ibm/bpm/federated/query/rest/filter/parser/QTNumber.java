/*
 * Parse-tree node type keeping no state of its own; its constructors hand the id to SimpleNode,
 * and jjtAccept routes visitors to its overload.
 */
package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

public class QTNumber extends SimpleNode {
    
    /** The copyright statement for this class */
    public final static String COPYRIGHT =
            "\n\n(C) Copyright Example Vendor 2011.\n\n";

    public QTNumber(int id) {
        super(id);
    }

    public QTNumber(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        // The overload chosen from the static type of this runs, and its result or
        // QueryValidationException goes straight back to the caller.
        return visitor.visit(this, data);
    }
}
