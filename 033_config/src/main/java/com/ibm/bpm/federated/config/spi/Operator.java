package com.ibm.bpm.federated.config.spi;

import java.io.Serializable;

/**
 * Possible operators to compare two values.
 * see {@link FieldType}
 */
public enum Operator implements Serializable {

    /**
     * The equal operator
     */
    EQUALS("=","Equals"),
    /**
     * The not equal operator
     */
    NOT_EQUALS("<>","NotEquals"),
    /**
     * The less operator of numeric values.
     */
    LESS("<","LessThan"),
    /**
     * The less or equal operator of numeric values.
     */
    LESS_EQUAL("<=","LessEqual"),
    /**
     * The greater operator of numeric values.
     */
    GREATER(">","GreaterThan"),
    /**
     * The greater or equal operator of numeric values.
     */
    GREATER_EQUAL(">=","GreaterEqual"),
    /**
     * Checks if string contains other string.
     */
    CONTAINS("contains","Contains"),

    /**
     * Checks if string starts with other string.
     */
    STARTS_WITH("startsWith","StartsWith"),

    /**
     * Checks if string ends with other string.
     */
    ENDS_WITH("endsWith","EndsWith"),

    /**
     * The NULL-value check operator.
     */
    IS_NULL("IS NULL","IsNull"),
    /**
     * The NOT NULL-value check operator.
     */
    IS_NOT_NULL("IS NOT NULL","IsNotNull"),    
    /**
     * Checks if a string is LIKE another string.
     */
    LIKE("LIKE","Like"),
    /**
     * Checks if a string is not LIKE another string.
     */
    NOT_LIKE("NOT LIKE","NotLike"),    
    /**
     * The IN value check operator.
     */
    IN("IN","In"),
    /**
     * The NOT_IN value check operator.
     */
    NOT_IN("NOT IN","NotIn"),
    /**
     * The FULL TEXT SEARCH value check operator.
     */
    FULL_TEXT_SEARCH("FULL TEXT SEARCH","FullTextSearch");

    /**
     * Every constant is built with a non-null query value, so getQueryValue and getIndexOperator
     * never return null.
     */
    private String queryValue; //used for queries against a search index
    private String searchValue; //used for retrieval against the actual data source

    /**
     * The query value is matched exactly in getByValue and the search value ignoring case, so both
     * must stay unique across constants or a later constant can never be found.
     */
    Operator(String queryValue, String searchValue){
        this.queryValue = queryValue;
        this.searchValue = searchValue;
    }

    public String getQueryValue(){
        return queryValue;
    }

    public String getSearchValue(){
        return searchValue;
    }

    @Override
    public String toString(){
        return new StringBuilder("Operator(").append(queryValue).append(",").append(searchValue).append(")").toString();
    }
    
    /**
     * 
     * @return Index operator
     */
    public String getIndexOperator () {
        // Returns the same value as getQueryValue.
        return queryValue;
    }
    /**
     * Get operator instance by its value
     * @param value the query value or (case-insensitive) search value
     * @return the operator instance, or {@code null} if none matches
     */
    public static Operator getByValue (String value) {
        // A null value throws a NullPointerException at the first equals call; an unknown or empty
        // value falls through and leaves null.
        Operator op = null;
        // Query values are compared case-sensitively, so "in" does not match IN by query value,
        // yet it still matches through the case-insensitive search value "In".
        if (value.equals (EQUALS.getQueryValue()) || value.equalsIgnoreCase(EQUALS.getSearchValue())) {
            op =  EQUALS;
        } else if (value.equals (NOT_EQUALS.getQueryValue()) || value.equalsIgnoreCase(NOT_EQUALS.getSearchValue())) {
            op =  NOT_EQUALS;
        } else if (value.equals (GREATER.getQueryValue()) || value.equalsIgnoreCase(GREATER.getSearchValue())) {
            op =  GREATER;
        } else if (value.equals (GREATER_EQUAL.getQueryValue()) || value.equalsIgnoreCase(GREATER_EQUAL.getSearchValue())) {
            op =  GREATER_EQUAL;
        } else if (value.equals (LESS.getQueryValue()) || value.equalsIgnoreCase(LESS.getSearchValue())) {
            op =  LESS;
        } else if (value.equals (LESS_EQUAL.getQueryValue()) || value.equalsIgnoreCase(LESS_EQUAL.getSearchValue())) {
            op =  LESS_EQUAL;
        } else if (value.equals (CONTAINS.getQueryValue()) || value.equalsIgnoreCase(CONTAINS.getSearchValue())) {
            op =  CONTAINS;
        } else if (value.equals (STARTS_WITH.getQueryValue()) || value.equalsIgnoreCase(STARTS_WITH.getSearchValue())) {
            op =  STARTS_WITH;
        } else if (value.equals (ENDS_WITH.getQueryValue()) || value.equalsIgnoreCase(ENDS_WITH.getSearchValue())) {
            op =  ENDS_WITH;
        } else if (value.equals (IS_NULL.getQueryValue()) || value.equalsIgnoreCase(IS_NULL.getSearchValue())) {
            op =  IS_NULL;
        } else if (value.equals (IS_NOT_NULL.getQueryValue()) || value.equalsIgnoreCase(IS_NOT_NULL.getSearchValue())) {
            op =  IS_NOT_NULL;
        } else if (value.equals (LIKE.getQueryValue()) || value.equalsIgnoreCase(LIKE.getSearchValue())) {
            op =  LIKE;
        } else if (value.equals (NOT_LIKE.getQueryValue()) || value.equalsIgnoreCase(NOT_LIKE.getSearchValue())) {
            op =  NOT_LIKE;
        } else if (value.equals (IN.getQueryValue()) || value.equalsIgnoreCase(IN.getSearchValue())) {
            op =  IN;
        } else if (value.equals (NOT_IN.getQueryValue()) || value.equalsIgnoreCase(NOT_IN.getSearchValue())) {
            op =  NOT_IN;
        } else if (value.equals (FULL_TEXT_SEARCH.getQueryValue()) || value.equalsIgnoreCase(FULL_TEXT_SEARCH.getSearchValue())) {
            op =  FULL_TEXT_SEARCH;
        }
        
        // Callers must handle null, since no match throws.
        return op;
    }
}
