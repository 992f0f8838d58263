// The engine stand-in's searches over the live task and instance rows: the value of each search column, conditions, order and paging.
package example.platform.engine;

import com.alvilin.bpd.runtime.engine.BPDExecutionContext;
import com.alvilin.bpd.runtime.engine.BPDInstanceDAO;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.query.Constraint;
import com.alvilin.data.query.Expression;
import com.alvilin.data.query.constraints.AndConstraint;
import com.alvilin.data.query.constraints.InListConstraint;
import com.alvilin.data.query.constraints.NotConstraint;
import com.alvilin.data.query.constraints.NullConstraint;
import com.alvilin.data.query.constraints.OrConstraint;
import com.alvilin.data.query.constraints.SimpleConstraint;
import com.alvilin.data.query.expressions.PropertyValueExpression;
import com.alvilin.psapi.data.BusinessDataConstraintVariableNameExpression;
import com.alvilin.psapi.data.BusinessDataUtil;
import com.alvilin.psapi.data.BusinessDataValueExpression;
import com.alvilin.psapi.data.Query;
import com.alvilin.psapi.data.Task;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Searches {
	private static final String[] INSTANCE_STATUS = { null, "Active", "Completed", "Failed", "Terminated", "DidNotStart", "Suspended" };

	private Searches() {
	}

	/**
	 * Runs the search: one row per task (or per instance, when organized by instance) that the current
	 * user may see (all when unfiltered) and that meets the query's and the given conditions; each row
	 * holds the query's columns and the key columns, in the query's order, from its begin index.
	 */
	public static List<Map<String, Object>> execute(Query query, List<Constraint> more, boolean unfiltered) {
		long user = Access.currentUserId();
		boolean byInstance = query.isOrganizedByInstance();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> row : Store.rows(byInstance ? "instance" : "task")) {
			Map<String, String> task = byInstance ? null : row;
			Map<String, String> instance = byInstance ? row : row.get("instance") == null ? null : Store.row("instance", row.get("instance"));
			if (!unfiltered && !(byInstance ? mayView(user, row) : Access.mayWorkOn(user, row)))
				continue;
			Map<String, Object> values = values(task, instance);
			boolean meets = true;
			for (Constraint constraint : query.getConstraints())
				meets &= matches(constraint, values);
			for (Constraint constraint : more)
				meets &= matches(constraint, values);
			if (!meets)
				continue;
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			for (String key : byInstance ? new String[] { "instanceId", "instanceStatus" }
					: new String[] { "taskId", "instanceId", "taskStatus", "assignedToUser", "instanceStatus" })
				result.put(key, values.get(key));
			for (Query.Column column : query.getColumns())
				result.put(key(column), values.get(key(column)));
			result.put("\u0000sort", values);
			rows.add(result);
		}
		Comparator<Map<String, Object>> order = (a, b) -> 0;
		for (Query.Column sort : new Query.Column[] { query.getFirstSortColumn(), query.getSecondSortColumn() })
			if (sort != null) {
				Comparator<Map<String, Object>> by = (a, b) -> compare(sortValue(a, sort), sortValue(b, sort));
				order = order.thenComparing("DESC".equalsIgnoreCase(sort.getColumnSortOrder()) ? by.reversed() : by);
			}
		rows.sort(order);
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		for (int i = query.getBeginIndex(); i < rows.size() && page.size() < query.getMaxRows(); i++) {
			rows.get(i).remove("\u0000sort");
			page.add(rows.get(i));
		}
		return page;
	}

	@SuppressWarnings("unchecked")
	private static Object sortValue(Map<String, Object> row, Query.Column column) {
		Map<String, Object> values = (Map<String, Object>) row.get("\u0000sort");
		return values.get(key(column));
	}

	/** The key of a column's value in a result row. */
	private static String key(Query.Column column) {
		return column instanceof Query.BusinessDataColumn ? ((Query.BusinessDataColumn) column).getSearchResultKey() : column.getName();
	}

	/** An instance is seen by its starter, by those who may work on one of its tasks, and by administrators. */
	private static boolean mayView(long user, Map<String, String> instance) {
		if (String.valueOf(user).equals(instance.get("starter")) || Access.isAdmin(user))
			return true;
		for (Map<String, String> task : Store.where("task", "instance", instance.get("id")))
			if (Access.mayWorkOn(user, task))
				return true;
		return false;
	}

	/** The values of all search columns of a task and its instance (either may be null), and of the instance's variables. */
	public static Map<String, Object> values(Map<String, String> task, Map<String, String> instance) {
		Map<String, Object> values = new HashMap<String, Object>();
		if (task != null) {
			Task t = new Task(task);
			values.put("taskId", new BigDecimal(task.get("id")));
			values.put("taskSubject", t.getSubject());
			values.put("taskNarrative", t.getNarrative());
			values.put("taskActivityName", t.getActivityName());
			values.put("taskStatus", t.getStatusCodeName());
			values.put("taskStatusRaw", t.getStatus());
			values.put("taskPriority", t.getPriorityName());
			values.put("PRIORITY_NAME", t.getPriorityName());
			values.put("taskPriorityRanking", (int) t.getPriorityID());
			values.put("taskDueDate", t.getDueDate());
			values.put("taskReceivedDate", t.getRcvdDateTime());
			values.put("taskReceivedFrom", t.getRcvdFromName());
			values.put("taskClosedDate", t.getCloseDateTime());
			values.put("taskReadTime", Rows.date(task, "read"));
			values.put("taskClosedBy", name("user", task.get("closedBy")));
			values.put("assignedToUser", t.getTaskUserName().isEmpty() ? null : t.getTaskUserName());
			values.put("assignedToRole", task.get("user") == null ? name("group", task.get("group")) : null);
			values.put("taskSnapshotId", task.get("snapshot"));
			values.put("taskServiceName", name("process", task.get("startProcess")));
		}
		if (instance != null) {
			values.put("instanceId", new BigDecimal(instance.get("id")));
			values.put("instanceName", instance.get("name"));
			values.put("instanceStatus", INSTANCE_STATUS[Integer.parseInt(instance.get("status"))]);
			values.put("instanceStatusRaw", instance.get("status"));
			values.put("instanceDueDate", Rows.date(instance, "due"));
			values.put("bpdName", name("bpd", instance.get("bpd")));
			values.put("bpdId", instance.get("bpd"));
			Map<String, String> snapshot = Store.data("snapshot", instance.get("snapshot"));
			values.put("instanceSnapshot", snapshot == null ? null : snapshot.get("name"));
			values.put("instanceSnapshotId", instance.get("snapshot"));
			values.put("instanceProcessApp", snapshot == null ? null : name("project", snapshot.get("project"), "acronym"));
			try {
				BPDExecutionContext context = BPDInstanceDAO.getBPDExecutionContext(new BigDecimal(instance.get("id")));
				for (String variable : context.getVariables().getLocalNamespace().getKeys()) {
					Object value = context.getVariables().getLocalNamespace().get(variable);
					values.put("businessData." + variable, value);
					if (context.getVariables().getType(variable) != null)
						values.put("businessData." + variable + "@" + context.getVariables().getType(variable).getName(), value);
				}
			} catch (AlraNoException e) {
				// an instance of the engine data without a running context has no variables
			}
		}
		return values;
	}

	private static String name(String kind, String id) {
		return name(kind, id, "name");
	}

	private static String name(String kind, String id, String field) {
		Map<String, String> row = id == null ? null : Store.data(kind, id);
		return row == null ? null : row.get(field);
	}

	/** Whether the values meet the condition. */
	public static boolean matches(Constraint constraint, Map<String, Object> values) {
		if (constraint instanceof AndConstraint) {
			for (Constraint c : ((AndConstraint) constraint).getConstraints())
				if (!matches(c, values))
					return false;
			return true;
		}
		if (constraint instanceof OrConstraint) {
			for (Constraint c : ((OrConstraint) constraint).getConstraints())
				if (matches(c, values))
					return true;
			return false;
		}
		if (constraint instanceof NotConstraint)
			return !matches(((NotConstraint) constraint).getConstraint(), values);
		if (constraint instanceof NullConstraint)
			return operand(((NullConstraint) constraint).getExpression(), values) == null;
		if (constraint instanceof InListConstraint) {
			Object value = operand(((InListConstraint) constraint).getExpression(), values);
			for (Object listed : ((InListConstraint) constraint).getValues())
				if (value != null && compare(value, listed) == 0)
					return true;
			return false;
		}
		SimpleConstraint simple = (SimpleConstraint) constraint;
		Object left = operand(simple.getLeft(), values);
		Object right = simple.getValue() instanceof Expression ? operand((Expression) simple.getValue(), values) : simple.getValue();
		if (left == null || right == null)
			return simple.getOperator() == SimpleConstraint.Operator.NOT_EQUALS && left != right;
		switch (simple.getOperator()) {
		case EQUALS:
			return compare(left, right) == 0;
		case NOT_EQUALS:
			return compare(left, right) != 0;
		case GREATER:
			return compare(left, right) > 0;
		case GREATER_EQUAL:
			return compare(left, right) >= 0;
		case LESS:
			return compare(left, right) < 0;
		case LESS_EQUAL:
			return compare(left, right) <= 0;
		case CONTAINS:
			return String.valueOf(left).contains(String.valueOf(right));
		case STARTS_WITH:
			return String.valueOf(left).startsWith(String.valueOf(right));
		default:
			return String.valueOf(left).endsWith(String.valueOf(right));
		}
	}

	private static Object operand(Expression expression, Map<String, Object> values) {
		if (expression instanceof PropertyValueExpression)
			return values.get(((PropertyValueExpression) expression).getProperty());
		if (expression instanceof BusinessDataValueExpression)
			return ((BusinessDataValueExpression) expression).getValue();
		String name = ((BusinessDataConstraintVariableNameExpression) expression).getName().replaceFirst("^businessData\\.", "");
		return values.get("businessData." + BusinessDataUtil.extractPureName(name));
	}

	/** Compares as numbers, as dates, else as text (null first). */
	public static int compare(Object a, Object b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Calendar)
			a = ((Calendar) a).getTime();
		if (b instanceof Calendar)
			b = ((Calendar) b).getTime();
		BigDecimal x = number(a), y = number(b);
		if (x != null && y != null)
			return x.compareTo(y);
		if (a instanceof Date && b instanceof Date)
			return ((Date) a).compareTo((Date) b);
		if (a instanceof Boolean || b instanceof Boolean)
			return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	private static BigDecimal number(Object value) {
		if (value instanceof BigDecimal)
			return (BigDecimal) value;
		if (value instanceof Number)
			return new BigDecimal(value.toString());
		if (value instanceof String && ((String) value).matches("-?\\d+(\\.\\d+)?"))
			return new BigDecimal((String) value);
		return null;
	}
}
