package com.ibm.bpm.federated.config.spi;

import java.io.Serializable;

/**
 * Defines the sort order: ASC for ascending, DESC for descending.
 */
public enum SortOrder implements Serializable {

    /**
     * Defines the sort order: ASC for ascending
     */
    ASC("asc","ASC"),
    /**
     * Defines the sort order: DESC for descending
     */
    DESC("desc","DESC");

    private String queryValue; //used for queries against a search index
    private String searchValue; //used for retrieval against the actual data source

    SortOrder(String queryValue, String searchValue){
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
        return new StringBuilder("SortOrder(").append(queryValue).append(",").append(searchValue).append(")").toString();
    }

    /**
     * Returns the same value as getQueryValue, e.g. "asc" for ASC.
     */
    public String getIndexOperator () {
        return queryValue;
    }

    /**
     * A null value throws a NullPointerException; an unknown value returns null. "asc", "ASC" and
     * "Asc" all give ASC, since the search value is compared ignoring case.
     */
    public static SortOrder getByValue (String value) {
        SortOrder sortOrder = null;
        if (value.equals (ASC.getQueryValue()) || value.equalsIgnoreCase(ASC.getSearchValue())) {
            sortOrder =  ASC;
        } else if (value.equals (DESC.getQueryValue()) || value.equalsIgnoreCase(DESC.getSearchValue())) {
        	sortOrder =  DESC;
        }
        return sortOrder;
    }
}
