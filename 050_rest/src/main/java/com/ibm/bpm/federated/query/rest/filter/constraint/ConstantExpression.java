/*
 * Wraps one literal value of a filter. getValue turns any String into a Boolean, while toJSON
 * renders the stored value's own text. equals and hashCode compare arrays element by element and
 * other values by their own equals and hashCode.
 */
package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.query.rest.filter.Expression;

public class ConstantExpression implements Expression {
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2014, 2015.";
	
	private static final long serialVersionUID = 1L;
	
    public boolean isDate = false;
    private Object value;

    public ConstantExpression(final Object value) {
        this.value = value;
    }

    public Object getValue() {
    	// String values are interpreted as booleans
    	if (this.value instanceof String ){
    		try {
    			boolean b = Boolean.parseBoolean((String)this.value);
    			return new Boolean(b);
    		}
    		catch (Exception e) {
    		}
    	}
    	return value;
    }
    
    
    public String toString() {
        return new StringBuilder("ConstantExpression(")
            .append(getValue())
            .append(")")
            .toString();
    }

	@Override
	public String toJSON() {
		
		if ( isDate )
		{
			return value.toString();
		}
		
		
		return value.toString();
	}

	public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        
        final ConstantExpression that = (ConstantExpression) o;

        if ( value == null ) {
            return (that.value==null);
        }
        else if ( that.value == null ) {
            return false;
        }
        
        final Class type = value.getClass();

        // Values of different runtime classes are never equal, e.g. Integer 1 and Long 1.
        if ( !type.equals(that.value.getClass() ) ) {
            return false;
        }

        // Arrays are compared element by element because array equals is identity; the cast
        // assumes an array of objects.
        if ( type.isArray() && that.value.getClass().isArray() ) {
            Object[] a = (Object[]) value;
            Object[] b = (Object[]) that.value;
            if ( a.length != b.length ) {
                return false;
            }
            for ( int i=0; i<a.length; i++ ) {
                if ( !a[i].equals( b[i] ) ) {
                    return false;
                }
            }
            return true;
        }
        
        return value.equals(that.value);
    }
    
   
    public int hashCode() {
        if(value == null )
        {
        	return 0;
        }
    	final Class type = value.getClass();
        if ( type.isArray() ) {
            Object[] v = (Object[]) value;
            int hashCode = 0;
            for ( Object anArray : v ) {
                // Element hashes are combined with multiplier 37, so arrays that equals judges
                // equal get equal hash codes; e.g. [1, 2] gives 37*1 + 2 = 39.
                hashCode = 37 * hashCode + anArray.hashCode();
            }
            return hashCode;
        }
        else {
            return value.hashCode();
        }
    }
	
	
	
}
