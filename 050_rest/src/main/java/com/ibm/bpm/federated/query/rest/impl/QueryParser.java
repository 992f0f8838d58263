package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.FieldType;
import com.ibm.bpm.federated.config.spi.InstanceStatus;
import com.ibm.bpm.federated.config.spi.TaskPriority;
import com.ibm.bpm.federated.config.spi.TaskState;
import com.ibm.bpm.federated.config.spi.TaskStatus;
import com.ibm.bpm.federated.query.rest.filter.ConditionContext;
import com.ibm.bpm.federated.query.rest.filter.ConditionVisitor;
import com.ibm.bpm.federated.query.rest.filter.ConditionVisitorContext;
import com.ibm.bpm.federated.query.rest.filter.QueryParserUtil;
import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.bpm.federated.query.rest.filter.ValidationVisitor;
import com.ibm.bpm.federated.query.rest.filter.constraint.Constraint;
import com.ibm.bpm.federated.query.rest.filter.parser.ParseResult;
import com.ibm.bpm.federated.query.rest.filter.parser.ParserValidationCallback;
import com.ibm.bpm.federated.query.rest.filter.parser.QTParser;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Turns a query filter into the constraints of the search: the filter is parsed, validated
 * against the fields the query may use, and then visited into constraints.
 */
public class QueryParser {

    private static final String CLASS_NAME = QueryParser.class.getName();
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * The constraints of the filter, or null when the filter is null or empty.
     *
     * @param savedSearchName the name of the saved search the filter belongs to, used in messages
     * @param queryFilter the filter, e.g. STATUS = 'Received' AND PRIORITY &lt; 30
     * @param parameters the values of the PARAMx parameters the filter names
     * @param user the value of $USER
     * @param locales the locales the messages are logged in
     * @param fields the fields the filter may name
     * @throws QueryValidationException CWMFS4109E when the filter does not parse or validate
     */
    public static List<Constraint> prepareQueryConstraints(String savedSearchName, String queryFilter,
            Map<String, ? extends Serializable> parameters, String user, List<Locale> locales, FieldListMap fields)
            throws QueryValidationException {
        logger.entering(CLASS_NAME, "prepareQueryConstraints", new Object[] { savedSearchName, queryFilter, user });
        List<Constraint> constraints = null;
        if (queryFilter != null && queryFilter.length() > 0) {
            ParseResult result = QTParser.parse(queryFilter);
            if (!result.hasErrors()) {
                result.getRootNode().jjtAccept(new ValidationVisitor(queryFilter, result, savedSearchName,
                        ConditionContext.QUERY_CONDITION, new FieldValidationCallback(fields)), null);
            }
            if (result.hasErrors()) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("query filter messages: " + QueryParserUtil.validationMessagesToString(result.getMessages(), locales));
                }
                // the first message tells the caller what is wrong
                MessageHelper first = result.getMessages().get(0);
                String[] vars = new String[first.getVars().length];
                for (int i = 0; i < vars.length; i++) {
                    vars[i] = String.valueOf(first.getVars()[i]);
                }
                throw new QueryValidationException(first.getKey(), vars);
            }
            ConditionVisitorContext context = new ConditionVisitorContext();
            context.setParameters(parameters == null ? new HashMap<String, Serializable>() : new HashMap<String, Serializable>(parameters));
            context.setUser(user);
            context.setAllowedFields(fields);
            result.getRootNode().jjtAccept(new ConditionVisitor(), context);
            constraints = context.getConstraints();
        }
        logger.exiting(CLASS_NAME, "prepareQueryConstraints", constraints);
        return constraints;
    }

    /**
     * Answers the validation from the fields the query may use: their federated and internal
     * names, the kind of literal each is compared with, and the names of enumerated values.
     */
    private static class FieldValidationCallback implements ParserValidationCallback {

        private final FieldListMap fields;

        FieldValidationCallback(FieldListMap fields) {
            this.fields = fields;
        }

        public Set<String> getFieldNames(String viewName) {
            Set<String> names = new HashSet<String>();
            for (Field field : fields.getFields()) {
                names.add(field.getFederatedName());
                if (field.getFieldName() != null) {
                    names.add(field.getFieldName());
                }
            }
            return names;
        }

        /** The literal type: numbers, decimals, booleans and timestamps; strings for all others. */
        public FieldType getFieldType(String viewName, String columnName) {
            Field field = fields.getByFieldName(columnName);
            String type = field == null || field.getFieldType() == null ? "" : field.getFieldType().getType();
            if (type.equals(FieldType.TYPE_INTEGER)) {
                return FieldType.FIELDTYPE_INTEGER;
            } else if (type.equals(FieldType.TYPE_DECIMAL)) {
                return FieldType.FIELDTYPE_DECIMAL;
            } else if (type.equals(FieldType.TYPE_BOOLEAN)) {
                return FieldType.FIELDTYPE_BOOLEAN;
            } else if (type.equals(FieldType.TYPE_DATE) || type.equals(FieldType.TYPE_TIME)) {
                return FieldType.FIELDTYPE_DATE;
            }
            return FieldType.FIELDTYPE_STRING;
        }

        public boolean isEnumeration(String viewName, String columnName) {
            return false;
        }

        public boolean isValidId(String viewName, String columnName, String id) {
            return id.length() > 0;
        }

        public Set<String> getEnumerationNames(String viewName, String columnName) {
            Field field = fields.getByFieldName(columnName);
            FieldType type = field == null ? null : field.getFieldType();
            Set<String> names = new HashSet<String>();
            if (type == FieldType.FIELDTYPE_TASKSTATUS) {
                for (TaskStatus value : TaskStatus.values()) {
                    names.add(value.getIndexValue());
                }
            } else if (type == FieldType.FIELDTYPE_TASKSTATE) {
                for (TaskState value : TaskState.values()) {
                    names.add(value.getName());
                }
            } else if (type == FieldType.FIELDTYPE_INSTANCESTATUS) {
                for (InstanceStatus value : InstanceStatus.values()) {
                    names.add(value.getIndexValue());
                }
            } else if (type == FieldType.FIELDTYPE_PRIORITY) {
                for (TaskPriority value : TaskPriority.values()) {
                    names.add(value.getName());
                }
            }
            return names.isEmpty() ? null : names;
        }

        public Set<Number> getEnumerationValues(String viewName, String columnName) {
            return null;
        }

        /** $USER and $LOCALE, for the columns compared with strings. */
        public Set<String> getSystemEnumerationNames(String viewName, String columnName) {
            if (getFieldType(viewName, columnName) != FieldType.FIELDTYPE_STRING) {
                return null;
            }
            return new HashSet<String>(Arrays.asList("$USER", "$LOCALE"));
        }
    }
}
