/*
 * Turns a text query condition into a list of Constraint objects in three stages. First
 * Parser.parse builds a tree. Then validateCondition walks that tree with a ValidationVisitor,
 * which can ask LocalValidationCallback about column names, types, enumeration constants and ids.
 * Finally getCondition walks the same tree with a ConditionVisitor that collects constraints into
 * a ConditionVisitorContext holding the parameters and user. Errors after parsing or after
 * validation abort with QueryConditionInvalidException carrying localized message text, while
 * validation warnings are only logged and processing goes on.
 */
package com.ibm.bpm.wle.query.core;

import com.ibm.bpm.ffdc.FFDCFilter;
import com.ibm.bpm.logging.MessageLogger;
import com.ibm.bpm.wle.api.ConditionParseException;
import com.ibm.bpm.wle.api.QueryConditionInvalidException;
import com.ibm.bpm.wle.query.api.Message;
import com.ibm.bpm.wle.query.parser.ParseResult;
import com.ibm.bpm.wle.query.parser.ParseTree;
import com.ibm.bpm.wle.query.parser.Parser;
import com.ibm.bpm.wle.query.parser.QTParserVisitor;
import com.ibm.bpm.wle.query.parser.SimpleNode;
import com.ibm.bpm.wle.query.spi.AbstractParserValidationCallback;
import com.ibm.bpm.wle.query.spi.ConditionContext;
import com.ibm.bpm.wle.query.spi.ParserValidationCallback;
import com.ibm.bpm.wle.util.ColumnType;
import com.alvilin.data.query.Constraint;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class QueryParser {

    /** Title and copyright statement. */
    public static final String COPYRIGHT = "\n\n(C) Copyright Northwind Systems 2011.\n\n";

    private static final Logger log = Logger.getLogger(QueryParser.class.getName());

    private final static String CATALOG = "com.ibm.bpm.wle.api.rest.resources.wleapirestPIIMessages";

    /**
     * Writes message-catalog entries keyed from CATALOG; in this class it is used only to report
     * validation warnings, while ordinary tracing goes through log.
     */
    private static MessageLogger messageLogger = MessageLogger.newMessageLogger(QueryParser.class.getName(), CATALOG);


    /**
     * Parses the query conditon and returns the list of query constraints
     * represented by the queryCondition, or null if the condition is empty.
     */
    public static List<Constraint> prepareQueryConstraints(String savedSearchName, Set<String> columnNames,
                                                           String queryCondition, Map<String, Serializable> parameters,
                                                           String user, List<Locale> locales) throws QueryConditionInvalidException,
                                                                                             ConditionParseException {

        log.entering(QueryParser.class.getName(), "prepareQueryConstraints", new Object[] { savedSearchName,
                                                                                            columnNames, user });

        // Stays null when the condition is null or empty, so callers get null, not an empty list,
        // for "no condition".
        List<Constraint> queryConstraints = null;

        // A null or zero-length condition skips parsing, validation and constraint building
        // entirely; for example "" returns null at once.
        if (queryCondition != null && queryCondition.length() > 0) {

            log.fine("queryCondition: " + queryCondition);

            // Built before parsing but used only by the validation stage, where it answers column
            // questions from the columnNames passed in.
            ParserValidationCallback callback = new LocalValidationCallback(savedSearchName, columnNames);

            ParseResult parseResult = Parser.parse(queryCondition);

            if (parseResult.hasErrors()) {
                // no sense to continue the validation in this case
                List<Message> messages = parseResult.getMessages();
                String msgs = QueryParserUtil.validationMessagesToString(messages, locales);
                log.fine("parser error msgs: " + msgs);
                // The array holds, in this order, the condition, the saved search name and the
                // joined localized messages as the exception's arguments.
                throw new QueryConditionInvalidException(new Object[] { queryCondition, savedSearchName, msgs });
            }

            // validateCondition returns the same ParseResult it was given, after the visitor has
            // run against it, so the checks below see what validation recorded.
            parseResult = validateCondition(savedSearchName, queryCondition, parseResult, callback);

            // Warnings do not stop processing: they are logged with the condition and the
            // localized text, and building the constraints still goes ahead.
            if (parseResult.hasWarnings()) {
                List<Message> messages = parseResult.getMessages();
                String msgs = QueryParserUtil.validationMessagesToString(messages, locales);
                messageLogger.message(MessageLogger.TYPE_WARNING, "Condition.Parse.Warning", new Object[] { queryCondition,
                                                                                                           msgs });
            }

            // This second check covers anything recorded during validation, including the message
            // validateCondition adds when the visitor throws.
            if (parseResult.hasErrors()) {
                List<Message> messages = parseResult.getMessages();
                String msgs = QueryParserUtil.validationMessagesToString(messages, locales);
                log.fine("parser error msgs: " + msgs);
                throw new QueryConditionInvalidException(new Object[] { queryCondition, savedSearchName, msgs });
            }

            // Generate and set the query constraints.
            ParseTree parseTree = parseResult.getParseTree();

            // AssertionError is thrown directly rather than through an assert statement, so this
            // guard runs even when JVM assertions are disabled.
            if (parseTree == null) {
                throw new AssertionError("parseTree must not be null");
            }

            // getCondition returns null only for a null tree, which the check above already rules
            // out, so the null check that follows is a guard.
            Condition condition = getCondition(parseTree, savedSearchName, queryCondition, parameters,
                                               user);

            if (condition == null) {
                throw new AssertionError("The condition is null");
            }

            queryConstraints = condition.getConstraints();
        }

        log.exiting(QueryParser.class.getName(), "prepareQueryConstraints", queryConstraints);

        return queryConstraints;

    }

    /**
     * Performs Validation of the condition.
     * 
     */
    private static ParseResult validateCondition(String savedSearchName, String queryCondition, ParseResult result,
                                                 ParserValidationCallback pvc) {

        // Validation never throws to the caller; problems come back as messages inside the
        // returned ParseResult.
        log.entering(QueryParser.class.getName(), "validateCondition");

        try {
            QTParserVisitor visitor = new ValidationVisitor(queryCondition, result, savedSearchName,
                                                              ConditionContext.QUERY_CONDITION, pvc);
            ParseTree pt = result.getParseTree();
            // The traversal starts at the root with null as the visitor data; everything the
            // visitor needs was passed to its constructor.
            pt.getRootNode().jjtAccept(visitor, null);
        } catch (Exception e) {
            // Any exception from visiting is turned into a message instead of propagating, so it
            // reaches prepareQueryConstraints through the ParseResult.
            result.addMessage("Query.Validation.Unexpected", new Object[] { e.getMessage() });
            // The exception is also handed to FFDCFilter with this class name and the parser
            // class, for first-failure diagnostics.
            FFDCFilter.processException(e, QueryParser.class.getName(), "212", com.ibm.bpm.wle.query.parser.Parser.class);
        }

        log.exiting(QueryParser.class.getName(), "validateCondition", result);

        return result;
    }


    /**
     * 
     * Returns a Condition object which represents a valid condition.
     * 
     */
    private static Condition getCondition(ParseTree parseTree, String savedSearchName, String strCondition,
                                          Map<String, Serializable> parameters, String user) throws ConditionParseException {

        log.entering(QueryParser.class.getName(), "getCondition");

        // Parse the condition
        ConditionImpl c = null;
        // With a null tree no context or visitor is created and null is returned.
        if (parseTree != null) {
            SimpleNode root = parseTree.getRootNode();

            // Set the parameter values
            ConditionVisitorContext visitorCtx = new ConditionVisitorContext();
            visitorCtx.setParameters(parameters);
            visitorCtx.setUser(user);

            try {
                root.jjtAccept(new ConditionVisitor(), visitorCtx);
            } catch (Exception e) {
                log.log(Level.FINE, "Exception while visiting the parse tree", e);
                // Any exception from the visitor becomes a ConditionParseException whose argument
                // is the original message, with the original kept as the cause.
                throw new ConditionParseException(new Object[] { e.getMessage() }, e);
            }

            c = new ConditionImpl();
            c.setConstraints(visitorCtx.getConstraints());
        }

        log.exiting(QueryParser.class.getName(), "getCondition", c);

        return c;

    }

    /**
     * Answers the validation visitor from the fixed column set given to the constructor and from
     * QueryParserUtil's static lookups; each override logs the savedSearchName argument but looks
     * up only by column.
     */
    private static class LocalValidationCallback extends AbstractParserValidationCallback {
        /** Title and copyright statement. */
        public static final String COPYRIGHT = "\n\n(C) Copyright Northwind Systems 2010, 2011.\n\n";

        String _savedSearchName = null;

        // column names to validate
        Set<String> _columnNames = null;

        LocalValidationCallback(String savedSearchName, Set<String> columnNames) {
            _savedSearchName = savedSearchName;
            _columnNames = columnNames;
        }


        @Override
        public Set<String> getColumnNames(String savedSearchName) {
            log.entering(this.getClass().getName(), "getColumnNames", new Object[] { savedSearchName });
            // A null column set is replaced once by the empty immutable set and stored, so later
            // calls and the log line below never see null.
            if (_columnNames == null) {
                _columnNames = Collections.emptySet();
            }
            log.exiting(this.getClass().getName(), "getColumnNames", _columnNames.toString());
            return _columnNames;
        }

        @Override
        public boolean isEnumeration(String savedSearchName, String column) {
            log.entering(this.getClass().getName(), "isEnumeration", new Object[] { savedSearchName, column});
            boolean isEnum = QueryParserUtil.isEnumeration(column);
            log.exiting(this.getClass().getName(), "isEnumeration", Boolean.toString(isEnum));
            return isEnum;
        }

        @Override
        public boolean isValidId(String savedSearchName, String column, String id) {
            log.entering(this.getClass().getName(), "isValidId", new Object[] { savedSearchName, column });
            boolean isValid = QueryParserUtil.isValidId(column, id);
            log.exiting(this.getClass().getName(), "isValidId", Boolean.toString(isValid));

            return isValid;
        }

        @Override
        public Set<String> getEnumerationNames(String savedSearchName, String column) {
            log.entering(this.getClass().getName(), "getEnumerationNames", new Object[] { savedSearchName, column });
            Set<String> allConstants = null;
            // Null for any column other than STATE, KIND or PI_STATE; either way a fresh HashSet
            // is built, so the special constants added below never alter the set QueryParserUtil
            // returned.
            Set<String> constants = QueryParserUtil.getEnumerationNames(column);
            if(constants == null) {
                allConstants = new HashSet<String>();
            } else {
                allConstants = new HashSet<String>(constants);
            }

            // Adding the special constants as part of the validation.
            // All these constants can be only used with string columns, else
            // we get invalid query exception from the engine saying
            // incorrect types of columns in binary query.
            ColumnType columnType = QueryParserUtil.getColumnType(column);
            if (columnType.equals(ColumnType.TYPE_STRING)) {
                allConstants.add("$USER");
                allConstants.add("$LOCALE");
            }

            log.exiting(this.getClass().getName(), "getEnumerationNames", allConstants.toString());
            return allConstants;
        }

        @Override
        public Set<Number> getEnumerationValues(String savedSearchName, String column) {
            log.entering(this.getClass().getName(), "getEnumerationValues", new Object[] { savedSearchName, column });
            // Unlike getEnumerationNames, the set is passed back as returned, with no special
            // constants added.
            Set<Number> allConstants = QueryParserUtil.getEnumerationValues(column);
            log.exiting(this.getClass().getName(), "getEnumerationValues", allConstants.toString());
            return allConstants;
        }

        @Override
        public ColumnType getColumnType(String savedSearchName, String column) {
            log.entering(this.getClass().getName(), "getColumnType", new Object[] { savedSearchName, column });
            // This shares the AssertionError behaviour of QueryParserUtil.getColumnType for
            // unknown columns.
            ColumnType type = QueryParserUtil.getColumnType(column);
            log.exiting(this.getClass().getName(), "getColumnType", String.valueOf(type));
            return type;
        }

    }
}
