package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.config.spi.FieldType;

import java.util.Set;

/**
 * The metadata the validation of a query filter needs about the columns of a view.
 */
public interface ParserValidationCallback {

    /** The valid column names of the view, or null if none. */
    public Set<String> getFieldNames(String viewName);

    /** The type of value the column is compared with. */
    public FieldType getFieldType(String viewName, String columnName);

    /** Whether the numbers compared with the column must be among its enumeration values. */
    public boolean isEnumeration(String viewName, String columnName);

    /** Whether the id is valid for the column. */
    public boolean isValidId(String viewName, String columnName, String id);

    /** The symbolic names the column may be compared with, or null if none. */
    public Set<String> getEnumerationNames(String viewName, String columnName);

    /** The numbers an enumeration column may be compared with, or null if none. */
    public Set<Number> getEnumerationValues(String viewName, String columnName);

    /** The system constants (such as $USER) the column may be compared with, or null if none. */
    public Set<String> getSystemEnumerationNames(String viewName, String columnName);
}
