/*
 * Pairs an expression with a subquery string. toJSON returns an empty JSON object, so the pair
 * takes part in equals and hashCode, which combine both fields, but adds nothing to the rendered
 * query.
 */
package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.query.rest.filter.Expression;
import com.ibm.json.java.JSONObject;

public class InSubqueryConstraint implements Constraint {

	private static final long serialVersionUID = 1L;

	private Expression expression;
    private String subquery;

    public InSubqueryConstraint(final Expression expression, final String subquery) {
         this.expression=expression;
         this.subquery=subquery;
    }

    public Expression getExpression() {
        return expression;
    }
    public String getSubquery() {
        return subquery;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final InSubqueryConstraint that = (InSubqueryConstraint) o;

        if ( expression != null ? !expression.equals( that.expression ) : that.expression != null ) return false;
        if ( subquery != null ? !subquery.equals( that.subquery ) : that.subquery != null ) return false;

        return true;
    }

	@Override
	public JSONObject toJSON() {
		// The result carries neither the expression nor the subquery.
		return new JSONObject();
	}

    public int hashCode() {
        // Expression hash times 29 plus subquery hash, with a null field counting as 0.
        int result =  29 * ( expression != null ? expression.hashCode() : 0 );
        result = result + ( subquery != null ? subquery.hashCode() : 0 );
        return result;
    }
}
