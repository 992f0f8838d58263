package com.ibm.bpm.wle.query.core;

import com.ibm.bpm.wle.query.parser.ParseResult;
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
import com.ibm.bpm.wle.query.parser.Token;
import com.ibm.bpm.wle.query.spi.ConditionContext;
import com.ibm.bpm.wle.query.spi.ParserValidationCallback;
import com.ibm.bpm.wle.util.ColumnType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This class is a visitor designed to validate a QT condition specified in a query table definition.
 * 
 * The following checks are made:
 * <ol>
 * <li> validation of the column name (lhs)
 * <li> validation of symbolic values (rhs), if column name (lhs) is valid
 * <li> validation of type on rhs
 * </ol>
 */
public class ValidationVisitor
    implements QTParserVisitor
{
  public final static String COPYRIGHT = "\n" + "\n" + "(C) Copyright Acme Systems 2011." + "\n" + "\n";

  /**
   * Steering parameter to enable/disable general message that points the condition evaluated.
   */
  private final static boolean DISPLAY_GENERAL_MESSAGE = false;

  /**
   * Switch to suppress dollar values in validation messages
   */
  private final static boolean SUPPRESS_DOLLAR_VALUES_IN_MESSAGE = true;

  /**
   * The condition which has to be validated.
   */
  private String _condition = null;

  /**
   * The result object that records the validation messages.
   */
  private ParseResult _result = null;

  /**
   * The name of the query table the condition belongs to.
   */
  private String _queryTableName = null;

  /**
   * The context of the condition (plain query table or work item view).
   */
  private ConditionContext _ctx = null;

  /**
   * An object that provides access to the available columns and symbolic values for the database views (work item view or
   * query table).
   */
  private ParserValidationCallback _pvc = null;

  /**
   * Name of the work item view and prefix of column names that belong to the work item.
   */
  private static final String WORK_ITEM = "WORK_ITEM";
  private static final String WI_PREFIX = "WI.";
  private static final String CURRENT_DATE_STRING = "CURRENT_DATE";

  /**
   * The left hand side of the condition that is currently accessed.
   */
  private String _currentLeftHandSide = null;

  /**
   * The left hand side of the condition that is currently accessed (without WI. prefix).
   */
  private String _normalizedLeftHandSide = null;

  /**
   * The database view that contains the property. This could be either a query table (plain QT condition) or a view
   * ("WORK_ITEM" for WorkItem-centric QT conditions).
   */
  private String _currentDatabaseView = null;

  /**
   * A set of valid column names that is defined for the database view <code>_currentDatabaseView</code> (query table or
   * WORK_ITEM).
   */
  private Set<String> _validColumnNames = null;

  /**
   * Flag to indicate whether lhs or rhs of a binary expression is currently visited.
   */
  private boolean _isLHS = true;

  /**
   * Flag to indicate whether rhs is a Parameter in a binary expression.
   */
  private boolean _isParameter = false;

  /**
   * Flag to indicate whether rhs is enumeration in a binary expression (non-parameter).
   */
  private boolean _isEnumeration = false;

  /**
   * Flag to indicate whether query contains null-check
   */
  private boolean _isNullOperation = false;

  /**
   * Placeholder for the column type given on the rhs of a binary expression.
   */
  private ColumnType _rhsType = null;

  /**
   * Reference to the token representing the rhs of a binary expression.
   */
  private Token _rhsToken = null;

  /**
   * Reference to the token representing the QTValue.
   */
  private Token _qtValueToken = null;

  /**
   * Switch that marks whether query table is a work item view or not
   */
  private boolean _isWorkItemView = false;

  /**
   * System parameter that is only valid in simple attached view conditions.
   */
  private static final String LOCALE_BEST_MATCH = "$LOCALE_BEST_MATCH";
  private boolean _isLocaleBestMatch = false;

  // counters to calculate situation for $LOCALE_BEST_MATCH
  private int _simpleConditionCounter = 0;
  private int _andConditionCounter = 0;
  private int _conditionCounter = 0;
  private int _binaryOpCounter = 0;
  private int _unaryOpCounter = 0;
  private int _listOpCounter = 0;
  private String _binaryOperator = null;
  private String _propConst = null;

  private static Pattern _tsRegexPattern = null; // define pattern for timestamp
  static
  {
    // Accepts one or two digits for month, day, hour, minute and second but exactly four for the
    // year, with no zone or fraction; e.g. 2011-6-1T9:05:03 matches, 2011-06-10T19:42:03.5 does
    // not. Range checks are left to the XML calendar parse.
    _tsRegexPattern = Pattern.compile("\\d\\d\\d\\d-\\d(\\d)?-\\d(\\d)?T\\d(\\d)?:\\d(\\d)?:\\d(\\d)?"); // e.g.
                                                                                                         // 2011-06-10T19:42:03
  }

  // logger definition
  private final static Logger log = Logger.getLogger(ValidationVisitor.class.getName());

  // -----------------------------------
  // construction
  // -----------------------------------

  /**
   * Constructor for class.
   * 
   * @param condition
   *          A String that contains the condition that has to be validated.
   * @param result
   *          The result object that is used to record the validation result.
   * @param queryTableName
   *          The query table name whose columns are validated.
   * @param ctx
   *          The context in which the condition occurred (plain query table or work item view).
   * @param pvc
   *          An object that provides access to the database for query table or work item view.
   */
  public ValidationVisitor(String condition, ParseResult result, String queryTableName, ConditionContext ctx,
      ParserValidationCallback pvc)
  {
    // set reference to the result object
    this._condition = condition;
    this._result = result;
    this._queryTableName = queryTableName;
    this._ctx = ctx;
    this._pvc = pvc;

    // no further actions made, in particular properties of result object are not modified
  }

  // --------------------------------
  // some "local" visitors
  // --------------------------------

  public Object visit(SimpleNode node, Object data)
  {
    // default behavior, return data and continue
    Object o = node.childrenAccept(this, data);
    log.finest("## found SimpleNode: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
    return o;
  }

  // ------------------------------
  // overwritten methods of Visitor class
  // ------------------------------

  /**
   * This is the entry point of the parse tree. It resets the counters used for the $LOCALE_BEST_MATCH check.
   */
  public Object visit(QTInput node, Object data)
  {
    // pass data to node childrens
    _isLocaleBestMatch = false;
    // Counters are reset per tree so that a reused visitor judges $LOCALE_BEST_MATCH only by the
    // tree being visited.
    _simpleConditionCounter = 0;
    _andConditionCounter = 0;
    _conditionCounter = 0;
    _binaryOpCounter = 0;
    _unaryOpCounter = 0;
    _listOpCounter = 0;
    _binaryOperator = null;
    _propConst = null;
    Object o = node.childrenAccept(this, data);
    // Runs after the whole tree is visited because the check depends on the final counts of
    // conditions and operations.
    if (_isLocaleBestMatch)
    {
      validateLocaleBestMatch();
    }
    return o;
  }

  /**
   * This QTId visitor is needed in order to analyze rhs of a binary expressions correctly.
   */
  public Object visit(QTId node, Object data)
  {
    Object o = node.childrenAccept(this, data);
    if (!_isLHS)
    {
      _rhsType = ColumnType.TYPE_ID;
      // The token after the first one is taken as the value, so for an id the first token of the
      // node is not part of the compared value.
      _rhsToken = node.getFirstToken().next;
    }
    // _rhsToken is dereferenced even when this node sits on the lhs, so it must already hold a
    // token from an earlier rhs visit or the log call fails.
    log.finest("## check on ID: " + _rhsToken.image + ", isLHS=" + _isLHS + ", isParm=" + _isParameter);
    return o;
  }

  /**
   * This QTParam visitor is needed in order to handle rhs of a binary expressions correctly.
   */
  public Object visit(QTParam node, Object data)
  {
    Object o = node.childrenAccept(this, data);
    if (!_isLHS)
    {
      _isParameter = true;
      _rhsToken = node.getFirstToken().next;
    }
    log.finest("## check on Parameter: " + _rhsToken.image + ", isLHS=" + _isLHS + ", isParm=" + _isParameter);
    return o;
  }

  /**
   * This QTNumber visitor is needed in order to handle rhs of a binary expressions correctly.
   */
  public Object visit(QTNumber node, Object data)
  {
    Object o = node.childrenAccept(this, data);
    if (!_isLHS)
    {
      _rhsType = ColumnType.TYPE_NUMBER;
      _rhsToken = node.getFirstToken();
    }
    log.finest("## check on Number: " + _rhsToken.image + ", isLHS=" + _isLHS + ", isParm=" + _isParameter);
    return o;
  }

  /**
   * This QTFloat visitor is needed in order to handle rhs of a binary expressions correctly.
   */
  public Object visit(QTFloat node, Object data)
  {
    Object o = node.childrenAccept(this, data);
    if (!_isLHS)
    {
      _rhsType = ColumnType.TYPE_DECIMAL;
      _rhsToken = node.getFirstToken();
    }
    log.finest("## check on Float: " + _rhsToken.image + ", isLHS=" + _isLHS + ", isParm=" + _isParameter);
    return o;
  }

  /**
   * This QTDelimitedString visitor is needed in order to handle rhs of a binary expressions correctly.
   */
  public Object visit(QTDelimitedString node, Object data)
  {
    Object o = node.childrenAccept(this, data);
    if (!_isLHS)
    {
      _rhsType = ColumnType.TYPE_STRING;
      _rhsToken = node.getFirstToken();
    }
    log.finest("## check on DelimitedString: " + _rhsToken.image + ", isLHS=" + _isLHS + ", isParm=" + _isParameter);
    return o;
  }

  /**
   * This QTTimestamp visitor is needed in order to handle rhs of a binary expressions correctly.
   */
  public Object visit(QTTimestamp node, Object data)
  {
    Object o = node.childrenAccept(this, data);
    if (!_isLHS)
    {
      _rhsType = ColumnType.TYPE_TIMESTAMP;
      // As for ids, the value is the token after the first one of the node; isValidTimestamp
      // expects this token to be quoted.
      _rhsToken = node.getFirstToken().next;
    }
    log.finest("## check on Timestamp: " + _rhsToken.image + ", isLHS=" + _isLHS + ", isParm=" + _isParameter);
    return o;
  }

  /**
   * This QTLiteral visitor is needed in order to handle rhs of a binary expressions correctly.
   */
  public Object visit(QTLiteral node, Object data)
  {
    Object o = node.childrenAccept(this, data);
    log.finest("## found Literal: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
    return o;
  }

  /**
   * This QTBoolean visitor is needed in order to handle rhs of a binary expressions correctly.
   */
  public Object visit(QTBoolean node, Object data)
  {
    Object o = node.childrenAccept(this, data);
    if (!_isLHS)
    {
      _rhsType = ColumnType.TYPE_BOOLEAN;
      _rhsToken = node.getFirstToken();
    }
    log.finest("## check on Boolean: " + _rhsToken.image + ", isLHS=" + _isLHS + ", isParm=" + _isParameter);
    return o;
  }

  /**
   * This QTValue visitor resets the flag _isLHS in order to analyze rhs of a binary expressions correctly.
   */
  public Object visit(QTValue node, Object data)
  {
    // Everything visited from here until the next QTView_prop is treated as right hand side; the
    // child visitors rely on this flag to decide whether to record the rhs type and token.
    _isLHS = false;
    log.finest("## found QTValue START: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
    // reset flag
    _isParameter = false;
    _isEnumeration = false;
    _isNullOperation = false;
    _rhsType = null;
    _rhsToken = null;
    // pass data to node childrens
    Object o = node.childrenAccept(this, data);
    // Captured after the children are visited and before validateRHS, which reads it to compare
    // the raw value image against the PARAM spelling.
    _qtValueToken = node.getFirstToken();
    // isLHS flag still holds rhs.
    validateRHS();
    log.finest("## found QTValue  END : " + node.getFirstToken().image + ", isLHS=" + _isLHS);
    return o;
  }

  /**
   * This QTIdentifier visitor sets a flag if the identifier is $LOCALE_BEST_MATCH.
   */
  public Object visit(QTIdentifier node, Object data)
  {
    String token = node.getFirstToken().image;
    if (LOCALE_BEST_MATCH.equals(token))
    { // found $LOCALE_BEST_MATCH
      _isLocaleBestMatch = true;
    }
    // pass data to node childrens
    Object o = node.childrenAccept(this, data);
    log.finest("## found Identifier: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
    return o;
  }

  /**
   * This QTList visitor increases the listOpCounter.
   */
  public Object visit(QTList node, Object data)
  {
    _listOpCounter++;
    // pass data to node childrens
    Object o = node.childrenAccept(this, data);
    log.finest("## found List: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
    return o;
  }

  /**
   * This QTBinary_op visitor counts the number of binary operations on a tree.
   */
  public Object visit(QTBinary_op node, Object data)
  {
    _binaryOpCounter++;
    // Only the last operator seen is kept; the $LOCALE_BEST_MATCH check relies on there being at
    // most one binary operation so this is the only one.
    _binaryOperator = node.getFirstToken().image;
    // pass data to node childrens
    return node.childrenAccept(this, data);
  }

  /**
   * This QTUnary_op visitor counts the number of unary operations on a tree.
   */
  public Object visit(QTUnary_op node, Object data)
  {
    _unaryOpCounter++;
    // pass data to node childrens
    Object o = node.childrenAccept(this, data);
    if (!_isLHS)
    {
      // A unary operation on the rhs side means a null check; dropping the token makes validateRHS
      // return before any value or type check.
      _isNullOperation = true;
      _rhsToken = null;
    }
    return o;
  }

  /**
   * This QTList_op visitor just passes data to childrens.
   */
  public Object visit(QTList_op node, Object data)
  {
    // pass data to node childrens
    return node.childrenAccept(this, data);
  }

  /**
   * This QTView_prop visitor performs the validation of the column name. This method is called prior than the rhs of a
   * binary expression is visited, that's why it sets the _isLHS switch.
   */
  public Object visit(QTView_prop node, Object data)
  {
    // Switching back to lhs here starts a new comparison; the rhs visitors only record values
    // while this flag is false.
    _isLHS = true;
    _currentLeftHandSide = node.getFirstToken().image;
    validateLHS(_currentLeftHandSide, node);
    // pass data to node childrens
    return node.childrenAccept(this, data);
  }

  /**
   * This QTProp_const visitor is needed in order to handle rhs of a binary expressions correctly.
   */
  public Object visit(QTProp_const node, Object data)
  {
    Object o = node.childrenAccept(this, data);
    // Recorded regardless of side so that validateLocaleBestMatch can tell whether the single
    // comparison used $LOCALE_BEST_MATCH directly.
    _propConst = node.getFirstToken().image;
    if (!_isLHS)
    {
      _isEnumeration = true;
      _rhsToken = node.getFirstToken();
    }
    log.finest("## check on Prop const: " + _rhsToken.image + ", isLHS=" + _isLHS + ", isParm=" + _isParameter);
    return o;
  }

  /**
   * This QTCondition visitor increases the counter for condition nodes on a tree.
   */
  public Object visit(QTCondition node, Object data)
  {
    _conditionCounter++;
    // pass data to node childrens
    Object o = node.childrenAccept(this, data);
    log.finest("## found Condition: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
    return o;
  }

  /**
   * This QTAnd_condition visitor increases the counter for and-conditions on a tree.
   */
  public Object visit(QTAnd_condition node, Object data)
  {
    _andConditionCounter++;
    // pass data to node childrens
    return node.childrenAccept(this, data);
  }

  /**
   * This QTSimple_condition visitor increases the counter for conditions on a tree.
   */
  public Object visit(QTSimple_condition node, Object data)
  {
    _simpleConditionCounter++;
    // pass data to node childrens
    return node.childrenAccept(this, data);
  }

  /**
   * This QTOperation visitor just passes data to childrens
   */
  public Object visit(QTOperation node, Object data)
  {
    // pass data to node childrens
    return node.childrenAccept(this, data);
  }

  // ------------------------------
  // helper methods
  // ------------------------------

  /**
   * This method performs the validation of the column name (lhs).
   */
  private void validateLHS(String nontruncatedLeftHandSide, QTView_prop node)
  {
    if (nontruncatedLeftHandSide == null)
    {
      throw new AssertionError("nontruncatedLeftHandSide == null");
    }
    log.finest("===========================================");
    log.finest("Validating condition:");
    log.finest(this._condition);
    log.finest("----+----1----+----2----+----3----+----4----+----5----+----6");
    log.finest("Validation type #1: check whether >>>" + nontruncatedLeftHandSide + "<<< at position "
        + node.getFirstToken().beginColumn + " is a valid column name");

    // reset flags
    _validColumnNames = null;
    _isWorkItemView = false;
    // All per-lhs state is reset here because validateRHS reads these fields for the comparison
    // that follows.
    _currentDatabaseView = this._queryTableName;
    _normalizedLeftHandSide = nontruncatedLeftHandSide;

    // check whether this is a lhs for work item-centric query condition
    if (this._ctx == ConditionContext.WORK_ITEM_CONDITION)
    {
      // the context is a work item condition, so the lhs always belongs to work item
      _isWorkItemView = true;
    }

    // alternatively, check whether a condition containing a "WI." property was defined
    // in a plain query table condition.
    if (((this._ctx == ConditionContext.QUERY_TABLE_CONDITION) || (this._ctx == ConditionContext.QUERY_CONDITION))
        && nontruncatedLeftHandSide.toUpperCase().startsWith(WI_PREFIX) && nontruncatedLeftHandSide.length() > WI_PREFIX.length())
    {
      _isWorkItemView = true;
    }

    if (_isWorkItemView)
    {
      // remove WI. prefix from left hand side, adjust current database view
      _currentDatabaseView = WORK_ITEM;
      // The prefix is removed by length, so "wi.Name" and "WI.Name" both normalize to "Name"; the
      // case of the prefix is not checked.
      _normalizedLeftHandSide = nontruncatedLeftHandSide.substring(WI_PREFIX.length());
    }

    // define the set of valid column names
    _validColumnNames = this._pvc.getColumnNames(_currentDatabaseView);
    // validate column name
    if ((_validColumnNames == null)
        || ((_validColumnNames != null) && (_validColumnNames != null) && (_validColumnNames.size() == 0)))
    {
      // no valid column names available; log the position and record a message
      if (!DISPLAY_GENERAL_MESSAGE)
      {
        addGeneralValidationMessage(this._result, this._condition, node.getFirstToken());
      }
      String msgKey = ((_isWorkItemView)) ? "Query.Validation.EmptyListOfValidColumnNamesWI"
          : "Query.Validation.EmptyListOfValidColumnNames";
      log.finest("Adding message with key " + msgKey + " to result object.");
      this._result.addMessage(msgKey, new Object[] { _currentDatabaseView });
      _currentLeftHandSide = null;
      _currentDatabaseView = null;
    }
    else if ((_validColumnNames != null) && (containsRespectCase(_validColumnNames, _normalizedLeftHandSide)))
    {
      // valid lhs - continue validation
      log.finest("Successfully validated '" + _normalizedLeftHandSide + "' as valid column name");
    }
    else if ((_validColumnNames != null) && (containsIgnoreCase(_validColumnNames, _normalizedLeftHandSide)))
    {
      log.finest("Case mismatch found for column name '" + _normalizedLeftHandSide + "'");
      addGeneralValidationMessage(this._result, this._condition, node.getFirstToken());
      // case mismatch detected - reset current left hand side after some additional checks
      String correctCaseLeftHandSide = returnAsCorrectCase(_validColumnNames, _normalizedLeftHandSide);
      if (!_normalizedLeftHandSide.equalsIgnoreCase(correctCaseLeftHandSide))
      {
        throw new AssertionError("'" + _normalizedLeftHandSide + "' and '" + correctCaseLeftHandSide
            + "' must be equal but case");
      }
      if (_normalizedLeftHandSide.equals(correctCaseLeftHandSide))
      {
        throw new AssertionError("'" + _normalizedLeftHandSide + "' and '" + correctCaseLeftHandSide
            + "' must have different case");
      }
      String msgKey = (_isWorkItemView) ? "Query.Validation.ColumnNameCaseMismatchWI"
          : "Query.Validation.ColumnNameCaseMismatch";
      log.finest("Adding message with key " + msgKey + " to result object.");
      // keep the WI prefix in alignment with non-truncated LHS string
      String nontruncatedCorrectCaseLefthandSide = (_isWorkItemView) ? WI_PREFIX + correctCaseLeftHandSide
          : correctCaseLeftHandSide;
      this._result.addMessage(msgKey, new Object[] { nontruncatedLeftHandSide, _currentDatabaseView,
          nontruncatedCorrectCaseLefthandSide });
      // After a case mismatch the rhs is not validated, since later lookups use the column name as
      // written.
      _currentLeftHandSide = null;
    }
    else
    {
      // invalid column name specified
      if (this._ctx == ConditionContext.WORK_ITEM_CONDITION)
      {
        // this should be impossible
        // If we ever end up here, something must be wrong in the contruction of the QT condition's
        // parse tree.
        throw new AssertionError("Unexpected WorkItem condition");
      }
      addGeneralValidationMessage(this._result, this._condition, node.getFirstToken());
      String errorMsgQueryTableName = _currentDatabaseView;
      Set<String> errorMsgValidColumNames = _validColumnNames;
      String validLeftHandSides = errorMsgValidColumNames.toString();
      String msgKey = (_isWorkItemView) ? "Query.Validation.InvalidColumnNameWI" : "Query.Validation.InvalidColumnName";
      log.finest("Adding message with key " + msgKey + " to result object.");
      this._result.addMessage(msgKey, new Object[] { nontruncatedLeftHandSide, errorMsgQueryTableName,
          validLeftHandSides });
      _currentLeftHandSide = null;
    } // else

    // end of method
  }

  /**
   * Validate the get value (rhs of the binary comparison expression)
   */
  private void validateRHS()
  {
    // Set to null by validateLHS for any lhs that failed, so only values of valid columns are
    // checked.
    if (_currentLeftHandSide == null)
    {
      // an invalid column has been specified on the lhs by the user
      // that's why the rhs validation can not be performed
      log.finest("### invalid column - skipping validation of value");
      return;
    }
    if (this._isNullOperation)
    {
      // we don't have to validate a rhs, so we can return right away
      return;
    }
    // A null operation has no _rhsToken and returned above, so the token is set from here on.
    log.finest("Validation type #2: check whether >>>" + _rhsToken.image + "<<< at position " + _rhsToken.beginColumn
        + " is valid for column >>>" + _currentLeftHandSide + "<<<");
    log.finest("_isEnumeration=" + _isEnumeration + ", _isParameter=" + _isParameter + ", _rhsType=" + _rhsType);
    if (this._isParameter)
    { // column is compared to parameter
      // Accepted when the value begins with "PARAM" in exact case; anything else is left alone
      // unless it is only a case variant.
      if (_qtValueToken.image.startsWith("PARAM"))
      {
        // parameter is properly capitalized, we don't have to do anything here
        return;
      }
      if (_qtValueToken.image.toUpperCase().startsWith("PARAM"))
      {
        addGeneralValidationMessage(this._result, this._condition, _qtValueToken);
        String msgKey = (_isWorkItemView) ? "Query.Validation.ColumnValueCaseMismatchWI"
            : "Query.Validation.ColumnValueCaseMismatch";
        // Replaces the first five characters by "PARAM" and keeps the rest; e.g. "param1" is
        // suggested as "PARAM1".
        String corrected = "PARAM" + _qtValueToken.image.substring(5);
        log.finest("Adding message with key " + msgKey + " to result object.");
        this._result.addMessage(msgKey, new Object[] { _qtValueToken.image, _normalizedLeftHandSide,
            _currentDatabaseView, corrected });
      }
      return;
    }
    if (this._isEnumeration)
    { // column is compared to an enumeration symbol constant
      if (_validColumnNames == null)
      {
        throw new AssertionError("_validColumnNames == null");
      }
      if (_validColumnNames.size() == 0)
      {
        throw new AssertionError("_validColumnNames.size() == 0");
      }
      // collect both standard symbolic enumeration and $symbolic enumerations
      Set<String> enumSet = this._pvc.getEnumerationNames(_currentDatabaseView, _normalizedLeftHandSide);
      Set<String> enumSetDollar = this._pvc.getSystemEnumerationNames(_currentDatabaseView, _normalizedLeftHandSide);
      Set<String> enumSetOrig = null;// Used for correct error message if the rhsToken.image is invalid.
      // Concatenate both sets to be used in evaluation
      if (enumSet != null)
      {
        // A copy of the standard enumeration names is kept before the system names are merged in,
        // so the invalid value message lists only standard names.
        enumSetOrig = new HashSet<String>(enumSet);
      }
      if (enumSet == null)
      {
        enumSet = enumSetDollar;
      }
      else if (enumSetDollar != null)
      {
        // Merges the system names into the set returned by the callback, so that set is modified
        // in place.
        enumSet.addAll(enumSetDollar);
      }
      // concatenation done
      if ((enumSet == null) || ((enumSet != null) && (enumSet.size() == 0)))
      {
        // not sure whether we have to include the "null"-elements in the check
        // in other words, the column name evaluates to true/false although no QT-valid
        // elements were specified
        if (!DISPLAY_GENERAL_MESSAGE)
        {
          addGeneralValidationMessage(this._result, this._condition, this._rhsToken);
        }
        String msgKey = (_isWorkItemView) ? "Query.Validation.EmptyListOfValidValuesWI"
            : "Query.Validation.EmptyListOfValidValues";
        log.finest("Adding message with key " + msgKey + " to result object.");
        this._result.addMessage(msgKey, new Object[] { _normalizedLeftHandSide, _currentDatabaseView, _rhsToken.image });
      }
      else if (containsRespectCase(enumSet, _rhsToken.image))
      {
        // valid symbolic value specified
        log.finest("Successfully validated symbolic value: '" + _normalizedLeftHandSide + "' = '" + _rhsToken.image
            + "'");
      }
      else if (containsIgnoreCase(enumSet, _rhsToken.image))
      {
        log.finest("Case mismatch found for symbolic value '" + _rhsToken.image + "'");
        addGeneralValidationMessage(this._result, this._condition, this._rhsToken);
        // case mismatch detected - reset current left hand side after some additional checks
        String correctCaseRightHandSide = returnAsCorrectCase(enumSet, _rhsToken.image);
        if (!_rhsToken.image.equalsIgnoreCase(correctCaseRightHandSide))
        {
          throw new AssertionError("'" + _rhsToken.image + "' and '" + correctCaseRightHandSide + "' must be equal but case");
        }
        if (_rhsToken.image.equals(correctCaseRightHandSide))
        {
          throw new AssertionError("'" + _rhsToken.image + "' and '" + correctCaseRightHandSide
              + "' must have different case");
        }
        String msgKey = (_isWorkItemView) ? "Query.Validation.ColumnValueCaseMismatchWI"
            : "Query.Validation.ColumnValueCaseMismatch";
        log.finest("Adding message with key " + msgKey + " to result object.");
        this._result.addMessage(msgKey, new Object[] { _rhsToken.image, _normalizedLeftHandSide, _currentDatabaseView,
            correctCaseRightHandSide });
      }
      else if (enumSetOrig == null || (enumSetOrig != null && enumSetOrig.size() == 0))
      {
        // invalid symbolic value found in this table condition - recreate following more detailed message
        if (!DISPLAY_GENERAL_MESSAGE)
        {
          addGeneralValidationMessage(this._result, this._condition, this._rhsToken);
        }
        String msgKey = (_isWorkItemView) ? "Query.Validation.EmptyListOfValidValuesWI"
            : "Query.Validation.EmptyListOfValidValues";
        log.finest("Adding message with key " + msgKey + " to result object.");
        this._result.addMessage(msgKey, new Object[] { _normalizedLeftHandSide, _currentDatabaseView, _rhsToken.image });
      }
      else
      {
        addGeneralValidationMessage(this._result, this._condition, this._rhsToken);
        String validRightHandSides = concatenateStringSet(enumSetOrig, "");
        String msgKey = (_isWorkItemView) ? "Query.Validation.InvalidValueWI" : "Query.Validation.InvalidValue";
        log.finest("Adding message with key " + msgKey + " to result object.");
        this._result.addMessage(msgKey, new Object[] { _rhsToken.image, _normalizedLeftHandSide, _currentDatabaseView,
            validRightHandSides });
      }
    }
    else
    { // a constant is compared to the column
      ColumnType lhsType = this._pvc.getColumnType(_currentDatabaseView, _normalizedLeftHandSide);
      // Every rhs that is neither parameter, enumeration nor null check must have set a type in
      // one of the literal visitors.
      if (_rhsType == null)
      {
        throw new AssertionError("_rhsType == null");
      }
      // Only an exact type match or NUMBER with DECIMAL in either order passes; other pairs are
      // reported with a message chosen by the lhs type.
      if (!isCompatible(lhsType, _rhsType))
      {
        // type mismatch
        addGeneralValidationMessage(this._result, this._condition, this._rhsToken);
        // find the proper message for the expected lhs type
        String msgKeySuffix = null;
        if (lhsType == ColumnType.TYPE_ID)
        {
          msgKeySuffix = "UnexpectedTypeExpectedID";
        }
        else if (lhsType == ColumnType.TYPE_STRING)
        {
          msgKeySuffix = "UnexpectedTypeExpectedString";
        }
        else if (lhsType == ColumnType.TYPE_NUMBER)
        {
          msgKeySuffix = "UnexpectedTypeExpectedInteger";
        }
        else if (lhsType == ColumnType.TYPE_TIMESTAMP)
        {
          msgKeySuffix = "UnexpectedTypeExpectedTimestamp";
        }
        else if (lhsType == ColumnType.TYPE_BINARY)
        {
          msgKeySuffix = "UnexpectedTypeExpectedBinary";
        }
        else if (lhsType == ColumnType.TYPE_DECIMAL)
        {
          msgKeySuffix = "UnexpectedTypeExpectedFloat";
        }
        else if (lhsType == ColumnType.TYPE_BOOLEAN)
        {
          msgKeySuffix = "UnexpectedTypeExpectedBoolean";
        }
        else if (lhsType == ColumnType.TYPE_DATA)
        {
          msgKeySuffix = "UnexpectedTypeExpectedData";
        }
        else
        {
          msgKeySuffix = "UnexpectedType";
        }
        String msgKey = "Query.Validation." + msgKeySuffix;
        log.finest("Adding message with key " + msgKey + " to result object.");
        this._result.addMessage(msgKey, new Object[] { _rhsToken.image, _normalizedLeftHandSide, _currentDatabaseView });
      }
      else
      {
        // These checks record their own messages; the returned result is only logged here.
        if (_rhsType == ColumnType.TYPE_TIMESTAMP)
        {
          // special check on valid timestamp
          boolean isValidTS = isValidTimestamp(_rhsToken);
          log.finest("timestamp special validation. Result: isValidTS==" + isValidTS);
        }
        else if (_rhsType == ColumnType.TYPE_ID)
        {
          // special check on valid id
          boolean isValidID = isValidId(_normalizedLeftHandSide, _rhsToken);
          log.finest("id special validation. Result: isValidID==" + isValidID);
        }
        else if (_rhsType == ColumnType.TYPE_NUMBER)
        {
          // special check on valid number
          boolean isValidNumber = isValidNumber(_rhsToken);
          log.finest("number special validation. Result: isValidNumber==" + isValidNumber);
        }

        else
        {
          log.finest("Successfully validated constant of type " + _rhsType.toString() + ": '" + _currentLeftHandSide
              + "' = '" + _rhsToken.image + "'");
        }
      } // else
    } // else

  } // end of validateRHS method

  /**
   * If condition contains '$LOCALE_BEST_MATCH', validate context.
   */
  private void validateLocaleBestMatch()
  {
    if (ConditionContext.ATTACHED_VIEW_CONDITION == this._ctx)
    {
      // Valid only as a single simple comparison: every condition is a simple one, there is at
      // most one binary "=" operation and no unary or list operation. Any other shape is reported
      // as a complex condition.
      if ((_simpleConditionCounter == _conditionCounter) && (_andConditionCounter == _simpleConditionCounter)
          && (_binaryOpCounter <= 1) && (_unaryOpCounter <= 0) && (_listOpCounter <= 0) && ("=".equals(_binaryOperator)))
      {
        // The shape is valid but the constant compared is not $LOCALE_BEST_MATCH itself, so the
        // identifier appeared elsewhere, for example inside an IN list.
        if (!LOCALE_BEST_MATCH.equals(_propConst))
        {
          // $LOCALE_BEST_MATCH was found using IN-operator
          this._result.addMessage("Query.Validation.LocaleBestMatchInComplexCondition", new Object[] { this._condition });
        }
        else
        {
          // valid usage
        }
      }
      else
      {
        // wrong usage
        this._result.addMessage("Query.Validation.LocaleBestMatchInComplexCondition", new Object[] { this._condition });
      }
    }
    else
    {
      // not allowed for non-"attached view" conditions
      this._result.addMessage("Query.Validation.SystemParameterNotAllowed", new Object[] { LOCALE_BEST_MATCH,
          this._condition });
    }
  }

  /**
   * This method checks whether a string is a valid timestamp. If invalid, a message is added to the message array. If
   * valid, this method call returns true.
   * 
   * @param tok
   *          Token with image to be tested
   * 
   * @return True if tok string is valid, False otherwise.
   */
  private boolean isValidTimestamp(Token tok)
  {
    boolean isValid = true;
    log.finest("Checking whether '" + tok.image + "' is a valid timestamp ...");

    String tsToken = tok.image.trim();
    if (!tsToken.startsWith("'"))
    {
      throw new AssertionError("tsToken does not start with \' ");
    }
    if (!tsToken.endsWith("'"))
    {
      throw new AssertionError("tsToken does not end with \' ");
    }

    // check for "CURRENT_DATE" value
    String strippedTsToken = tsToken.substring(0, tsToken.length() - 1).substring(1); // ' and '
    // CURRENT_DATE in any case is recognized as a timestamp value and reported as not supported,
    // without checking the pattern.
    if (strippedTsToken.equalsIgnoreCase(CURRENT_DATE_STRING))
    {
      // $CURRENT_DATE is a valid value, but simply not supported by the QT processor
      addGeneralValidationMessage(this._result, this._condition, tok);
      String msgKey = "Query.Validation.SpecialValueNotSupported";
      log.finest("Adding message with key " + msgKey + " to result object.");
      this._result.addMessage(msgKey, new Object[] { tok.image, _normalizedLeftHandSide, _currentDatabaseView,
          _rhsToken.image });
      return false; // early return
    }

    // The pattern checks the shape and the XML calendar parse checks the field values, e.g. month
    // 13 passes the pattern but fails the parse.
    isValid = _tsRegexPattern.matcher(strippedTsToken).matches();
    if (isValid)
    {
      // additionally let the XML calendar parse the timestamp
      try
      {
        XMLGregorianCalendar xgc = DatatypeFactory.newInstance().newXMLGregorianCalendar(strippedTsToken);
        xgc.toGregorianCalendar().getTime();
        log.finest("normalized timestamp: " + strippedTsToken);
      }
      catch (DatatypeConfigurationException | IllegalArgumentException e)
      {
        isValid = false;
        log.finest("Additional check on valid timestamp failed, timestamp: '" + strippedTsToken + "'");
      }
    }
    if (!isValid)
    {
      addGeneralValidationMessage(this._result, this._condition, tok);
      String msgKey = "Query.Validation.InvalidTSValue";
      log.finest("Adding message with key " + msgKey + " to result object.");
      this._result.addMessage(msgKey, new Object[] { tok.image, _normalizedLeftHandSide, _currentDatabaseView,
          _rhsToken.image });
    }
    return isValid;
  }

  /**
   * This method checks whether a string is a valid id for a column.
   * 
   * @param tok
   *          Token with image to be tested
   * 
   * @return True if tok string is valid, False otherwise.
   */
  private boolean isValidId(String columnName, Token tok)
  {
    boolean isValid = true;
    log.finest("Checking whether '" + tok.image + "' is a valid id ...");

    String idToken = tok.image.trim();
    if (!idToken.startsWith("'"))
    {
      throw new AssertionError("idToken does not start with \' ");
    }
    if (!idToken.endsWith("'"))
    {
      throw new AssertionError("idToken does not end with \' ");
    }

    String strippedIdToken = idToken.substring(0, idToken.length() - 1).substring(1); // ' and '

    // The quotes are removed before the callback decides whether the inner text is a valid id for
    // the column.
    isValid = this._pvc.isValidId(_currentDatabaseView, _normalizedLeftHandSide, strippedIdToken);

    if (!isValid)
    {
      // invalid id found in this table condition
      addGeneralValidationMessage(this._result, this._condition, tok);
      String msgKey = "Query.Validation.UnexpectedTypeExpectedID";
      log.finest("Adding message with key " + msgKey + " to result object.");
      this._result.addMessage(msgKey, new Object[] { tok.image, _normalizedLeftHandSide, _currentDatabaseView,
          _rhsToken.image });
    }
    return isValid;
  }

  /**
   * This method checks whether a number token is valid for a column.
   * 
   * @param tok
   *          Token with image to be tested
   * 
   * @return True if tok is valid, False otherwise.
   */
  private boolean isValidNumber(Token tok)
  {
    boolean isValid = true;
    log.finest("Checking whether '" + tok.image + "' is a valid number ...");

    String numberToken = tok.image.trim();

    Integer number = null;
    try
    {
      // Only values within int range are accepted; a longer number fails here and is not reported
      // in the result, only logged.
      number = Integer.valueOf(numberToken);
      log.finest("normalized number: " + number);
    }
    catch (NumberFormatException e)
    {
      isValid = false;
      log.finest("Additional check on valid Number failed, number: '" + numberToken + "'");
    }

    if (isValid)
    {
      // check if number is valid for enumeration
      boolean isEnum = this._pvc.isEnumeration(this._currentDatabaseView, this._normalizedLeftHandSide);

      // For an enumerated column the parsed value must be one of the allowed numbers;
      // non-enumerated columns accept any int.
      if (isEnum)
      {
        Set<Number> enumSet = this._pvc.getEnumerationValues(_currentDatabaseView, _normalizedLeftHandSide);
        if ((enumSet == null) || ((enumSet != null) && (enumSet.size() == 0)))
        {
          // not sure whether we have to include the "null"-elements in the check
          // in other words, the column name evaluates to true/false although no QT-valid
          // elements were specified
          isValid = false;
          if (!DISPLAY_GENERAL_MESSAGE)
          {
            addGeneralValidationMessage(this._result, this._condition, this._rhsToken);
          }
          String msgKey = (_isWorkItemView) ? "Query.Validation.EmptyListOfValidValuesWI"
              : "Query.Validation.EmptyListOfValidValues";
          log.finest("Adding message with key " + msgKey + " to result object.");
          this._result.addMessage(msgKey, new Object[] { _normalizedLeftHandSide, _currentDatabaseView,
              _rhsToken.image });
        }
        else if (enumSet.contains(number))
        {
          // valid number specified
          isValid = true;
          log.finest("Successfully validated symbolic value: '" + _normalizedLeftHandSide + "' = '" + _rhsToken.image
              + "'");
        }
        else
        {
          isValid = false;
          addGeneralValidationMessage(this._result, this._condition, this._rhsToken);
          String validRightHandSides = concatenateNumberSet(enumSet);
          String msgKey = (_isWorkItemView) ? "Query.Validation.InvalidValueWI" : "Query.Validation.InvalidValue";
          log.finest("Adding message with key " + msgKey + " to result object.");
          this._result.addMessage(msgKey, new Object[] { _rhsToken.image, _normalizedLeftHandSide, _currentDatabaseView,
              validRightHandSides });
        }
      }
      else
      {
        isValid = true;
        log.finest("Column is not expecting an enumeration - number is valid");
      }
    }

    return isValid;
  }

  /**
   * Logs the position of a validation error.
   */
  private void addGeneralValidationMessage(ParseResult result, String condition, Token token)
  {
    // the message is only logged, not added to the result object
    Integer errorLine = new Integer(token.beginLine);
    Integer errorColumn = new Integer(token.beginColumn);
    log.finest("Error at line " + errorLine + " column " + errorColumn + " while validating query table condition '"
        + condition + "' for query table '" + this._queryTableName + "'");
  }

  /**
   * Concatenates a set of Strings to string representation, remove brackets, add prefix. E.g.
   * { a, b, c } becomes a, b, c
   */
  private static String concatenateStringSet(Set<String> mySet, String addedPrefix)
  {
    Iterator<String> iter = mySet.iterator();
    StringBuffer resultStringSB = new StringBuffer("");
    while (iter.hasNext())
    {
      String val = iter.next();
      if (resultStringSB.length() > 0)
      {
        resultStringSB.append(", ");
      }
      // The prefix goes before every element, not just the first; with an empty prefix { a, b, c }
      // becomes "a, b, c". The order follows the set's iterator.
      resultStringSB.append(addedPrefix + val);
    }
    return resultStringSB.toString();
  }

  /**
   * Concatenates a set of Numbers to string representation without brackets. E.g.
   * { 1, 2, 3 } becomes 1, 2, 3
   */
  private static String concatenateNumberSet(Set<Number> mySet)
  {
    Iterator<Number> iter = mySet.iterator();
    StringBuffer resultStringSB = new StringBuffer("");
    while (iter.hasNext())
    {
      Number val = iter.next();
      if (resultStringSB.length() > 0)
      {
        resultStringSB.append(", ");
      }
      resultStringSB.append(val);
    }
    return resultStringSB.toString();
  }

  /**
   * Checks whether a set of strings contains a defined value respecting case
   */
  private static boolean containsRespectCase(Set<String> mySet, String myString)
  {
    Iterator<String> iter = mySet.iterator();
    while (iter.hasNext())
    {
      String value = iter.next();
      if (value.equals(myString))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks whether a set of strings contains a defined value ignoring case
   */
  private static boolean containsIgnoreCase(Set<String> mySet, String myString)
  {
    Iterator<String> iter = mySet.iterator();
    while (iter.hasNext())
    {
      String value = iter.next();
      if (value.equalsIgnoreCase(myString))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the element of the set that equals the value ignoring case, or null if there is none.
   */
  private static String returnAsCorrectCase(Set<String> mySet, String myString)
  {
    // Returns the first match in iteration order; if the set holds several case variants the one
    // returned is not defined.
    Iterator<String> iter = mySet.iterator();
    while (iter.hasNext())
    {
      String value = iter.next();
      if (value.equalsIgnoreCase(myString))
      {
        return value;
      }
    }
    return null;
  }

  /**
   * Checks whether a lhs type and rhs type are compatible.
   */
  private static boolean isCompatible(ColumnType lhsType, ColumnType rhsType)
  {
    if (lhsType == rhsType) // fast track
    {
      return true;
    } // else

    // NUMBER and DECIMAL are accepted in both directions, so an integer column may be compared to
    // a float literal and the other way round.
    if (((lhsType == ColumnType.TYPE_NUMBER) && (rhsType == ColumnType.TYPE_DECIMAL))
        || ((rhsType == ColumnType.TYPE_NUMBER) && (lhsType == ColumnType.TYPE_DECIMAL)))
    {
      // NUMBER and DECIMAL are treated as compatible
      log.finest("Different types considered as compatible: lhs=" + lhsType + ", rhs=" + rhsType);
      return true;
    } // else

    log.finest("Incompatible types found: lhs=" + lhsType + ", rhs=" + rhsType);
    return false;
  }

}
