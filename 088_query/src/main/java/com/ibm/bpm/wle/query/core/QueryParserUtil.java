/*
 * Static helpers that answer column-specific questions while a query condition is parsed and
 * validated. Three enumeration columns, STATE, KIND and PI_STATE, map to task-instance or
 * process-instance enumeration names, values and integer literals. Column types come from
 * QueryAttributes, and ids are checked in a way that depends on the column. The remaining helpers
 * strip surrounding single quotes from literals and join localized messages. The only state is the
 * static logger.
 */
package com.ibm.bpm.wle.query.core;

import com.ibm.bpm.wle.query.api.Message;
import com.ibm.bpm.wle.util.Attribute;
import com.ibm.bpm.wle.util.ColumnType;
import com.ibm.bpm.wle.util.CommonConstants;
import com.ibm.bpm.wle.util.ProcessInstanceEnums;
import com.ibm.bpm.wle.util.QueryAttributes;
import com.ibm.bpm.wle.util.TaskInstanceEnums;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class QueryParserUtil {

    /** Title and copyright statement. */
    public static final String COPYRIGHT = "\n\n(C) Copyright Northwind Systems 2011.\n\n";

    private static final Logger log = Logger.getLogger(QueryParserUtil.class.getName());

    /**
     * Resolves an enumeration constant where
     * the value is a int.
     * @param constant
     * @param columnName
     * @return
     */
    public static Integer resolveConstant(String constant, String columnName) {

        log.entering(QueryParserUtil.class.getName(), "resolveConstant", new Object[] { constant, columnName });
        Integer literalValue = null;

        // Only STATE, KIND and PI_STATE resolve; any other column yields null, and a null
        // columnName throws NullPointerException because equals is called on it.
        if (columnName.equals("STATE")) {
            literalValue = TaskInstanceEnums.getLiteralForState(constant);

        } else if (columnName.equals("KIND")) {
            literalValue = TaskInstanceEnums.getLiteralForKind(constant);

        } else if (columnName.equals("PI_STATE")) {
            literalValue = ProcessInstanceEnums.getLiteralForState(constant);
        }

        log.exiting(QueryParserUtil.class.getName(), "resolveConstant", literalValue);

        return literalValue;
    }

    /**
     * Both characters in the class are a single quote, and matches() must cover the whole string,
     * so the literal needs a quote at each end and at least two characters. "'" alone is left as
     * is, "''" becomes "", and because '.' does not match line terminators by default, a quoted
     * literal containing a newline is not stripped.
     */
    final static String SINGLE_QUOTED_STRING_PATTERN = "[''].*['']";
    /**
     * This method removes the single quotations of the string literal 
     * and returns the string without the quotation marks.
     * 
     * @param literal
     * @return literal
     */
    final static String removeSingleQuotationMarks(String literal) {

        String without = null;
        //Very basic check for single quotation marks at the beginning and end of the string
        if (literal != null && literal.matches(SINGLE_QUOTED_STRING_PATTERN)) {
            // Only the outer pair is removed: "'abc'" gives "abc", and "'it''s'" gives "it''s"
            // with inner quotes kept.
            without = literal.substring(1, literal.length() - 1);
        } else {
            // Null and unquoted input come back unchanged.
            without = literal;
        }

        return without;
    }

    /**
     * 
     * Use the given locales to get the localized message to display
     * 
     * @param messages
     * @param locales
     * @return
     */
    static final String validationMessagesToString(List<Message> messages, List<Locale> locales) {

        // Messages are joined with '\n' between them and none at the end, so ["A","B"] gives
        // "A\nB", while a null or empty list gives "".
        StringBuffer msgs = new StringBuffer(512);
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                Message message = messages.get(i);
                if (i > 0) {
                    msgs.append('\n');
                }
                // Each message is localized by the Message itself from the caller's locale list.
                msgs.append(message.getMessage(locales));
            }
        }

        return msgs.toString();

    }

    /**
     * Get the attribute's <code>ColumnType</code> for the column name.
     */
    public static ColumnType getColumnType(String columnName) {
        log.entering(QueryParserUtil.class.getName(), "getColumnType", new Object[] { columnName });
        Attribute attribute = QueryAttributes.getAttribute(columnName);
        // A column QueryAttributes does not know is treated as a broken invariant and raises
        // AssertionError, not a checked exception.
        if (attribute == null) {
            throw new AssertionError("Invalid column '" + columnName + "' in condition.");
        }
        ColumnType columnType = attribute.getWpsConditionColumnType();
        log.exiting(QueryParserUtil.class.getName(), "getColumnType", columnType);
        return columnType;
    }

    /**
     * checks for the following attributes
     * 
     *  STATE
     *  KIND
     *  PI_STATE
     * 
     * @return true if the attribute name exists and it is an enum
     */
    public static boolean isEnumeration(String columnName) {
        log.entering(QueryParserUtil.class.getName(), "isEnumeration", new Object[] { columnName });
        // Comparison is case-sensitive, so "state" is not an enumeration column; a null name
        // throws NullPointerException.
        boolean isEnum = columnName.equals("STATE") ||
                         columnName.equals("KIND") ||
                         columnName.equals("PI_STATE");
        log.exiting(QueryParserUtil.class.getName(), "isEnumeration", Boolean.toString(isEnum));
        return isEnum;
    }

    public static boolean isValidId(String columnName,
                                    String id) {

        log.entering(QueryParserUtil.class.getName(), "isValidId", new Object[] { columnName, id});
        // Starts true, so only a failed check below can make the id invalid.
        boolean isValid = true;

        // The placeholder is tested first, so it passes for every column, even SNAPSHOT_ID and
        // PT_PTID; a null id throws NullPointerException here.
        if (id.equals(CommonConstants.ID_PLACEHOLDER)) {
            isValid = true;
            log.finest("Found an ID placeholder of -1.");

        } else if (columnName.equals("SNAPSHOT_ID")) {

            // Validate the id
            try {
                // Any exception from parsing the external form or from the cast, or a null result,
                // marks the id invalid.
                ID<POType.Snapshot> snapshotId = POType.Snapshot.cast(ID.fromExternalString(id));
                isValid = snapshotId != null;
            } catch (Exception e) {
                log.log(Level.FINEST, "The id '" + id + "' is not a valid Snapshot Id.", e);
                isValid = false;
            }

        } else if (columnName.equals("PT_PTID")) {

            // Validate the id
            try {
                ID<POType.BPD> bpdId = POType.BPD.cast(ID.fromExternalString(id));
                isValid = bpdId != null;
            } catch (Exception e) {
                log.log(Level.FINEST, "The id '" + id + "' is not a valid BPD Id.", e);
                isValid = false;
            }

        } else {

            // For all other column ids we assume its a bigdecimal
            // Validate the id
            try {
                // Every other column accepts whatever BigDecimal parses: "42", "-1.5" and "1E3"
                // pass, while "abc" or "" fail.
                BigDecimal validatedID = new BigDecimal(id);
                log.finest("validated ID: " + validatedID);
            } catch (NumberFormatException e) {
                log.log(Level.FINEST, "The id '" + id + "' is not a valid BigDecimal.", e);
                isValid = false;
            }

        }

        log.exiting(QueryParserUtil.class.getName(), "isValidId", Boolean.toString(isValid));

        return isValid;
    }

    public static Set<String> getEnumerationNames(String columnName) {
        log.entering(QueryParserUtil.class.getName(), "getEnumerationNames", new Object[] { columnName });
        // Stays null for any column other than the three enumeration columns, so callers must
        // handle null.
        Set<String> enumerations = null;

        if (columnName.equals("STATE")) {

            enumerations = TaskInstanceEnums.getTaskStateEnumerationNames();

        } else if (columnName.equals("KIND")) {

            enumerations = TaskInstanceEnums.getTaskKindEnumerationNames();

        } else if (columnName.equals("PI_STATE")) {

            enumerations = ProcessInstanceEnums.getProcessStateEnumerationNames();

        }

        log.exiting(QueryParserUtil.class.getName(), "getEnumerationNames", enumerations);

        return enumerations;
    }

    public static Set<Number> getEnumerationValues(String columnName) {
        log.entering(QueryParserUtil.class.getName(), "getEnumerationValues", new Object[] { columnName });
        // Stays null for any column other than the three enumeration columns.
        Set<Number> enumerations = null;

        if (columnName.equals("STATE")) {

            enumerations = TaskInstanceEnums.getTaskStateEnumerationValues();

        } else if (columnName.equals("KIND")) {

            enumerations = TaskInstanceEnums.getTaskKindEnumerationValues();

        } else if (columnName.equals("PI_STATE")) {

            enumerations = ProcessInstanceEnums.getProcessStateEnumerationValues();

        }
        log.exiting(QueryParserUtil.class.getName(), "getEnumerationValues", enumerations);

        return enumerations;
    }
}
