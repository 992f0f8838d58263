/*
 * Parse-tree node type with no instance state, whose only behaviour apart from construction is
 * routing a visitor to the visit overload for this type.
 */
package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

public class QTOperation extends SimpleNode {
    
    /** The copyright statement for this class */
    public final static String COPYRIGHT =
            "\n\n(C) Copyright Example Vendor 2011.\n\n";

    public QTOperation(int id) {
        super(id);
    }

    public QTOperation(QTParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
    @Override
    public Object jjtAccept(QTParserVisitor visitor, Object data) throws QueryValidationException {
        // Overload resolution on this calls the visitor method for this node, and whatever it
        // returns or throws passes back without change.
        return visitor.visit(this, data);
    }
}
