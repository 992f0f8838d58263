/*
 * Wraps one value of any type; toString returns that value's own string.
 */
package com.ibm.bpm.federated.query.rest.filter;

public class FilterConstant {
    
    public Object value;
    
    public FilterConstant(Object v) {
        this.value = v;
    }
    
    @Override
    public String toString() {
        return value.toString();
    }

}
