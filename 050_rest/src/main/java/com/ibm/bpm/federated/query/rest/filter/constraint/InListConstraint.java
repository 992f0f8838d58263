/*
 * Matches a property against any of a list of values and renders it as a terms query. The
 * constructor copies the values, and getInList exposes a read-only view of the copy. equals and
 * hashCode combine the property expression with the list in order, so the same values in a
 * different order are not equal.
 */
package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.query.rest.filter.Expression;
import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Matches a property against a list of values, rendered as a terms query.
 */
public class InListConstraint implements Constraint {

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2014.";

	private static final long serialVersionUID = 1L;
	private List<Object> inList = new ArrayList<Object>();
	private PropertyValueExpression propertyValueExpression;

	public InListConstraint(
			final PropertyValueExpression propertyValueExpression,
			List<Object> inList) {
		this.propertyValueExpression = propertyValueExpression;
		// inList must not be null; copying keeps later changes to the caller's list from altering
		// this constraint.
		this.inList.addAll(inList);

	}

	public PropertyValueExpression getExpression() {
		return this.propertyValueExpression;
	}

	public List getInList() {
		return Collections.unmodifiableList(this.inList);
	}

	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final InListConstraint that = (InListConstraint) o;
		if (propertyValueExpression != null ? !propertyValueExpression
				.equals(that.propertyValueExpression)
				: that.propertyValueExpression != null) {
			return false;
		}
		if (inList != null ? !inList.equals(that.inList)
				: that.inList != null) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		// Property hash times 29 plus list hash, covering the two fields that equals compares.
		int result = 29
				* (propertyValueExpression != null ? propertyValueExpression
						.hashCode() : 0);
		result += (inList != null ? inList.hashCode() : 0);
		return result;
	}

	public String toString() {
		final StringBuilder buf = new StringBuilder();
		buf.append(propertyValueExpression.toString());
		buf.append("IN ( ");
		boolean isFirst = true;
		for (Object next : inList) {
			if (isFirst) {
				isFirst = false;
			} else {
				buf.append(", ");
			}
			buf.append(next.toString());
		}
		buf.append(" )");
		return buf.toString();
	}

	@Override
	public JSONObject toJSON() throws QueryValidationException {

		/*
		 * { "terms" : { <field> : [ <values> ] } }
		 */

		JSONObject termsObject = new JSONObject();

		JSONArray propertyList = new JSONArray();

		// Each element is rendered by kind: expressions and nested constraints through their own
		// toJSON, Strings and Integers as they are. A null raises CWMFS4105E and any other type,
		// such as a Long, raises CWMFS4106E. For field f and values ["a", 3] the result is
		// {"terms":{"f":["a",3]}}.
		for (Object next : inList) {
			if (next instanceof Expression) {
				propertyList.add(((Expression) next).toJSON());
			} else if (next instanceof Constraint) {
				propertyList.add(((Constraint) next).toJSON());
			} else if (next instanceof String) {
				propertyList.add((String) next);
			} else if (next instanceof Integer) {
				propertyList.add((Integer) next);
			} else if (next == null) {
				throw new QueryValidationException("CWMFS4105E", "");
			} else {
				throw new QueryValidationException("CWMFS4106E", next.toString());
			}
		}
		// The field key is the property expression's JSON text.
		String field = propertyValueExpression.toJSON();
		JSONObject fieldJsonObj = new JSONObject();
		fieldJsonObj.put(field,propertyList );
		termsObject.put("terms", fieldJsonObj);

		return termsObject;

	}

}
