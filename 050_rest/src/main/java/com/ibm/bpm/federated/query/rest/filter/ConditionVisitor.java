/*
 * Turns a parsed filter tree into Constraint objects by walking it with a ConditionVisitorContext
 * as shared state. Leaf visits record a field name, an operator and values in the context. An
 * operation visit then calls createConstraint, which builds a constraint and resets those pieces,
 * and the enclosing simple condition takes the result with getConstraint. Condition and
 * and-condition nodes combine their children's results into flattened OrConstraint and
 * AndConstraint lists, and the input node pushes each top-level constraint into the context. Only
 * condition-level visits return a Constraint and identifiers return their text; other visits
 * return null.
 */
package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.query.rest.filter.constraint.AndConstraint;
import com.ibm.bpm.federated.query.rest.filter.constraint.Constraint;
import com.ibm.bpm.federated.query.rest.filter.constraint.OrConstraint;
import com.ibm.bpm.federated.query.rest.filter.parser.QTAnd_condition;
import com.ibm.bpm.federated.query.rest.filter.parser.QTBinary_op;
import com.ibm.bpm.federated.query.rest.filter.parser.QTBoolean;
import com.ibm.bpm.federated.query.rest.filter.parser.QTCondition;
import com.ibm.bpm.federated.query.rest.filter.parser.QTDelimitedString;
import com.ibm.bpm.federated.query.rest.filter.parser.QTFloat;
import com.ibm.bpm.federated.query.rest.filter.parser.QTId;
import com.ibm.bpm.federated.query.rest.filter.parser.QTIdentifier;
import com.ibm.bpm.federated.query.rest.filter.parser.QTInput;
import com.ibm.bpm.federated.query.rest.filter.parser.QTList;
import com.ibm.bpm.federated.query.rest.filter.parser.QTList_op;
import com.ibm.bpm.federated.query.rest.filter.parser.QTLiteral;
import com.ibm.bpm.federated.query.rest.filter.parser.QTNumber;
import com.ibm.bpm.federated.query.rest.filter.parser.QTOperation;
import com.ibm.bpm.federated.query.rest.filter.parser.QTParam;
import com.ibm.bpm.federated.query.rest.filter.parser.QTParserVisitor;
import com.ibm.bpm.federated.query.rest.filter.parser.QTProp_const;
import com.ibm.bpm.federated.query.rest.filter.parser.QTSimple_condition;
import com.ibm.bpm.federated.query.rest.filter.parser.QTTimestamp;
import com.ibm.bpm.federated.query.rest.filter.parser.QTUnary_op;
import com.ibm.bpm.federated.query.rest.filter.parser.QTValue;
import com.ibm.bpm.federated.query.rest.filter.parser.QTView_prop;
import com.ibm.bpm.federated.query.rest.filter.parser.SimpleNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConditionVisitor implements QTParserVisitor {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2014.\n\n";

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTBinary_op node, final Object data) {

    // Every visit expects data to be a ConditionVisitorContext; any other object fails with
    // ClassCastException.
    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    // The binary operator text is stored as written, whereas list and unary operators are
    // upper-cased.
    context.setOperator(node.getFirstToken().image);
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTView_prop node, final Object data) throws QueryValidationException {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    // The first child is an identifier whose visit returns its token text, and that text becomes
    // the field the next constraint is built for.
    final String fieldName = (String) node.jjtGetChild(0).jjtAccept(this, data);
    context.setFieldName(fieldName);

    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTLiteral node, final Object data) throws QueryValidationException {
    node.jjtGetChild(0).jjtAccept(this, data);
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTId node, final Object data) {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    // The value comes from the token after the node's first token and is passed through
    // removeSingleQuotationMarks before it is recorded.
    context.setValue(QueryParserUtil
        .removeSingleQuotationMarks(node.getFirstToken().next.image));
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTTimestamp node, final Object data) throws QueryValidationException {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    // Reads the same token position as an id. addTimestamp also checks that the text parses as a
    // date and marks the pending constraint as a timestamp. Invalid text raises
    // QueryValidationException.
    final String value = QueryParserUtil.removeSingleQuotationMarks(node.getFirstToken().next.image);
    context.addTimestamp(value);
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTCondition node, final Object data) throws QueryValidationException {

    Constraint result;
    // Process the first condition
    Constraint constraint1 = (Constraint) node.jjtGetChild(0).jjtAccept(this, data);
    result = constraint1;

    // A single child is passed straight through. Two children mean left OR right, where the right
    // side is itself a condition.
    if (node.jjtGetNumChildren() > 1) {
      // There's more than one condition to process
      // Both conditions must be connected by an OR
      if (!"OR".equals(node.jjtGetChild(0).getOperatorToken().image)) {
        // The connector is read from the first child's operator token; any text other than OR
        // makes the filter invalid.
        throw new QueryValidationException("CWMFS4109E", node.toString());
      }

      // put first constraint into the new list
      final List<Constraint> constraints = new ArrayList<Constraint>();
      constraints.add(constraint1);

      // process second condition
      Constraint constraint2 = (Constraint) node.jjtGetChild(1).jjtAccept(this, data);

      // a nested OR constraint is flattened into this list
      if (constraint2 instanceof OrConstraint) {
        // Flattening keeps a chain as one list. For a OR (b OR c) the right side yields Or[b, c],
        // and the result is Or[a, b, c] rather than a nested Or.
        constraints.addAll(((OrConstraint) constraint2).getConstraints());
      } else {
        constraints.add(constraint2);
      }

      // create the or constraint object
      result = new OrConstraint(constraints);
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTAnd_condition node, final Object data) throws QueryValidationException {

    Constraint result;

    // Process the first condition
    Constraint constraint1 = (Constraint) node.jjtGetChild(0).jjtAccept(this, data);
    result = constraint1;
    if (node.jjtGetNumChildren() > 1) {
      // There's more than one condition to process
      // Both conditions must be connected by an AND
      if (!"AND".equals(node.jjtGetChild(0).getOperatorToken().image)) {
        // Same rule as for OR: the left child's operator token must read AND.
        throw new QueryValidationException("CWMFS4109E", node.toString());
      }

      // put first constraint into the new list
      final List<Constraint> constraints = new ArrayList<Constraint>();
      constraints.add(constraint1);

      // process second condition
      Constraint constraint2 = (Constraint) node.jjtGetChild(1).jjtAccept(this, data);

      // a nested AND constraint is flattened into this list
      if (constraint2 instanceof AndConstraint) {
        // For a AND (b AND c) this gives And[a, b, c]. An OR on the right side is kept as a single
        // nested member.
        constraints.addAll(((AndConstraint) constraint2).getConstraints());
      } else {
        constraints.add(constraint2);
      }

      // create the and constraint object
      result = new AndConstraint(constraints);

    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTList_op node, final Object data) {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    // Upper-cased so that "in" and "IN" reach the builder as the same operator.
    context.setOperator(node.getFirstToken().image.toUpperCase());
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTList node, final Object data) throws QueryValidationException {
    node.childrenAccept(this, data);
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTOperation node, final Object data) throws QueryValidationException {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;

    final int numChildren = node.jjtGetNumChildren();

    // One child is a unary operation such as ISNULL that needs no value. Two children are an
    // operator followed by its value or list. Any other count visits nothing here but still builds
    // a constraint below.
    switch (numChildren) {
      case 1:
        // check if we have a unary operator
        // e.g. ISNULL
        SimpleNode opNode = node.jjtGetChild(0);
        opNode.jjtAccept(this, data);
        break;
      case 2: {
        // property_constant operation (including IN operator)
        final SimpleNode oNode1 = node.jjtGetChild(0);
        final SimpleNode oNode2 = node.jjtGetChild(1);
        oNode1.jjtAccept(this, data);
        oNode2.jjtAccept(this, data);
      }
        break;
    }

    // Runs after all children so the operator and values are already in the context.
    // createConstraint also clears them for the next operation.
    context.createConstraint();

    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTUnary_op node, final Object data) {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    context.setOperator(node.getFirstToken().image.toUpperCase());
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTSimple_condition node, final Object data)
      throws QueryValidationException {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    final int numChildren = node.jjtGetNumChildren();
    Constraint result = null;
    // In the single-child case the child is a nested condition whose visit returns a Constraint
    // directly.
    switch (numChildren) {
      case 1:
        // a single child yields the constraint directly
        SimpleNode oNode = node.jjtGetChild(0);
        result = (Constraint) oNode.jjtAccept(this, data);
        break;
      case 2:
        // property_constant operation (including IN operator)
        SimpleNode oNode1 = node.jjtGetChild(0);
        SimpleNode oNode2 = node.jjtGetChild(1);
        // process the view_prop and operation if necessary
        if (oNode1 instanceof QTView_prop && oNode2 instanceof QTOperation) {
          // The property must be visited first so that the field name is set before the
          // operation's createConstraint uses it.
          oNode1.jjtAccept(this, data);
          oNode2.jjtAccept(this, data);
        }
        // getConstraint hands over the constraint that the operation built and clears it from the
        // context.
        result = context.getConstraint();
        break;
    }

    return result;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final SimpleNode node, final Object data) throws QueryValidationException {

    return node.childrenAccept(this, data);
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTInput node, final Object data) throws QueryValidationException {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    final int numChildren = node.jjtGetNumChildren(); 
    // Each child is a top-level condition. Its constraint is returned from the child visit and
    // collected in the context in source order.
    for (int k = 0; k < numChildren; k++) {
      SimpleNode cNode = node.jjtGetChild(k);
      Constraint con = (Constraint) cNode.jjtAccept(this, data);
      context.pushConstraint(con);
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTParam node, final Object data) throws QueryValidationException {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    // The identifier child gives the parameter name, which is looked up in the map passed to
    // setParameters. The value found, or null if the name is absent, becomes the constraint value.
    final String paramName = (String) node.jjtGetChild(0).jjtAccept(this, data);
    final Serializable paramValue = context.getParameterValue(paramName);
    context.setValue(paramValue);

    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTBoolean node, final Object data) {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    // Boolean.valueOf yields true only for text equal to "true" ignoring case; any other text
    // becomes false.
    context.setValue(Boolean.valueOf(node.getFirstToken().image));
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTValue node, final Object data) throws QueryValidationException {

    node.jjtGetChild(0).jjtAccept(this, data);
    return null;
  }


  /**
   * {@inheritDoc}
   */
  public Object visit(final QTProp_const node, final Object data) throws QueryValidationException {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    Object valueObject = null;

    final String constName = (String) node.jjtGetChild(0).jjtAccept(this, data);

    String valueString;
    // names starting with $ are property constants
    if (constName.startsWith("$")) {
      valueObject = context.getPropertyConstant(constName);
    } else {
      valueString = constName;
      valueObject = new FilterConstant(valueString);
    }
    context.setValue(valueObject);

    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTIdentifier node, final Object data) throws QueryValidationException {

    node.childrenAccept(this, data);
    // Children are visited for their side effects, but the return value is the identifier's own
    // first token text.
    return node.getFirstToken().image;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTNumber node, final Object data) {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    // Integer.valueOf on text beyond the int range throws NumberFormatException rather than
    // QueryValidationException.
    context.setValue(Integer.valueOf(node.getFirstToken().image));
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTFloat node, final Object data) {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    // float values are passed on as strings
    context.setValue(node.getFirstToken().image);
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Object visit(final QTDelimitedString node, final Object data) {

    final ConditionVisitorContext context = (ConditionVisitorContext) data;
    // Doubled single quotes inside the literal collapse to one, so the text O''Brien becomes
    // O'Brien.
    final String value = QueryParserUtil.removeSingleQuotationMarks(node.getFirstToken().image).replaceAll("''",
        "'");

    context.setValue(value);
    return null;
  }

}
