package com.ibm.bpm.wle.query.util;

import com.ibm.bpm.wle.util.Attribute;
import com.ibm.bpm.wle.util.BusinessDataMapper;
import com.ibm.bpm.wle.util.QueryAttributes;
import com.ibm.bpm.wle.util.TaskInstanceEnums;
import com.alvilin.data.query.Constraint;
import com.alvilin.data.query.constraints.AndConstraint;
import com.alvilin.data.query.constraints.InListConstraint;
import com.alvilin.data.query.constraints.NotConstraint;
import com.alvilin.data.query.constraints.NullConstraint;
import com.alvilin.data.query.constraints.OrConstraint;
import com.alvilin.data.query.constraints.SimpleConstraint;
import com.alvilin.data.query.constraints.SimpleConstraint.Operator;
import com.alvilin.data.query.expressions.PropertyValueExpression;
import com.alvilin.psapi.data.BusinessDataConstraintVariableNameExpression;
import com.alvilin.psapi.data.BusinessDataType;
import com.alvilin.psapi.data.BusinessDataValueExpression;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class ConstraintBuilder {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

    private static final Logger log = Logger.getLogger(ConstraintBuilder.class.getName());

    /**
     * Dispatches on the exact, case-sensitive operator text. Each operator other than IS NULL, IS
     * NOT NULL, IN and NOT IN uses only values.get(0); an empty list throws
     * IndexOutOfBoundsException, and more than one value throws AssertionError.
     */
    public static Constraint buildFromQueryTableAttribute(String attributeName, String operator, List<Object> values) {
        log.entering(ConstraintBuilder.class.getName(), "buildFromQueryTableAttribute", new Object[] { attributeName, operator, values });

        Constraint constraint = null;

        // The NULL operators never read values, so values may be empty here.
        if (operator.equals("IS NULL")) {
            constraint = buildNullConstraint(attributeName, false);
        } else if (operator.equals("IS NOT NULL")) {
            constraint = buildNullConstraint(attributeName, true);
        } else if (operator.equals("LIKE")) {
            if (values.size() > 1) {
                //unexpected
                throw new AssertionError("Didn't expected more than one value for LIKE");
            }
            constraint = buildLikeConstraint(attributeName, false, (String) values.get(0));
        } else if (operator.equals("NOT LIKE")) {
            if (values.size() > 1) {
                //unexpected
                throw new AssertionError("Didn't expected more than one value for NOT LIKE");
            }
            constraint = buildLikeConstraint(attributeName, true, (String) values.get(0));
        } else if (operator.equals("IN")) {
            constraint = buildInConstraint(attributeName, false, values);
        } else if (operator.equals("NOT IN")) {
            constraint = buildInConstraint(attributeName, true, values);
        } else {
            // Comparison operators take exactly one value.
            if (values.size() > 1) {
                //unexpected
                throw new AssertionError("Didn't expected more than one value for a regular operation");
            }
            Object value = values.get(0);

            // The operator is mapped before the special columns are checked, so an unmapped
            // operator fails even for STATE or KIND.
            Operator op = mapOperator(operator);

            // STATE, KIND and PRIORITY need Integer values, and PRIORITY_NAME needs a String; any
            // other type throws ClassCastException.
            if (attributeName.equals("STATE")) {
                constraint = mapTaskState(op, (Integer) value);
            } else if (attributeName.equals("KIND")) {
                constraint = mapTaskKind(op, (Integer) value);
            } else if (attributeName.equals("PRIORITY")) {
                constraint = mapTaskPriority(op, (Integer) value);
            } else if (attributeName.equals("PRIORITY_NAME")) {
                constraint = mapTaskPriorityName(op, (String) value);
            } else {
                constraint = mapSimple(attributeName, op, value);
            }
        }

        log.exiting(ConstraintBuilder.class.getName(), "buildFromQueryTableAttribute", constraint);
        return constraint;
    }

    /**
     * Build the null (or not null) constraint from the supplied parameters
     * 
     * @param columnName
     * @param isNot
     * @return
     */
    protected static Constraint buildNullConstraint(String columnName, boolean isNot) {
        log.entering(ConstraintBuilder.class.getName(), "buildNullConstraint", new Object[] { columnName, isNot });

        // Parse the columnName
        Attribute attribute = QueryAttributes.getAttribute(columnName);

        String wleName = attribute.getWleName();
        if (wleName == null) {
            throw new AssertionError("Invalid column name '" + columnName + "'");
        }

        // Check for businessData
        Constraint ret = null;
        // Business data columns need the declared type in the expression; ordinary columns are
        // matched by property name alone.
        if (QueryAttributes.isBusinessData(columnName)) {
            // Need to specify the type of the business data
            BusinessDataType bdType = BusinessDataMapper.mapToBusinessDataType(attribute.getWleType());
            ret = new NullConstraint(new BusinessDataConstraintVariableNameExpression(wleName, bdType));
        } else {
            ret = new NullConstraint(new PropertyValueExpression(wleName));
        }

        // IS NOT NULL is built as NOT (IS NULL), not as a separate operator.
        if (isNot) {
            ret = new NotConstraint(ret);
        }

        log.exiting(ConstraintBuilder.class.getName(), "buildNullConstraint", ret);
        return ret;
    }

    /**
     * Build the LIKE constraint from the supplied parameters
     * 
     * @param columnName
     * @param isNot
     * @return
     */
    protected static Constraint buildLikeConstraint(String columnName, boolean isNot, String value) {
        log.entering(ConstraintBuilder.class.getName(), "buildLikeConstraint", new Object[] { columnName, isNot, value });

        // Need to figure out which LIKE operator they're trying to use
        String strippedValue = value;
        // The pattern is reduced to one operator by looking only at a leading and trailing '%';
        // '%' or '_' inside the string stays literal. For example, "%abc%" gives CONTAINS "abc",
        // "%abc" gives ENDS_WITH "abc", "abc%" gives STARTS_WITH "abc", and "abc" with no wildcard
        // stays CONTAINS "abc".
        boolean hasPrefix = value.startsWith("%");
        boolean hasSuffix = value.endsWith("%");

        Operator op = Operator.CONTAINS;
        if (hasPrefix && hasSuffix) {
            // This is not really what they want
            // But complex strings are unsupported
            op = Operator.CONTAINS;
            // A value of exactly "%" both starts and ends with '%', so the end index is kept at 1
            // and the pattern becomes empty, matching anything.
            strippedValue = value.substring(1, Math.max(1, value.length() - 1));
        } else if (hasPrefix) {
            op = Operator.ENDS_WITH;
            strippedValue = value.substring(1);
        } else if (hasSuffix) {
            op = Operator.STARTS_WITH;
            strippedValue = value.substring(0, value.length() - 1);
        }

        // NOT LIKE is built as NOT (LIKE), not as a separate operator.
        Constraint ret = mapSimple(columnName, op, strippedValue);
        if (isNot) {
            ret = new NotConstraint(ret);
        }

        log.exiting(ConstraintBuilder.class.getName(), "buildLikeConstraint", ret);
        return ret;
    }

    /**
     * Build the IN constraint from the supplied parameters
     * 
     * @param columnName
     * @param isNot
     * @param values
     * @return
     */
    protected static Constraint buildInConstraint(String columnName, boolean isNot, List<Object> values) {
        log.entering(ConstraintBuilder.class.getName(), "buildInConstraint", new Object[] { columnName, isNot, values });

        Constraint ret = null;

        // STATE and KIND are not column lookups: each code expands to its own compound constraint,
        // and the results are OR-ed, so IN (2, 8) matches ready or claimed tasks.
        if (columnName.equals("STATE")) {
            // We need to figure out which state equivalences we need to return
            List<Constraint> constraints = new ArrayList<Constraint>(values.size());
            for (Object value : values) {
                // A value that is not an Integer throws ClassCastException, and an unknown state
                // code throws AssertionError, so one bad entry fails the whole list.
                Constraint constraint = mapTaskState(((Integer) value).intValue());
                constraints.add(constraint);
            }

            ret = new OrConstraint(constraints);
        } else if (columnName.equals("KIND")) {
            // Unfortunately kind always gets mapped somewhat differently
            // So we have to build specific constraints for each value we've been given
            List<Constraint> constraints = new ArrayList<Constraint>(values.size());
            for (Object value : values) {
                Constraint constraint = mapTaskKind(((Integer) value).intValue());
                constraints.add(constraint);
            }

            ret = new OrConstraint(constraints);
        } else if (columnName.equals("PRIORITY")) {
            // PRIORITY values are already numeric rankings, so they go into the list unchanged.
            ret = new InListConstraint(new PropertyValueExpression("taskPriorityRanking"), values);
        } else if (columnName.equals("PRIORITY_NAME")) {
            Attribute attribute = QueryAttributes.getAttribute(columnName);

            // Several names can map to the same ranking, so duplicates are dropped to keep the IN
            // list minimal.
            List<Object> wleValues = new ArrayList<Object>(values.size());
            for (Object value : values) {
                Object wleValue = attribute.getWleValue(value);
                if (!wleValues.contains(wleValue)) {
                    wleValues.add(wleValue);
                }
            }

            ret = new InListConstraint(new PropertyValueExpression("taskPriorityRanking"), wleValues);
        } else {
            //
            // Parse the columnName - I need the type so I can format my value accordingly.
            //
            Attribute attribute = QueryAttributes.getAttribute(columnName);

            String wleName = attribute.getWleName();
            if (wleName == null) {
                throw new AssertionError("No wle column mapped for '" + columnName + "'");
            }

            // Some values require mapping
            List<Object> wleValues = null;
            // Values are translated and de-duplicated only when the attribute needs mapping;
            // otherwise the caller's list is passed on as the same object.
            if (attribute.requiresValueMapping()) {
                wleValues = new ArrayList<Object>(values.size());
                for (Object value : values) {
                    Object wleValue = attribute.getWleValue(value);
                    if (!wleValues.contains(wleValue)) {
                        wleValues.add(wleValue);
                    }
                }
            } else {
                wleValues = values;
            }

            // Check for businessData
            if (QueryAttributes.isBusinessData(columnName)) {
                // Need to specify the type of the business data
                BusinessDataType bdType = BusinessDataMapper.mapToBusinessDataType(attribute.getWleType());
                ret = new InListConstraint(new BusinessDataConstraintVariableNameExpression(wleName, bdType), wleValues);
            } else {
                ret = new InListConstraint(new PropertyValueExpression(wleName), wleValues);
            }
        }

        // Negation is applied after the whole IN has been built, so NOT IN on STATE becomes NOT
        // (state1 OR state2).
        if (isNot) {
            ret = new NotConstraint(ret);
        }

        log.exiting(ConstraintBuilder.class.getName(), "buildInConstraint", ret);
        return ret;
    }

    /**
     * Map from Query Table operators/text to matching WLE operators
     * 
     * @param qtOperator
     * @return
     */
    protected static Operator mapOperator(String qtOperator) {
        log.entering(ConstraintBuilder.class.getName(), "mapOperator", new Object[] { qtOperator });

        Operator op = null;
        if (qtOperator.equals("=")) {
            op = Operator.EQUALS;
        } else if (qtOperator.equals("<>")) {
            op = Operator.NOT_EQUALS;
        } else if (qtOperator.equals(">")) {
            op = Operator.GREATER;
        } else if (qtOperator.equals(">=")) {
            op = Operator.GREATER_EQUAL;
        } else if (qtOperator.equals("<")) {
            op = Operator.LESS;
        } else if (qtOperator.equals("<=")) {
            op = Operator.LESS_EQUAL;
        } else if (qtOperator.equals("LIKE")) {
            // LIKE mapped here becomes plain CONTAINS with no wildcard handling; only
            // buildLikeConstraint strips '%'.
            op = Operator.CONTAINS;
        } else {
            throw new AssertionError("The query table operator '" + qtOperator + "' is not mapped to a WLE operator!");
        }

        log.exiting(ConstraintBuilder.class.getName(), "mapOperator", op);
        return op;
    }

    /**
     * Maps a simple query table constraint
     * 
     * @param columnName
     * @param operator
     * @param value
     * @return
     */
    protected static Constraint mapSimple(String columnName, Operator operator, Object value) {
        log.entering(ConstraintBuilder.class.getName(), "mapSimple", new Object[] { columnName, operator, value });
        // Parse the columnName - I need the type so I can format my value accordingly.
        Attribute attribute = QueryAttributes.getAttribute(columnName);

        String wleName = attribute.getWleName();
        if (wleName == null) {
            throw new AssertionError("No wle column mapped for '" + columnName + "'");
        }

        // Some values require mapping
        Object wleValue = value;
        // The value is translated only for attributes that declare a mapping; all other values are
        // passed on as given.
        if (attribute.requiresValueMapping()) {
            wleValue = attribute.getWleValue(value);
        }

        // Get our constraint
        Constraint ret = null;

        // Check for businessData
        if (QueryAttributes.isBusinessData(columnName)) {
            // The business data branch receives the original value, not the mapped value, and it
            // builds its own expression from the column name.
            ret = mapBusinessData(columnName, operator, value);
        } else {
            ret = new SimpleConstraint(wleName, operator, wleValue);
        }

        log.exiting(ConstraintBuilder.class.getName(), "mapSimple", ret);
        return ret;
    }

    /**
     * Maps a business data query table constraint
     * 
     * @param columnName
     * @param operator
     * @param value
     * @return
     */
    protected static Constraint mapBusinessData(String columnName, Operator operator, Object value) {
        log.entering(ConstraintBuilder.class.getName(), "mapBusinessData", new Object[] { columnName, operator, value });
        // Parse the columnName to get the WLE name of the business data
        Attribute attribute = QueryAttributes.getAttribute(columnName);

        // Column and value are wrapped as business data expressions, so no business data type is
        // given here, unlike the NULL and IN paths.
        Constraint ret = new SimpleConstraint(new BusinessDataConstraintVariableNameExpression(attribute.getWleName()), operator, new BusinessDataValueExpression(
                value));

        log.exiting(ConstraintBuilder.class.getName(), "mapBusinessData", ret);
        return ret;
    }

    /**
     * Maps the possible query table task state constraints - makes sure that we have an = or <>
     * 
     * @param operator
     * @param value
     * @return
     */
    protected static Constraint mapTaskState(Operator operator, int value) {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskState", new Object[] { operator, value });

        // Enumerated states have no ordering, so only = and <> are accepted.
        if (operator != Operator.EQUALS && operator != Operator.NOT_EQUALS) {
            throw new AssertionError("An operator other than equals or not equals is invalid for enumerations.");
        }

        Constraint ret = mapTaskState(value);

        // For <> the whole compound state expression is negated, so one NOT covers every AND and
        // OR inside it.
        if (operator == Operator.NOT_EQUALS) {
            ret = new NotConstraint(ret);
        }

        log.exiting(ConstraintBuilder.class.getName(), "mapTaskState", ret);
        return ret;
    }

    /**
     * The query table can only have certain values for the state column. Some states map to a single constraint, others require multiple base constraints
     * combined with AND or OR operations. This method determines how the constraints need to be put together to find WLE equivalents to what the Query Table is
     * requesting.
     * 
     * @param state
     * @return
     */
    protected static Constraint mapTaskState(int state) {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskState", new Object[] { state });

        Constraint ret = null;

        // Only these state codes have an equivalent; code 4 and any others throw AssertionError.
        switch (state) {
        case TaskInstanceEnums.STATE_INACTIVE:
            ret = mapTaskStateInactive();
            break;
        case TaskInstanceEnums.STATE_READY:
            ret = mapTaskStateReady();
            break;
        case TaskInstanceEnums.STATE_RUNNING:
            ret = mapTaskStateRunning();
            break;
        case TaskInstanceEnums.STATE_FINISHED:
            ret = mapTaskStateFinished();
            break;
        case TaskInstanceEnums.STATE_FAILED:
            ret = mapTaskStateFailed();
            break;
        case TaskInstanceEnums.STATE_TERMINATED:
            ret = mapTaskStateTerminated();
            break;
        case TaskInstanceEnums.STATE_CLAIMED:
            ret = mapTaskStateClaimed();
            break;
        case TaskInstanceEnums.STATE_SUSPENDED_BY_PARENT: // TI_SUSPENDED_PARENT
            ret = mapTaskStateSuspendedByParent();
            break;
        default:
            // This isn't one we can do the mapping for.
            throw new AssertionError("The WPS state '" + state + "' has no WLE equivalent!");
        }
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskState", ret);
        return ret;

    }

    /**
     * Create the appropriate TaskState Constraint
     * 
     * @return
     */
    protected static Constraint mapTaskStateInactive() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStateInactive");

        // Just create the base constraint
        Constraint ret = new SimpleConstraint("taskStatus", Operator.EQUALS, "Inactive");

        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStateInactive", ret);
        return ret;
    }

    /**
     * Create the appropriate TaskState Constraint
     * 
     * @return
     */

    public static Constraint mapTaskStateReady() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStateReady");

        // Query table returns ready tasks AND claimed Help Request
        // This filter excludes Help Request
        List<Constraint> constraints = new ArrayList<Constraint>(4);
        constraints.add(mapProcessStatusNullOrActive());
        constraints.add(mapTaskStatusNewOrReceived());
        constraints.add(new NullConstraint(new PropertyValueExpression("assignedToUser")));
        constraints.add(mapTaskKindParticipating());

        Constraint ret = new AndConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStateReady", ret);
        return ret;
    }

    /**
     * Create the appropriate TaskState Constraint
     * 
     * @return
     */
    protected static Constraint mapTaskStateRunning() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStateRunning");

        List<Constraint> constraints = new ArrayList<Constraint>(3);
        constraints.add(mapProcessStatusNullOrActive());
        constraints.add(mapTaskStatusNewOrReceived());
        constraints.add(mapTaskKindOriginating());

        Constraint ret = new AndConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStateRunning", ret);
        return ret;
    }
    
    public static Constraint mapTaskStateClaimed() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStateClaimed");

        // A claimed task is either any Help_Request, or a task that would be ready except that a
        // user is assigned. The single-item AND only wraps the first branch.
        List<Constraint> constraints1 = new ArrayList<Constraint>(1);
        constraints1.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Help_Request"));
        Constraint constraint1 = new AndConstraint(constraints1);

        List<Constraint> constraints2 = new ArrayList<Constraint>(4);
        constraints2.add(mapProcessStatusNullOrActive());
        constraints2.add(mapTaskStatusNewOrReceived());
        constraints2.add(new NotConstraint(new NullConstraint(new PropertyValueExpression("assignedToUser"))));
        constraints2.add(mapTaskKindParticipating());
        Constraint constraint2 = new AndConstraint(constraints2);

        List<Constraint> orConstraints = new ArrayList<Constraint>(2);
        orConstraints.add(constraint1);
        orConstraints.add(constraint2);

        OrConstraint ret = new OrConstraint(orConstraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStateClaimed", ret);
        return ret;
    }

    /**
     * The two branches overlap only through Help_Request, and the OR keeps each match once.
     */
    public static Constraint mapTaskStateReadyOrClaimed() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStateReadyOrClaimed");

        List<Constraint> constraints = new ArrayList<Constraint>(3);
        constraints.add(mapTaskStateReady());
        constraints.add(mapTaskStateClaimed());

        Constraint ret = new OrConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStateReadyOrClaimed", ret);
        return ret;
    }

    /**
     * Create the appropriate TaskState Constraint
     * 
     * @return
     */
    protected static Constraint mapTaskStateFailed() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStateFailed");
        Constraint ret = new SimpleConstraint("taskStatus", Operator.EQUALS, "Ignored_Help_Request");
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStateFailed", ret);
        return ret;
    }

    /**
     * Create the appropriate TaskState Constraint
     * 
     * @return
     */
    protected static Constraint mapTaskStateFinished() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStateFinished");

        // Finished is any one of these terminal task statuses, whatever the process instance
        // status is.
        List<Constraint> constraints = new ArrayList<Constraint>(6);
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Closed"));
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Replied"));
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Actioned"));
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Alert"));
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Comment"));
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Answered_Help_Request"));

        Constraint ret = new OrConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStateFinished", ret);
        return ret;
    }

    /**
     * Create the appropriate TaskState Constraint
     * 
     * @return
     */
    protected static Constraint mapTaskStateNotFinished() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStateNotFinished");

        // This is the exact complement of finished, including tasks whose status is null or not in
        // the list.
        Constraint ret = new NotConstraint(mapTaskStateFinished());

        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStateNotFinished", ret);
        return ret;
    }

    /**
     * Create the appropriate TaskState Constraint
     * 
     * @return
     */
    protected static Constraint mapTaskStateSuspendedByParent() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStateSuspendedByParent");

        // Needs to return tasks that belong to a suspended process instance and are not finished.
        List<Constraint> constraints = new ArrayList<Constraint>();
        constraints.add(new SimpleConstraint("instanceStatus", Operator.EQUALS, "Suspended"));
        constraints.add(mapTaskStatusNewOrReceived());

        AndConstraint ret = new AndConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStateSuspendedByParent", ret);
        return ret;
    }

    /**
     * Create the appropriate TaskState Constraint
     * 
     * @return
     */
    protected static Constraint mapTaskStateTerminated() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStateTerminated");
        // Tasks whose process instance status is completed/failed/terminated
        List<Constraint> instanceStatusConstraints = new ArrayList<Constraint>(3);
        instanceStatusConstraints.add(new SimpleConstraint("instanceStatus", Operator.EQUALS, "Completed"));
        instanceStatusConstraints.add(new SimpleConstraint("instanceStatus", Operator.EQUALS, "Failed"));
        instanceStatusConstraints.add(new SimpleConstraint("instanceStatus", Operator.EQUALS, "Terminated"));

        OrConstraint instanceStatusConstraint = new OrConstraint(instanceStatusConstraints);

        // Also require received/new. If a Task is completed, terminated, or failed, the tasks corresponding to process
        // are received or new
        List<Constraint> terminatedConstraints = new ArrayList<Constraint>(2);
        terminatedConstraints.add(instanceStatusConstraint);
        terminatedConstraints.add(mapTaskStatusNewOrReceived());

        Constraint ret = new AndConstraint(terminatedConstraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStateTerminated", ret);
        return ret;
    }

    protected static Constraint mapProcessStatusNullOrActive() {
        log.entering(ConstraintBuilder.class.getName(), "mapProcessStatusNullOrActive");
        // Ready tasks have a null instance status or a status of active
        List<Constraint> constraints = new ArrayList<Constraint>(2);
        // A task with no process instance has a null instance status and must still count as
        // active.
        constraints.add(new NullConstraint(new PropertyValueExpression("instanceStatus")));
        constraints.add(new SimpleConstraint("instanceStatus", Operator.EQUALS, "Active"));
        Constraint ret = new OrConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapProcessStatusNullOrActive", ret);
        return ret;
    }

    protected static Constraint mapTaskStatusNewOrReceived() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskStatusReceived");

        List<String> taskStatusList = new ArrayList<String>(2);
        taskStatusList.add("New");
        taskStatusList.add("Received");

        // Ready tasks have a status of new or received
        InListConstraint ret = new InListConstraint(new PropertyValueExpression("taskStatus"), taskStatusList);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskStatusReceived", ret);
        return ret;
    }

    /**
     * Build the kind constraint
     * 
     * @param kind
     * @return
     */
    protected static Constraint mapTaskKind(Operator operator, int kind) {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskKind", new Object[] { operator, kind });

        // This is an enumeration, so we only allow comparison by equals or not equals
        if (operator != Operator.EQUALS && operator != Operator.NOT_EQUALS) {
            throw new AssertionError("Invalid operator for enumerations. Expecting equals (=) or not equals (<>), received: " + operator);
        }

        Constraint ret = mapTaskKind(kind);

        // For not equals we want to wrap the constraint in a Not
        if (operator == Operator.NOT_EQUALS) {
            ret = new NotConstraint(ret);
        }

        log.exiting(ConstraintBuilder.class.getName(), "mapTaskKind", ret);
        return ret;
    }

    /**
     * Maps the kind of the task when the Operator is just for equals
     * 
     * @param kind
     * @return
     */
    protected static Constraint mapTaskKind(int kind) {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskKind", new Object[] { kind });

        Constraint ret = null;
        // Based on the WPS definition for tasks

        // We need to return differently based on the kind coming through

        switch (kind) {
        // TI_ORIGINATING_ACTUAL
        case TaskInstanceEnums.KIND_ORIGINATING:
            ret = mapTaskKindOriginating();
            break;
        // TI_PARTICIPATING_ACTUAL
        case TaskInstanceEnums.KIND_PARTICIPATING:
            ret = mapTaskKindParticipating();
            break;
        // TI_ALERT_ACTUAL
        case TaskInstanceEnums.KIND_ALERT:
            ret = mapTaskKindAlert();
            break;
        // TI_COMMENT_ACTUAL
        case TaskInstanceEnums.KIND_COMMENT:
            ret = mapTaskKindComment();
            break;
        // TI_HELPREQUEST_ACTUAL
        case TaskInstanceEnums.KIND_HELP_REQUEST:
            ret = mapTaskKindHelpRequest();
            break;
        default:
            throw new AssertionError("There is no equivalent task kind '" + kind + "' in Lombardi");
        }

        log.exiting(ConstraintBuilder.class.getName(), "mapTaskKind", ret);
        return ret;
    }

    /**
     * Implements TI_PARTICIPATING_ACTUAL (105)
     * 
     * TaskInstanceList/attributes/TaskKind (Participating, Actual): All tasks that belong to a process or participate in a stage.
     * 
     * @return
     */
    public static Constraint mapTaskKindParticipating() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskKindParticipating");

        // Participating and originating differ only in whether instanceId is null; both exclude
        // the same set of special statuses.
        List<Constraint> constraints = new ArrayList<Constraint>(); //expected size 2
        constraints.add(new NotConstraint(createInstanceIdNullConstraint()));
        constraints.add(createListOfTasksToIgnore());

        Constraint ret = new AndConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskKindParticipating", ret);
        return ret;
    }

    /**
     * Implements TI_ORIGINATING_ACTUAL (103)
     * 
     * TaskInstanceList/attributes/TaskKind (Originating, Actual): Human tasks with an originating token. They are the top participant in a chain of requests. The
     * lineage is empty.
     * 
     * @return
     */
    public static Constraint mapTaskKindOriginating() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskKindOriginating");

        List<Constraint> constraints = new ArrayList<Constraint>(); //expected size 2
        constraints.add(createInstanceIdNullConstraint());
        constraints.add(createListOfTasksToIgnore());

        Constraint ret = new AndConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskKindOriginating", ret);
        return ret;
    }

    /**
     * A task with no instanceId is treated as originating, and any other as participating.
     */
    private static NullConstraint createInstanceIdNullConstraint() {
        return new NullConstraint(new PropertyValueExpression("instanceId"));
    }

    /**
     * These statuses are notification, help request or housekeeping tasks, so they are never
     * counted as originating or participating.
     */
    private static Constraint createListOfTasksToIgnore() {
        List<String> taskStatusList = new ArrayList<String>();
        taskStatusList.add("Alert");
        taskStatusList.add("Comment");
        taskStatusList.add("Help_Request");
        taskStatusList.add("Answered_Help_Request");
        taskStatusList.add("Ignored_Help_Request");
        taskStatusList.add("Sent");
        taskStatusList.add("Special");
        taskStatusList.add("Deleted");
        taskStatusList.add("Forwarded");

        InListConstraint inTaskStatusConstraint = new InListConstraint(new PropertyValueExpression("taskStatus"), taskStatusList);
        return new NotConstraint(inTaskStatusConstraint);
    }

    /**
     * Implements TI_ALERT_ACTUAL (110)
     * 
     * TaskInstanceList/attributes/TaskKind (Alert, Actual): Human task instances that provide notifications.
     * 
     * @return
     */
    protected static Constraint mapTaskKindAlert() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskKindAlert");

        // Rather than use originating is null, we're going to use the status
        List<Constraint> constraints = new ArrayList<Constraint>();
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Alert"));

        // A single-item OR behaves like the equality alone; the wrapper keeps the return type the
        // same as the other kinds.
        Constraint ret = new OrConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskKindAlert", ret);
        return ret;
    }

    /**
     * Implements TI_COMMENT_ACTUAL (111)
     * 
     * TaskInstanceList/attributes/TaskKind (Comment, Actual): Human task instances that provide a comment. Unlike an alert, they are held until they are specifically
     * deleted.
     * 
     * @return
     */
    protected static Constraint mapTaskKindComment() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskKindComment");

        // Rather than use originating is null, we're going to use the status
        List<Constraint> constraints = new ArrayList<Constraint>();
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Comment"));

        Constraint ret = new OrConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskKindComment", ret);
        return ret;
    }

    /**
     * Implements TI_HELPREQUEST_ACTUAL (112)
     * 
     * TaskInstanceList/attributes/TaskKind (Help Request, Actual): Human tasks that are two way communication.
     * 
     * @return
     */
    protected static Constraint mapTaskKindHelpRequest() {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskKindHelpRequest");

        // Rather than use originating is null, we're going to use the status
        List<Constraint> constraints = new ArrayList<Constraint>(3);
        // A help request matches in any of its three lifecycle statuses.
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Help_Request"));
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Answered_Help_Request"));
        constraints.add(new SimpleConstraint("taskStatus", Operator.EQUALS, "Ignored_Help_Request"));

        Constraint ret = new OrConstraint(constraints);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskKindHelpRequest", ret);
        return ret;
    }

    protected static Constraint mapTaskPriority(Operator op, Integer value) {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskPriority", new Object[] { op, value });
        // The operator is passed through unchanged, so priority allows range comparisons, unlike
        // state and kind.
        Constraint ret = new SimpleConstraint("taskPriorityRanking", op, value);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskPriority", ret);
        return ret;
    }

    protected static Constraint mapTaskPriorityName(Operator op, String value) {
        log.entering(ConstraintBuilder.class.getName(), "mapTaskPriorityName", new Object[] { op, value });
        Attribute attribute = QueryAttributes.getAttribute("PRIORITY_NAME");

        // The name is turned into its numeric ranking, so <, > and the other comparisons work on
        // the ranking. A mapped value that is not an Integer throws ClassCastException.
        Integer wleValue = (Integer) attribute.getWleValue(value);
        Constraint ret = mapTaskPriority(op, wleValue);
        log.exiting(ConstraintBuilder.class.getName(), "mapTaskPriorityName", ret);
        return ret;
    }

}
