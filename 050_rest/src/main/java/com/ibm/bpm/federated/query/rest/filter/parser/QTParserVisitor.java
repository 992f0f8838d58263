package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;

/**
 * Visitor of the query filter parse tree: one method per node class.
 */
public interface QTParserVisitor {

    public Object visit(SimpleNode node, Object data) throws QueryValidationException;

    public Object visit(QTInput node, Object data) throws QueryValidationException;

    public Object visit(QTCondition node, Object data) throws QueryValidationException;

    public Object visit(QTAnd_condition node, Object data) throws QueryValidationException;

    public Object visit(QTSimple_condition node, Object data) throws QueryValidationException;

    public Object visit(QTView_prop node, Object data) throws QueryValidationException;

    public Object visit(QTOperation node, Object data) throws QueryValidationException;

    public Object visit(QTBinary_op node, Object data) throws QueryValidationException;

    public Object visit(QTUnary_op node, Object data) throws QueryValidationException;

    public Object visit(QTList_op node, Object data) throws QueryValidationException;

    public Object visit(QTList node, Object data) throws QueryValidationException;

    public Object visit(QTValue node, Object data) throws QueryValidationException;

    public Object visit(QTLiteral node, Object data) throws QueryValidationException;

    public Object visit(QTProp_const node, Object data) throws QueryValidationException;

    public Object visit(QTParam node, Object data) throws QueryValidationException;

    public Object visit(QTIdentifier node, Object data) throws QueryValidationException;

    public Object visit(QTNumber node, Object data) throws QueryValidationException;

    public Object visit(QTFloat node, Object data) throws QueryValidationException;

    public Object visit(QTDelimitedString node, Object data) throws QueryValidationException;

    public Object visit(QTTimestamp node, Object data) throws QueryValidationException;

    public Object visit(QTId node, Object data) throws QueryValidationException;

    public Object visit(QTBoolean node, Object data) throws QueryValidationException;
}
