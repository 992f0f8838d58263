/*
 * Parse-tree node type holding no state of its own; apart from the two constructors, its only code
 * sends visitors to the overload for this type.
 */
package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

public class QTList_op extends SimpleNode {
    
    /** The copyright statement for this class */
    public final static String COPYRIGHT =
            "\n\n(C) Copyright Example Vendor 2011.\n\n";

    public QTList_op(int id) {
        super(id);
    }

    public QTList_op(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        // Because this is typed as this class, the matching visit overload runs, and its result or
        // QueryValidationException goes back to the caller.
        return visitor.visit(this, data);
    }
}
