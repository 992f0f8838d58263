/*
 * Checks a parsed filter condition by walking its syntax tree as a visitor. Each left-hand column
 * is checked against field names from the ParserValidationCallback. Each right-hand value is then
 * checked as a parameter name, an enumeration value or a typed constant. A QTView_prop visit sets
 * left-hand mode and fixes the current column and view, and a QTValue visit switches to right-hand
 * mode, lets the literal nodes below it record their type and token, then calls validateRHS. Most
 * findings become messages in the ParseResult, but some cases throw QueryValidationException. The
 * counters gathered during the walk are checked by visit(QTInput) after the walk when
 * $LOCALE_BEST_MATCH was seen.
 */
package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.config.spi.FieldType;
import com.ibm.bpm.federated.query.rest.filter.parser.ParseResult;
import com.ibm.bpm.federated.query.rest.filter.parser.ParserValidationCallback;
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
import com.ibm.bpm.federated.query.rest.filter.parser.Token;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Instance fields carry state from one visit to the next, so one instance cannot walk two trees at
 * the same time. visit(QTInput) resets only the counters, the last operator, the last prop const
 * and the locale flag; the column and value fields keep their last values until the next view-prop
 * or value visit overwrites them.
 */
public class ValidationVisitor implements QTParserVisitor
{
   public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2011, 2015.\n\n";
   
   private static final boolean DISPLAY_GENERAL_MESSAGE = false;
   private static final boolean SUPPRESS_DOLLAR_VALUES_IN_MESSAGE = true;
   /**
    * Raw condition text. It goes into trace output and is the message argument for the
    * locale-best-match checks.
    */
   private String _condition = null;
   /**
    * Receives every finding that does not end in an exception.
    */
   private ParseResult _result = null;
   /**
    * Default view for field lookups. validateLHS replaces it with WORK_ITEM for work-item columns.
    */
   private String _queryTableName = null;
   /**
    * Decides whether a WI. prefix switches the lookup view, whether an unknown column aborts with
    * an exception, and whether $LOCALE_BEST_MATCH is accepted.
    */
   private ConditionContext _ctx = null;
   /**
    * Source of field names, field types, enumeration sets and ID checks for each view.
    */
   private ParserValidationCallback _pvc = null;
   
   private static final String WORK_ITEM = "WORK_ITEM";
   /**
    * Matched case-insensitively. In query and query-table contexts, a column such as wi.STATUS is
    * looked up as STATUS in the WORK_ITEM view.
    */
   private static final String WI_PREFIX = "WI.";
   private static final String CURRENT_DATE_STRING = "CURRENT_DATE";
   
   /**
    * Raw column text of the current condition. It is set to null when the column is rejected,
    * which makes validateRHS skip the value that follows.
    */
   private String _currentLeftHandSide = null;
   /**
    * Column name with any WI. prefix stripped. Every callback lookup for the current condition
    * uses this name.
    */
   private String _normalizedLeftHandSide = null;
   /**
    * View passed to the callback for the current column: either _queryTableName or WORK_ITEM.
    */
   private String _currentDatabaseView = null;
   /**
    * Field names of _currentDatabaseView, fetched again for every column.
    */
   private Set<String>_validColumnNames = null;
   
   /**
    * Set to true by a QTView_prop visit and to false by a QTValue visit. Literal nodes record a
    * type and token only while it is false.
    */
   private boolean _isLHS = true;
   /**
    * Flags describing the current right-hand value. Each QTValue visit clears them before its
    * children run.
    */
   private boolean _isParameter = false;
   private boolean _isEnumeration = false;
   private boolean _isNullOperation = false;
   /**
    * Type inferred from the kind of literal node: number gives INTEGER, float gives DECIMAL,
    * quoted string gives STRING, timestamp gives DATE, id gives KEY, boolean gives BOOLEAN. A
    * parameter or enumeration leaves it null.
    */
   private FieldType _rhsType = null;
   /**
    * Token checked for the value. For id, parameter and timestamp nodes it is the token after the
    * node's first token; for the other literals it is the first token itself.
    */
   private Token _rhsToken = null;
   /**
    * First token of the whole QTValue node. The parameter-name check reads it.
    */
   private Token _qtValueToken = null;
   private boolean _isWorkItemView = false;
   
   /**
    * Seeing this exact identifier anywhere in the tree triggers validateLocaleBestMatch after the
    * walk.
    */
   private static final String LOCALE_BEST_MATCH = "$LOCALE_BEST_MATCH";
   private boolean _isLocaleBestMatch = false;
   /**
    * Node counts for one input tree. validateLocaleBestMatch compares them to confirm the
    * condition is a single equality.
    */
   private int _simpleConditionCounter = 0;
   private int _andConditionCounter = 0;
   private int _conditionCounter = 0;
   private int _binaryOpCounter = 0;
   private int _unaryOpCounter = 0;
   private int _listOpCounter = 0;
   /**
    * Image of the last binary operator visited; an earlier operator is overwritten.
    */
   private String _binaryOperator = null;
   /**
    * Image of the last prop const visited on either side.
    */
   private String _propConst = null;

   /**
    * Needs a four-digit year and one or two digits in every other field, and must match the whole
    * string. For example, 2015-03-07T09:05:00 matches, while 2015-03-07T09:05:00Z or a value with
    * fractional seconds does not.
    */
   private static Pattern _tsRegexPattern =
                                          Pattern.compile("\\d\\d\\d\\d-\\d(\\d)?-\\d(\\d)?T\\d(\\d)?:\\d(\\d)?:\\d(\\d)?");
   
   private static final Logger log =
                             Logger.getLogger(ValidationVisitor.class.
                                              getName());
   
   /**
    * Stores the collaborators as given; no argument is checked here.
    */
   public ValidationVisitor(String condition,
                            ParseResult result,
                            String queryTableName,
                            ConditionContext ctx,
                            ParserValidationCallback pvc)
   {
      this._condition = condition;
      this._result = result;
      this._queryTableName = queryTableName;
      this._ctx = ctx;
      this._pvc = pvc;
   }

   @Override
   public Object visit(SimpleNode node, Object data)
      throws QueryValidationException
   {
      // Generic nodes carry no validation of their own, so the visit only descends and passes the
      // children's result back.
      Object d = node.childrenAccept(this, data);
      if (log.isLoggable(Level.FINEST))
         log.finest("## found SimpleNode: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
      return d;
   }

   @Override
   public Object visit(QTInput node, Object data)
      throws QueryValidationException
   {
      // Reset before the walk so counts from an earlier tree do not leak into this one. The locale
      // check runs once, after all children, because it needs the totals.
      _isLocaleBestMatch = false;
      _simpleConditionCounter= 0;
      _andConditionCounter = 0;
      _conditionCounter= 0;
      _binaryOpCounter= 0;
      _unaryOpCounter = 0;
      _listOpCounter = 0;
      _binaryOperator = null;
      _propConst = null;
      Object d = node.childrenAccept(this, data);
      if (_isLocaleBestMatch)
         validateLocaleBestMatch();
      return d;
   }

   @Override
   public Object visit(QTId node, Object data)
      throws QueryValidationException
   {
      Object d = node.childrenAccept(this, data);
      if (!_isLHS)
      {
         // The id token follows the node's first token. Its text is later checked by isValidId,
         // quotes included.
         _rhsType = FieldType.FIELDTYPE_KEY;
         _rhsToken = node.getFirstToken().next;
      }
      if (log.isLoggable(Level.FINEST))
         log.finest("## check on ID: " + _rhsToken.image +
                             ", isLHS=" + _isLHS +
                             ", isParm=" + _isParameter);
      return d;
   }
   
   @Override
   public Object visit(QTParam node, Object data)
      throws QueryValidationException
   {
      Object d = node.childrenAccept(this, data);
      if (!_isLHS)
      {
         // Parameters get no _rhsType. validateRHS handles them in the parameter branch, before
         // any type comparison.
         _isParameter = true;
         _rhsToken = node.getFirstToken().next;
      }
      if (log.isLoggable(Level.FINEST))
         log.finest("## check on Parameter: " + _rhsToken.image +
                             ", isLHS=" + _isLHS +
                             ", isParm=" + _isParameter);
      return d;
   }

   @Override
   public Object visit(QTNumber node, Object data)
      throws QueryValidationException
   {
      Object d = node.childrenAccept(this, data);
      if (!_isLHS)
      {
         // validateRHS checks this later with Integer.valueOf, so it must fit in an int.
         _rhsType = FieldType.FIELDTYPE_INTEGER;
         _rhsToken = node.getFirstToken();
      }
      if (log.isLoggable(Level.FINEST))
         log.finest("## check on Number: " + _rhsToken.image +
                             ", isLHS=" + _isLHS +
                             ", isParm=" + _isParameter);
      return d;
   }

   @Override
   public Object visit(QTFloat node, Object data)
      throws QueryValidationException
   {
      Object d = node.childrenAccept(this, data);
      if (!_isLHS)
      {
         // Compatibility needs the column type to be exactly DECIMAL; no further check runs for
         // this type.
         _rhsType = FieldType.FIELDTYPE_DECIMAL;
         _rhsToken = node.getFirstToken();
      }
      if (log.isLoggable(Level.FINEST))
         log.finest("## check on Float: " + _rhsToken.image +
                             ", isLHS=" + _isLHS +
                             ", isParm=" + _isParameter);
      return d;
   }

   @Override
   public Object visit(QTDelimitedString node, Object data)
      throws QueryValidationException
   {
      Object d = node.childrenAccept(this, data);
      if (!_isLHS)
      {
         _rhsType = FieldType.FIELDTYPE_STRING;
         _rhsToken = node.getFirstToken();
      }
      if (log.isLoggable(Level.FINEST))
         log.finest("## check on DelimitedString: " + _rhsToken.image +
                             ", isLHS=" + _isLHS +
                             ", isParm=" + _isParameter);
      return d;
   }

   @Override
   public Object visit(QTTimestamp node, Object data)
      throws QueryValidationException
   {
      Object d = node.childrenAccept(this, data);
      if (!_isLHS)
      {
         // The timestamp text follows the node's first token. isValidTimestamp expects it wrapped
         // in single quotes.
         _rhsType = FieldType.FIELDTYPE_DATE;
         _rhsToken = node.getFirstToken().next;
      }
      if (log.isLoggable(Level.FINEST))
         log.finest("## check on Timestamp: " + _rhsToken.image +
                             ", isLHS=" + _isLHS +
                             ", isParm=" + _isParameter);
      return d;
   }

   @Override
   public Object visit(QTLiteral node, Object data)
      throws QueryValidationException
   {
      Object d = node.childrenAccept(this, data);
      if (log.isLoggable(Level.FINEST))
         log.finest("## found Literal: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
      return d;
   }

   @Override
   public Object visit(QTBoolean node, Object data)
      throws QueryValidationException
   {
      Object d = node.childrenAccept(this, data);
      if (!_isLHS)
      {
         // Boolean constants pass once the column type matches; no further check runs.
         _rhsType = FieldType.FIELDTYPE_BOOLEAN;
         _rhsToken = node.getFirstToken();
      }
      if (log.isLoggable(Level.FINEST))
         log.finest("## check on Boolean: " + _rhsToken.image +
                             ", isLHS=" + _isLHS +
                             ", isParm=" + _isParameter);
      return d;
   }

   @Override
   public Object visit(QTValue node, Object data)
      throws QueryValidationException
   {
      // Switches to right-hand mode before the children run, so the literal nodes below record
      // their type and token.
      _isLHS = false;
      if (log.isLoggable(Level.FINEST))
         log.finest("## found QTValue START: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
      // Clear state left by the previous value. Otherwise a type or flag from an earlier condition
      // could apply to this one.
      _isParameter = false;
      _isEnumeration = false;
      _isNullOperation = false;
      _rhsType = null;
      _rhsToken = null;
      Object d = node.childrenAccept(this, data);
      // validateRHS runs after the children because it reads the type, token and flags they set.
      _qtValueToken = node.getFirstToken();
      validateRHS();
      if (log.isLoggable(Level.FINEST))
         log.finest("## found QTValue  END : " + node.getFirstToken().image + ", isLHS=" + _isLHS);
      return d;
   }

   @Override
   public Object visit(QTIdentifier node, Object data)
      throws QueryValidationException
   {
      // Checked before descending. The match is case-sensitive and applies on either side of the
      // condition.
      if (LOCALE_BEST_MATCH.equals(node.getFirstToken().image))
         _isLocaleBestMatch = true;
      Object d = node.childrenAccept(this, data);
      if (log.isLoggable(Level.FINEST))
         log.finest("## found Identifier: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
      return d;
   }

   @Override
   public Object visit(QTList node, Object data)
      throws QueryValidationException
   {
      // Counted only for the locale-best-match shape check; a list there is rejected.
      _listOpCounter++;
      Object d = node.childrenAccept(this, data);
      if (log.isLoggable(Level.FINEST))
         log.finest("## found List: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
      return d;
   }

   @Override
   public Object visit(QTBinary_op node, Object data)
      throws QueryValidationException
   {
      _binaryOpCounter++;
      // Only the operator's image is kept. validateLocaleBestMatch requires it to be "=".
      _binaryOperator = node.getFirstToken().image;
      return node.childrenAccept(this, data);
   }

   @Override
   public Object visit(QTUnary_op node, Object data)
   throws QueryValidationException
   {
      _unaryOpCounter++;
      Object d = node.childrenAccept(this, data);
      // On the right side a unary operator means a null test. Clearing the token makes validateRHS
      // return without checking a value.
      if (!_isLHS)
      {
         _isNullOperation = true;
         _rhsToken = null;
      }
      return d;
   }

   @Override
   public Object visit(QTList_op node, Object data)
      throws QueryValidationException
   {
      return node.childrenAccept(this, data);
   }

   @Override
   public Object visit(QTView_prop node, Object data)
      throws QueryValidationException
   {
      // Marks the start of a new condition. The column is validated before the children, so
      // validateRHS later sees the column state already settled.
      _isLHS = true;
      _currentLeftHandSide = node.getFirstToken().image;
      validateLHS(_currentLeftHandSide, node);
      return node.childrenAccept(this, data);
   }

   @Override
   public Object visit(QTProp_const node, Object data)
      throws QueryValidationException
   {
      Object d = node.childrenAccept(this, data);
      // Recorded on both sides for the locale check. Only on the right side does it make the value
      // an enumeration name.
      _propConst = node.getFirstToken().image;
      if (!_isLHS)
      {
         _isEnumeration = true;
         _rhsToken = node.getFirstToken();
      }
      if (log.isLoggable(Level.FINEST))
         log.finest("## check on Prop const: " + _rhsToken.image +
                             ", isLHS=" + _isLHS +
                             ", isParm=" + _isParameter);
      return d;
   }

   @Override
   public Object visit(QTCondition node, Object data)
      throws QueryValidationException
   {
      // These three counters feed the shape check in validateLocaleBestMatch.
      _conditionCounter++;
      Object d = node.childrenAccept(this, data);
      if (log.isLoggable(Level.FINEST))
         log.finest("## found Condition: " + node.getFirstToken().image + ", isLHS=" + _isLHS);
      return d;
   }

   @Override
   public Object visit(QTAnd_condition node, Object data)
      throws QueryValidationException
   {
      _andConditionCounter++;
      return node.childrenAccept(this, data);
   }

   @Override
   public Object visit(QTSimple_condition node, Object data)
      throws QueryValidationException
   {
      _simpleConditionCounter++;
      return node.childrenAccept(this, data);
   }

   @Override
   public Object visit(QTOperation node, Object data)
      throws QueryValidationException
   {
      return node.childrenAccept(this, data);
   }
   
   /**
    * Resolves the view and column name for the condition, then compares the column with the view's
    * field names. An exact match leaves _currentLeftHandSide set so the value gets checked. A case
    * mismatch or an empty field list adds a message and clears it. An unknown name adds a message,
    * or throws in the work-item context.
    */
   private void validateLHS(String normalizedLeftHandSide,
                            QTView_prop node)
      throws QueryValidationException
   {
      // With no column text there is nothing to look up, so validation stops here.
      if (normalizedLeftHandSide == null)
      {
         throw new QueryValidationException("CWMFS4109E", "");
      }
      if (log.isLoggable(Level.FINEST))
      {
         log.finest("===========================================");
         log.finest("Validating condition:");
         log.finest(this._condition);
         log.finest("----+----1----+----2----+----3----+----4----+----5----+----6");
         log.finest("Validation type #1: check whether >>>" + normalizedLeftHandSide +
                             "<<< at position " + node.getFirstToken().beginColumn +
                             " is a valid column name");
      }
      // Clear what the previous condition left behind, because each column may use a different
      // view.
      _validColumnNames = null;
      _isWorkItemView = false;
      _currentDatabaseView = _queryTableName;
      _normalizedLeftHandSide = normalizedLeftHandSide;
      
      // Determine if we are validating on the basis of a work item view or a query table view
      if (_ctx == ConditionContext.WORK_ITEM_CONDITION)
      {
         _isWorkItemView = true;
      }
      // The prefix switches the view only in query and query-table contexts, and only when a name
      // follows it. A bare "WI." stays a plain column name in the query table.
      if (((_ctx == ConditionContext.QUERY_TABLE_CONDITION) ||
           (_ctx == ConditionContext.QUERY_CONDITION)) &&
           normalizedLeftHandSide.toUpperCase().startsWith(WI_PREFIX) &&
           (normalizedLeftHandSide.length() > WI_PREFIX.length()))
      {
         _isWorkItemView = true;
      }
      
      if (_isWorkItemView)
      {
         _currentDatabaseView = WORK_ITEM;
         // In the work-item context the view is WORK_ITEM anyway, and the prefix is optional: both
         // WI.Status and Status look up Status.
         if (normalizedLeftHandSide.toUpperCase().startsWith(WI_PREFIX))
            _normalizedLeftHandSide = normalizedLeftHandSide.substring(WI_PREFIX.length());
      }
      
      _validColumnNames = _pvc.getFieldNames(_currentDatabaseView);
      
      // Without field names no column can be checked. Clearing the column and view makes
      // validateRHS skip the value.
      if ((_validColumnNames == null) ||
          ((_validColumnNames != null) && (_validColumnNames.size() == 0)))
      {
         // General validation message because field names cannot be determined
         addGeneralValidationMessage(_result,
                                     _condition,
                                     node.getFirstToken());
         
         String msgKey = "CWMFS4109E";
         if (log.isLoggable(Level.FINEST))
            log.finest("Adding message with key " + msgKey + " to result object.");
         _result.addMessage(msgKey,
                            new Object[] {_currentDatabaseView});
         _currentLeftHandSide = null;
         _currentDatabaseView = null;
         return;
      }
      
      // Compare the current left hand side value with all valid names for this view
      // If no name matches, the condition is invalid
      
      // Is the name found exactly?
      if ((_validColumnNames != null) && containsRespectCase(_validColumnNames, _normalizedLeftHandSide))
      {
         // leftHandSide is contained in _validColumnNames
         if (log.isLoggable(Level.FINEST))
            log.finest("Successfully validated '" + _normalizedLeftHandSide + "' as valid column name");
      }
      else if ((_validColumnNames != null) && containsIgnoreCase(_validColumnNames, _normalizedLeftHandSide))
      {
         // Is any name found when ignoring case?
         // For example, "ACTIVATED" will be found in the set {..., "Activated", ...}
         
         if (log.isLoggable(Level.FINEST))
            log.finest("Case mismatch found for column name '" + _normalizedLeftHandSide + "'");
         
         // General validation message
         addGeneralValidationMessage(_result,
                                     _condition,
                                     node.getFirstToken());

         // Returns the first field name that equals the column ignoring case.
         String correctCaseString = returnAsCorrectCase(_validColumnNames, _normalizedLeftHandSide);
         // Given the two checks above, the name found differs from the input only in case, so
         // neither guard normally fires.
         if (_normalizedLeftHandSide.equalsIgnoreCase(correctCaseString) == false)
         {
            throw new QueryValidationException("CWMFS4109E", _normalizedLeftHandSide);
         }
         else if (_normalizedLeftHandSide.equals(correctCaseString))
         {
            throw new QueryValidationException("CWMFS4109E", _normalizedLeftHandSide);
         }
         
         String msgKey = "CWMFS4109E";
         if (log.isLoggable(Level.FINEST))
            log.finest("Adding message with key " + msgKey + " to result object.");
         String correctColumnName = null;
         // Example: the raw column wi.status against the field Status gives the suggestion
         // WI.Status, so the hint keeps the prefix the user wrote.
         if (_isWorkItemView)
         {
            correctColumnName = WI_PREFIX + correctCaseString;
         }
         else
         {
            correctColumnName = correctCaseString;
         }
         _result.addMessage(msgKey,
                            new Object[] {normalizedLeftHandSide,
                                          _currentDatabaseView,
                                          correctColumnName});
         // The column is reported as misspelled, so its value is not checked.
         _currentLeftHandSide = null;
      }
      else
      {
         // No name found whatsoever
         
         if (_ctx == ConditionContext.WORK_ITEM_CONDITION)
         {
            // Abort during validation of work item IN condition - no further information can be provided
            throw new QueryValidationException("CWMFS4109E", "");
         }
         
         // General validation message
         addGeneralValidationMessage(_result,
                                     _condition,
                                     node.getFirstToken());
         
         String msgKey = "CWMFS4109E";
         if (log.isLoggable(Level.FINEST))
            log.finest("Adding message with key " + msgKey + " to result object.");
         // The whole field name set is listed in the message through its toString form, so the
         // user can pick a valid column.
         _result.addMessage(msgKey,
                        new Object[] {normalizedLeftHandSide,
                                      _currentDatabaseView,
                                      _validColumnNames.toString()});
         _currentLeftHandSide = null;
      }
   }
   
   /**
    * Validation of a constant value assigned to the column:
    * Does it have the expected type?
    */
   private void validateRHS()
          throws QueryValidationException
   {
      String msgKey = null;
      // A rejected or unresolved column has no known type or enumeration, so its value is skipped.
      if (this._currentLeftHandSide == null)
      {
         if (log.isLoggable(Level.FINEST))
            log.finest("### invalid column - skipping validation of value");
         return;
      }
      if (log.isLoggable(Level.FINEST) && (_rhsToken != null))
      {
         log.finest("Validation type #2: check whether >>>" + _rhsToken.image +
                             "<<< at position " + _rhsToken.beginColumn +
                             " is valid for column >>>" + this._currentLeftHandSide +
                             "<<<");
         log.finest("_isEnumeration=" + _isEnumeration +
                             ", _isParameter=" + _isParameter +
                             ", _rhsType=" + _rhsType);
      }
      
      // A null test has no value to compare with the column.
      if (_isNullOperation)
         return;

      if (_isParameter)
      {
         // Parameter names must begin with uppercase PARAM. A name that begins with PARAM in
         // another case gets a suggestion, for example param1 becomes PARAM1. A name that does not
         // begin with PARAM in any case gets no message.
         if (_qtValueToken.image.startsWith("PARAM"))
         {
            // OK
         }
         else if (_qtValueToken.image.toUpperCase().startsWith("PARAM"))
         {
            // PARAM is written with lower case characters (e.g. "param1" or "Param1")
            // PARAM1 is expected
            
            // General message
            addGeneralValidationMessage(_result,
                                        _condition,
                                        _qtValueToken);
            
            String msgKey2 = "CWMFS4109E";
            String paramReplacement = "PARAM" + _qtValueToken.image.substring("PARAM".length());
            if (log.isLoggable(Level.FINEST))
               log.finest("Adding message with key " + msgKey2 + " to result object.");
            _result.addMessage(msgKey2,
                               new Object[] {_qtValueToken.image,
                                             _normalizedLeftHandSide,
                                             _currentDatabaseView,
                                             paramReplacement});
         }  
      }
      else if (_isEnumeration)
      {
         // These two guards throw if the field name set is null or empty.
         if (_validColumnNames == null)
         {
            // Cannot validate because field names of view cannot be determined
            throw new QueryValidationException("CWMFS4109E", "");
         }
         else if (_validColumnNames.size() == 0)
         {
            // Abort because alias is invalid and no other column values can be detected
            throw new QueryValidationException("CWMFS4109E", "");
         }
         
         // User-defined and system enumeration names for the column. Either set may be null.
         Set enumerations = _pvc.getEnumerationNames(_currentDatabaseView,
                                                     _normalizedLeftHandSide);
         Set systemEnumerations = _pvc.getSystemEnumerationNames(_currentDatabaseView,
                                                                 _normalizedLeftHandSide);
         Set workingSet = null;
         Set wrongCaseSet = null;
         
         // The addAll below changes the same set object that holds the user enumeration names.
         // This copy keeps only those names for the suggestion list.
         if (enumerations != null)
         {
            /*
             * Copy of the enumeration names taken before the system enumeration names are added.
             */
            wrongCaseSet = new HashSet(enumerations);
         }
         
         // The working set becomes the union of both sets, or whichever one is not null.
         if (enumerations == null)
         {
            workingSet = systemEnumerations;
         }
         else  // enumerations != null
         {
            workingSet = enumerations;
            if (systemEnumerations != null)
            {
               workingSet.addAll(systemEnumerations);
            }
         }
         
         // Is working set empty?
         if ((workingSet == null) ||
             ((workingSet != null) && (workingSet.size() == 0)))
         {
            // General message
            addGeneralValidationMessage(_result,
                                        _condition,
                                        _rhsToken);
            
            msgKey = "CWMFS4109E";
            if (log.isLoggable(Level.FINEST))
               log.finest("Adding message with key " + msgKey + " to result object.");
            _result.addMessage(msgKey,
                               new Object[] {_normalizedLeftHandSide,
                                             _currentDatabaseView,
                                             _rhsToken.image});

            return;
         }
         
         // Is the value found exactly?
         if (containsRespectCase(workingSet, _rhsToken.image))
         {
            // fine, nothing to be done
            if (log.isLoggable(Level.FINEST))
               log.finest("Successfully validated symbolic value: '" +
                          _normalizedLeftHandSide + "' = '" + _rhsToken.image + "'");
         }
         else if (containsIgnoreCase(workingSet, _rhsToken.image))
         {
            // Found when ignoring case?
            // For example, "Task" will be found in the set {..., "TASK", ...}
            
            if (log.isLoggable(Level.FINEST))
               log.finest("Case mismatch found for symbolic value '" + _rhsToken.image + "'");
            
            // General message
            addGeneralValidationMessage(_result,
                                        _condition,
                                        _rhsToken);

            String correctCaseString = returnAsCorrectCase(workingSet, _rhsToken.image);
            if (_rhsToken.image.equalsIgnoreCase(correctCaseString) == false)
            {
               throw new QueryValidationException("CWMFS4109E", "");
            }
            else if (_rhsToken.image.equals(correctCaseString))
            {
               throw new QueryValidationException("CWMFS4109E", "");
            }
            
            msgKey = "CWMFS4109E";
            if (log.isLoggable(Level.FINEST))
               log.finest("Adding message with key " + msgKey + " to result object.");
            _result.addMessage(msgKey,
                               new Object[] {_rhsToken.image,
                                             _normalizedLeftHandSide,
                                             _currentDatabaseView,
                                             correctCaseString});
         }
         else if ((wrongCaseSet == null) ||
             ((wrongCaseSet != null) && (wrongCaseSet.size() == 0)))
         {
            // General message
            addGeneralValidationMessage(_result,
                                        _condition,
                                        _rhsToken);
            
            msgKey = "CWMFS4109E";
            if (log.isLoggable(Level.FINEST))
               log.finest("Adding message with key " + msgKey + " to result object.");
            _result.addMessage(msgKey,
                               new Object[] {_normalizedLeftHandSide,
                                             _currentDatabaseView,
                                             _rhsToken.image});
         }
         else
         {
            // Value not found
            // General message
            addGeneralValidationMessage(_result,
                                        _condition,
                                        _rhsToken);

            // Suggestions list only the user enumeration names, joined with ", " in the set's
            // iteration order.
            String properlyStyledValues = concatenateStringSet(wrongCaseSet, "");
            
            msgKey = "CWMFS4109E";
            if (log.isLoggable(Level.FINEST))
               log.finest("Adding message with key " + msgKey + " to result object.");
            _result.addMessage(msgKey,
                               new Object[] {_rhsToken.image,
                                             _normalizedLeftHandSide,
                                             _currentDatabaseView,
                                             properlyStyledValues});
         }
      }
      else  // Constant is not a parameter and not an enumeration
      {
         // Determine expected type of the column
         FieldType expectedType = _pvc.getFieldType(_currentDatabaseView,
                                                   _normalizedLeftHandSide);
         boolean isOK = true;
         boolean isValidNumber = false;
         boolean isValidTS = false;
         boolean isValidID = false;
         
         // A value node that recorded no type, and is not a parameter, enumeration or null test,
         // cannot be compared.
         if (_rhsType == null)
         {
            // RHS type could not be determined
            throw new QueryValidationException("CWMFS4109E", "");
         }
         
         // Compare: _rhsType (actual value) with expectedType
         if (isCompatible(expectedType, _rhsType) == false)
         {
            isOK = false;
         }
          
         if (isOK == false)
         {
            // General message
            addGeneralValidationMessage(_result,
                                        _condition,
                                        this._rhsToken);

            String expectedTypeMsgKey = null;
            // Picks a label naming the expected type; it appears in the trace line. The message
            // itself uses the shared key and gives value, column and view.
            if (expectedType == FieldType.FIELDTYPE_KEY)
            {
               expectedTypeMsgKey = "UnexpectedTypeExpectedID";
            }
            else if (expectedType == FieldType.FIELDTYPE_STRING)
            {
               expectedTypeMsgKey = "UnexpectedTypeExpectedString";
            }
            else if (expectedType == FieldType.FIELDTYPE_INTEGER)
            {
               expectedTypeMsgKey = "UnexpectedTypeExpectedNumber";
            }
            else if (expectedType == FieldType.FIELDTYPE_DATE)
            {
               expectedTypeMsgKey = "UnexpectedTypeExpectedTimestamp";
            }
            else if (expectedType == FieldType.FIELDTYPE_BOOLEAN)
            {
               expectedTypeMsgKey = "UnexpectedTypeExpectedBoolean";
            }
            else
            {
               expectedTypeMsgKey = "UnexpectedType";
            }

            msgKey = "CWMFS4109E";
            if (log.isLoggable(Level.FINEST))
               log.finest("Adding message with key Query.Validation." +
                                   expectedTypeMsgKey +
                                   " to result object.");
            _result.addMessage(msgKey,
                           new Object[] {_rhsToken.image,
                                         _normalizedLeftHandSide,
                                         _currentDatabaseView});
         }
         else
         {
            // ===========================================================
            // Special validation logic for date, ID/key and number types
            // ===========================================================
            if (_rhsType == FieldType.FIELDTYPE_DATE)
            {
               isValidTS = isValidTimestamp(_rhsToken);
               if (log.isLoggable(Level.FINEST))
                  log.finest("timestamp special validation. Result: isValidTS==" +
                             isValidTS);
            }
            else if (_rhsType == FieldType.FIELDTYPE_KEY)
            {
               isValidID = isValidId(_normalizedLeftHandSide, _rhsToken);
               if (log.isLoggable(Level.FINEST))
                  log.finest("id special validation. Result: isValidID==" +
                             isValidID);
            }
            else if (_rhsType == FieldType.FIELDTYPE_INTEGER)
            {
               isValidNumber = isValidNumber(_rhsToken);
               if (log.isLoggable(Level.FINEST))
                  log.finest("number special validation. Result: isValidNumber==" +
                             isValidNumber);
            }
            else
            {
               if (log.isLoggable(Level.FINEST))
                  log.finest("Successfully validated constant of type " +
                             _rhsType.toString() + ": '" + this._currentLeftHandSide + "' = '" +
                             this._rhsToken.image + "'");
            }
         }
      }
   }

   /**
    * Accepts $LOCALE_BEST_MATCH only in the attached-view context, and only in a condition built
    * from a single equality. Any other context adds a message naming the keyword and the
    * condition.
    */
   private void validateLocaleBestMatch()
   {
      if (ConditionContext.ATTACHED_VIEW_CONDITION == _ctx)
      {
         // The condition, AND and simple-condition counts must agree, with at most one binary
         // operator, no unary or list operator, and "=" as the operator.
         if (_simpleConditionCounter != _conditionCounter ||
             _andConditionCounter != _simpleConditionCounter ||
             _binaryOpCounter > 1 ||
             _unaryOpCounter > 0 ||
             _listOpCounter > 0 ||
             !"=".equals(_binaryOperator) )
         {
            _result.addMessage("CWMFS4109E", new Object [] {_condition});
            return;
         }
         // The last prop const visited must be the keyword itself, so it has to be the last
         // constant in the condition.
         if (!LOCALE_BEST_MATCH.equals(_propConst))
            _result.addMessage("CWMFS4109E", new Object [] {_condition});
      }
      else
      {
         _result.addMessage("CWMFS4109E", new Object [] {LOCALE_BEST_MATCH, _condition});
      }
   }

   /**
    * Checks a quoted timestamp constant. It returns true only when the unquoted text passes both
    * the pattern and the XML calendar parse, and it adds a message on every false result.
    */
   private boolean isValidTimestamp(Token currentRHSToken)
   throws QueryValidationException
   {
      String msgKey = null;
      if (log.isLoggable(Level.FINEST))
         log.finest("Checking whether '" + currentRHSToken.image + "' is a valid timestamp ...");
      // Surrounding whitespace is trimmed first. A token without quotes at both ends throws
      // instead of adding a message.
      String token = currentRHSToken.image.trim();
      // we already know that _rhsToken starts with a ' char
      if (!token.startsWith("'"))
      {
         throw new QueryValidationException("CWMFS4109E", "");
      }
      
      // peel off ' chars
      if (!token.endsWith("'"))
      {
         throw new QueryValidationException("CWMFS4109E", "");
      }
      
      // Removes the last character, then the first. For example, '2015-03-07T09:05:00' becomes
      // 2015-03-07T09:05:00.
      token = token.substring(0, token.length()-1).substring(1);
      
      // ========================================================================
      // check: no CURRENT_DATE allowed
      // ========================================================================
      boolean isTSCurrentDate = token.equalsIgnoreCase(CURRENT_DATE_STRING);
      // CURRENT_DATE, in any case, is rejected as a timestamp constant even though it is quoted.
      if (isTSCurrentDate)
      {
         // General message
         addGeneralValidationMessage(_result,
                                     _condition,
                                     currentRHSToken);
         msgKey = "CWMFS4109E";
         if (log.isLoggable(Level.FINEST))
            log.finest("Adding message with key " + msgKey + " to result object.");
         _result.addMessage(msgKey,
                        new Object[] {currentRHSToken.image,
                                      _normalizedLeftHandSide,
                                      _currentDatabaseView,
                                      _rhsToken.image});
         
         return false;
      }
      
      // ========================================================================
      // check: timestamp matches _tsRegexPattern (yyyy-M(M)-d(d)Th(h):m(m):s(s))
      // ========================================================================
      boolean matches = _tsRegexPattern.matcher(token).matches();
      
      // ========================================================================
      // final check: normalize timestamp
      // ========================================================================
      if (matches)
      {
         try
         {
            // The parse applies the calendar's own field checks on top of the pattern. Any
            // failure, including a missing DatatypeFactory, turns the result to false.
            XMLGregorianCalendar gc = DatatypeFactory.newInstance().newXMLGregorianCalendar(token);
            // The converted Date is not kept; the conversion only has to succeed.
            Date ts = gc.toGregorianCalendar().getTime();
            
            // should now be a normalized timestamp representation
            String tsString = token;
            if (log.isLoggable(Level.FINEST))
               log.finest("normalized timestamp: " + tsString);
         }
         catch (DatatypeConfigurationException | IllegalArgumentException dce)
         {
            matches = false;
            if (log.isLoggable(Level.FINEST))
               log.finest("Additional check on valid timestamp failed, timestamp: '" + token + "'");
         }
      }
      
      // general error message
      if (!matches)
      {
         // General message
         addGeneralValidationMessage(_result,
                                     _condition,
                                     currentRHSToken);
         msgKey = "CWMFS4109E";
         if (log.isLoggable(Level.FINEST))
            log.finest("Adding message with key " + msgKey + " to result object.");
         // A single message covers both a pattern mismatch and a failed parse.
         _result.addMessage(msgKey,
                        new Object[] {currentRHSToken.image,
                                      _normalizedLeftHandSide,
                                      _currentDatabaseView,
                                      _rhsToken.image});
      }
      return matches;
   }
   
   /**
    * Strips the quotes from an id constant and lets the callback decide whether the id is valid
    * for the column. A false result adds a message.
    */
   private boolean isValidId(String normalizedLeftHandSide,
                             Token currentRHSToken)
   throws QueryValidationException
   {
      String msgKey = null;
      if (log.isLoggable(Level.FINEST))
         log.finest("Checking whether '" + currentRHSToken.image + "' is a valid id ...");
      String token = currentRHSToken.image.trim();
      // we already know that _rhsToken starts with a ' char
      if (!token.startsWith("'"))
      {
         // An id without quotes at both ends throws instead of adding a message.
         throw new QueryValidationException("CWMFS4109E", "");
      }
      
      // peel off ' chars
      if (!token.endsWith("'"))
      {
         throw new QueryValidationException("CWMFS4109E", "");
      }
      
      token = token.substring(0, token.length()-1).substring(1);

      // Uses the instance's view and normalized column. Callers pass the same column name as the
      // argument.
      boolean validId = _pvc.isValidId(_currentDatabaseView, _normalizedLeftHandSide, token);
      
      // General error message
      if (!validId)
      {
         // General message
         addGeneralValidationMessage(_result,
                                     _condition,
                                     currentRHSToken);
         msgKey = "CWMFS4109E";
         if (log.isLoggable(Level.FINEST))
            log.finest("Adding message with key " + msgKey + " to result object.");
         _result.addMessage(msgKey,
                        new Object[] {currentRHSToken.image,
                                      _normalizedLeftHandSide,
                                      _currentDatabaseView,
                                      _rhsToken.image});
      }
      return validId;
   }
   
   /**
    * Parses the trimmed token as an int. If the column is an enumeration, the value must also be
    * one of its numeric values. A value out of int range, such as 3000000000, returns false
    * without adding a message; the enumeration failures do add one.
    */
   private boolean isValidNumber(Token currentRHSToken)
   {
      boolean isValidNumber = true;
      String trimmedNumberStr = null;
      Integer num = null;
      if (log.isLoggable(Level.FINEST))
         log.finest("Checking whether '" + currentRHSToken.image + "' is a valid number ...");

      String numberStr = currentRHSToken.image;
      trimmedNumberStr = numberStr.trim();
      
      try
      {
         // Integer.valueOf accepts an optional sign and decimal digits only, so a value like 1.0
         // fails.
         num = Integer.valueOf(trimmedNumberStr);
         
         // should now be a normalized number representation
         if (log.isLoggable(Level.FINEST))
            log.finest("normalized number: " + num);
      }
      catch (NumberFormatException nfe)
      {
         isValidNumber = false;
         if (log.isLoggable(Level.FINEST))
            log.finest("Additional check on valid Number failed, number: '" + num + "'");
      }
      
      // If this is a valid number switch to enumeration check where 
      // required. 
      if (isValidNumber)
      {
         // Only enumeration columns restrict the numbers allowed; for other integer columns any
         // int is accepted.
         boolean isEnumeration = _pvc.isEnumeration(_currentDatabaseView, _normalizedLeftHandSide);
         if (isEnumeration)
         {
            Set enumerationNumbers = _pvc.getEnumerationValues(_currentDatabaseView,
                                                     _normalizedLeftHandSide);
            if ((enumerationNumbers == null) ||
                ((enumerationNumbers != null) && (enumerationNumbers.size() == 0)))
            {
               isValidNumber = false;
               
               // General message
               addGeneralValidationMessage(_result,
                                           _condition,
                                           _rhsToken);
               
               String msgKey = "CWMFS4109E";
               if (log.isLoggable(Level.FINEST))
                  log.finest("Adding message with key " + msgKey + " to result object.");
               _result.addMessage(msgKey,
                                  new Object[] {_normalizedLeftHandSide,
                                                _currentDatabaseView,
                                                _rhsToken.image});
            }
            else if (enumerationNumbers.contains(num))
            {
               // fine, nothing to be done
               isValidNumber = true;
               if (log.isLoggable(Level.FINEST))
                  log.finest("Successfully validated symbolic value: '" +
                             _normalizedLeftHandSide + "' = '" + _rhsToken.image + "'");
            }
            else
            {
               // Number not found
               isValidNumber = false;
               
               // General message
               addGeneralValidationMessage(_result,
                                           _condition,
                                           _rhsToken);
               
               // Lists the allowed numbers in the message, for example "1, 2, 3", in set iteration
               // order.
               String properNumbers = concatenateNumberSet(enumerationNumbers);
               
               String msgKey = "CWMFS4109E";
               if (log.isLoggable(Level.FINEST))
                  log.finest("Adding message with key " + msgKey + " to result object.");
               _result.addMessage(msgKey,
                                  new Object[] {_rhsToken.image,
                                                _normalizedLeftHandSide,
                                                _currentDatabaseView,
                                                properNumbers});
            }
         }  
         else
         {
            // Number is valid - nothing to be done
            isValidNumber = true;
            if (log.isLoggable(Level.FINEST))
               log.finest("Column is not expecting an enumeration - number is valid");
         }
      }             
      return isValidNumber;
   }

   /**
    * Only writes a trace line with the token's line and column, the condition and the query table.
    * It adds nothing to the result.
    */
   private void addGeneralValidationMessage(ParseResult result,
                                            String condition,
                                            Token node)
   {
      Integer beginLine = new Integer(node.beginLine);
      Integer beginColumn = new Integer(node.beginColumn);
      if (log.isLoggable(Level.FINEST))
         log.finest("Error at line " + beginLine + " column " + beginColumn + " while " +
                             "validating query table condition '" +
                             condition + "' for query table '" +
                             this._queryTableName + "'");
   }
   
   /**
    * Joins the values with ", ", putting preSuffix before each one. For example, {"A","B"} with ""
    * gives "A, B"; an empty set gives "".
    */
   private static String concatenateStringSet(Set<String> s,
                                              String preSuffix)
   {
      Iterator<String> iter = s.iterator();
      StringBuffer sb = new StringBuffer("");
      while (iter.hasNext())
      {
         String value = iter.next();
         if (sb.length() > 0)
            sb.append(", ");
         sb.append(preSuffix + value);
      }
      return sb.toString();
   }
   
   /**
    * Joins numbers with ", " using their toString form. An empty set gives "".
    */
   private static String concatenateNumberSet(Set<Number> s)
   {
      Iterator<Number> iter = s.iterator();
      StringBuffer sb = new StringBuffer("");
      while (iter.hasNext())
      {
         Number value = iter.next();
         if (sb.length() > 0)
            sb.append(", ");
         sb.append(value);
      }
      return sb.toString();
   }
   
   /**
    * Linear scan with String.equals. A null value never matches.
    */
   private static boolean containsRespectCase(Set<String> view, String value)
   {
      boolean found = false;
      String column = null;
      
      Iterator<String> iter = view.iterator();
      while (iter.hasNext())
      {
         column = iter.next();
         if (column.equals(value))
         {
            found = true;
            break;
         }
      }
      
      return found;
   }
   
   /**
    * Linear scan with equalsIgnoreCase. A null value never matches.
    */
   private static boolean containsIgnoreCase(Set<String> view, String value)
   {
      boolean found = false;
      String column = null;
      
      Iterator<String> iter = view.iterator();
      while (iter.hasNext())
      {
         column = iter.next();
         if (column.equalsIgnoreCase(value))
         {
            found = true;
            break;
         }
      }
      
      return found;
   }
   
   /**
    * Returns the first element, in iteration order, that equals the value ignoring case, or null
    * if none does. If several names differ only in case, the one returned depends on the set's
    * iteration order.
    */
   private static String returnAsCorrectCase(Set<String> view, String value)
   {
      String column = null;
      
      Iterator<String> iter = view.iterator();
      while (iter.hasNext())
      {
         column = iter.next();
         if (column.equalsIgnoreCase(value))
         {
            return column;
         }
      }
      
      return null;
   }
   
   /**
    * Identifies the compatibility between two types.
    * rhs is compatible to lhs if rhs has exactly the same type.
    * @param lhsType type of left hand side
    * @param rhsType type of right hand side
    * @return true if types are compatible or false otherwise
    */
   private static boolean isCompatible(FieldType lhsType, FieldType rhsType)
   {
      // Compares by reference. A null expected type matches nothing, because validateRHS has
      // already rejected a null value type.
      if (lhsType == rhsType)
         return true;

      if (log.isLoggable(Level.FINEST))
         log.finest("Incompatible types found: lhs=" + lhsType + ", rhs=" + rhsType);
      return false;
   }
}
