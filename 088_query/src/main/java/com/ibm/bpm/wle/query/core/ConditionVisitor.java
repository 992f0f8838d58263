package com.ibm.bpm.wle.query.core;

import com.ibm.bpm.wle.query.parser.QTAnd_condition;
import com.ibm.bpm.wle.query.parser.QTBinary_op;
import com.ibm.bpm.wle.query.parser.QTBoolean;
import com.ibm.bpm.wle.query.parser.QTCondition;
import com.ibm.bpm.wle.query.parser.QTDelimitedString;
import com.ibm.bpm.wle.query.parser.QTFloat;
import com.ibm.bpm.wle.query.parser.QTId;
import com.ibm.bpm.wle.query.parser.QTIdentifier;
import com.ibm.bpm.wle.query.parser.QTInput;
import com.ibm.bpm.wle.query.parser.QTList;
import com.ibm.bpm.wle.query.parser.QTList_op;
import com.ibm.bpm.wle.query.parser.QTLiteral;
import com.ibm.bpm.wle.query.parser.QTNumber;
import com.ibm.bpm.wle.query.parser.QTOperation;
import com.ibm.bpm.wle.query.parser.QTParam;
import com.ibm.bpm.wle.query.parser.QTParserVisitor;
import com.ibm.bpm.wle.query.parser.QTProp_const;
import com.ibm.bpm.wle.query.parser.QTSimple_condition;
import com.ibm.bpm.wle.query.parser.QTTimestamp;
import com.ibm.bpm.wle.query.parser.QTUnary_op;
import com.ibm.bpm.wle.query.parser.QTValue;
import com.ibm.bpm.wle.query.parser.QTView_prop;
import com.ibm.bpm.wle.query.parser.SimpleNode;
import com.ibm.bpm.wle.query.util.ConstraintBuilder;
import com.alvilin.data.query.Constraint;
import com.alvilin.data.query.constraints.AndConstraint;
import com.alvilin.data.query.constraints.OrConstraint;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * Turns a validated parse tree into engine constraints. The condition nodes return their
 * constraint, the operator nodes their operator text, and the value nodes their value; QTInput
 * stores the constraint in the ConditionVisitorContext passed as data.
 */
public class ConditionVisitor implements QTParserVisitor
{
  public Object visit(SimpleNode node, Object data)
  {
    return node.childrenAccept(this, data);
  }

  public Object visit(QTInput node, Object data)
  {
    ((ConditionVisitorContext) data).getConstraints().add((Constraint) node.jjtGetChild(0).jjtAccept(this, data));
    return data;
  }

  public Object visit(QTCondition node, Object data)
  {
    Constraint first = (Constraint) node.jjtGetChild(0).jjtAccept(this, data);
    if (node.jjtGetNumChildren() == 1)
    {
      return first;
    }
    return new OrConstraint(Arrays.asList(first, (Constraint) node.jjtGetChild(1).jjtAccept(this, data)));
  }

  public Object visit(QTAnd_condition node, Object data)
  {
    Constraint first = (Constraint) node.jjtGetChild(0).jjtAccept(this, data);
    if (node.jjtGetNumChildren() == 1)
    {
      return first;
    }
    return new AndConstraint(Arrays.asList(first, (Constraint) node.jjtGetChild(1).jjtAccept(this, data)));
  }

  /**
   * A bracketed condition, or a column compared by its operation.
   */
  public Object visit(QTSimple_condition node, Object data)
  {
    if (node.jjtGetNumChildren() == 1)
    {
      return node.jjtGetChild(0).jjtAccept(this, data);
    }
    ConditionVisitorContext context = (ConditionVisitorContext) data;
    context.setColumnName((String) node.jjtGetChild(0).jjtAccept(this, data));
    SimpleNode operation = node.jjtGetChild(1);
    String operator = (String) operation.jjtGetChild(0).jjtAccept(this, data);
    List<Object> values = new ArrayList<Object>();
    if (operation.jjtGetNumChildren() > 1)
    {
      Object value = operation.jjtGetChild(1).jjtAccept(this, data);
      if (value instanceof List)
      {
        values.addAll((List<?>) value);
      }
      else
      {
        values.add(value);
      }
    }
    return ConstraintBuilder.buildFromQueryTableAttribute(context.getColumnName(), operator, values);
  }

  /** The column name, without the "WI." prefix of a work item column. */
  public Object visit(QTView_prop node, Object data)
  {
    String column = node.getFirstToken().image;
    return column.toUpperCase().startsWith("WI.") ? column.substring(3) : column;
  }

  public Object visit(QTOperation node, Object data)
  {
    return node.childrenAccept(this, data);
  }

  public Object visit(QTBinary_op node, Object data)
  {
    return node.getText().toUpperCase();
  }

  public Object visit(QTUnary_op node, Object data)
  {
    return node.getText().toUpperCase();
  }

  public Object visit(QTList_op node, Object data)
  {
    return node.getText().toUpperCase();
  }

  public Object visit(QTList node, Object data)
  {
    List<Object> values = new ArrayList<Object>();
    for (int i = 0; i < node.jjtGetNumChildren(); i++)
    {
      values.add(node.jjtGetChild(i).jjtAccept(this, data));
    }
    return values;
  }

  public Object visit(QTValue node, Object data)
  {
    return node.jjtGetChild(0).jjtAccept(this, data);
  }

  public Object visit(QTLiteral node, Object data)
  {
    return node.jjtGetChild(0).jjtAccept(this, data);
  }

  /**
   * An enumeration constant of the column, or $USER (the user), $LOCALE (the default locale); else
   * the name itself.
   */
  public Object visit(QTProp_const node, Object data)
  {
    ConditionVisitorContext context = (ConditionVisitorContext) data;
    String name = node.getFirstToken().image;
    if ("$USER".equals(name))
    {
      return context.getUser();
    }
    if ("$LOCALE".equals(name))
    {
      return Locale.getDefault().toString();
    }
    Integer literal = QueryParserUtil.resolveConstant(name, context.getColumnName());
    return literal != null ? literal : name;
  }

  public Object visit(QTParam node, Object data)
  {
    return ((ConditionVisitorContext) data).getParameterValue(node.getFirstToken().image);
  }

  public Object visit(QTIdentifier node, Object data)
  {
    return node.getFirstToken().image;
  }

  public Object visit(QTNumber node, Object data)
  {
    return Integer.valueOf(node.getFirstToken().image);
  }

  public Object visit(QTFloat node, Object data)
  {
    return new BigDecimal(node.getFirstToken().image);
  }

  /** The text between the quotes, with doubled quotes made single. */
  public Object visit(QTDelimitedString node, Object data)
  {
    return QueryParserUtil.removeSingleQuotationMarks(node.getFirstToken().image).replace("''", "'");
  }

  public Object visit(QTTimestamp node, Object data)
  {
    try
    {
      return DatatypeFactory.newInstance()
          .newXMLGregorianCalendar(QueryParserUtil.removeSingleQuotationMarks(node.getFirstToken().next.image))
          .toGregorianCalendar().getTime();
    }
    catch (DatatypeConfigurationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public Object visit(QTId node, Object data)
  {
    return QueryParserUtil.removeSingleQuotationMarks(node.getFirstToken().next.image);
  }

  public Object visit(QTBoolean node, Object data)
  {
    return Boolean.valueOf(node.getFirstToken().image);
  }
}
