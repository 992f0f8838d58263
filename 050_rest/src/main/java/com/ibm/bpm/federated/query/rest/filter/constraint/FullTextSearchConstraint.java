/*
 * Matches a list of terms against one property as a single full-text query. The constructor copies
 * the terms, and getMatchList exposes a read-only view of that copy. toJSON joins the terms with
 * spaces into a match query whose operator is "and", so a document has to contain all terms.
 */
package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full text match of the given terms against a property, rendered as a match
 * query.
 */
public class FullTextSearchConstraint implements Constraint {

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2015.";

	private static final long serialVersionUID = 1L;
	private List<Object> matchList = new ArrayList<Object>();
	private PropertyValueExpression propertyValueExpression;

	public FullTextSearchConstraint(
			PropertyValueExpression propertyValueExpression, List<Object> matchList) {
		this.propertyValueExpression = propertyValueExpression;
		// Copying keeps later changes to the caller's list out of this constraint; matchList must
		// not be null.
		this.matchList.addAll(matchList);

	}

	public PropertyValueExpression getExpression() {
		return this.propertyValueExpression;
	}

	public List getMatchList() {
		return Collections.unmodifiableList(this.matchList);
	}

	public String toString() {
		final StringBuilder buf = new StringBuilder();
		buf.append(propertyValueExpression.toString());
		buf.append("FULL TEXT SEARCH ( ");
		boolean first = true;
		for (Object next : matchList) {
			if (first) {
				first = false;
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

		StringBuilder queryString = new StringBuilder();

		boolean first = true;
		// Only String and Integer terms are accepted: ["foo", 42] gives "foo 42", a null term
		// raises CWMFS4105E, and any other type, such as a Long, raises CWMFS4106E.
		for (Object next : matchList) {
			if (first) {
				first = false;
			} else {
				queryString.append(" ");
			}
			
			if (next instanceof String){
				queryString.append((String)next);
			}
			else if (next instanceof Integer){
				queryString.append((Integer)next);
			}
			else if (next == null ){
				throw new QueryValidationException("CWMFS4105E", "");
			}
			else {
				throw new QueryValidationException("CWMFS4106E", next.toString());
			}
		}

		/*
		 * { "query":{ "match":{ <field>:{ "query":<terms>,
		 * "operator":"and" } } } }
		 */

		JSONObject queryMatch = new JSONObject();

		JSONObject query = new JSONObject();
		queryMatch.put("query", query);

		JSONObject match = new JSONObject();
		query.put("match", match);

		JSONObject mqueryObj = new JSONObject();
		// The property expression's JSON text is the field-name key under match.
		match.put(propertyValueExpression.toJSON(), mqueryObj);
		mqueryObj.put("query", queryString.toString());
		mqueryObj.put("operator", "and");
		return queryMatch;
	}

}
