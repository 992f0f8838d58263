package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.query.rest.filter.Expression;

/**
 * The value of an indexed property; its JSON form is the property's index name.
 */
public class PropertyValueExpression implements Expression {
	private static final long serialVersionUID = 1L;

	private final String propertyName;

	public PropertyValueExpression(String propertyName) {
		this.propertyName = propertyName;
	}

	public Object getValue() {
		return propertyName;
	}

	public String toJSON() {
		return propertyName;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PropertyValueExpression && propertyName.equals(((PropertyValueExpression) o).propertyName);
	}

	@Override
	public int hashCode() {
		return propertyName.hashCode();
	}

	/** The name and a blank, so constraints can append their operator. */
	@Override
	public String toString() {
		return propertyName + " ";
	}
}
