// Stand-in for the engine's saved search definition: its columns, conditions, organization (by task or by instance), order and page; written as XML.
package com.alvilin.psapi.data;

import com.alvilin.core.AlraNoException;
import com.alvilin.data.query.Constraint;
import com.alvilin.data.query.constraints.SimpleConstraint;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class Query implements Serializable {
	private static final long serialVersionUID = 1L;

	public static class Column implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String name;
		private final boolean businessData;

		/** A business data column is named "field@Type". */
		public Column(String name, boolean businessData) {
			this.name = name;
			this.businessData = businessData;
		}

		public String getName() {
			return name;
		}

		public boolean isBusinessData() {
			return businessData;
		}

		private String columnSortOrder;

		/** ASC or DESC for a sort column. */
		public String getColumnSortOrder() {
			return columnSortOrder;
		}
	}

	/** A column of the task's values. */
	public static class TaskColumn extends Column {
		private static final long serialVersionUID = 1L;

		public TaskColumn(String name) {
			super(name, false);
		}
	}

	/** A column of the process instance's values. */
	public static class InstanceColumn extends Column {
		private static final long serialVersionUID = 1L;

		public InstanceColumn(String name) {
			super(name, false);
		}
	}

	/** A column of a process variable, named name@Type; its result key is businessData.name@Type. */
	public static class BusinessDataColumn extends Column {
		private static final long serialVersionUID = 1L;

		public BusinessDataColumn(String name) {
			super(name, true);
		}

		public String getSearchResultKey() {
			return "businessData." + getName();
		}
	}

	/** The comparisons of a search condition. */
	public enum Operator {
		EQUALS, NOT_EQUALS, GREATER, GREATER_EQUAL, LESS, LESS_EQUAL, CONTAINS, STARTS_WITH, ENDS_WITH;

		/** The operator named so, ignoring case and underscores ("NotEquals"), or null. */
		public static Operator findByName(String name) {
			for (Operator op : values())
				if (op.name().replace("_", "").equalsIgnoreCase(name.replace("_", "")))
					return op;
			return null;
		}

		public SimpleConstraint.Operator toConstraintOperator() {
			return SimpleConstraint.Operator.valueOf(name());
		}
	}

	public static final String[] TASK_COLUMNS = { "taskId", "taskSubject", "taskNarrative", "taskActivityName", "taskStatus", "taskStatusRaw", "taskPriority",
			"taskDueDate", "taskReceivedDate", "taskReceivedFrom", "taskClosedDate", "taskClosedBy", "taskReadTime", "assignedToUser", "assignedToRole",
			"taskSnapshotId", "taskServiceName" };
	public static final String[] INSTANCE_COLUMNS = { "instanceId", "instanceName", "instanceStatus", "instanceStatusRaw", "instanceDueDate", "bpdName", "bpdId",
			"instanceProcessApp", "instanceSnapshot", "instanceSnapshotId" };
	public static final String[] CONDITION_COLUMNS = { "taskSubject", "taskStatus", "taskPriority", "taskDueDate", "assignedToUser", "assignedToRole",
			"instanceId", "instanceName", "instanceStatus", "instanceDueDate", "bpdName", "instanceProcessApp", "instanceSnapshot" };

	private final List<Column> columns = new ArrayList<Column>();
	private final List<Constraint> constraints = new ArrayList<Constraint>();
	private String organization = "byTask";
	private int maxRows = 50;
	private int beginIndex;
	private Column firstSortColumn;
	private Column secondSortColumn;

	public static boolean isTaskColumn(String name) {
		return Arrays.asList(TASK_COLUMNS).contains(name);
	}

	public static boolean isInstanceColumn(String name) {
		return Arrays.asList(INSTANCE_COLUMNS).contains(name);
	}

	public static boolean isBusinessDataColumn(String name) {
		return BusinessDataUtil.containsType(name);
	}

	public static Query createEmpty() {
		return new Query();
	}

	public void addTaskResult(String name) {
		if (find(name) == null)
			columns.add(new TaskColumn(name));
	}

	public void addInstanceResult(String name) {
		if (find(name) == null)
			columns.add(new InstanceColumn(name));
	}

	/** Adds the column of a process variable (name@Type); the key is the same name. */
	public void addBusinessDataResult(String name, String key) {
		if (find(name) == null)
			columns.add(new BusinessDataColumn(name));
	}

	public List<BusinessDataColumn> getBusinessDataResults() {
		List<BusinessDataColumn> result = new ArrayList<BusinessDataColumn>();
		for (Column column : columns)
			if (column instanceof BusinessDataColumn)
				result.add((BusinessDataColumn) column);
		return result;
	}

	private Column find(String name) {
		for (Column column : columns)
			if (column.getName().equals(name))
				return column;
		return null;
	}

	/** A condition on a task or instance column. */
	public void addConstraint(String field, Operator op, String value) {
		constraints.add(new SimpleConstraint(field, op.toConstraintOperator(), value));
	}

	/** A condition on a process variable of a type. */
	public void addBusinessDataConstraint(String name, BusinessDataType type, Operator op, String value) {
		constraints.add(new SimpleConstraint(new BusinessDataConstraintVariableNameExpression(name, type), op.toConstraintOperator(), new BusinessDataValueExpression(value)));
	}

	public List<Constraint> getConstraints() {
		return constraints;
	}

	public boolean isOrganizedByInstance() {
		return "byInstance".equals(organization);
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public int getBeginIndex() {
		return beginIndex;
	}

	public void setBeginIndex(int beginIndex) {
		this.beginIndex = beginIndex;
	}

	public Column getFirstSortColumn() {
		return firstSortColumn;
	}

	public void setFirstSortColumn(String name) {
		firstSortColumn = sortColumn(name, firstSortColumn);
	}

	public void setFirstSortColumnOrder(String order) {
		firstSortColumn.columnSortOrder = order;
	}

	public Column getSecondSortColumn() {
		return secondSortColumn;
	}

	public void setSecondSortColumn(String name) {
		secondSortColumn = sortColumn(name, secondSortColumn);
	}

	public void setSecondSortColumnOrder(String order) {
		secondSortColumn.columnSortOrder = order;
	}

	private static Column sortColumn(String name, Column old) {
		Column column = isTaskColumn(name) ? new TaskColumn(name) : isInstanceColumn(name) ? new InstanceColumn(name) : new BusinessDataColumn(name);
		column.columnSortOrder = old != null ? old.columnSortOrder : "ASC";
		return column;
	}

	/** The search as XML: a query element with its columns, sort columns and conditions on task and instance columns. */
	public String toXmlString() {
		Element query = new Element("query").setAttribute("organization", organization).setAttribute("maxRows", String.valueOf(maxRows))
				.setAttribute("beginIndex", String.valueOf(beginIndex));
		for (Column column : columns)
			query.addContent(new Element("column").setAttribute("kind", kind(column)).setAttribute("name", column.getName()));
		for (Column column : new Column[] { firstSortColumn, secondSortColumn })
			if (column != null)
				query.addContent(new Element("sort").setAttribute("name", column.getName()).setAttribute("order", column.getColumnSortOrder()));
		for (Constraint constraint : constraints)
			if (constraint instanceof SimpleConstraint && ((SimpleConstraint) constraint).getProperty() != null)
				query.addContent(new Element("condition").setAttribute("name", ((SimpleConstraint) constraint).getProperty())
						.setAttribute("operator", ((SimpleConstraint) constraint).getOperator().name())
						.setAttribute("value", String.valueOf(((SimpleConstraint) constraint).getValue())));
		return new XMLOutputter().outputString(query);
	}

	private static String kind(Column column) {
		return column instanceof BusinessDataColumn ? "businessData" : column instanceof InstanceColumn ? "instance" : "task";
	}

	public static Query fromXmlString(String xml) throws AlraNoException {
		try {
			Element root = new SAXBuilder().build(new StringReader(xml)).getRootElement();
			Query query = new Query();
			query.organization = root.getAttributeValue("organization", "byTask");
			query.maxRows = Integer.parseInt(root.getAttributeValue("maxRows", "50"));
			query.beginIndex = Integer.parseInt(root.getAttributeValue("beginIndex", "0"));
			for (Object child : root.getChildren()) {
				Element e = (Element) child;
				String name = e.getAttributeValue("name");
				if (e.getName().equals("column")) {
					String kind = e.getAttributeValue("kind", "task");
					query.columns.add(kind.equals("businessData") ? new BusinessDataColumn(name) : kind.equals("instance") ? new InstanceColumn(name) : new TaskColumn(name));
				} else if (e.getName().equals("sort")) {
					if (query.firstSortColumn == null) {
						query.setFirstSortColumn(name);
						query.setFirstSortColumnOrder(e.getAttributeValue("order", "ASC"));
					} else {
						query.setSecondSortColumn(name);
						query.setSecondSortColumnOrder(e.getAttributeValue("order", "ASC"));
					}
				} else if (e.getName().equals("condition")) {
					query.constraints.add(new SimpleConstraint(name, SimpleConstraint.Operator.valueOf(e.getAttributeValue("operator")), e.getAttributeValue("value")));
				}
			}
			return query;
		} catch (JDOMException | IOException e) {
			throw new AlraNoException("Not a saved search: " + e.getMessage());
		}
	}

	public List<Column> getColumns() {
		return columns;
	}
}
